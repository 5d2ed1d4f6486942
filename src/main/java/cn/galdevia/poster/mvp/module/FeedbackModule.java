/*
 * Builds and sends a feedback request. The body holds the user's email and content plus two nested
 * maps. device_info carries the platform, SDK level and brand, and the Android id. user_info
 * carries the VIP expiry, language-country, local IP and the social map. The request is signed
 * with an MD5 string derived from the current time in seconds, and that same timestamp is passed
 * alongside.
 */
package cn.galdevia.poster.mvp.module;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import cn.galdevia.poster.App;
import cn.galdevia.poster.bean.FeedbackCommentBean;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.bean.UserBindBean;
import cn.galdevia.poster.http.ResultSubscribe;
import cn.galdevia.poster.http.RxTransformer;
import cn.galdevia.poster.utils.DateTimeUtil;
import cn.galdevia.poster.utils.InternetUtil;
import cn.galdevia.poster.utils.MapSortUtils;
import cn.galdevia.poster.utils.PhoneUtil;
import cn.galdevia.poster.utils.SPUtil;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackModule extends BaseModule {

    public Disposable feedback(String email, String content, List<FeedbackCommentBean> comments
            , Map<String, String> social, final ResultSubscribe<Object> subscribe) {
        // The user comes from the stored user_info JSON. With nothing stored, the default "{}"
        // still parses into a User object with default field values.
        User user = new Gson().fromJson(SPUtil.getString(App.mApp, "user_info", "{}"), User.class);
        // vip_expire is compared in seconds against the current time in seconds. An expiry 1000
        // seconds ahead counts as VIP; one already passed does not.
        boolean isVip = user.isVip() && user.getVip_expire() > System.currentTimeMillis() / 1000;
        String vipExpireTime = "";
        if (isVip) {
            // The seconds value is multiplied by 1000L to get milliseconds for formatting. The
            // long literal keeps the product in long arithmetic.
            vipExpireTime = DateTimeUtil.formatTimeType6(user.getVip_expire() * 1000L);
        }

        String version = "";
        // If the package info lookup fails, version stays an empty string and the request still
        // goes ahead.
        try {
            PackageManager manager = App.mApp.getPackageManager();
            PackageInfo info = manager.getPackageInfo(App.mApp.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
        }

        String brand = android.os.Build.BRAND;
        brand = brand.toUpperCase();

        Map<String, Object> params = new HashMap<>();
        params.put("email", email);
        params.put("content", content);

        Map<String, String> device_info = new HashMap<>();
        // The device string is "android", the SDK level, ";" and the upper-cased brand, for
        // example "android30;" followed by the brand.
        device_info.put("device", "android" + Build.VERSION.SDK_INT + ";" + brand);
        device_info.put("device_sn", PhoneUtil.getAndroidId());

        Map<String, Object> user_info = new HashMap<>();
        // The formatted expiry is sent only for an active VIP; otherwise the field is empty.
        user_info.put("vip", vipExpireTime);
        user_info.put("lang", App.mApp.getLanguage2() + "-" + App.mApp.getCountry2());
        user_info.put("ip", InternetUtil.getLocalHostIp());
        user_info.put("social", social);

        params.put("device_info", device_info);
        params.put("user_info", user_info);

        // The one seconds timestamp feeds both the signature and the first service argument, so
        // the two always match.
        long current = System.currentTimeMillis() / 1000;
        String sign = MapSortUtils.getMd5SignString(current);
        MapSortUtils.md5String(params);

        return getService().feedback(current + "", sign, params)
                .compose(RxTransformer.<Object> handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }


    @Override
    public Disposable getBindings(ResultSubscribe<List<UserBindBean>> callback) {
        return getService().getUserBinds()
                .compose(RxTransformer.<List<UserBindBean>> handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(callback);
    }
}
