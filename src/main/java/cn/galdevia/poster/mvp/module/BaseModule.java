/*
 * Network layer for the presenters. Each method puts request fields into a map, calls the shared
 * Retrofit service from RetrofitManage, and composes RxTransformer.handleResult so results are
 * delivered on the Android main thread. It then subscribes the caller's ResultSubscribe and
 * returns it as the Disposable that cancels the request. Subclasses add more endpoint groups built
 * on getService.
 */
package cn.galdevia.poster.mvp.module;

import androidx.collection.ArrayMap;

import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterCodeRetBean;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.bean.UserBindBean;
import cn.galdevia.poster.http.ResultSubscribe;
import cn.galdevia.poster.http.RetrofitManage;
import cn.galdevia.poster.http.RetrofitService;
import cn.galdevia.poster.http.RxTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;

public class BaseModule {
    public RetrofitService getService() {
        return RetrofitManage.getInstance().getService();
    }

    public RetrofitService getService(Interceptor interceptor) {
        return RetrofitManage.getInstance().getService();
    }

    /**
     * subscribeWith returns the same ResultSubscribe it was given. Disposing the returned value
     * therefore stops that callback from receiving the result.
     */
    public Disposable getUser(ResultSubscribe<User> callback) {
        return getService().getUser()
                .compose(RxTransformer.<User> handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(callback);
    }

    public Disposable getBindings(ResultSubscribe<List<UserBindBean>> callback) {
        return getService().getUserBinds()
                .compose(RxTransformer.<List<UserBindBean>> handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(callback);
    }

    public Disposable unbinding(int authType, ResultSubscribe<Object> callback) {
        Map<String, Object> params = new HashMap<>();
        // The unbind request carries only auth_type, which selects the binding to remove.
        params.put("auth_type", authType);
        return getService().unBinding(params)
                .compose(RxTransformer.<Object> handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(callback);
    }


    public Disposable createPoster(long tplId, ResultSubscribe<Poster> callback) {
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        // The long id is narrowed to int before sending. Values above Integer.MAX_VALUE wrap, so
        // 2147483648 would be sent as -2147483648.
        arrayMap.put("tpl_id", (int)tplId);
        return getService().createPoster(arrayMap)
                .compose(RxTransformer.<Poster> handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(callback);
    }


    public Disposable reviewPoster(long pid , ResultSubscribe<Poster> callback) {
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        // The same narrowing applies to the poster id sent as pid.
        arrayMap.put("pid", (int)pid);
        return getService().reviewPoster(arrayMap)
                .compose(RxTransformer.<Poster> handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(callback);
    }

    /**
     * This overload posts to the same createPoster endpoint as the tpl_id-only version, adding
     * name, size and dpi to the body.
     */
    public Disposable createPoster(int tplId, String name, String size, int dpi, ResultSubscribe<Poster> callback) {
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("tpl_id", tplId);
        arrayMap.put("name", name);
        arrayMap.put("size", size);
        arrayMap.put("dpi", dpi);
        return getService().createPoster(arrayMap)
                .compose(RxTransformer.<Poster> handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(callback);
    }

    /**
     * Sends the template id together with the target email address; the response is parsed as a
     * Poster.
     */
    public Disposable postPosterToMail(int tplId, String email, ResultSubscribe<Poster> callback) {
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("tpl_id", tplId);
        arrayMap.put("email", email);

        return getService().postPosterToMail(arrayMap)
                .compose(RxTransformer.<Poster> handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(callback);
    }

    /**
     * Sends the entered pass_content with the template it applies to. The result arrives as a
     * PosterCodeRetBean.
     */
    public Disposable checkPosterCode(String pass_content,int tpl_id,ResultSubscribe<PosterCodeRetBean> callback){
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("pass_content", pass_content);
        arrayMap.put("tpl_id", tpl_id);

        return getService().checkPosterCode(arrayMap)
                .compose(RxTransformer.<PosterCodeRetBean> handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(callback);

    }
}
