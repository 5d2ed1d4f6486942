/*
 * Requests for starting a blank poster: one call fetches the list of blank sizes, and another
 * creates a poster from a template id, name, size and dpi. Both pass the service's Flowable
 * through RxUtils.unwrapFlowable with the Android main-thread scheduler. They then subscribe the
 * caller's ApiSubscriber and return it as the Disposable used for cancelling.
 */
package api;

import androidx.collection.ArrayMap;

import app.core.ApiSubscriber;
import app.core.RxUtils;

import cn.galdevia.poster.bean.NewBlankBean;
import cn.galdevia.poster.bean.Poster;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class BlankPosterApi extends PosterApi {

    /**
     * Sends the same four fields to the same endpoint as the base PosterApi.createPoster.
     */
    @Override
    public Disposable createPoster(int tplId, String name, String size, int dpi, ApiSubscriber<Poster> subscriber) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("tpl_id", tplId);
        params.put("name", name);
        params.put("size", size);
        params.put("dpi", dpi);
        return service()
                .createPoster(params)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    // 获取新建空白海报尺寸
    public Disposable getBlankPosters(ApiSubscriber<List<NewBlankBean>> subscriber) {
        // Takes no parameters; the subscriber receives the whole list of blank sizes in one
        // emission.
        return service().getBlankTemplates()
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }
}
