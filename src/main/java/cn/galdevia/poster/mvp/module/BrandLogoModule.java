/*
 * Extends the base module with requests for brand logos, collections, poster updates and paged
 * design and task lists. Every method follows the base pattern: build the body, call the service,
 * switch results to the main thread, and return the caller's subscriber as a Disposable.
 */
package cn.galdevia.poster.mvp.module;

import androidx.collection.ArrayMap;

import cn.galdevia.poster.bean.CollectionBean;
import cn.galdevia.poster.bean.LogoBean;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterTask;
import cn.galdevia.poster.bean.UploadCollectionBean;
import cn.galdevia.poster.http.ResultSubscribe;
import cn.galdevia.poster.http.RxTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrandLogoModule extends BaseModule {

    /**
     * The single-logo delete passes the id straight to the service instead of in a map.
     */
    public Disposable deleteLogo(int id, ResultSubscribe<Object> callback) {
        return getService().deleteLogo(id)
                .compose(RxTransformer.<Object> handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(callback);
    }

    /**
     * 批量删除图标
     * @param ids 要删除的图标 id
     */
    public Disposable deleteLogos(int[] ids, ResultSubscribe<Object> callback) {
        Map<String,Object> map = new HashMap<String,Object>();

        // The whole int array is stored as one value under ids, so one request covers every id. An
        // empty array is still sent.
        map.put("ids", ids);

        return getService().deleteLogos(map)
                .compose(RxTransformer.<Object> handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(callback);
    }

    /**
     * 批量删除收藏
     * @param ids 要删除的收藏 id
     */
    public Disposable deleteCollections(int[] ids, ResultSubscribe<Object> callback) {
        Map<String,Object> map = new HashMap<String,Object>();

        // Same batching as deleteLogos: all collection ids travel in one request.
        map.put("ids", ids);

        return getService().deleteCollections(map)
                .compose(RxTransformer.<Object> handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(callback);
    }

    /**
     * 品牌图标列表
     * @param type 列表类型
     */
    public Disposable getLogos(int type, ResultSubscribe<List<LogoBean>> callback) {
        return getService().getLogos(type)
                .compose(RxTransformer.<List<LogoBean>> handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(callback);
    }

    /**
     * 收藏列表
     * @param source 收藏类型
     */
    public Disposable collections(int source, ResultSubscribe<List<CollectionBean>> callback) {
        return getService().collections(source)
                .compose(RxTransformer.<List<CollectionBean>> handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(callback);
    }

    /**
     * Records an uploaded image path with its pixel width and height; the created logo comes back
     * as a LogoBean.
     */
    public Disposable uploadLogo(String path,int w, int h, ResultSubscribe<LogoBean> callback) {
        Map<String,Object> map = new HashMap<String,Object>();

        map.put("path", path);
        map.put("width", w);
        map.put("height", h);

        return getService().uploadLogo(map)
                .compose(RxTransformer.<LogoBean> handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(callback);
    }

    public Disposable uploadCollectionTietu(String path, int w, int h, ResultSubscribe<List<LogoBean>> callback) {

        UploadCollectionBean bean = new UploadCollectionBean();
        bean.setPath(path);
        bean.setWidth(w);
        bean.setHeight(h);
        // The source is always 2 for this upload, whatever the caller passes.
        bean.setSource(2);

        List<UploadCollectionBean> collect_list = new ArrayList<>();
        // The endpoint takes a list under images, so the single upload is wrapped in a one-element
        // list. The response is a list of LogoBean.
        collect_list.add(bean);

        Map<String,Object> map = new HashMap<String,Object>();

        map.put("images", collect_list);
        return getService().uploadCollectionTietu(map)
                .compose(RxTransformer.<List<LogoBean>> handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(callback);
    }


    public Disposable updatePoster(int poster_id, int version, String coverUrl, String layout, ResultSubscribe<Poster> callback) {
        Map<String,Object> arrayMap = new ArrayMap<>();
        arrayMap.put("version", version);
        // A null cover or layout leaves that key out of the body entirely, while version is always
        // sent.
        if(coverUrl != null) {
            arrayMap.put("cover", coverUrl);
        }
        if(layout != null) {
            arrayMap.put("layout", layout);
        }
        // The poster id goes to the service separately from the body map.
        return getService().updatePoster(poster_id, arrayMap)
                .compose(RxTransformer.<Poster> handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(callback);
    }

    /**
     * Fetches one page of designs for the given user id.
     */
    public Disposable getDesigns(int page, long userid, final ResultSubscribe<List<Poster>> subscribe) {
        return getService().getDesignList(page, userid)
                .compose(RxTransformer.<List<Poster>> handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }


    /**
     * Fetches one page of poster tasks.
     */
    public Disposable getTasks(int page, final ResultSubscribe<List<PosterTask>> subscribe) {
        return getService().getTaskList(page)
                .compose(RxTransformer.<List<PosterTask>> handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }
}
