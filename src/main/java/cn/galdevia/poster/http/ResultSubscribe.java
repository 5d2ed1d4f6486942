/*
 * Adapts an RxJava subscriber to the two callbacks onSuccess and onFail, sorting each error by its
 * ApiException code. Code 200 counts as success with a null result; 40003 fails and then posts a
 * LoginExpireEvent on the RxBus; any other throwable is wrapped as an ApiException with code -1.
 * Network-looking failures, meaning code -100 or a message containing "host", are also reported to
 * the crash reporter with the stored user id, language and endpoint.
 */
package cn.galdevia.poster.http;

import cn.galdevia.poster.App;
import app.core.RxBus;

import cn.galdevia.poster.bean.LoginExpireEvent;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.utils.SPUtil;

import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.subscribers.DisposableSubscriber;

public abstract class ResultSubscribe<T> extends DisposableSubscriber<T> {
    public abstract void onSuccess(T t);

    public abstract void onFail(ApiException e);

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            ApiException exception = (ApiException) e;
            // The error is treated as a success with no result, and onFail is not called.
            if(exception.getCode() == 200){
                onSuccess(null);
                return;
            }

            /*登录失效的token特殊处理*/
            if(((ApiException) e).getCode() == 40003) {
                onFail((ApiException) e);
                RxBus.get().post(new LoginExpireEvent());
                return;
            } else {
                onFail((ApiException) e);
            }
            // Reached after onFail has already run, so the report only adds diagnostics. The
            // stored user_info defaults to "{}", which Gson parses to a User with default fields.
            if(((ApiException) e).getCode() == -100) {
                String rawUser = SPUtil.getString(App.mApp, "user_info", "{}");
                User user = new Gson().fromJson(rawUser, User.class);
                String language = App.mApp.getLanguage2();
                String endpoint = SPUtil.getString(App.mApp, "key_endpoint", "");
                Throwable throwable = new Throwable("InternetError uid:" + user.getId() + " laguage:" + language + " endpoint:" + endpoint);
                CrashReport.postCatchedException(throwable);
            }
        } else {
            onFail(new ApiException(e, -1));
            if (e != null && e.getMessage() != null && e.getMessage().contains("host")) {
                String rawUser = SPUtil.getString(App.mApp, "user_info", "{}");
                User user = new Gson().fromJson(rawUser, User.class);
                String language = App.mApp.getLanguage2();
                String endpoint = SPUtil.getString(App.mApp, "key_endpoint", "");
                Throwable throwable = new Throwable("InternetError uid:" + user.getId() + " laguage:" + language + " endpoint:" + endpoint);
                CrashReport.postCatchedException(throwable);
            }
        }
    }

    /**
     * Nothing to do on completion; results were already delivered in onNext.
     */
    @Override
    public void onComplete() {

    }
}
