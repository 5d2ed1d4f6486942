/*
 * Wraps the home screen, update check, user, statistics and logging requests of the app's HTTP
 * service as RxJava subscriptions. Each method gets a request from getService() and passes it
 * through RxTransformer.handleResult with the Android main-thread scheduler. It then subscribes
 * the caller's ResultSubscribe. Because subscribeWith returns the observer it was given, the
 * Disposable handed back is that same subscriber, so the caller can cancel through either. Only
 * eventLog does local work first: it reads a log file and device memory figures before it builds
 * its request body.
 */
package cn.galdevia.poster.mvp.module;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import cn.galdevia.poster.App;
import cn.galdevia.poster.bean.AppInfo;
import cn.galdevia.poster.bean.FestivalBean;
import cn.galdevia.poster.bean.HomeShowRetBean;
import cn.galdevia.poster.bean.PosterCodeRetBean;
import cn.galdevia.poster.bean.PosterKind;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.http.ResultSubscribe;
import cn.galdevia.poster.http.RxTransformer;
import cn.galdevia.poster.utils.DateTimeUtil;
import app.util.FileUtil2;
import cn.galdevia.poster.utils.LocalJsonResolutionUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeModule extends BaseModule {
    /**
     * Sends the current time in whole seconds, not milliseconds; integer division drops the
     * remainder, so 12345 ms becomes 12.
     */
    public Disposable getHome(ResultSubscribe<List<PosterKind>> subscribe) {
        return getService().getHome(System.currentTimeMillis()/1000)
                .compose(RxTransformer.<List<PosterKind>>handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }

    public Disposable getFestival(int ver,ResultSubscribe<List<FestivalBean>> subscribe) {
        // The int version goes out as text (3 becomes "3"), together with the current date string
        // from DateTimeUtil.
        return getService().getFestival(ver+"", DateTimeUtil.getCurDate())
                .compose(RxTransformer.<List<FestivalBean>>handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }

    /**
     * Uses the same seconds timestamp as getHome, but calls the homeShow endpoint and returns one
     * HomeShowRetBean instead of a list of kinds.
     */
    public Disposable getNewHome(ResultSubscribe<HomeShowRetBean> subscribe) {
        return getService().homeShow(System.currentTimeMillis()/1000)
                .compose(RxTransformer.<HomeShowRetBean>handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }

    public Disposable getAlbmus(String id,ResultSubscribe<List<HomeShowRetBean.AlbumsBean>> subscribe) {
        return getService().homeAlbums(id)
                .compose(RxTransformer.<List<HomeShowRetBean.AlbumsBean>>handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }

    @Override
    public Disposable getUser(ResultSubscribe<User> subscribe) {
        return getService().getUser()
                .compose(RxTransformer.<User>handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }

    public Disposable downloadStatistics(ResultSubscribe<Object> subscribe) {
        return getService().downloadStatistics()
                .compose(RxTransformer.<Object>handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }

    /**
     * Sends the channel name reported by the App singleton, so App.mApp must already be set when
     * this runs.
     */
    public Disposable checkUpdate(ResultSubscribe<AppInfo> subscribe){
        return getService().checkUpdate(App.mApp.getChannelName())
                .compose(RxTransformer.<AppInfo>handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }

    public Disposable appVersion(ResultSubscribe<AppInfo> subscribe) {
        return getService().appVersions()
                .compose(RxTransformer.<AppInfo>handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }

    /**
     * Uploads the contents of poster.json, together with the phone brand and total memory, as an
     * "export_crash" event. All of the file and memory work runs on the calling thread before the
     * request is subscribed.
     */
    public Disposable eventLog(ResultSubscribe<Object> subscribe) {
        String filePathRoot = FileUtil2.getSystemDir();
        String jsonPath = filePathRoot + "poster.json";
        File file = new File(jsonPath);
        // Creates an empty file when none exists, so the loader below always has a file to read.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                // A failed create is rethrown here on the caller's thread instead of reaching the
                // subscriber's error path, and then no request is sent.
                throw new RuntimeException(e);
            }
        }
        String logInfo = LocalJsonResolutionUtils.loadJSONFromFile(jsonPath);

        // Reads device memory through ActivityManager, so App.mApp must be a live Context.
        ActivityManager activityManager =
                (ActivityManager) App.mApp.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mInfo);
        long aviMemory = mInfo.availMem / 1000000;
        boolean isLowMemory = mInfo.lowMemory;
        long thresholdMemory = mInfo.threshold / 1000000;
        // Converts bytes to whole decimal gigabytes by integer division, so 5,800,000,000 bytes
        // reports as 5.
        long totalMem = mInfo.totalMem / 1000000000;
        // The brand is upper-cased, so "samsung" becomes "SAMSUNG", which is the prefix of the
        // value sent below.
        String phoneSn =Build.BRAND.toUpperCase();

        // The body has a topic plus a params list with a single key/value map. The key holds the
        // log text and the value holds, for example, "SAMSUNG:5GB".
        ArrayMap<String, Object> param = new ArrayMap<>();
        param.put("topic", "export_crash");
        List<Map<String,String>> values = new ArrayList<>();
        Map<String,String> map = new HashMap<>();
        map.put("key", logInfo);
        map.put("value", phoneSn+":"+totalMem+"GB");
        values.add(map);
        param.put("params", values);
        return getService().eventLog(param)
                .compose(RxTransformer.<Object>handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }

    @Override
    public Disposable checkPosterCode(String passContent, int tplId, ResultSubscribe<PosterCodeRetBean> subscribe) {
        ArrayMap<String, Object> param = new ArrayMap<>();
        // TextUtils.isEmpty is true for both null and "". So a pass code, when one is given, is
        // sent alone and tplId is left out; otherwise only tpl_id is sent. The two are never sent
        // together.
        if (!TextUtils.isEmpty(passContent)) {
            param.put("pass_content", passContent);
        } else {
            param.put("tpl_id", tplId);
        }
        return getService().checkPosterCode(param)
                .compose(RxTransformer.<PosterCodeRetBean>handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }

    /**
     * Posts the token under the "endpoint" key and expects a User back; LoginModule sends the same
     * request.
     */
    public Disposable endpoint(String token, ResultSubscribe<User> subscribe) {
        ArrayMap<String, Object> param = new ArrayMap<>();
        param.put("endpoint", token);
        return getService().endpoint(param)
                .compose(RxTransformer.<User>handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }
}
