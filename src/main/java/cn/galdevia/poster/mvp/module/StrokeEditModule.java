/*
 * Fetches stroke-frame data for the stroke editor: the frame categories, and the frames for a
 * given category and style id. Both calls go through RxTransformer.handleResult with the
 * main-thread scheduler and return the caller's ResultSubscribe as the Disposable.
 */
package cn.galdevia.poster.mvp.module;

import cn.galdevia.poster.bean.CommonValueBean;
import cn.galdevia.poster.bean.StrokeFrameBean;
import cn.galdevia.poster.http.ResultSubscribe;
import cn.galdevia.poster.http.RxTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class StrokeEditModule extends BaseModule {
    public Disposable getFrameCategory(ResultSubscribe<List<CommonValueBean>> resultSubscribe) {
        return getService().getFrameCategory()
                .compose(RxTransformer.<List<CommonValueBean>>handleResult(AndroidSchedulers
                        .mainThread()))
                .subscribeWith(resultSubscribe);
    }

    /**
     * cate and styleID are forwarded unchanged; this method checks neither value.
     */
    public Disposable getStrokeFrames(int cate, int styleID, ResultSubscribe<List<StrokeFrameBean>> resultSubscribe) {
        return getService().getStrokeFrames(cate, styleID)
                .compose(RxTransformer.<List<StrokeFrameBean>>handleResult(AndroidSchedulers
                        .mainThread()))
                .subscribeWith(resultSubscribe);
    }
}
