/*
 * Base for presenters that pair an API model with a view. Each subclass supplies its model through
 * createModel, and every request's subscription is added to a shared CompositeDisposable.
 * attachView must be called before any results arrive, because the callbacks call view methods
 * directly. detachView disposes pending subscriptions and drops the view; addDisposable recreates
 * the container on the next request. Shared requests here load the current user, a single template
 * poster and a poster code result.
 */
package cn.galdevia.poster.mvp.presenter;

import cn.galdevia.poster.App;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterCodeRetBean;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.http.ApiException;

import com.google.gson.Gson;

import api.PosterApi;
import app.core.ApiSubscriber;
import app.util.LogHelper;
import app.util.PreferenceStore;
import app.view.BaseView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BasePresenter<M extends PosterApi, V extends BaseView> {
    public abstract M createModel();
    public M model;
    public V view;
    public CompositeDisposable disposables;

    /**
     * createModel is called from this constructor, so a subclass override runs before that
     * subclass's own field initializers; the overrides shown only construct a new API object.
     */
    public BasePresenter() {
        if(disposables == null) {
            disposables = new CompositeDisposable();
        }

        if(model == null) {
            model = createModel();
        }
    }

    /**
     * Recreates the container after detachView has set it to null, so a request started after
     * detaching is still tracked.
     */
    public void addDisposable(Disposable disposable) {
        if(disposables == null) {
            disposables = new CompositeDisposable();
        }

        if(model == null) {
            model = createModel();
        }

        disposables.add(disposable);
    }

    public void attachView(V view) {
        this.view   = view;
    }

    public void detachView() {
        if(disposables != null) {
            // clear disposes every tracked subscription, so callbacks of in-flight requests no
            // longer reach the view.
            disposables.clear();
            disposables = null;
        }

        this.view = null;
    }

    public V getView() {
        return this.view;
    }

    public void showLoadDialog2() {
        // The null check lets this run after detachView without failing; hideLoadDialog below uses
        // the same guard.
        if (this.view != null) {
            this.view.showLoadDialog();
        }
    }

    public void hideLoadDialog() {
        if (this.view != null) {
            this.view.dismissDialog();
        }
    }

    public void loadUserInfo(){
        // On success the user's id, JSON form and token are written to preferences and nothing is
        // sent to the view; errors go to view.onError.
        addDisposable(model.getCurrentUser(new ApiSubscriber<User>() {
            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(User data) {
                hideLoadDialog();
                if (data != null) {

                    PreferenceStore.putValue(App.instance, "uid", data.getId());
                    PreferenceStore.putValue(App.instance, "user_info", new Gson().toJson(data));
                    PreferenceStore.putValue(App.instance, "token", data.getToken());
                }
            }
        }));
    }

    public void loadPoster(long id) {
        addDisposable(model.getTemplatePoster(id, new ApiSubscriber<Poster>() {
            @Override
            public void onApiError(ApiException e) {
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(Poster data) {
                view.onCreate(data);
            }
        }));
    }

    public void loadPosterCode(String code, int bundleType) {
        // startTime is logged here and captured by both callbacks, so the log lines for one call
        // carry the same timestamp and can be matched.
        long startTime = System.currentTimeMillis();
        LogHelper.logTagged("aaaaaa", "start:" + startTime);

            addDisposable(model.fetchPosterCode(code, bundleType, new ApiSubscriber<PosterCodeRetBean>() {
                @Override
                public void onApiError(ApiException e) {
                    LogHelper.logTagged("aaaaaa", "onFail:" + startTime);
                    view.onError(e.getCode(), e.getMsg());
                }

                @Override
                public void onSuccess(PosterCodeRetBean data) {
                    LogHelper.logTagged("aaaaaa", "onSuccess:" + startTime);

                    // The requested code is passed back with the result so the view can tell which
                    // code the response belongs to.
                    view.showPosterCodeResponse(data, code);
                }
            }));

    }


}
