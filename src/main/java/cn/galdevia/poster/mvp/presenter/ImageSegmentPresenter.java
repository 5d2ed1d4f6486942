/*
 * Loads segmentation types and submits segmentation requests through SegmentApi, sending results
 * to the SegmentView. An error in either call closes the load dialog and shows the server message
 * as a toast rather than going to the view.
 */
package cn.galdevia.poster.mvp.presenter;

import cn.galdevia.poster.toast.ToastUtil;
import api.SegmentApi;
import app.core.ApiSubscriber;
import app.view.SegmentView;
import cn.galdevia.poster.bean.PsTypeBean;
import cn.galdevia.poster.bean.SegmentImageResult;
import cn.galdevia.poster.http.ApiException;

import java.util.List;
import java.util.Map;

public class ImageSegmentPresenter extends BasePresenter<SegmentApi, SegmentView> {
    @Override
    public SegmentApi createModel() {
        return new SegmentApi();
    }

    public void loadPsTypes() {
        addDisposable(model.getPsTypes(new ApiSubscriber<List<PsTypeBean>>() {
            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                ToastUtil.show(e.getMsg());
            }

            @Override
            public void onSuccess(List<PsTypeBean> posterCategories) {
                view.showPsTypes(posterCategories);
            }
        }));
    }

    /**
     * The params map is passed to SegmentApi as given. On success the view gets the result, and
     * this presenter leaves the load dialog as it is.
     */
    public void segmentImage(Map<String, Object> params) {
        addDisposable(model.segmentImage(params, new ApiSubscriber<SegmentImageResult>() {
            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                ToastUtil.show(e.getMsg());
            }

            @Override
            public void onSuccess(SegmentImageResult res) {
                view.onSegmentResult(res);
            }
        }));
    }
}
