/*
 * Fetches image-processing types and sends segmentation requests, each through getService(),
 * RxTransformer.handleResult on the main thread and the caller's ResultSubscribe.
 */
package cn.galdevia.poster.mvp.module;

import cn.galdevia.poster.bean.PsTypeBean;
import cn.galdevia.poster.bean.SegmentImageResult;
import cn.galdevia.poster.http.ResultSubscribe;
import cn.galdevia.poster.http.RxTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public class PsModule extends BaseModule {

    public Disposable getPsTypes(ResultSubscribe<List<PsTypeBean>> rs) {
        return getService().getPsTypes()
                .compose(RxTransformer.handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(rs);
    }

    /**
     * The caller's map is passed as the body unchanged, so the caller alone decides which fields
     * are sent.
     */
    public Disposable segmentImage(Map<String, Object> params, ResultSubscribe<SegmentImageResult> rs) {
        return getService().segmentImage(params)
                .compose(RxTransformer.handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(rs);
    }
}
