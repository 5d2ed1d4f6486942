/*
 * Presenter for QR code styles: it lists, deletes and saves the user's own styles, and loads the
 * shared style catalogue, all through QRCodeStyleModule. Every success and failure path closes the
 * dialog. getQRCodeStyle and saveMyqQRCodeStyle open their own dialog; the other two rely on the
 * caller to open it.
 */
package cn.galdevia.poster.mvp.presenter;

import cn.galdevia.poster.bean.MyQRCodeBean;
import cn.galdevia.poster.bean.QRCodeStyleBean;
import cn.galdevia.poster.http.ApiException;
import cn.galdevia.poster.http.ResultSubscribe;
import cn.galdevia.poster.mvp.module.QRCodeStyleModule;
import cn.galdevia.poster.mvp.view.QRCodeStyleView;

import java.util.List;
import presenter.BasePresenter;

public class QRCodeStylePresenter extends BasePresenter<QRCodeStyleModule, QRCodeStyleView> {
    @Override
    protected QRCodeStyleModule createModule() {
        return new QRCodeStyleModule();
    }

    public void getMyQRStyle() {
        addDisposable(module.getUserqrstyle(new ResultSubscribe<List<MyQRCodeBean>>() {
            @Override
            public void onSuccess(List<MyQRCodeBean> myQRCodeBeans) {
                dismissDialog();
                view.onMyQrstyleResponse(myQRCodeBeans);
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }

    /**
     * The returned bean is ignored. The view is told of success with a fixed true, and a failure
     * goes to onError instead of a false.
     */
    public void deleteMyQRStyle(int id) {
        addDisposable(module.deleteUserqrstyle(id, new ResultSubscribe<MyQRCodeBean>() {
            @Override
            public void onSuccess(MyQRCodeBean myQRCodeBeans) {
                dismissDialog();
                view.onDleteMyQrstyleResponse(true);
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }

    /**
     * This method opens its own dialog before loading the shared style catalogue, unlike
     * getMyQRStyle.
     */
    public void getQRCodeStyle() {
        showDialog();
        addDisposable(module.getQrStyle(new ResultSubscribe<List<QRCodeStyleBean>>() {
            @Override
            public void onSuccess(List<QRCodeStyleBean> data) {
                dismissDialog();
                view.onQrstyleResponse(data);
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }

    /**
     * On success the dialog is closed but no view callback runs. A caller that needs the updated
     * list has to request it again with getMyQRStyle.
     */
    public void saveMyqQRCodeStyle(String name, Object style) {
        showDialog();
        addDisposable(module.saveQrStyle(name, style, new ResultSubscribe<Object>() {
            @Override
            public void onSuccess(Object data) {
                dismissDialog();
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }


}
