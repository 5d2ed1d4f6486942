/*
 * Material requests: favourite categories by type, batch removal of favourites, material search,
 * and text translation. Each builds a call on the shared ApiService and unwraps it with the
 * Android main-thread scheduler. It then hands back the subscribed ApiSubscriber so the caller can
 * cancel it.
 */
package api;

import app.core.ApiSubscriber;
import app.core.RxUtils;

import cn.galdevia.poster.bean.CollectionBean;
import cn.galdevia.poster.bean.MaterialSearchResultBean;
import cn.galdevia.poster.bean.TranslateResultBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaterialApi extends PosterApi {

    // 获取收藏素材分类
    public Disposable getCollections(int type, ApiSubscriber<List<CollectionBean>> subscriber) {
        // The type value is passed straight through; PosterCollectionApi has an identical call.
        return service().getCollections(type)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    // 批量删除收藏素材
    public Disposable removeCollections(int[] list, ApiSubscriber<Object> subscriber) {
        // The whole id array goes in one request under ids rather than one call per id.
        Map<String, Object> params = new HashMap<>();
        params.put("ids", list);
        return service().batchDeleteCollections(params)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    public Disposable searchMaterials(String id, String heat, int categoryId, ApiSubscriber<List<MaterialSearchResultBean>> subscriber) {
        // All three filters go to searchMaterialMedia unchanged; no map or common parameters are
        // added.
        return service().searchMaterialMedia(id, heat, categoryId)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    public Disposable translateText(String text, String to, ApiSubscriber<TranslateResultBean> subscriber) {
        // The middle argument is always an empty string; only the text and the target language
        // vary per call.
        return service().translateText(text, "", to)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }
}
