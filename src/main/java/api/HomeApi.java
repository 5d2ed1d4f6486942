/*
 * Home-screen and account requests: pass codes, the current profile, version and channel upgrade
 * info, endpoint updates, home albums, festivals, kinds and show data, plus a crash-log upload.
 * Most methods are thin wrappers that take a request from the shared ApiService, unwrap it through
 * RxUtils with the main-thread scheduler and subscribe the given ApiSubscriber. uploadCrashReport
 * also does local work first. It makes sure a JSON file exists in the system dir and reads it. It
 * then sends that text with the brand and memory size as one key/value event.
 */
package api;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import app.core.ApiSubscriber;
import app.core.RxUtils;

import cn.galdevia.poster.App;
import cn.galdevia.poster.bean.AppInfo;
import cn.galdevia.poster.bean.FestivalBean;
import cn.galdevia.poster.bean.HomeShowRetBean;
import cn.galdevia.poster.bean.PosterCodeRetBean;
import cn.galdevia.poster.bean.PosterKind;
import cn.galdevia.poster.bean.User;

import app.util.FileUtil2;
import app.util.FileUtils;
import app.util.TimeUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeApi extends PosterApi {

    /**
     * Unlike the base version, which sends both fields, this sends exactly one: the pass code when
     * it is non-empty, otherwise the template id.
     */
    @Override
    public Disposable fetchPosterCode(String code, int tplId, ApiSubscriber<PosterCodeRetBean> subscriber) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to tpl_id.
        if (!TextUtils.isEmpty(code)) {
            params.put("pass_content", code);
        } else {
            params.put("tpl_id", tplId);
        }
        return service().submitPassInfo(params)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    @Override
    public Disposable getCurrentUser(ApiSubscriber<User> subscriber) {
        return service().getProfile()
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    public Disposable getAppInfo(ApiSubscriber<AppInfo> subscriber) {
        return service().getVersions()
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    /**
     * Differs from getAppInfo by calling checkUpgrade with the app's channel instead of
     * getVersions.
     */
    public Disposable getAppInfoByChannel(ApiSubscriber<AppInfo> subscriber) {
        return service().checkUpgrade(App.instance.getChannel())
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    public Disposable logout(ApiSubscriber<Object> subscriber) {
        return service().getDownloadStatistic()
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    /**
     * Sends the endpoint in a one-key map to updateUserEndpoint; LoginApi has an identical method.
     */
    public Disposable getUserByEndpoint(String endpoint, ApiSubscriber<User> subscriber) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("endpoint", endpoint);
        return service().updateUserEndpoint(params)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    public Disposable uploadCrashReport(ApiSubscriber<Object> subscriber) {
        // The file name is appended directly to getSystemDir(), so that string must end with a
        // separator for the file to land inside the directory.
        String jsonPath = FileUtil2.getSystemDir() + "poster.json";
        File file = new File(jsonPath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                // An IOException here is rethrown unchecked before any request is built, so it
                // reaches the caller directly instead of the subscriber.
                throw new RuntimeException(e);
            }
        }
        String data = FileUtils.readTextFile(jsonPath);
        ActivityManager activityManager = (ActivityManager) App.instance.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memInfo);
        // Decimal units and integer division round down: 3,900,000,000 bytes gives 3, and anything
        // under 1,000,000,000 gives 0.
        long totalMemGb = memInfo.totalMem / 1000 / 1000 / 1000;
        String deviceName = Build.BRAND.toUpperCase();
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("topic", "export_crash");

        // The event payload is a list holding one map whose key is the whole file text.
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> pairs = new HashMap<>();
        pairs.put("key", data);
        // Value has the form BRAND:NGB, e.g. a 3 GB device reports "BRAND:3GB" with the uppercased
        // brand in front.
        pairs.put("value", deviceName + ":" + totalMemGb + "GB");
        list.add(pairs);
        params.put("params", list);

        return service().logEvent(params)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    public Disposable getAlbums(String albumKey, ApiSubscriber<List<HomeShowRetBean.AlbumsBean>> subscriber) {
        return service().getHomeAlbums(albumKey)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    public Disposable getFestivals(int lang, ApiSubscriber<List<FestivalBean>> subscriber) {
        // The numeric language id is turned into a string and sent along with
        // TimeUtils.getToday().
        return service().getFestivals(lang + "", TimeUtils.getToday())
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    public Disposable getPosterKinds(ApiSubscriber<List<PosterKind>> subscriber) {
        // Current Unix seconds are computed at call time and sent with the request; getHomeShow
        // does the same.
        return service().getHomeKinds(System.currentTimeMillis() / 1000)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    public Disposable getHomeShow(ApiSubscriber<HomeShowRetBean> subscriber) {
        return service().getHomeShow(System.currentTimeMillis() / 1000)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }
}
