/*
 * Sends poster, album, collection and export-task requests to the server. Each method asks
 * getService() for one request, composes RxTransformer.handleResult with the Android main-thread
 * scheduler, subscribes the caller's ResultSubscribe and returns that same subscriber as the
 * Disposable. Request bodies are built fresh on each call as maps whose keys are the server's
 * field names, which are not always the Java parameter names. The class holds no state of its own,
 * so calls may be made in any order and cancelled independently by disposing the returned value.
 */
package cn.galdevia.poster.mvp.module;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import cn.galdevia.poster.bean.Category;
import cn.galdevia.poster.bean.CollectionBean;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterAlbumsBean;
import cn.galdevia.poster.bean.PosterSearchRetBean;
import cn.galdevia.poster.bean.PosterTask;
import cn.galdevia.poster.http.ResultSubscribe;
import cn.galdevia.poster.http.RxTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PosterAlbumsModule extends BaseModule {

    public Disposable getCate(String category, ResultSubscribe<List<Category>> rs) {
        return getService().getCate(category)
                .compose(RxTransformer.handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(rs);
    }

    public Disposable getPosterTpl(String keyword, int page, int userId, ResultSubscribe<List<Poster>> rs) {
        // The fourth argument is the current time in whole seconds (e.g. 5999 ms becomes 5), so
        // calls made within the same second carry the same value.
        return getService().getPosterTpls(keyword, page, userId, System.currentTimeMillis() / 1000)
                .compose(RxTransformer.handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(rs);
    }

    public Disposable deletePoster(int id, ResultSubscribe<Poster> rs) {
        return getService().deletePoster(id)
                .compose(RxTransformer.handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(rs);
    }

    public Disposable posterCopy(int id, ResultSubscribe<Poster> rs) {
        // The map is raw, so the service call needs an unchecked conversion and its result type is
        // erased, and the Disposable cast on the return restores it. The id is sent as a string
        // under src_id, e.g. 42 becomes "42".
        Map params = new HashMap<>();
        params.put("src_id", "" + id);
        return (Disposable) getService().posterCopy(params)
                .compose(RxTransformer.handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(rs);
    }

    public Disposable existCollections(String path, ResultSubscribe<CollectionBean> rs) {
        return getService().existCollections(path)
                .compose(RxTransformer.handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(rs);
    }

    public Disposable posterSearch(String keyword, int page, String type, String category,
                                   String pname, boolean is_free, ResultSubscribe<PosterSearchRetBean> rs) {
        return getService().posterSearch(keyword, page, type, category, pname, is_free)
                .compose(RxTransformer.handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(rs);
    }


    public Disposable addCollections(String path, int width, int height, ResultSubscribe<CollectionBean> rs) {
        Map<String, Object> params = new HashMap<>();
        params.put("path", path);
        params.put("width", width);
        params.put("height", height);
        // width and height stay Integer values in the map rather than strings, unlike src_id in
        // posterCopy.
        return getService().addCollections(params)
                .compose(RxTransformer.handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(rs);
    }


    public Disposable deleteCollections(int id, ResultSubscribe<Object> rs) {
        return getService().unCollections(id)
                .compose(RxTransformer.handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(rs);
    }

    public Disposable updatePoster(int id, int version, String cover, String back_cover, String layout,
                                   ResultSubscribe<Poster> rs) {
        // version is always sent, while cover and back_cover are left out when null or empty.
        Map<String, Object> params = new ArrayMap<>();
        params.put("version", version);
        if (!TextUtils.isEmpty(cover)) {
            params.put("cover", cover);
        }
        if (!TextUtils.isEmpty(back_cover)) {
            params.put("back_cover", back_cover);
        }
        // Unlike cover, layout is checked only for null, so an empty string is still sent under
        // layout.
        if (null != layout) {
            params.put("layout", layout);
        }

        return getService().updatePoster(id, params)
                .compose(RxTransformer.handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(rs);
    }




    public Disposable exportPoster(int pid,
                                   int version,
                                   String layout,
                                   String cover,
                                   String back_cover,
                                   int index,
                                   ResultSubscribe<PosterTask> rs) {
        // Every field is put unconditionally, so a null layout, cover or back_cover goes into the
        // map as a null value, and api is fixed to v3 here.
        Map<String, Object> params = new ArrayMap<>();
        params.put("version", version);
        params.put("id", pid);
        params.put("layout", layout);
        params.put("cover", cover);
        params.put("back_cover", back_cover);
        params.put("index", index);
        params.put("api","v3");
        return getService().exportPoster(params)
                .compose(RxTransformer.handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(rs);
    }

    public Disposable getAlbums(String id,String page,String size, ResultSubscribe<List<PosterAlbumsBean>> rs) {
        // page and size are passed straight through as strings, with no parsing or range check
        // here.
        return getService().getAlbums(id,page,size)
                .compose(RxTransformer.handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(rs);
    }

    public Disposable getTasks(int userId, ResultSubscribe<List<PosterTask>> rs) {
        return getService().getTaskList(userId)
                .compose(RxTransformer.handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(rs);
    }

    public Disposable deleteExport(int id, ResultSubscribe<Object> rs) {
        return getService().deleteExport(id)
                .compose(RxTransformer.handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(rs);
    }

}
