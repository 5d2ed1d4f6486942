/*
 * Wraps poster-side service calls: collections, poster detail and deletion, export creation, album
 * elements, categories, category and keyword search, export task lists, copying by source id and
 * partial poster updates. Each method turns its arguments into path values or a map for one method
 * on the inherited service(). It composes RxUtils.unwrapFlowable with the main-thread scheduler
 * and returns the subscribed ApiSubscriber as the Disposable. Several methods send the same
 * requests as MainApi, for example createCollection, getPosterBySrcId and getPosterTasks. The
 * export and update methods here send different keys.
 */
package api;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import app.core.ApiSubscriber;
import app.core.RxUtils;

import cn.galdevia.poster.bean.Category;
import cn.galdevia.poster.bean.CollectionBean;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterAlbumsBean;
import cn.galdevia.poster.bean.PosterSearchRetBean;
import cn.galdevia.poster.bean.PosterTask;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PosterApi2 extends PosterApi {

    //收藏海报
    public Disposable createCollection(String path, int width, int height, ApiSubscriber<CollectionBean> subscriber) {
        // path, width and height are the only keys sent to createCollections.
        Map<String, Object> params = new HashMap<>();
        params.put("path", path);
        params.put("width", width);
        params.put("height", height);
        return service().createCollections(params)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    //移除收藏的海报
    public Disposable removeCollection(final int collectId, ApiSubscriber<Object> subscriber) {
        // removeCollection and deleteCollection make the same call to service().deleteCollection.
        return service().deleteCollection(collectId)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    //收藏删除
    public Disposable deleteCollection(final int collectId, ApiSubscriber<Object> subscriber) {
        return service().deleteCollection(collectId)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    //海报详情
    public Disposable getPosterDetail(int posterId, ApiSubscriber<Poster> subscriber) {
        // The poster is read through the template endpoint, keyed by posterId.
        return service().getTemplate(posterId)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    //删除海报
    public Disposable deletePoster(int posterId, ApiSubscriber<Poster> subscriber) {
        // The delete result is typed as a Poster.
        return service().deletePoster(posterId)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    //收藏详情
    public Disposable getCollectionBySn(String sn, ApiSubscriber<CollectionBean> subscriber) {
        // sn is the only argument to checkCollectionExists.
        return service().checkCollectionExists(sn)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    //保存效果图
    public Disposable savePoster(int posterId, int versionId, String coverPath, String previewPath, String deskImgPath,
                                 int flagVip, ApiSubscriber<PosterTask> subscriber) {
        // This export request holds exactly seven keys, with api fixed to v3 and no format key.
        // MainApi.savePosterTask builds the v4 form of the same map plus format.
        Map<String, Object> params = new ArrayMap<>();
        params.put("version", versionId);
        params.put("id", posterId);
        params.put("layout", coverPath);
        params.put("cover", previewPath);
        params.put("back_cover", deskImgPath);
        params.put("index", flagVip);
        params.put("api", "v3");
        return service().createExport(params)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    public Disposable getPosterAlbums(String dataType, String dateTime, String categoryId,
                                      ApiSubscriber<List<PosterAlbumsBean>> subscriber) {
        // dataType, dateTime and categoryId go to getAlbumElements as strings, in that order.
        return service().getAlbumElements(dataType, dateTime, categoryId)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }


    //分类列表
    public Disposable getCategoryList(String type, ApiSubscriber<List<Category>> subscriber) {
        // Calls the same categories endpoint as MainApi.getCategories, under a different method
        // name.
        return service().getCategories(type)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    //通过分类ID 获取海报集合
    public Disposable searchPosters(String categoryId, int pageNum, int pageSize, ApiSubscriber<List<Poster>> subscriber) {
        // System.currentTimeMillis() / 1000 truncates to whole seconds, so 1700000000999 ms is
        // sent as 1700000000.
        return service().getCategoryPosters(categoryId, pageNum, pageSize, System.currentTimeMillis() / 1000)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    //查询效果图列表
    public Disposable getPosterTasks(int versionId, ApiSubscriber<List<PosterTask>> subscriber) {
        // Fetches the export tasks for one version id.
        return service().getExportTasks(versionId)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    /**
     * 查询海报详情
     *
     * @param srcId 海报ID
     */
    public Disposable getPosterBySrcId(int srcId, ApiSubscriber<Poster> subscriber) {

        // src_id is sent as a concatenated string, so 15 becomes "15".
        Map<String, Object> params = new HashMap<>();
        params.put("src_id", srcId + "");
        return service().copyPoster(params)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }


    /**
     * 查询海报
     *
     * @param query 关键字
     * @param tag   标签ID
     * @param order 类型
     */
    public Disposable searchPosterResults(String query, int page, String tag, String order,
                                          String vip, boolean update_rank,
                                          ApiSubscriber<PosterSearchRetBean> subscriber) {

        // All six values go straight to searchPosters. page fills the int slot that
        // SearchApi.searchPosters calls version.
        return service().searchPosters(query, page, tag, order, vip, update_rank)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }


    //编辑海报
    public Disposable updatePosterInfo(int id, int version, String cover, String back_cover,
                                       String layout, ApiSubscriber<Poster> subscriber) {
        // version is always put, even when 0. cover and back_cover are skipped when null or empty,
        // but layout only when null, so an empty layout string is still sent. format, dpi, size
        // and name cannot be changed through this method.
        Map<String, Object> params = new ArrayMap<>();
        params.put("version", version);
        if (!TextUtils.isEmpty(cover))
            params.put("cover", cover);
        if (!TextUtils.isEmpty(back_cover))
            params.put("back_cover", back_cover);
        if (layout != null)
            params.put("layout", layout);
        return service().updatePoster(id, params)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }
}
