/*
 * Builds payment requests: order creation, purchase confirmation, payment settings, Alipay
 * subscription status and VIP goods. The three map-based methods first let
 * ParamsHelper.addCommonParams fill the shared fields, then put their own values. Because their
 * own values go in last, they replace any common key with the same name. Results reach the
 * caller's ApiSubscriber after RxUtils.unwrapFlowable on the main-thread scheduler.
 */
package api;

import androidx.collection.ArrayMap;

import app.core.ApiSubscriber;
import app.core.RxUtils;

import cn.galdevia.poster.bean.PayParam;
import cn.galdevia.poster.bean.VipAlipaySubRetBean;
import cn.galdevia.poster.bean.VipGoodsRetBean;

import app.util.ParamsHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class PayApi extends PosterApi {

    /**
     * 充值创建订单操作
     *
     * @param payWay      支付方式
     * @param goodsSn     支付产品的序列号
     * @return 支付参数
     */
    public Disposable createOrder(int payWay, String goodsSn, int type, ApiSubscriber<PayParam> subscriber) {

        // pay_way and goods_sn are sent as strings made by concatenation, so payWay 2 becomes "2".
        Map<String, Object> params = new ArrayMap<>();
        ParamsHelper.addCommonParams(params);
        params.put("pay_way", payWay + "");
        params.put("goods_sn", goodsSn + "");

        return service().checkout(params).compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    /**
     * 确认订单操作
     *
     * @param goodsSn           支付产品的序列号
     * @param purchaseData      订单详情
     * @param purchaseDataSign  订单详情SIGN
     * @return 支付参数
     */
    public Disposable confirmPurchase(String goodsSn, String purchaseData, String purchaseDataSign,
                                      ApiSubscriber<PayParam> subscriber) {

        // Uses the same checkout endpoint as createOrder, with pay_way fixed to "6". purchase_data
        // is concatenated into a string, but purchase_data_sign is put exactly as given.
        Map<String, Object> params = new ArrayMap<>();
        ParamsHelper.addCommonParams(params);
        params.put("pay_way", 6 + "");
        params.put("goods_sn", goodsSn + "");
        params.put("purchase_data", purchaseData + "");
        params.put("purchase_data_sign", purchaseDataSign);

        return service().checkout(params).compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    /**
     * 获取支付配置信息
     */
    public Disposable getPayParams(ApiSubscriber<PayParam> subscriber) {
        // Only the common params are sent, to buyRegionFreeVip.
        Map<String, Object> params = new ArrayMap<>();
        ParamsHelper.addCommonParams(params);
        return service().buyRegionFreeVip(params).compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    /**
     * 用户开通支付宝订阅接口
     */
    public Disposable getAlipaySubscription(ApiSubscriber<VipAlipaySubRetBean> subscriber) {
        // Takes no input and asks the service for the Alipay signed-pay result.
        return service().getAlipaySignPayResult().compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    public Disposable getVipGoods(ApiSubscriber<VipGoodsRetBean> subscriber) {
        // The goods query always passes the fixed value 1.
        return service().getVipGoods(1).compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }
}
