/*
 * Handles buying VIP goods through a PayApi model and a PayView: creating an order, confirming a
 * payment, listing goods, refreshing the current user, checking payment success and reading the
 * subscription. Several callbacks check whether a view is attached. When none is, they publish the
 * result on RxBus instead, as a PaySuccessEvent, GetUseInfoEvent or VipBeanHolder, so listeners
 * elsewhere still receive the outcome. loadUserInfo writes uid, user_info and token to
 * preferences, and the poster save methods in this package read user_info.
 */
package cn.galdevia.poster.mvp.presenter;

import android.text.TextUtils;

import cn.galdevia.poster.App;
import api.PayApi;
import app.core.ApiSubscriber;
import app.core.RxBus;
import app.event.VipBeanHolder;
import app.util.PrefsUtil;
import app.view.PayView;
import cn.galdevia.poster.bean.GetUseInfoEvent;
import cn.galdevia.poster.bean.PayParam;
import cn.galdevia.poster.bean.PaySuccessEvent;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.bean.VipAlipaySubRetBean;
import cn.galdevia.poster.bean.VipGoodsRetBean;
import cn.galdevia.poster.http.ApiException;

import com.google.gson.Gson;

public class UserPayPresenter extends BasePresenter<PayApi, PayView> {
    @Override
    public PayApi createModel() {
        return new PayApi();
    }


    /**
     * The dialog opens before the order request for goodsId with signType and source. Both
     * callbacks close it first, and success then passes the PayParam to onPayParams.
     */
    public void createOrder(int goodsId, String signType, int source) {
        showLoadDialog2();
        addDisposable(model.createOrder(goodsId, signType, source, new ApiSubscriber<PayParam>() {
            @Override
            public void onSuccess(PayParam payParam) {
                hideLoadDialog();
                view.onPayParams(payParam);
            }

            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }



    /**
     * With a view attached, success delivers the PayParam through onPayParams; without one, a
     * PaySuccessEvent is posted on RxBus instead. A failure with no view attached is dropped after
     * the dialog closes.
     */
    public void createPayment(String signType, String orderId, String str) {
        showLoadDialog2();
        addDisposable(model.confirmPurchase(signType, orderId, str, new ApiSubscriber<PayParam>() {
            @Override
            public void onSuccess(PayParam payParam) {
                hideLoadDialog();
                if (view != null) view.onPayParams(payParam);
                else RxBus.getInstance().post(new PaySuccessEvent());
            }

            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                if (view != null) view.onError(e.getCode(), e.getMsg());
            }
        }));
    }


    public void loadVipGoods() {
        showLoadDialog2();
        addDisposable(model.getVipGoods(new ApiSubscriber<VipGoodsRetBean>() {
            @Override
            public void onSuccess(VipGoodsRetBean vipGoodsRetBean) {
                hideLoadDialog();
                // English goods for the Google channel or when the flag is set
                if (!TextUtils.isEmpty(App.instance.getChannel()) && "google".equals(App.instance.channel) || App.instance.agreed) {
                    view.showGoods(vipGoodsRetBean.getAndroid().getEn());
                    return;
                }
                view.showGoods(vipGoodsRetBean.getAndroid().getZh());
            }

            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }


    @Override
    public void loadUserInfo() {
        // A null user skips the preference writes. Either way the result goes to onUser when a
        // view exists, and otherwise to a GetUseInfoEvent on RxBus carrying the same user or null.
        addDisposable(model.getCurrentUser(new ApiSubscriber<User>() {
            @Override
            public void onSuccess(User user) {
                if (user != null) {
                    PrefsUtil.putValue(App.instance, "uid", user.getId());
                    PrefsUtil.putValue(App.instance, "user_info", new Gson().toJson(user));
                    PrefsUtil.putValue(App.instance, "token", user.getToken());
                    if (view != null) (  view).onUser(user);
                    else RxBus.getInstance().post(new GetUseInfoEvent(user));
                } else {
                    if (view != null) (  view).onUser(null);
                    else RxBus.getInstance().post(new GetUseInfoEvent(null));
                }
            }

            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                if (view != null) view.onError(e.getCode(), e.getMsg());
            }
        }));
    }


    /**
     * Success posts a PaySuccessEvent on RxBus whether or not a view is attached, and the PayParam
     * is not passed on. Failure closes the dialog and reports through onError.
     */
    public void checkPaySuccess() {
        addDisposable(model.getPayParams(new ApiSubscriber<PayParam>() {
            @Override
            public void onSuccess(PayParam payParam) {
                RxBus.getInstance().post(new PaySuccessEvent());
            }

            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }


    /**
     * Both a non-null and a null response go to onVipSubscribed, or to a VipBeanHolder event on
     * RxBus when no view is attached.
     */
    public void loadVipSubscription() {
        addDisposable(model.getAlipaySubscription(new ApiSubscriber<VipAlipaySubRetBean>() {
            @Override
            public void onSuccess(VipAlipaySubRetBean vipAlipaySubRetBean) {
                if (vipAlipaySubRetBean != null) {
                    if (view != null) (  view).onVipSubscribed(vipAlipaySubRetBean);
                    else RxBus.getInstance().post(new VipBeanHolder(vipAlipaySubRetBean));

                } else {
                    if (view != null) (  view).onVipSubscribed(null);
                    else RxBus.getInstance().post(new VipBeanHolder(null));
                }
            }

            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                // A failure becomes a VipAlipaySubRetBean that carries only the error message.
                // Listeners therefore receive the same type as on success and get no separate
                // error callback.
                VipAlipaySubRetBean responseBean = new VipAlipaySubRetBean();
                responseBean.setMsg(e.getMsg());
                if (view != null) (  view).onVipSubscribed(responseBean);
                else RxBus.getInstance().post(new VipBeanHolder(responseBean));
            }
        }));
    }
}
