/*
 * Collection, logo, poster-list and export-task requests for a user's saved material. Deletion
 * comes in three forms: one material by id, a batch of materials, and a batch of collections, each
 * batch sending the whole int array under ids. Logos can be added as a one-item images list
 * through the batch-collection endpoint or directly as a material. updatePoster sends only the
 * optional fields that are given. All calls go through service(), unwrap with the Android
 * main-thread scheduler and return the subscribed ApiSubscriber.
 */
package api;

import androidx.collection.ArrayMap;

import app.core.ApiSubscriber;
import app.core.RxUtils;

import cn.galdevia.poster.bean.CollectionBean;
import cn.galdevia.poster.bean.LogoBean;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterTask;
import cn.galdevia.poster.bean.UploadCollectionBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PosterCollectionApi extends PosterApi {

    // 获取收藏素材分类
    public Disposable getCollections(int type, ApiSubscriber<List<CollectionBean>> subscriber) {
        // Same request as MaterialApi.getCollections; the type is passed straight through.
        return service().getCollections(type)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    // 批量删除收藏素材
    public Disposable removeCollections(int[] list, ApiSubscriber<Object> subscriber) {
        Map<String, Object> params = new HashMap<>();
        params.put("ids", list);
        return service().batchDeleteCollections(params)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    public Disposable removeCollection(int id, ApiSubscriber<Object> subscriber) {
        // Single delete passes the id as a direct argument, while the batch forms wrap their
        // arrays in a map.
        return service().deleteMaterial(id)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    public Disposable deleteByIds(int[] ids, ApiSubscriber<Object> subscriber) {
        Map<String, Object> params = new HashMap<>();
        params.put("ids", ids);
        // Unlike removeCollections, this array goes to batchDeleteMaterials, though both use the
        // ids key.
        return service().batchDeleteMaterials(params)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    public Disposable getPostersPaged(int page, long timestamp, ApiSubscriber<List<Poster>> subscriber) {
        // The caller supplies the timestamp here, unlike HomeApi's list calls, which stamp their
        // own current seconds.
        return service().getPosterList(page, timestamp)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    public Disposable getLogos(int page, ApiSubscriber<List<LogoBean>> subscriber) {
        return service().getLogos(page)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    public Disposable getPosterTasks(int page, ApiSubscriber<List<PosterTask>> subscriber) {
        return service().getExportTasks(page)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    /**
     * version is always sent; cover and layout are added only when non-null, so passing null
     * leaves that key out of the request.
     */
    public Disposable updatePoster(int posterId, int version, String preview, String layout, ApiSubscriber<Poster> subscriber) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("version", version);
        if (preview != null) params.put("cover", preview);
        if (layout != null) params.put("layout", layout);
        return service().updatePoster(posterId, params)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    public Disposable uploadLogoList(String path, int width, int height, ApiSubscriber<List<LogoBean>> subscriber) {
        // The single logo is wrapped as a one-element list under images, so the reply type is a
        // list of LogoBean.
        UploadCollectionBean bean = new UploadCollectionBean();
        bean.setPath(path);
        bean.setWidth(width);
        bean.setHeight(height);
        // Source is fixed at 2 for every logo uploaded this way.
        bean.setSource(2);
        List<UploadCollectionBean> beans = new ArrayList<>();
        beans.add(bean);
        Map<String, Object> params = new HashMap<>();
        params.put("images", beans);
        return service().batchAddCollections(params)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    public Disposable uploadLogo(String path, int width, int height, ApiSubscriber<LogoBean> subscriber) {
        // Same path and size as uploadLogoList, but sent as a flat map to createMaterial with no
        // source field, returning one LogoBean.
        Map<String, Object> params = new HashMap<>();
        params.put("path", path);
        params.put("width", width);
        params.put("height", height);
        return service().createMaterial(params)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }
}
