/*
 * Adds callbacks for a User, a bound account, an updated User and AppInfo, plus onUserError with
 * the same code-and-message parameters as onError.
 */
package app.view;

import cn.galdevia.poster.bean.AppInfo;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.bean.UserBindBean;

public interface UserView extends BaseView {
    public void onUserInfo(User user);
    public void onUserBound(UserBindBean data);
    public void onUserError(int responseCode, String responseMsg);
    public void onUserUpdated(User data);
    public void appVersion(AppInfo appInfo);
}
