/*
 * Presenter for the image-editing screen: it sends a segmentation request built from a parameter
 * map and loads the list of editing types through PsModule. Successful results go to the view.
 * Failures close the dialog and show a toast only, without any view error callback.
 */
package cn.galdevia.poster.mvp.presenter;

import cn.galdevia.poster.bean.PsTypeBean;
import cn.galdevia.poster.bean.SegmentImageResult;
import cn.galdevia.poster.http.ApiException;
import cn.galdevia.poster.http.ResultSubscribe;
import cn.galdevia.poster.mvp.module.PsModule;
import cn.galdevia.poster.mvp.view.PsView;
import cn.galdevia.poster.toast.ToastUtil;

import java.util.List;
import java.util.Map;
import presenter.BasePresenter;

public class PsPresenter extends BasePresenter<PsModule, PsView> {
    @Override
    protected PsModule createModule() {
        return new PsModule();
    }

    /**
     * The map is forwarded to the module as the request parameters. On success the dialog is not
     * closed here, so the view callback has to close it if needed.
     */
    public void segmentImage(Map<String,Object> map) {
        addDisposable(module.segmentImage(map, new ResultSubscribe<SegmentImageResult>() {
            @Override
            public void onSuccess(SegmentImageResult s) {
                view.onSegmentImageResponse(s);
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();
                ToastUtil.showToast(e.getMsg());
            }
        }));
    }

    public void getPsTypes() {
        addDisposable(module.getPsTypes(new ResultSubscribe<List<PsTypeBean>>() {
            @Override
            public void onSuccess(List<PsTypeBean> data) {
                view.onPsTypeResponse(data);
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();
                ToastUtil.showToast(e.getMsg());
            }
        }));
    }
}
