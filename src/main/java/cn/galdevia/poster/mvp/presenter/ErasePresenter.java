/*
 * Runs image erasure for an ErasureView, either with a mask image or automatically from a URL, and
 * loads mosaic options, each as one ErasureApi request tracked with addDisposable. Errors close
 * the base-class dialog and report their code and message. Erasure successes go to onErasureResult
 * without calling hideLoadDialog, while loadMosaics closes the dialog on success too.
 */
package cn.galdevia.poster.mvp.presenter;

import cn.galdevia.poster.bean.ErasureRetBean;
import cn.galdevia.poster.bean.MosaicBean;
import cn.galdevia.poster.http.ApiException;

import api.ErasureApi;
import app.core.ApiSubscriber;
import app.view.ErasureView;

import java.util.List;

public class ErasePresenter extends BasePresenter<ErasureApi, ErasureView> {
    @Override
    public ErasureApi createModel() {
        return new ErasureApi();
    }

    /**
     * Sends the image URL with the mask image to eraseWithMask; the result reaches the view
     * through the same callback that eraseImageByUrl uses.
     */
    public void eraseImage(String url, String maskImage) {
        addDisposable(model.eraseWithMask(url, maskImage, new ApiSubscriber<ErasureRetBean>() {
            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(ErasureRetBean retBean) {
                view.onErasureResult(retBean);
            }
        }));
    }

    /**
     * Uses autoErase with only the URL and no mask.
     */
    public void eraseImageByUrl(String url) {
        addDisposable(model.autoErase(url, new ApiSubscriber<ErasureRetBean>() {
            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(ErasureRetBean retBean) {
                view.onErasureResult(retBean);
            }
        }));
    }

    /**
     * The mosaic list is handed to showMosaics as returned.
     */
    public void loadMosaics() {
        addDisposable(model.getMosaics(new ApiSubscriber<List<MosaicBean>>() {
            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(List<MosaicBean> mosaicBeans) {
                hideLoadDialog();
                view.showMosaics(mosaicBeans);
            }
        }));
    }
}
