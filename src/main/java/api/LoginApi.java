/*
 * Account sign-in and binding. Email, phone and Google logins each send one login map whose
 * grant_type names the method, codes are requested by SMS or mail, and a bind call links another
 * account. WeChat login is the one chained flow: an access-token request, then a user-info request
 * with that token and openid, then a login with the returned profile string. Only the end of that
 * chain is unwrapped and subscribed, so the two helper methods return raw Flowables for flatMap.
 */
package api;

import androidx.collection.ArrayMap;

import app.core.ApiSubscriber;
import app.core.RxUtils;

import cn.galdevia.poster.bean.AppInfo;
import cn.galdevia.poster.bean.Result;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.bean.UserBindBean;
import cn.galdevia.poster.bean.WAuth;

import app.util.ParamsHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import io.reactivex.Flowable;

public class LoginApi extends PosterApi {

    public Disposable getAppInfo(ApiSubscriber<AppInfo> subscriber) {
        return service().getVersions()
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    /**
     * The password argument is sent under the key "code" and username under "profile"; type
     * becomes grant_type.
     */
    public Disposable bindAccount(String type, String email, String phone, String password, String username, ApiSubscriber<UserBindBean> subscriber) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("grant_type", type);
        map.put("email", email);
        map.put("phone", phone);
        map.put("code", password);
        map.put("profile", username);
        return service().bindUser(map)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    public Disposable getUserByEndpoint(String endpoint, ApiSubscriber<User> subscriber) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("endpoint", endpoint);
        return service().updateUserEndpoint(params)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    /**
     * Second WeChat stage: the access token and openid from the WAuth feed the user-info request,
     * whose String result becomes the profile for requestWechatLogin.
     */
    public final Flowable<String> requestWechatToken(WAuth auth) throws Exception {
        return service().getWeixinUserInfo(auth.getAccess_token(), auth.getOpenid());
    }

    /**
     * Last WeChat stage; returns the wrapped Result<User> as is, so loginByWechat unwraps once for
     * the whole chain.
     */
    public final Flowable<Result<User>> requestWechatLogin(String profile) throws Exception {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("profile", profile);
        map.put("grant_type", "wechat");
        return service().login(map);
    }

    /**
     * The server tells the login kinds apart only by grant_type; here it is "email" with the email
     * and code.
     */
    public Disposable loginByEmail(String email, String code, ApiSubscriber<User> subscriber) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("email", email);
        map.put("code", code);
        map.put("grant_type", "email");
        return service().login(map)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    /**
     * The Google token is sent as the profile value, the same key the WeChat flow uses for its
     * user info.
     */
    public Disposable loginByGoogle(String token, ApiSubscriber<User> subscriber) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("profile", token);
        params.put("grant_type", "google");
        return service()
                .login(params)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    /**
     * Same map shape as loginByEmail, with phone in place of email and grant_type "phone".
     */
    public Disposable loginByPhone(String phone, String code, ApiSubscriber<User> subscriber) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("grant_type", "phone");
        return service().login(params)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    public Disposable loginByWechat(String code, ApiSubscriber<User> subscriber) {
        String clintId = "YOUR_WECHAT_APP_ID";
        String client_secret = "YOUR_WECHAT_APP_SECRET";
        String grant_type = "authorization_code";
        // Each flatMap starts the next request only after the previous one emits, and an error at
        // any stage ends the chain before the later requests run.
        return service()
                .getWeixinAccessToken(clintId, client_secret, code, grant_type)
                .flatMap(this::requestWechatToken)
                .flatMap(this::requestWechatLogin)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    /**
     * Both code requests send biz=login and add the common parameters last, so a common key with
     * the same name would replace them.
     */
    public Disposable sendPhoneCode(String phone, ApiSubscriber<User> subscriber) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("biz", "login");
        params.put("phone", phone);
        ParamsHelper.addCommonParams(params);
        return service().sendSmsCode(params)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    /**
     * Mirrors sendPhoneCode but sends the email to sendMailCode.
     */
    public Disposable sendEmailCode(String email, ApiSubscriber<User> subscriber) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("biz", "login");
        params.put("email", email);
        ParamsHelper.addCommonParams(params);
        return service()
                .sendMailCode(params)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }
}
