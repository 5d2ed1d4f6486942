/*
 * Base class for the poster API clients. It supplies service(), which every subclass call uses to
 * reach the ApiService held by the ApiClient singleton, plus poster and account requests that
 * subclasses can override. Each request packs its fields into a map or arguments and passes the
 * Flowable through RxUtils.unwrapFlowable with the Android main-thread scheduler. It then
 * subscribes the caller's ApiSubscriber and returns it as the Disposable.
 */
package api;

import androidx.collection.ArrayMap;

import app.core.ApiClient;
import app.core.ApiService;
import app.core.ApiSubscriber;
import app.core.RxUtils;

import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterCodeRetBean;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.bean.UserBindBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;

/**
 * Has no fields, so instances hold no state and can be created wherever a call is needed.
 */
public class PosterApi {

    /**
     * Sends both the pass code and the template id; HomeApi overrides this to send only one of
     * them.
     */
    public Disposable fetchPosterCode(String code, int tplId, ApiSubscriber<PosterCodeRetBean> subscriber) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("pass_content", code);
        params.put("tpl_id", tplId);
        return service().submitPassInfo(params)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    public Disposable createPoster(int tplId, String name, String size, int dpi, ApiSubscriber<Poster> subscriber) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("tpl_id", tplId);
        params.put("name", name);
        params.put("size", size);
        params.put("dpi", dpi);
        return service().createPoster(params)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    /**
     * Reuses the createPoster endpoint with only tpl_id, so no name, size or dpi is sent.
     */
    public Disposable getTemplatePoster(long posterId, ApiSubscriber<Poster> subscriber) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        // The long id is cast to int; values above 2,147,483,647 wrap, e.g. 2,147,483,648 becomes
        // -2,147,483,648.
        params.put("tpl_id", (int)posterId);
        return service()
                .createPoster(params)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    public Disposable getUserBinds(ApiSubscriber<List<UserBindBean>> subscriber) {
        return service().getBindings()
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    /**
     * ApiClient.getInstance() is called on every request, so each one uses whatever service the
     * singleton holds at that moment.
     */
    public ApiService service() {
        return ApiClient.getInstance().getApiService();
    }

    public ApiService serviceWithInterceptor(Interceptor interceptor) {
        return ApiClient.getInstance().getApiService();
    }

    /**
     * HomeApi overrides this with the same getProfile call.
     */
    public Disposable getCurrentUser(ApiSubscriber<User> subscriber) {
        return service().getProfile()
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    /**
     * The template id and email go together in one map to savePoster.
     */
    public Disposable sendPosterByEmail(int tplId, String email, ApiSubscriber<Poster> subscriber) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("tpl_id", tplId);
        params.put("email", email);
        return service().savePoster(params)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    public Disposable getPosterById(long posterId, ApiSubscriber<Poster> subscriber) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        // Same int cast as getTemplatePoster, here sent under pid.
        params.put("pid", (int)posterId);
        return service()
                .submitCreatorReview(params)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    public Disposable setAuthType(int type, ApiSubscriber<Object> subscriber) {
        Map<String, Object> params = new HashMap<>();
        params.put("auth_type", type);
        return service().unbind(params)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }
}
