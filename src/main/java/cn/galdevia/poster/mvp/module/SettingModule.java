/*
 * Builds the settings-screen requests to the service from getService(): document lists and
 * details, an update check, account closing, and a WeChat binding chain. Each method shapes its
 * arguments, passes the response through RxTransformer.handleResult with the Android main-thread
 * scheduler, and subscribes the caller's ResultSubscribe. subscribeWith returns that same
 * subscriber, so the caller gets it back as the Disposable. The methods keep no state and need no
 * call order; only bindWx chains several requests, each starting after the previous one emits.
 */
package cn.galdevia.poster.mvp.module;

import androidx.collection.ArrayMap;

import cn.galdevia.poster.App;
import cn.galdevia.poster.bean.AppInfo;
import cn.galdevia.poster.bean.DocumentBean;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.bean.UserBindBean;
import cn.galdevia.poster.bean.WAuth;
import cn.galdevia.poster.http.ResultSubscribe;
import cn.galdevia.poster.http.RxTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class SettingModule extends BaseModule {

    /**
     * Maps doc_type to a numeric info type and the app language to the form the service takes,
     * then asks for the document list. For example, doc_type "service" with language "zh" sends
     * info type "16" and locale "zh-Hans".
     */
    public Disposable getDocuments(int type, String doc_type, ResultSubscribe<List<DocumentBean>> resultSubscribe) {

        int info_type;

        if ("sub".equals(doc_type)) {
            info_type = 19;
        } else if ("service".equals(doc_type)) {
            info_type = 16;
        } else if ("problem".equals(doc_type)) {
            info_type = 9;
        } else {
            // Any doc_type not matched above, including null, gets 9 unless it is "privacy";
            // "problem" also gives 9.
            if("privacy".equals(doc_type)) {
                info_type = 8;
            } else {
                info_type = 9;
            }
        }
        String local = App.mApp.getLanguage2();
        // Only the bare "zh" is rewritten; every other language code is sent unchanged.
        if ("zh".equals(local)) {
            local = "zh-Hans";
        }

        // The info type goes out as a string built by concatenation, and the last argument is
        // always "2".
        return getService().getDocument(type, local, info_type + "", "2")
                .compose(RxTransformer.<List<DocumentBean>>handleResult(AndroidSchedulers
                        .mainThread())).subscribeWith(resultSubscribe);
    }

    public Disposable getDocumentDetail(int id, ResultSubscribe<DocumentBean> resultSubscribe) {

        return getService().getDocumentDetail(id + "")
                .compose(RxTransformer.<DocumentBean>handleResult(AndroidSchedulers
                        .mainThread())).subscribeWith(resultSubscribe);
    }

    public Disposable checkUpdate(ResultSubscribe<AppInfo> resultSubscribe) {
        // The channel name from App is the only value sent with the update check.
        return getService().checkUpdate(App.mApp.getChannelName())
                .compose(RxTransformer.<AppInfo>handleResult(AndroidSchedulers
                        .mainThread())).subscribeWith(resultSubscribe);
    }

    public Disposable closeAccount(ResultSubscribe<User> resultSubscribe) {
        return getService().closeAccount()
                .compose(RxTransformer.<User>handleResult(AndroidSchedulers
                        .mainThread())).subscribeWith(resultSubscribe);
    }

    public Disposable bindWx(String code, ResultSubscribe<UserBindBean> resultSubscribe) {

        String appid = "YOUR_WECHAT_APP_ID";
        String secret = "YOUR_WECHAT_APP_SECRET";
        String grant_type = "authorization_code";

        // Three requests run in sequence: the authorization code is exchanged for a token, that
        // token and openid fetch the user profile, and the profile is posted to bindingLogin. An
        // error at any step ends the chain before the later requests and reaches the subscriber as
        // an error.
        return getService().getAccessToken(appid, secret, code, grant_type)
                .flatMap((WAuth wAuth) -> getService().getUserInfo(wAuth.getAccess_token(), wAuth.getOpenid()))
                .flatMap(userInfo -> {
                    // The profile is sent with grant_type "wechat", and email, phone and code are
                    // sent as empty strings.
                    ArrayMap<String, Object> arrayMap = new ArrayMap<>();
                    arrayMap.put("profile", userInfo);
                    arrayMap.put("grant_type", "wechat");
                    arrayMap.put("email", "");
                    arrayMap.put("phone", "");
                    arrayMap.put("code", "");
                    return getService().bindingLogin(arrayMap);
                }).compose(RxTransformer.<UserBindBean>handleResult(AndroidSchedulers
                        .mainThread())).subscribeWith(resultSubscribe);
    }
}
