/*
 * Sends feedback and loads the user's account bindings through FeedbackApi, reporting results to a
 * UserBindView. Both requests dismiss the loading dialog and then pass either the result or the
 * error code and message to the view. Neither request shows the dialog itself, so the caller opens
 * it first if it wants one.
 */
package cn.galdevia.poster.mvp.presenter;

import cn.galdevia.poster.bean.FeedbackCommentBean;
import cn.galdevia.poster.bean.UserBindBean;
import cn.galdevia.poster.http.ApiException;

import api.FeedbackApi;
import app.core.ApiSubscriber;
import app.view.UserBindView;

import java.util.List;
import java.util.Map;

public class FeedbackPresenter extends BasePresenter<FeedbackApi, UserBindView> {

    @Override
    public FeedbackApi createModel() {
        return new FeedbackApi();
    }

    public void loadUserBinds() {
        addDisposable(model.getUserBinds(new ApiSubscriber<List<UserBindBean>>() {
            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();

                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(List<UserBindBean> data) {
                hideLoadDialog();

                view.showUserBinds(data);
            }
        }));
    }

    /**
     * The comment list and errors map are handed to the model as given; on success the raw
     * response object goes to view.onUnbind.
     */
    public void submitFeedback(String content, String contact,
                               List<FeedbackCommentBean> commentList, Map<String, String> errors) {
        addDisposable(model.submitFeedback(content, contact, commentList, errors,
                new ApiSubscriber<Object>() {
            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();

                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(Object data) {
                hideLoadDialog();

                view.onUnbind(data);
            }
        }));
    }
}
