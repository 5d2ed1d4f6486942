/*
 * Callbacks for a feedback comment result, typed only as Object, and the user's bind records.
 */
package cn.galdevia.poster.mvp.view;

import cn.galdevia.poster.bean.UserBindBean;

import java.util.List;

public interface FeedbackView extends BaseView {
    void onFeedbackCommnetResponse(Object o);

    void onUserBinds(List<UserBindBean> userBindBeans);
}
