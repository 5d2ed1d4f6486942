/*
 * Adds to BaseView the callbacks that deliver account bind lists, a User, a single bound account,
 * bind and unbind success flags, DocumentBean lists or items, and AppInfo.
 */
package app.view;

import cn.galdevia.poster.bean.AppInfo;
import cn.galdevia.poster.bean.DocumentBean;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.bean.UserBindBean;

import java.util.List;

public interface AccountView extends BaseView {
    public void showAccountBinds(List<UserBindBean> userBindBeans);
    void onUser(User user);
    void onAccountBound(UserBindBean data);
    void onBindResult(boolean isSuccess);
    void onUnbindResult(boolean isSuccess);
    void showDocuments(List<DocumentBean> documentBeans);
    void checkUpdate(AppInfo appInfo);

    void onDocument(DocumentBean documentBean);
}
