/*
 * Adds callbacks that deliver a UserBindBean list and an unbind id typed as Object.
 */
package app.view;

import cn.galdevia.poster.bean.UserBindBean;

import java.util.List;

public interface UserBindView extends BaseView{
    public void showUserBinds(List<UserBindBean> userBindBeans);

    void onUnbind(Object unbindId);
}
