/*
 * Sends user feedback together with device and account details, and lists the user's account
 * bindings. submitFeedback reads the cached user JSON from preferences and works out the VIP
 * expiry and device name. It nests them as device_info and user_info beside the email, text and
 * attachments. It then signs the request with the current Unix seconds, which are passed to both
 * the sign and the call.
 */
package api;

import android.content.pm.PackageInfo;
import android.os.Build;

import app.core.ApiSubscriber;
import app.core.RxUtils;

import cn.galdevia.poster.App;
import cn.galdevia.poster.bean.FeedbackCommentBean;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.bean.UserBindBean;

import com.google.gson.Gson;

import app.util.DeviceIdUtils;
import app.util.IpUtils;
import app.util.ParamsHelper;
import app.util.PrefsUtil;
import app.util.TimeUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackApi extends PosterApi {

    @Override
    public Disposable getUserBinds(ApiSubscriber<List<UserBindBean>> subscriber) {
        return service().getBindings()
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    public Disposable submitFeedback(String email, String info, List<FeedbackCommentBean> middles, Map<String, String> others, ApiSubscriber<Object> subscriber) {

        // Falls back to "{}" when no user is stored, so Gson yields a User with default fields
        // rather than null.
        User user = new Gson().fromJson(PrefsUtil.getString(App.instance, "user_info", "{}"), User.class);

        // VIP counts only if the flag is set and the expiry, in seconds, is still ahead; e.g. an
        // expiry of 1000 with now at 2000 s gives false and an empty vip field.
        boolean isVip = user.isVip() && user.getVip_expire() > System.currentTimeMillis() / 1000;

        String expireAt = "";
        // Expiry is stored in seconds, so it is multiplied by 1000 before formatting as
        // milliseconds.
        if (isVip) expireAt = TimeUtils.formatTime(user.getVip_expire() * 1000);

        String versionName = "";
        // 获取版本名称
        try {
            // Any lookup failure is swallowed by the empty catch and versionName stays empty.
            PackageInfo packageInfo = App.instance.getPackageManager()
                    .getPackageInfo(App.instance.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
        }

        String deviceName = Build.BRAND.toUpperCase();

        Map<String, Object> params = new HashMap<>();
        params.put("email", email);
        params.put("content", info);
        // The uploaded pictures and videos (path and mime type) go with the text.
        params.put("comments", middles);

        Map<String, Object> deviceInfo = new HashMap<>();
        // 设备描述
        deviceInfo.put("device", "android" + Build.VERSION.SDK_INT + ";" + deviceName);
        // 设备序列号
        deviceInfo.put("device_sn", DeviceIdUtils.getDeviceId());

        Map<String, Object> userInfo = new HashMap<>();
        // The expiry is sent only when the user counts as VIP, otherwise it is empty.
        userInfo.put("vip", expireAt);
        // Language and country are joined with a dash, e.g. "en" and "US" give "en-US".
        userInfo.put("lang", App.instance.getLanguage2() + "-" + App.instance.getCountry2());
        userInfo.put("ip", IpUtils.getIpAddress());

        // 社交信息
        userInfo.put("social", others);

        params.put("device_info", deviceInfo);
        params.put("user_info", userInfo);

        // The same seconds value goes into both the sign and the request, so the two stay
        // consistent.
        long requestTime = System.currentTimeMillis() / 1000;
        String sign = ParamsHelper.generateSign(requestTime);

        // Common parameters are added last, so any common key overwrites a feedback field of the
        // same name.
        ParamsHelper.addCommonParams(params);
        return service()
                .sendFeedback(requestTime + "", sign, params)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }
}
