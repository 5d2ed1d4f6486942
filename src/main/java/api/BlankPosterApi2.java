/*
 * Wraps two poster-service calls for blank posters: listing blank templates and creating a poster
 * from one. Each method takes the Flowable from the inherited service() and composes it with
 * RxUtils.unwrapFlowable on the Android main-thread scheduler. It then subscribes the caller's
 * ApiSubscriber, which subscribeWith hands back as the Disposable used to cancel the request.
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

public class BlankPosterApi2 extends PosterApi {

    /**
     * 获取空白海报模板列表
     */
    public Disposable getBlankTemplates(ApiSubscriber<List<NewBlankBean>> subscriber) {
        return service().getBlankTemplates()
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    /**
     * 创建一张空白海报
     *
     * @param tplId 模板ID
     * @param name  海报名称
     * @param size  尺寸
     * @param dpi   精度
     */
    @Override
    public Disposable createPoster(int tplId, String name, String size, int dpi, ApiSubscriber<Poster> subscriber) {
        // This overrides the PosterApi createPoster. The four arguments go into one map under the
        // server keys tpl_id, name, size and dpi, with tplId and dpi kept as Integer rather than
        // turned into strings.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("tpl_id", tplId);
        params.put("name", name);
        params.put("size", size);
        params.put("dpi", dpi);
        return service().createPoster(params)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }
}
