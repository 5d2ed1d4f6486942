/*
 * Presenter for VIP goods, checkout, Google purchase confirmation, user refresh, Alipay
 * subscription status and free VIP, all sent through PayModule. Each call registers its
 * subscription with addDisposable, and results go to PayView. Several callbacks check whether view
 * is null and, when no view is attached, post an event on RxBus instead, so pay results and user
 * data still reach subscribers elsewhere. getUser also writes the fetched user into SPUtil
 * preferences, and PosterDetailPresenter reads that data back.
 */
package cn.galdevia.poster.mvp.presenter;

import android.text.TextUtils;

import cn.galdevia.poster.App;
import cn.galdevia.poster.bean.GetUseInfoEvent;
import cn.galdevia.poster.bean.PayParam;
import cn.galdevia.poster.bean.PaySuccessEvent;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.bean.VipAlipaySubRetBean;
import cn.galdevia.poster.bean.VipGoodsRetBean;
import cn.galdevia.poster.event.VipAlipaySubEvent;
import cn.galdevia.poster.http.ApiException;
import cn.galdevia.poster.http.ResultSubscribe;
import app.core.RxBus;
import cn.galdevia.poster.mvp.module.PayModule;
import cn.galdevia.poster.mvp.view.PayView;
import cn.galdevia.poster.utils.SPUtil;

import com.google.gson.Gson;
import presenter.BasePresenter;

public class PayPresenter extends BasePresenter<PayModule, PayView> {

    @Override
    protected PayModule createModule() {
        return new PayModule();
    }

    public void getGoodsList() {
        showDialog();
        addDisposable(module.getGoodsList( new ResultSubscribe<VipGoodsRetBean>() {
            @Override
            public void onSuccess(VipGoodsRetBean vipGoodsRetBean) {
                dismissDialog();
                // Picks which price list to show: the getEn() list when the channel name is
                // "google" or App.mApp.googleConnection is true, otherwise the getZh() list. For
                // example, channel "google" gives getEn(), while an empty channel with
                // googleConnection false falls through to getZh().
                if(!TextUtils.isEmpty(App.mApp.getChannelName()) && "google".equals(App.mApp.channelName)) {
                    view.showGoodsList(vipGoodsRetBean.getAndroid().getEn());
                }else if(App.mApp.googleConnection){
                    view.showGoodsList(vipGoodsRetBean.getAndroid().getEn());
                }else{
                    view.showGoodsList(vipGoodsRetBean.getAndroid().getZh());
                }
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }

    /**
     * payType, payAmount and type go to the module unchanged. The returned PayParam is handed to
     * view.showPayInfo.
     */
    public void checkout(int payType, String payAmount, int type){
        showDialog();
        addDisposable(module.checkout(payType, payAmount, type, new ResultSubscribe<PayParam>() {
            @Override
            public void onSuccess(PayParam payParam) {
                dismissDialog();
                view.showPayInfo(payParam);
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }

    /**
     * Sends the order id, goods id and the purchase's original JSON. When no view is attached,
     * success is broadcast as PaySuccessEvent and a failure is dropped.
     */
    public void checkoutGoogle(String orderId, String goodsId, String originalJson){
        showDialog();
        addDisposable(module.checkoutGoogle(orderId, goodsId, originalJson, new ResultSubscribe<PayParam>() {
            @Override
            public void onSuccess(PayParam payParam) {
                dismissDialog();
                if(view != null) {
                    view.showPayInfo(payParam);
                }else{
                    RxBus.get().post(new PaySuccessEvent());
                }
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();
                if(view != null) {
                    view.onError(e.getCode(), e.getMsg());
                }
            }
        }));
    }

    @Override
    public void getUser(){
        addDisposable(module.getUser(new ResultSubscribe<User>() {
            @Override
            public void onSuccess(User user) {
                // A null user skips the preference writes but is still reported, either as
                // onUser(null) or as a GetUseInfoEvent holding null.
                if(user !=null) {
                    // Stores the uid, the whole user as JSON under "user_info", and the token.
                    // PosterDetailPresenter.update parses "user_info" back to check isAdmin.
                    SPUtil.put(App.mApp, "uid", user.getId());
                    SPUtil.put(App.mApp, "user_info", new Gson().toJson(user));
                    SPUtil.put(App.mApp,"token", user.getToken());
                    if(view != null) {
                        view.onUser(user);
                    }else{
                        RxBus.get().post(new GetUseInfoEvent(user));
                    }
                }else{
                    if(view != null) {
                        view.onUser(null);
                    }else{
                        RxBus.get().post(new GetUseInfoEvent(null));
                    }
                }
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();
                if(view != null) {
                    view.onError(e.getCode() ,e.getMsg());
                }
            }
        }));
    }

    /**
     * The view or the VipAlipaySubEvent listener always receives a result. It is the server bean,
     * or null when the server returned none, or on failure a fresh bean carrying only the error
     * message.
     */
    public void getAlipaySubResult(){
        addDisposable(module.getAlipaySubResult(new ResultSubscribe<VipAlipaySubRetBean>() {
            @Override
            public void onSuccess(VipAlipaySubRetBean vipAlipaySubRetBean) {
                if(vipAlipaySubRetBean!=null) {
                    if (view != null) {
                        view.onAlipaySubResult(vipAlipaySubRetBean);
                    } else {
                        RxBus.get().post(new VipAlipaySubEvent(vipAlipaySubRetBean));
                    }
                }else{
                    if(view != null) {
                        view.onAlipaySubResult(null);
                    }else{
                        RxBus.get().post(new VipAlipaySubEvent(null));
                    }
                }
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();
                // The failure bean lets receivers read e.getMsg() through the same
                // onAlipaySubResult path instead of a separate error callback.
                VipAlipaySubRetBean vipAlipaySubRetBean = new VipAlipaySubRetBean();
                vipAlipaySubRetBean.setMsg(e.getMsg());
                if(view != null) {
                    view.onAlipaySubResult(vipAlipaySubRetBean);
                }else{
                    RxBus.get().post(new VipAlipaySubEvent(vipAlipaySubRetBean));
                }

            }
        }));
    }

    /**
     * Success reports nothing to the view directly. It only posts PaySuccessEvent on RxBus, the
     * same event checkoutGoogle posts when no view is attached.
     */
    public void freeVip(){
        addDisposable(module.freevip(new ResultSubscribe<PayParam>() {
            @Override
            public void onSuccess(PayParam payParam) {
                RxBus.get().post(new PaySuccessEvent());
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }

}
