/*
 * Loads frame categories, and the frames for a given id, for the stroke editor through
 * StrokeEditModule. Each result or error is forwarded to StrokeEditView, and the dialog is
 * dismissed in both outcomes.
 */
package cn.galdevia.poster.mvp.presenter;

import cn.galdevia.poster.bean.CommonValueBean;
import cn.galdevia.poster.bean.StrokeFrameBean;
import cn.galdevia.poster.http.ApiException;
import cn.galdevia.poster.http.ResultSubscribe;
import cn.galdevia.poster.mvp.module.StrokeEditModule;
import cn.galdevia.poster.mvp.view.StrokeEditView;

import java.util.List;
import presenter.BasePresenter;

public class StrokeEditPresenter extends BasePresenter<StrokeEditModule, StrokeEditView> {

    @Override
    protected StrokeEditModule createModule() {
        return new StrokeEditModule();
    }

    /**
     * Fetches the category list; the dialog is dismissed here but never shown by this method.
     */
    public void getFrameCategory() {
        addDisposable(module.getFrameCategory(new ResultSubscribe<List<CommonValueBean>>() {
            @Override
            public void onSuccess(List<CommonValueBean> commonValueBeans) {
                dismissDialog();
                view.onFrameCateResponse(commonValueBeans);
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }

    /**
     * Shows the dialog, then requests one page of frames for the given id. The list or the error
     * reaches the view once the request ends.
     */
    public void getStrokeFrames(int id, int page){
        showDialog();
        addDisposable(module.getStrokeFrames(id, page, new ResultSubscribe<List<StrokeFrameBean>>() {
            @Override
            public void onSuccess(List<StrokeFrameBean> frameBeans) {
                dismissDialog();
                view.onStrokeFramesResponse(frameBeans);
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }
}
