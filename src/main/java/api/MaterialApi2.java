/*
 * Wraps the material-library calls: collections, categories, logos, materials, packages, export
 * tasks, PNG material search, text translation, a light poster update and a single-image
 * collection upload. Each method calls one method on the inherited service() and composes
 * RxUtils.unwrapFlowable on the main-thread scheduler. It hands back the subscribed ApiSubscriber
 * as the Disposable. The class has no fields, so the calls are independent of each other.
 */
package api;

import androidx.collection.ArrayMap;

import app.core.ApiSubscriber;
import app.core.RxUtils;

import cn.galdevia.poster.bean.Category;
import cn.galdevia.poster.bean.CollectionBean;
import cn.galdevia.poster.bean.LogoBean;
import cn.galdevia.poster.bean.MaterialBean;
import cn.galdevia.poster.bean.PackageBean;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterTask;
import cn.galdevia.poster.bean.SearchMaterialsRetBean;
import cn.galdevia.poster.bean.TranslateResultBean;
import cn.galdevia.poster.bean.UploadCollectionBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaterialApi2 extends PosterApi {

    public Disposable getCollections(int page, ApiSubscriber<List<CollectionBean>> subscriber) {

        // Fetches one page of collections; page goes straight to getCollections.
        return service().getCollections(page)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    /**
     * 删除收藏素材
     */
    public Disposable deleteCollections(int ids[], ApiSubscriber<Object> subscriber) {
        // The whole int array is put under ids and sent in one batch request. There is no length
        // check, so an empty array still makes the call.
        Map<String, Object> params=new HashMap<>();
        params.put("ids",ids);
        return service().batchDeleteCollections(params)
                .compose(RxUtils.<Object>unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    /**
     * 删除收藏素材
     */
    public Disposable deleteCollection(int id, ApiSubscriber<Object> subscriber) {
        // Deletes a single id through the same endpoint that MainApi.deleteCollection uses.
        return service().deleteCollection(id)
                .compose(RxUtils.<Object>unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    /**
     * Builds the same "ids" map as deleteCollections and sends it to the collection batch delete
     * endpoint.
     */
    public Disposable removeCollections(int ids[], ApiSubscriber<Object> subscriber) {
        Map<String, Object> params=new HashMap<>();
        params.put("ids",ids);
        return service().batchDeleteCollections(params)
                .compose(RxUtils.<Object>unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    public Disposable getCategories(String type, ApiSubscriber<List<Category>> subscriber) {
        // type is passed unchanged to getCategories.
        return service().getCategories(type)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    public Disposable getLogos(int categoryId, ApiSubscriber<List<LogoBean>> subscriber) {
        // Logos, materials and packages each take a category id and send it to their own endpoint.
        return service().getLogos(categoryId)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    public Disposable getMaterials(int categoryId, ApiSubscriber<List<MaterialBean>> subscriber) {
        return service().getMaterials(categoryId)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    public Disposable getPackages(int categoryId, ApiSubscriber<List<PackageBean>> subscriber) {
        return service().getPackages(categoryId)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    public Disposable getPosterTasks(int versionId, ApiSubscriber<List<PosterTask>> subscriber) {
        return service().getExportTasks(versionId)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    public Disposable searchMaterials(String keywords, String type, ApiSubscriber<SearchMaterialsRetBean> subscriber) {
        // The third argument is fixed to true; only keywords and type come from the caller.
        return service().searchPngMaterials(keywords, type, true)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    //素材库
    public Disposable translateText(String text,String dest, ApiSubscriber<TranslateResultBean> subscriber) {
        // The middle argument is always passed as an empty string, while text and dest come from
        // the caller.
        return service().translateText(text, "", dest)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    //海报
    public Disposable updatePoster(int id, int version, String cover, String layout, ApiSubscriber<Poster> subscriber) {
        // Unlike MainApi.updatePosterSettings, version is always sent, even when 0. cover and
        // layout are left out only when null, so an empty string is still sent.
        Map<String, Object> params = new ArrayMap<>();
        params.put("version", version);
        if (cover!=null)
            params.put("cover", cover);
        if (layout!=null)
            params.put("layout", layout);
        return service().updatePoster(id, params)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    //素材库
    public Disposable uploadCollection(String path, int width, int height, int source,
                                       ApiSubscriber<List<LogoBean>> subscriber) {
        // Wraps one image in an UploadCollectionBean inside a one-element list under images, so a
        // single upload goes through the batch endpoint.
        UploadCollectionBean bean = new UploadCollectionBean();
        bean.setPath(path);
        bean.setWidth(width);
        bean.setHeight(height);
        bean.setSource(source);
        List<UploadCollectionBean> list = new ArrayList<>();
        list.add(bean);
        Map<String, Object> params = new HashMap<>();
        params.put("images", list);

        // The subscriber expects a list of LogoBean back from batchAddCollections.
        return service().batchAddCollections(params)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

}
