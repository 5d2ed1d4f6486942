/*
 * Builds the login, account binding and verification code requests as RxJava subscriptions. Every
 * login path ends in the same login endpoint, and a grant_type field ("wechat", "google", "phone"
 * or "email") tells the server which credentials the map carries. WeChat login is the only chained
 * flow: it trades the authorization code for a token, fetches the profile, and then logs in. Each
 * method returns the caller's own subscriber as the Disposable.
 */
package cn.galdevia.poster.mvp.module;

import androidx.collection.ArrayMap;

import cn.galdevia.poster.bean.AppInfo;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.bean.UserBindBean;
import cn.galdevia.poster.bean.WAuth;
import cn.galdevia.poster.http.ResultSubscribe;
import cn.galdevia.poster.http.RxTransformer;
import cn.galdevia.poster.utils.MapSortUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class LoginModule extends BaseModule {

    /**
     * The three requests run in order, because each flatMap starts only after the step before it
     * emits. A failure at any step ends the chain, and the subscriber gets the error without the
     * later calls being made.
     */
    public Disposable loginWx(String code, ResultSubscribe<User> subscribe) {
        String appId = "YOUR_WX_APP_ID";
        String secret = "YOUR_WX_APP_SECRET";
        return getService().getAccessToken(appId, secret, code, "authorization_code")
                .flatMap((WAuth auth) -> getService().getUserInfo(auth.getAccess_token(), auth.getOpenid()))
                .flatMap(userInfo -> {
                    ArrayMap<String, Object> param = new ArrayMap<>();
                    // The whole profile object fetched in the step before is sent under "profile",
                    // not just its token or id.
                    param.put("profile", userInfo);
                    param.put("grant_type", "wechat");
                    return getService().login(param);
                })
                .compose(RxTransformer.<User>handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }

    /**
     * The auth string is passed through unchanged as the profile; only grant_type "google" marks
     * it apart from the other logins.
     */
    public Disposable loginGoogle(String auth, ResultSubscribe<User> subscribe) {
        ArrayMap<String, Object> param = new ArrayMap<>();
        param.put("profile", auth);
        param.put("grant_type", "google");
        return getService().login(param)
                .compose(RxTransformer.<User>handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }

    public Disposable loginPhone(String phone, String code, ResultSubscribe<User> subscribe) {
        ArrayMap<String, Object> param = new ArrayMap<>();
        param.put("phone", phone);
        param.put("code", code);
        param.put("grant_type", "phone");
        return getService().login(param)
                .compose(RxTransformer.<User>handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }

    public Disposable loginEmail(String email, String code, ResultSubscribe<User> subscribe) {
        ArrayMap<String, Object> param = new ArrayMap<>();
        param.put("email", email);
        param.put("code", code);
        param.put("grant_type", "email");
        return getService().login(param)
                .compose(RxTransformer.<User>handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }

    /**
     * All five fields are always put, even when null, because ArrayMap stores null values. The
     * caller's type string, not a fixed value, becomes grant_type.
     */
    public Disposable bindLogin(String type, String email, String phone, String code, String auth, ResultSubscribe<UserBindBean> subscribe) {
        ArrayMap<String, Object> param = new ArrayMap<>();
        param.put("grant_type", type);
        param.put("email", email);
        param.put("phone", phone);
        param.put("code", code);
        param.put("profile", auth);
        return getService().bindingLogin(param)
                .compose(RxTransformer.<UserBindBean>handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }

    /**
     * The "biz" field marks the code as being for login.
     */
    public Disposable sendCode(String phone, ResultSubscribe<User> subscribe) {
        ArrayMap<String, Object> param = new ArrayMap<>();
        param.put("biz", "login");
        param.put("phone", phone);
        // md5String is called only once both biz and phone are in the map, so whatever it does
        // covers these two fields.
        MapSortUtils.md5String(param);
        return getService().sendCode(param)
                .compose(RxTransformer.<User>handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }

    /**
     * Same as sendCode, but keyed by email and sent to the email code endpoint.
     */
    public Disposable sendEmailCode(String email, ResultSubscribe<User> subscribe) {
        ArrayMap<String, Object> param = new ArrayMap<>();
        param.put("biz", "login");
        param.put("email", email);
        MapSortUtils.md5String(param);
        return getService().sendEmailCode(param)
                .compose(RxTransformer.<User>handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }

    public Disposable endpoint(String token, ResultSubscribe<User> subscribe) {
        ArrayMap<String, Object> param = new ArrayMap<>();
        param.put("endpoint", token);
        return getService().endpoint(param)
                .compose(RxTransformer.<User>handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }

    public Disposable appVersion(ResultSubscribe<AppInfo> subscribe) {
        return getService().appVersions()
                .compose(RxTransformer.<AppInfo>handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }
}
