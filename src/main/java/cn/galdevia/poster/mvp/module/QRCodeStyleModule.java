/*
 * Lists, deletes and saves the user's QR code styles and fetches the QRCodeStyleBean list. Each
 * call is wrapped by RxTransformer.handleResult on the main thread and delivered to the caller's
 * ResultSubscribe, which is returned as the Disposable.
 */
package cn.galdevia.poster.mvp.module;

import cn.galdevia.poster.bean.MyQRCodeBean;
import cn.galdevia.poster.bean.QRCodeStyleBean;
import cn.galdevia.poster.http.ResultSubscribe;
import cn.galdevia.poster.http.RxTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QRCodeStyleModule extends BaseModule {

    public Disposable getUserqrstyle( ResultSubscribe<List<MyQRCodeBean>> rs) {
        return getService().getUserqrstyle()
                .compose(RxTransformer.handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(rs);
    }

    public Disposable deleteUserqrstyle(int id, ResultSubscribe<MyQRCodeBean> rs) {
        return getService().deleteUserqrstyle(id)
                .compose(RxTransformer.handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(rs);
    }

    public Disposable getQrStyle(ResultSubscribe<List<QRCodeStyleBean>> rs) {
        return getService().getQrstyle()
                .compose(RxTransformer.handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(rs);
    }

    public Disposable saveQrStyle(String base64, Object style, ResultSubscribe<Object> rs) {
        // The image goes in as the given base64 string under image, and style as whatever object
        // the caller passes. How style is written out is left to the service's converter.
        Map<String, Object> params = new HashMap<>();
        params.put("image", base64);
        params.put("style", style);
        return getService().saveMyQrstyle(params)
                .compose(RxTransformer.handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(rs);
    }

}
