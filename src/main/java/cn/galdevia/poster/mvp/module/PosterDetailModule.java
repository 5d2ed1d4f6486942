/*
 * Requests poster details, series pages, partial poster updates and collected-poster changes from
 * the server. Each goes through getService(), RxTransformer.handleResult on the main-thread
 * scheduler, and the caller's ResultSubscribe, which is returned as the Disposable for cancelling.
 * No state is kept between calls, and the maps built here are the only request shaping done in
 * this class.
 */
package cn.galdevia.poster.mvp.module;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import cn.galdevia.poster.bean.CreatorPosterDetailBean;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterBean;
import cn.galdevia.poster.http.ResultSubscribe;
import cn.galdevia.poster.http.RxTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PosterDetailModule extends BaseModule {

    public Disposable getSeriesPoster(int id, int pageNumber, ResultSubscribe<List<Poster>> rs) {
        return getService().getSeriesPoster(id, pageNumber)
                .compose(RxTransformer.handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(rs);
    }

    public Disposable getPosterDetail(int pid, ResultSubscribe<Poster> rs) {
        return getService().getPosterDetail(pid)
                .compose(RxTransformer.handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(rs);
    }

    public Disposable getCreatorPosterDetail(int pid, ResultSubscribe<CreatorPosterDetailBean> rs) {
        // Same shape as getPosterDetail, but through the service's creator detail call and parsed
        // as CreatorPosterDetailBean.
        return getService().getCreaterPosterDetail(pid)
                .compose(RxTransformer.handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(rs);
    }

    public Disposable updatePoster(int id, int version, String cover, String back_cover, String layout, String format,
                                   int size, String space, String font,  ResultSubscribe<Poster> rs) {
        // Only fields with a value are sent: version and size are dropped when 0, and strings when
        // null or empty. So a call with version 0 and only layout set sends just layout.
        Map<String, Object> params = new ArrayMap<>();
        if (version!= 0){
            params.put("version", version);
        }
        if (!TextUtils.isEmpty(cover)){
            params.put("cover", cover);
        }
        if (!TextUtils.isEmpty(back_cover)){
            params.put("back_cover", back_cover);
        }
        if (!TextUtils.isEmpty(layout)){
            params.put("layout", layout);
        }
        if (!TextUtils.isEmpty(format)){
            params.put("format", format);
        }
        // Three parameters change key on the way out: size goes under dpi, space under size and
        // font under name.
        if (size!=0){
            params.put("dpi", size);
        }
        if (!TextUtils.isEmpty(space)){
            params.put("size", space);
        }
        if (!TextUtils.isEmpty(font)){
            params.put("name", font);
        }
        return getService().updatePoster(id, params)
                .compose(RxTransformer.handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(rs);
    }

    public Disposable addCollectionPoster(int tid , int width , int height , String path,
                                          String backcover,ResultSubscribe<Object> rs) {
        // HashMap accepts null values, so a null path or backcover is placed in the body as null
        // instead of being skipped.
        Map<String, Object> params = new HashMap<>();
        params.put("tid", tid);
        params.put("width", width);
        params.put("height", height);
        params.put("path", path);
        params.put("back_cover", backcover);
        return getService().addCollectionPoster(params)
                .compose(RxTransformer.handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(rs);
    }

    public Disposable deleteCollectionPoster(List<Integer> path, ResultSubscribe<Object> rs) {
        Map<String, Object> params = new HashMap<>();
        // The whole list is one value under ids, so several collected posters are removed with a
        // single request, and an empty list still sends that request.
        params.put("ids", path);
        return getService().deleteCollectionPoster(params)
                .compose(RxTransformer.handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(rs);
    }

    public Disposable getMyCollectionPoster(int userId, ResultSubscribe<List<PosterBean>> rs) {
        return getService().getMyCollectionPoster(userId)
                .compose(RxTransformer.handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(rs);
    }

}
