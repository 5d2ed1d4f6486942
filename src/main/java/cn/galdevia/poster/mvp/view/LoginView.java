/*
 * Callbacks for signing in: the outcome of sending a code as an error number and a message, user
 * results from login and from the endpoint, app version info, and a bind result.
 */
package cn.galdevia.poster.mvp.view;

import cn.galdevia.poster.bean.AppInfo;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.bean.UserBindBean;

public interface LoginView extends BaseView {
    void sendCode(int error, String msg);

    void loginSuccess(User user);

    void appVersion(AppInfo appInfoBean);

    void endPointSuccess(User user);

    void bindSuccess(UserBindBean userBindBean);
}
