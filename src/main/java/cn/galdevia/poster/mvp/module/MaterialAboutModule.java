/*
 * Groups the translation, collection listing and deletion, and paged material search requests,
 * each piped through RxTransformer.handleResult with the main-thread scheduler and subscribed with
 * the caller's ResultSubscribe.
 */
package cn.galdevia.poster.mvp.module;

import cn.galdevia.poster.bean.CollectionBean;
import cn.galdevia.poster.bean.MaterialSearchResultBean;
import cn.galdevia.poster.bean.TranslateResultBean;
import cn.galdevia.poster.http.ResultSubscribe;
import cn.galdevia.poster.http.RxTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaterialAboutModule extends BaseModule {
    /**
     * The caller's content and password are sent as the first and third arguments; the middle
     * argument is fixed.
     */
    public Disposable translate(String content, String password, ResultSubscribe<TranslateResultBean> subscribe) {
        return getService().translate(content, "", password)
                .compose(RxTransformer.<TranslateResultBean>handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }

    public Disposable collections(int page, ResultSubscribe<List<CollectionBean>> subscribe) {
        return getService().collections(page)
                .compose(RxTransformer.<List<CollectionBean>>handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }

    /**
     * Sends the whole int array under "ids", so a single request deletes several collections; an
     * empty array still sends the request.
     */
    public Disposable deleteCollections(int[] id, ResultSubscribe<Object> subscribe) {
        Map<String, Object> param = new HashMap<>();
        param.put("ids", id);
        return getService().deleteCollections(param)
                .compose(RxTransformer.<Object>handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }

    /**
     * Passes keyword, type and page through unchanged, so the caller keeps track of the page
     * number between calls.
     */
    public Disposable materialSearch(String keyword, String type, int page, ResultSubscribe<List<MaterialSearchResultBean>> subscribe) {
        return getService().materialSearch(keyword, type, page)
                .compose(RxTransformer.<List<MaterialSearchResultBean>>handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }
}
