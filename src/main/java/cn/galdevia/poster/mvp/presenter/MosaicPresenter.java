/*
 * Loads mosaic options and requests remote image processing for MosaicView. getMosaic fetches a
 * list. getErasurePic, which takes an image URL and a mask URL, and getFixPic, which takes only an
 * image URL, both deliver an ErasureRetBean to onErasureReponse. Every failure dismisses the
 * dialog and forwards the exception's code and message to onError.
 */
package cn.galdevia.poster.mvp.presenter;

import cn.galdevia.poster.bean.ErasureRetBean;
import cn.galdevia.poster.bean.MosaicBean;
import cn.galdevia.poster.http.ApiException;
import cn.galdevia.poster.http.ResultSubscribe;
import cn.galdevia.poster.mvp.module.MosaicModule;
import cn.galdevia.poster.mvp.view.MosaicView;

import java.util.List;
import presenter.BasePresenter;

public class MosaicPresenter extends BasePresenter<MosaicModule, MosaicView> {
    @Override
    protected MosaicModule createModule() {
        return new MosaicModule();
    }

    public void getMosaic() {
        addDisposable(module.getMosaic(new ResultSubscribe<List<MosaicBean>>() {
            @Override
            public void onSuccess(List<MosaicBean> data) {
                dismissDialog();
                view.onMosaicReponse(data);
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }

    /**
     * Sends the image URL together with the mask URL; because getFixPic reports through the same
     * onErasureReponse, the view cannot tell from the callback alone which request produced the
     * result.
     */
    public void getErasurePic(String imageUrl, String maskUrl) {
        addDisposable(module.getErasurePic(imageUrl, maskUrl, new ResultSubscribe<ErasureRetBean>() {
            @Override
            public void onSuccess(ErasureRetBean data) {
                view.onErasureReponse(data);
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }

    /**
     * Needs only the image URL; its result shares the onErasureReponse callback with
     * getErasurePic.
     */
    public void getFixPic(String imageUrl) {
        addDisposable(module.getFixPic(imageUrl, new ResultSubscribe<ErasureRetBean>() {
            @Override
            public void onSuccess(ErasureRetBean data) {
                view.onErasureReponse(data);
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }
}
