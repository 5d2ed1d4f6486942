/*
 * Fetches membership goods and Alipay subscription results, and starts checkout or free membership
 * requests. The checkout methods build an ArrayMap, run MapSortUtils.md5String on it, add their
 * fields as strings, and post them to the single checkout endpoint. The pay_way field tells one
 * payment channel from another. Each method returns the caller's subscriber as the Disposable.
 */
package cn.galdevia.poster.mvp.module;

import androidx.collection.ArrayMap;

import cn.galdevia.poster.bean.PayParam;
import cn.galdevia.poster.bean.VipAlipaySubRetBean;
import cn.galdevia.poster.bean.VipGoodsRetBean;
import cn.galdevia.poster.http.ResultSubscribe;
import cn.galdevia.poster.http.RxTransformer;
import cn.galdevia.poster.utils.MapSortUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class PayModule extends BaseModule {

    public Disposable getGoodsList(ResultSubscribe<VipGoodsRetBean> subscribe) {
        // The goods list is always requested with the fixed argument 1.
        return getService().getGoodsList(1)
                .compose(RxTransformer.<VipGoodsRetBean>handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }

    public Disposable getAlipaySubResult(ResultSubscribe<VipAlipaySubRetBean> subscribe) {
        return getService().getAlipaySubResult()
                .compose(RxTransformer.<VipAlipaySubRetBean>handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }

    public Disposable checkout(int payWay, String sn, int type, ResultSubscribe<PayParam> subscribe) {
        Map<String, Object> param = new ArrayMap<>();
        MapSortUtils.md5String(param);
        // Both values are turned into strings by concatenation, so payWay 2 becomes "2", and a
        // null sn becomes the text "null".
        param.put("pay_way", payWay+"");
        param.put("goods_sn", sn+"");
        return getService().checkout(param)
                .compose(RxTransformer.<PayParam>handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }

    /**
     * Reuses the checkout endpoint with a fixed pay_way and sends the order id as goods_sn.
     * orderId and purchaseData are made into strings by concatenation, while the signature is put
     * as given, so a null signature stays null.
     */
    public Disposable checkoutGoogle(String orderId, String purchaseData, String signature, ResultSubscribe<PayParam> subscribe) {
        Map<String, Object> param = new ArrayMap<>();
        MapSortUtils.md5String(param);
        param.put("pay_way", "6");
        param.put("goods_sn",orderId+"");
        param.put("purchase_data",purchaseData+"");
        param.put("purchase_data_sign",signature);
        return getService().checkout(param)
                .compose(RxTransformer.<PayParam>handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }

    /**
     * Sends the map once md5String has been applied to it; this method adds no fields of its own.
     */
    public Disposable freevip(ResultSubscribe<PayParam> subscribe) {
        ArrayMap<String, Object> param = new ArrayMap<>();
        MapSortUtils.md5String(param);
        return getService().freevip(param)
                .compose(RxTransformer.<PayParam>handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }
}
