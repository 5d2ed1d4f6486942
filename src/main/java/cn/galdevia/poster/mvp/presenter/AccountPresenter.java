/*
 * Runs the account flows for a UserView: version check, third-party account binding, user lookup
 * by endpoint, several login requests, and verification-code sending. Each method issues one
 * LoginApi request through the model and registers it with addDisposable. The ApiSubscriber
 * callbacks then route the result or the error code and message back to the view. Every method
 * except checkAppVersion shows the view's loading dialog before the request and dismisses it in
 * both callbacks, so the dialog closes however the call ends.
 */
package cn.galdevia.poster.mvp.presenter;

import cn.galdevia.poster.bean.AppInfo;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.bean.UserBindBean;
import cn.galdevia.poster.http.ApiException;

import api.LoginApi;
import app.core.ApiSubscriber;
import app.util.LogHelper;
import app.view.UserView;

public class AccountPresenter extends BasePresenter<LoginApi, UserView> {

    /**
     * 检查app更新
     */
    public void checkAppVersion() {
        // No loading dialog is used here; errors go through the general onError, and the AppInfo
        // is passed to appVersion as received.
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
     * Passes all five values unchanged to the model's bindAccount request; on success the view
     * receives the UserBindBean through onUserBound.
     */
    public void bindAccount(String uid, String avatar, String nickname, String type, String token) {
        view.showLoadDialog();
        addDisposable(model.bindAccount(uid, avatar, nickname, type, token, new ApiSubscriber<UserBindBean>() {
            @Override
            public void onApiError(ApiException e) {
                view.dismissDialog();
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(UserBindBean bindBean) {
                view.dismissDialog();
                view.onUserBound(bindBean);
            }
        }));
    }

    /**
     * Override that supplies the LoginApi every request in this presenter goes through as model.
     */
    @Override
    public LoginApi createModel() {
        return new LoginApi();
    }

    /**
     * Looks up a user by endpoint with getUserByEndpoint and hands the result to onUserInfo rather
     * than onUserUpdated, which the login methods use.
     */
    public void loadUserInfo(String endPoint) {
        view.showLoadDialog();
        addDisposable(model.getUserByEndpoint(endPoint, new ApiSubscriber<User>() {
            @Override
            public void onApiError(ApiException e) {
                view.dismissDialog();
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(User user) {
                view.dismissDialog();
                view.onUserInfo(user);
            }
        }));
    }

    /**
     * Sends phone and code to the model's loginByEmail request; a success ends in onUserUpdated
     * like the other login calls.
     */
    public void loginByPassword(String phone, String code) {
        view.showLoadDialog();
        addDisposable(model.loginByEmail(phone, code, new ApiSubscriber<User>() {
            @Override
            public void onApiError(ApiException e) {
                view.dismissDialog();
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(User user) {
                view.dismissDialog();
                view.onUserUpdated(user);
            }
        }));
    }

    /**
     * Sends only the code, through the model's loginByGoogle request.
     */
    public void loginByPhone(String code) {
        view.showLoadDialog();
        addDisposable(model.loginByGoogle(code, new ApiSubscriber<User>() {
            @Override
            public void onApiError(ApiException e) {
                view.dismissDialog();
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(User user) {
                view.dismissDialog();
                view.onUserUpdated(user);
            }
        }));

    }

    /**
     * Uses the model's loginByPhone request with phone and code; the view sees the same
     * onUserUpdated outcome as for a login.
     */
    public void register(String phone, String code) {
        view.showLoadDialog();
        addDisposable(model.loginByPhone(phone, code, new ApiSubscriber<User>() {
            @Override
            public void onApiError(ApiException e) {
                view.dismissDialog();
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(User user) {
                view.dismissDialog();
                view.onUserUpdated(user);
            }
        }));
    }

    /**
     * Sends the code through the model's loginByWechat request.
     */
    public void loginByToken(String code) {
        view.showLoadDialog();
        addDisposable(model.loginByWechat(code, new ApiSubscriber<User>() {
            @Override
            public void onApiError(ApiException e) {
                view.dismissDialog();
                view.onError(e.getCode(), e.getMsg());
                // Also writes the error code and message to the log under the "aaaaaa" tag, after
                // the view has been told.
                LogHelper.logTagged("aaaaaa", "onFail" + e.getCode() + e.getMsg());
            }

            @Override
            public void onSuccess(User user) {
                view.dismissDialog();
                view.onUserUpdated(user);
            }
        }));
    }

    /**
     * Both outcomes are reported through onUserError rather than onError, so the view handles code
     * sending in a single callback.
     */
    public void sendVerifyCode(String phone) {
        view.showLoadDialog();
        addDisposable(model.sendPhoneCode(phone, new ApiSubscriber<User>() {
            @Override
            public void onApiError(ApiException e) {
                view.dismissDialog();
                view.onUserError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(User user) {
                view.dismissDialog();
                // Success is signalled as code 200 with an empty message; the User body is not
                // used.
                view.onUserError(200, "");
            }
        }));

    }

    /**
     * Same callback pattern as sendVerifyCode, but it issues the model's sendEmailCode request
     * with the given value.
     */
    public void checkVerifyCode(String phone) {
        view.showLoadDialog();
        addDisposable(model.sendEmailCode(phone, new ApiSubscriber<User>() {
            @Override
            public void onApiError(ApiException e) {
                view.dismissDialog();
                view.onUserError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(User user) {
                view.dismissDialog();
                view.onUserError(200, "");
            }
        }));

    }
}
