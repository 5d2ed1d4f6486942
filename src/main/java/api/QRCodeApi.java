/*
 * Wraps the QR code calls: a lookup by style id, the style list, the user's saved QR codes and
 * saving a new one. Each call goes through the inherited service() and RxUtils.unwrapFlowable on
 * the main-thread scheduler. It ends at the caller's ApiSubscriber, which is returned as the
 * Disposable.
 */
package api;

import app.core.ApiSubscriber;
import app.core.RxUtils;

import cn.galdevia.poster.bean.MyQRCodeBean;
import cn.galdevia.poster.bean.QRCodeStyleBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QRCodeApi extends PosterApi {

    /**
     * 查询用户二维码
     *
     * @param styleId 二维码样式ID
     */
    public Disposable getMyQRCode(int styleId, ApiSubscriber<MyQRCodeBean> subscriber) {
        return service().deleteQrStyle(styleId)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }


    public Disposable getQRCodeStyles(ApiSubscriber<List<QRCodeStyleBean>> subscriber) {
        // Uses the same style endpoint as MainApi.getQRCodeStyles.
        return service().getQrStyles()
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    public Disposable getMyQRCodes(ApiSubscriber<List<MyQRCodeBean>> subscriber) {
        // Fetches the user's own saved QR codes; no arguments are sent.
        return service().getMyQrStyles()
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    public Disposable createQRCode(String image, Object style, ApiSubscriber<Object> subscriber) {
        // style is typed Object and put as-is beside the image string, so its shape is up to the
        // caller.
        Map<String, Object> params = new HashMap<>();
        params.put("image", image);
        params.put("style", style);
        return service().saveQrStyle(params)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

}
