/*
 * Drives the home screen: poster code and poster lookup, user info, version and update checks,
 * poster creation, a first-run asset step, endpoint sign-in, ping, albums, festivals, poster kinds
 * and the home layout. Each method issues one HomeApi request registered with addDisposable and
 * routes the result to HomeView. A successful sign-in writes the user's identity and endpoint to
 * preferences and refreshes ApiClient's base URL before requesting the app version. checkUpdate
 * also caches the AppInfo as JSON in preferences.
 */
package cn.galdevia.poster.mvp.presenter;

import android.text.TextUtils;

import cn.galdevia.poster.App;
import cn.galdevia.poster.bean.AppInfo;
import cn.galdevia.poster.bean.FestivalBean;
import cn.galdevia.poster.bean.HomeShowRetBean;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterCodeRetBean;
import cn.galdevia.poster.bean.PosterKind;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.http.ApiException;

import com.google.gson.Gson;

import api.HomeApi;
import app.core.ApiClient;
import app.core.ApiSubscriber;
import app.util.InstallUtil;
import app.util.LogHelper;
import app.util.PrefsUtil;
import app.util.TimeUtils;
import app.view.HomeView;

import java.util.List;

public class PosterPresenter2 extends BasePresenter<HomeApi, HomeView> {

    /**
     * Overrides a base-class method; logs a start timestamp under the "aaaaaa" tag before the
     * request, and opens or closes no dialog.
     */
    @Override
    public void loadPosterCode(String id, int type) {
        LogHelper.logTagged("aaaaaa", "start:" + System.currentTimeMillis());
        addDisposable(model.fetchPosterCode(id, type, new ApiSubscriber<PosterCodeRetBean>() {
            @Override
            public void onApiError(ApiException e) {
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(PosterCodeRetBean posterCodeRetBean) {
                view.showPosterCodeResponse(posterCodeRetBean);
            }
        }));
    }

    @Override
    public HomeApi createModel() {
        return new HomeApi();
    }

    /**
     * 获取单个海报
     */
    @Override
    public void loadPoster(long id) {
        // Overrides the base method; the fetched Poster is handed to onCreate after
        // hideLoadDialog.
        addDisposable(model.getPosterById(id, new ApiSubscriber<Poster>() {
            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(Poster poster) {
                hideLoadDialog();
                view.onCreate(poster);
            }
        }));
    }

    /**
     * Fetches the current user with getCurrentUser; the result goes to onUser.
     */
    @Override
    public void loadUserInfo() {
        addDisposable(model.getCurrentUser(new ApiSubscriber<User>() {
            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(User user) {
                hideLoadDialog();
                view.onUser(user);
            }
        }));
    }

    /**
     * Plain version query, also called at the end of a successful signIn.
     */
    public void loadAppVersion() {
        addDisposable(model.getAppInfo(new ApiSubscriber<AppInfo>() {
            @Override
            public void onApiError(ApiException e) {
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(AppInfo appInfo) {
                view.appVersion(appInfo);
            }
        }));
    }

    /**
     * Uses getAppInfoByChannel; the view is notified first, then the AppInfo is serialized with
     * Gson and stored under "app_info".
     */
    public void checkUpdate() {
        addDisposable(model.getAppInfoByChannel(new ApiSubscriber<AppInfo>() {
            @Override
            public void onApiError(ApiException e) {
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(AppInfo appInfo) {
                view.checkUpdate(appInfo);
                PrefsUtil.putValue(App.instance, "app_info", new Gson().toJson(appInfo));
            }
        }));
    }

    public void createPoster(int id, String widthXHeight, String from, int fromType) {
        addDisposable(model.createPoster(id, widthXHeight, from, fromType, new ApiSubscriber<Poster>() {
            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(Poster poster) {
                hideLoadDialog();
                view.onPosterCreateReponse(poster);
            }
        }));
    }

    /**
     * Returns early with a log line unless InstallUtil.isFirstDownload reports true; otherwise it
     * issues the model's logout request.
     */
    public void downloadAssets() {
        if (!InstallUtil.isFirstDownload(App.instance)) {
            LogHelper.logTagged("Download_sta", "false");
            return;
        }
        addDisposable(model.logout(new ApiSubscriber<Object>() {
            @Override
            public void onApiError(ApiException e) {
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(Object o) {
                // Only a successful request calls resetFirstDownload, so a failed request leaves
                // the flag as it was.
                InstallUtil.resetFirstDownload(App.instance);
            }
        }));
    }

    /**
     * Logs the endpoint, then looks up the user for it while the view's dialog is shown.
     */
    public void signIn(String endpoint) {
        LogHelper.logTagged("aaaaaa", "set endpoint:" + endpoint);
        view.showLoadDialog();
        addDisposable(model.getUserByEndpoint(endpoint, new ApiSubscriber<User>() {
            @Override
            public void onApiError(ApiException e) {
                view.dismissDialog();
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(User user) {
                view.dismissDialog();
                // Stores the sign-in state, today's date from TimeUtils, the user id, the whole
                // user as JSON, and the token.
                PrefsUtil.putValue(App.instance, "key_is_user_sign_in", true);
                PrefsUtil.putValue(App.instance, "key_ping_date", TimeUtils.getToday());
                PrefsUtil.putValue(App.instance, "uid", user.getId());
                PrefsUtil.putValue(App.instance, "user_info", new Gson().toJson(user));
                PrefsUtil.putValue(App.instance, "token", user.getToken());
                // A null or empty endpoint from the server is stored as "", so this key is written
                // on every successful sign-in.
                PrefsUtil.putValue(App.instance, "key_endpoint", TextUtils.isEmpty(user.getEndpoint()) ? "" : user.getEndpoint());
                // Runs after all preferences are written, and loadAppVersion then issues its
                // request after this refresh.
                ApiClient.getInstance().refreshBaseUrl();
                loadAppVersion();
            }
        }));
    }

    /**
     * Sends the model's uploadCrashReport request; only errors reach the view, and success is
     * ignored.
     */
    public void sendPing() {
        addDisposable(model.uploadCrashReport(new ApiSubscriber<Object>() {
            @Override
            public void onApiError(ApiException e) {
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(Object o) {

            }
        }));
    }

    /**
     * Opens no dialog; the albums list goes to showHomeAlbums.
     */
    public void loadHomeAlbums(String from) {
        addDisposable(model.getAlbums(from, new ApiSubscriber<List<HomeShowRetBean.AlbumsBean>>() {
            @Override
            public void onApiError(ApiException e) {
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(List<HomeShowRetBean.AlbumsBean> albumsBeanList) {
                view.showHomeAlbums(albumsBeanList);
            }
        }));
    }

    /**
     * Uses the view's own dialog, dismissed in both callbacks, as loadPosterKinds and loadHome
     * also do.
     */
    public void loadFestivals(int from) {
        view.showLoadDialog();
        addDisposable(model.getFestivals(from, new ApiSubscriber<List<FestivalBean>>() {
            @Override
            public void onApiError(ApiException e) {
                view.dismissDialog();
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(List<FestivalBean> festivalBeanList) {
                view.dismissDialog();
                view.showFestival(festivalBeanList);
            }
        }));
    }

    /**
     * Poster kinds are shown through showHome, while loadHome passes its full bean to showNewHome.
     */
    public void loadPosterKinds() {
        view.showLoadDialog();
        addDisposable(model.getPosterKinds(new ApiSubscriber<List<PosterKind>>() {
            @Override
            public void onApiError(ApiException e) {
                view.dismissDialog();
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(List<PosterKind> posterKindList) {
                view.dismissDialog();
                view.showHome(posterKindList);
            }
        }));
    }

    public void loadHome() {
        view.showLoadDialog();
        addDisposable(model.getHomeShow(new ApiSubscriber<HomeShowRetBean>() {
            @Override
            public void onApiError(ApiException e) {
                view.dismissDialog();
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(HomeShowRetBean bean) {
                view.dismissDialog();
                view.showNewHome(bean);
            }
        }));
    }

}
