/*
 * Loads stroke frames and shared value lists through CommonService for a StrokeFrameView. Both
 * callbacks hide the load dialog and then hand the view either the list or the error code and
 * message.
 */
package cn.galdevia.poster.mvp.presenter;

import api.CommonService;
import app.core.ApiSubscriber;
import app.view.StrokeFrameView;
import cn.galdevia.poster.bean.CommonValueBean;
import cn.galdevia.poster.bean.StrokeFrameBean;
import cn.galdevia.poster.http.ApiException;

import java.util.List;

public class StrokeFramePresenter extends BasePresenter<CommonService, StrokeFrameView> {
    @Override
    public CommonService createModel() {
        return new CommonService();
    }

    /**
     * Only this request opens the dialog itself, before subscribing, so it stays up until
     * getStrokeFrames answers either way.
     */
    public void loadStrokeFrames(int id, int api) {
        showLoadDialog2();
        addDisposable(model.getStrokeFrames(id, api, new ApiSubscriber<List<StrokeFrameBean>>() {
            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(List<StrokeFrameBean> data) {
                hideLoadDialog();
                view.showStrokeFrames(data);
            }
        }));
    }

    /**
     * Takes no arguments, and the dialog it closes is not one it opened.
     */
    public void loadCommonValues() {
        addDisposable(model.getCommonValues(new ApiSubscriber<List<CommonValueBean>>() {
            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(List<CommonValueBean> data) {
                hideLoadDialog();
                view.showCommonValues(data);
            }
        }));
    }
}
