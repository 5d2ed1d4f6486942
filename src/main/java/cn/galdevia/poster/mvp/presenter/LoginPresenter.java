/*
 * Drives the login screen by having each public method start one remote call through LoginModule
 * and pass the outcome to LoginView. The calls cover WeChat code, Google openid, phone or email
 * plus verification code, account binding, sending a code, endpoint lookup and app version. Every
 * method except appVersions shows the load dialog first and dismisses it in both callbacks before
 * calling the view, so the view's handlers run with the dialog already closed. Each module call's
 * return value goes through addDisposable, and failures reach the view as the ApiException's code
 * and message.
 */
package cn.galdevia.poster.mvp.presenter;

import cn.galdevia.poster.bean.AppInfo;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.bean.UserBindBean;
import cn.galdevia.poster.http.ApiException;
import cn.galdevia.poster.http.ResultSubscribe;
import cn.galdevia.poster.mvp.module.LoginModule;
import cn.galdevia.poster.mvp.view.LoginView;
import cn.galdevia.poster.utils.LogUtil;
import presenter.BasePresenter;

public class LoginPresenter extends BasePresenter<LoginModule, LoginView> {
    @Override
    protected LoginModule createModule() {
        return new LoginModule();
    }

    /**
     * Exchanges a WeChat authorization code for a User; on failure it also writes the code and
     * message to the log, which the other login methods do not do.
     */
    public void loginWx(String code) {
        view.showLoadDialog();
        addDisposable(module.loginWx(code, new ResultSubscribe<User>() {
            @Override
            public void onSuccess(final User user) {
                view.dismissDialog();
                view.loginSuccess(user);
            }

            @Override
            public void onFail(ApiException e) {
                view.dismissDialog();
                view.onError(e.getCode(), e.getMsg());
                LogUtil.i("aaaaaa", "onFail" + e.getCode() + e.getMsg());
            }
        }));
    }

    /**
     * Same flow as loginWx but keyed by the Google openid and without logging a failure.
     */
    public void loginGoogle(String openid) {
        view.showLoadDialog();
        addDisposable(module.loginGoogle(openid, new ResultSubscribe<User>() {
            @Override
            public void onSuccess(User user) {
                view.dismissDialog();
                view.loginSuccess(user);
            }

            @Override
            public void onFail(ApiException e) {
                view.dismissDialog();
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }

    /**
     * Both arguments go to the module unchanged; success and failure use the same view callbacks
     * as every other login method, so the view cannot tell which kind of login produced the User.
     */
    public void loginPhone(String phone, String code) {
        view.showLoadDialog();
        addDisposable(module.loginPhone(phone, code, new ResultSubscribe<User>() {
            @Override
            public void onSuccess(User user) {
                view.dismissDialog();
                view.loginSuccess(user);
            }

            @Override
            public void onFail(ApiException e) {
                view.dismissDialog();
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }

    public void loginEmail(String email, String code) {
        view.showLoadDialog();
        addDisposable(module.loginEmail(email, code, new ResultSubscribe<User>() {
            @Override
            public void onSuccess(User user) {
                view.dismissDialog();
                view.loginSuccess(user);
            }

            @Override
            public void onFail(ApiException e) {
                view.dismissDialog();
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }

    /**
     * Passes all five values to the module's bindLogin; a success yields a UserBindBean sent to
     * bindSuccess rather than a User to loginSuccess, while a failure uses the shared onError
     * path.
     */
    public void bindingLoin(String type, String authCode, String avatureUrl, String emailOrPhoneNumber, String verificationCode) {
        view.showLoadDialog();
        addDisposable(module.bindLogin(type, authCode, avatureUrl, emailOrPhoneNumber, verificationCode, new ResultSubscribe<UserBindBean>() {
            @Override
            public void onSuccess(UserBindBean data) {
                view.dismissDialog();
                view.bindSuccess(data);
            }

            @Override
            public void onFail(ApiException e) {
                view.dismissDialog();
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }

    /**
     * Success and failure both land in view.sendCode: a success is reported as code 200 with an
     * empty message and its User payload is ignored, so the view distinguishes the two only by the
     * code and message it receives.
     */
    public void sendCode(String phone) {
        view.showLoadDialog();
        addDisposable(module.sendCode(phone, new ResultSubscribe<User>() {
            @Override
            public void onSuccess(User user) {
                view.dismissDialog();
                view.sendCode(200, "");
            }

            @Override
            public void onFail(ApiException e) {
                view.dismissDialog();
                view.sendCode(e.getCode(), e.getMsg());
            }
        }));
    }

    /**
     * Email counterpart of sendCode, reporting through the same view.sendCode callback with the
     * same 200-and-empty-message convention on success.
     */
    public void sendEmailCode(String email) {
        view.showLoadDialog();
        addDisposable(module.sendEmailCode(email, new ResultSubscribe<User>() {
            @Override
            public void onSuccess(User user) {
                view.dismissDialog();
                view.sendCode(200, "");
            }

            @Override
            public void onFail(ApiException e) {
                view.dismissDialog();
                view.sendCode(e.getCode(), e.getMsg());
            }
        }));
    }

    /**
     * Sends the given endpoint string to the module and hands the resulting User to
     * endPointSuccess instead of loginSuccess.
     */
    public void endpoint(String endpoint) {
        view.showLoadDialog();
        addDisposable(module.endpoint(endpoint, new ResultSubscribe<User>() {
            @Override
            public void onSuccess(User user) {
                view.dismissDialog();
                view.endPointSuccess(user);
            }

            @Override
            public void onFail(ApiException e) {
                view.dismissDialog();
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }

    /**
     * Shows no dialog and dismisses none in either callback; the fetched AppInfo goes straight to
     * view.appVersion.
     */
    public void appVersions(){
        addDisposable(module.appVersion(new ResultSubscribe<AppInfo>() {
            @Override
            public void onSuccess(final AppInfo data) {
                view.appVersion(data);
            }

            @Override
            public void onFail(ApiException e) {
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }
}
