/*
 * Callbacks for settings: update info, the user, a document list and one document's detail,
 * account-closing and unbinding outcomes as booleans, bind records and a new bind.
 */
package cn.galdevia.poster.mvp.view;

import cn.galdevia.poster.bean.AppInfo;
import cn.galdevia.poster.bean.DocumentBean;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.bean.UserBindBean;

import java.util.List;

public interface SettingView extends BaseView {
    void checkUpdate(AppInfo appInfoBean);
    void onUser(User userBean);
    void showDocuments(List<DocumentBean> documentBeans);
    void showDocumentDetail(DocumentBean documentBean);
    void onCloseAccountResponse(boolean delSuc);
    void onUserBinds(List<UserBindBean> userBindBeans);
    void bindSuccess(UserBindBean userBindBean);

    void onUnBinding(boolean isSuccess);
}
