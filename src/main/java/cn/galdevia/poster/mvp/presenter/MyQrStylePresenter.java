/*
 * Reads the user's own QR codes and the available QR styles, and saves a new QR code, all through
 * QRCodeApi. Every callback hides the load dialog first and then reports to QrStyleView, with
 * errors passed to onError as code and message. loadQrStyles and saveStyle open the dialog
 * themselves, while the other two methods only close it.
 */
package cn.galdevia.poster.mvp.presenter;

import api.QRCodeApi;
import app.core.ApiSubscriber;
import app.view.QrStyleView;
import cn.galdevia.poster.bean.MyQRCodeBean;
import cn.galdevia.poster.bean.QRCodeStyleBean;
import cn.galdevia.poster.http.ApiException;

import java.util.List;

public class MyQrStylePresenter extends BasePresenter<QRCodeApi, QrStyleView> {
    @Override
    public QRCodeApi createModel() {
        return new QRCodeApi();
    }

    public void loadMyQrStyles() {
        addDisposable(model.getMyQRCodes(new ApiSubscriber<List<MyQRCodeBean>>() {
            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(List<MyQRCodeBean> res) {
                hideLoadDialog();
                view.onMyQrstyleResponse(res);
            }
        }));
    }

    /**
     * Opens the dialog before subscribing so it is visible while the style list loads. Either
     * callback closes it.
     */
    public void loadQrStyles() {
        showLoadDialog2();
        addDisposable(model.getQRCodeStyles(new ApiSubscriber<List<QRCodeStyleBean>>() {
            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(List<QRCodeStyleBean> res) {
                hideLoadDialog();
                view.onQrstyleResponse(res);
            }
        }));
    }

    /**
     * url and jsonStr go to createQRCode unchanged. Success only closes the dialog and tells the
     * view nothing, so the view learns of a failure through onError but gets no call on success.
     */
    public void saveStyle(String url, Object jsonStr) {
        showLoadDialog2();
        addDisposable(model.createQRCode(url, jsonStr, new ApiSubscriber<Object>() {
            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(Object res) {
                hideLoadDialog();
            }
        }));
    }


    public void deleteMyQrStyle(int id) {
        addDisposable(model.getMyQRCode(id, new ApiSubscriber<MyQRCodeBean>() {
            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(MyQRCodeBean res) {
                hideLoadDialog();
                view.onDleteMyQrstyleResponse(true);
            }
        }));
    }
}
