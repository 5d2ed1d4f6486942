/*
 * Wraps the image segmentation calls: listing segment action types and sending a segmentation
 * request whose map the caller builds. Both go through the inherited service() and
 * RxUtils.unwrapFlowable on the main-thread scheduler. Each ends at the caller's ApiSubscriber,
 * which is returned as the Disposable.
 */
package api;

import app.core.ApiSubscriber;
import app.core.RxUtils;

import cn.galdevia.poster.bean.PsTypeBean;
import cn.galdevia.poster.bean.SegmentImageResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public class SegmentApi extends PosterApi {

    /**
     * 获取分类列表
     */
    public Disposable getPsTypes(ApiSubscriber<List<PsTypeBean>> subscriber) {
        // The action types come from getSegmentActions, which takes no arguments.
        return service().getSegmentActions()
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    /**
     * 图片分割
     */
    public Disposable segmentImage(Map<String, Object> params, ApiSubscriber<SegmentImageResult> subscriber) {
        // params is forwarded unchanged; this class adds no keys of its own.
        return service().segmentImage(params)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

}
