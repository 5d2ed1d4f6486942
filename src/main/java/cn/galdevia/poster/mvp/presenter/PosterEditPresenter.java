/*
 * Runs a poster workflow through a PosterEditApi model and reports to a PosterDetailView: fetching
 * a poster code, changing status, creating from a template, deleting, loading details, pages and
 * beans, and saving print parameters. Errors are handled differently from method to method. Some
 * send the code and message to view.onError, some only show a toast, and two also send null to
 * onPosterDetail. Only createPoster and loadPosterForEdit open the dialog with showLoadDialog2.
 * savePoster reads the cached user_info JSON from preferences, which the loadUserInfo methods of
 * other presenters in this package write, so that cache decides whether the dialog is closed.
 */
package cn.galdevia.poster.mvp.presenter;

import cn.galdevia.poster.App;
import api.PosterEditApi;
import app.core.ApiSubscriber;
import app.core.RxBus;
import app.event.StatusMessage;
import app.util.LogHelper;
import app.util.PrefsUtil;
import app.view.PosterDetailView;
import cn.galdevia.poster.bean.CreatorPosterDetailBean;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterBean;
import cn.galdevia.poster.bean.PosterCodeRetBean;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.http.ApiException;

import com.google.gson.Gson;

import cn.galdevia.poster.toast.ToastUtil;

import java.util.List;

public class PosterEditPresenter extends BasePresenter<PosterEditApi, PosterDetailView> {
    @Override
    public PosterEditApi createModel() {
        return new PosterEditApi();
    }


    @Override
    public void loadPosterCode(String posterId, int isOrthogonal) {
        // Only the start time is logged; neither callback writes a matching entry.
        LogHelper.logTagged("aaaaaa", "start:" + System.currentTimeMillis());
        addDisposable(model.fetchPosterCode(posterId, isOrthogonal, new ApiSubscriber<PosterCodeRetBean>() {
            @Override
            public void onSuccess(PosterCodeRetBean posterCodeRetBean) {
                // Both paths check for a detached view.
                if (view != null) (  view).showPosterCodeResponse(posterCodeRetBean);
            }

            @Override
            public void onApiError(ApiException e) {
                if (view != null) view.onError(e.getCode(), e.getMsg());
            }
        }));
    }


    /**
     * Success goes to onPosterDeleted with the raw response object, the same callback
     * deletePosters uses. A failure only shows a toast and leaves the view unchanged.
     */
    public void updatePosterStatus(int id, int entityStatus, int groupId, String groupName, String logPrefix) {
        addDisposable(model.createPoster(id, entityStatus, groupId, groupName, logPrefix, new ApiSubscriber<Object>() {
            @Override
            public void onSuccess(Object object) {
                view.onPosterDeleted(object);
            }

            @Override
            public void onApiError(ApiException e) {
                ToastUtil.show(e.getMsg());
            }
        }));
    }


    /**
     * The dialog opens before getTemplatePoster runs, and both callbacks close it. Success then
     * hands the new Poster to onCreate, and failure forwards the code and message.
     */
    public void createPoster(int templateid) {
        showLoadDialog2();
        addDisposable(model.getTemplatePoster(templateid, new ApiSubscriber<Poster>() {
            @Override
            public void onSuccess(Poster poster) {
                hideLoadDialog();
                view.onCreate(poster);
            }

            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }


    public void deletePosters(List<Integer> ids) {
        addDisposable(model.deletePosters(ids, new ApiSubscriber<Object>() {
            @Override
            public void onSuccess(Object object) {
                view.onPosterDeleted(object);
            }

            @Override
            public void onApiError(ApiException e) {
                ToastUtil.show(e.getMsg());
            }
        }));
    }


    /**
     * Success and failure use different view callbacks. Success calls showCreatorPosterDetail,
     * while failure shows a toast and then calls onPosterDetail(null), so this method reaches
     * onPosterDetail only on failure.
     */
    public void loadPosterDetail(int id) {
        addDisposable(model.getCreatorPosterDetail(id, new ApiSubscriber<CreatorPosterDetailBean>() {
            @Override
            public void onSuccess(CreatorPosterDetailBean creatorPosterDetailBean) {
                view.showCreatorPosterDetail(creatorPosterDetailBean);
            }

            @Override
            public void onApiError(ApiException e) {
                ToastUtil.show(e.getMsg());
                view.onPosterDetail(null);
            }
        }));
    }


    public void loadPosterBeans(int id) {
        addDisposable(model.getPosterBeans(id, new ApiSubscriber<List<PosterBean>>() {
            @Override
            public void onSuccess(List<PosterBean> posterBeans) {
                view.showPosterBeans(posterBeans);
            }

            @Override
            public void onApiError(ApiException e) {
                ToastUtil.show(e.getMsg());
            }
        }));
    }


    /**
     * Both outcomes reach onPosterDetail: the fetched Poster on success, and null after the toast
     * on failure. The view therefore has to accept null.
     */
    public void loadPosterById(int id) {
        addDisposable(model.getPosterById(id, new ApiSubscriber<Poster>() {
            @Override
            public void onSuccess(Poster poster) {
                view.onPosterDetail(poster);
            }

            @Override
            public void onApiError(ApiException e) {
                ToastUtil.show(e.getMsg());
                view.onPosterDetail(null);
            }
        }));
    }


    /**
     * Only the failure path calls hideLoadDialog; success passes the page straight to
     * showPosterList.
     */
    public void loadPosterList(int pageIndex, int pageSize) {
        addDisposable(model.getPostersPage(pageIndex, pageSize, new ApiSubscriber<List<Poster>>() {
            @Override
            public void onSuccess(List<Poster> posters) {
                view.showPosterList(posters);
            }

            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                ToastUtil.show(e.getMsg());
            }
        }));
    }


    /**
     * Calls the model's sendPosterByEmail with the poster id and status string. Success signals
     * onLoadFinished without passing the Poster on, and failure closes the dialog and shows a
     * toast.
     */
    public void checkPosterPermission(int posterId, String status) {
        addDisposable(model.sendPosterByEmail(posterId, status, new ApiSubscriber<Poster>() {
            @Override
            public void onSuccess(Poster poster) {
                hideLoadDialog();
                view.onLoadFinished();
            }

            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                ToastUtil.show(e.getMsg());
            }
        }));
    }


    /**
     * The int id is cast to long before getPosterById is called, whereas loadPosterById passes the
     * int directly. On failure the view receives the fixed code -100 instead of e.getCode(),
     * together with the server message.
     */
    public void loadPosterForEdit(int id) {
        showLoadDialog2();
        addDisposable(model.getPosterById((long) id, new ApiSubscriber<Poster>() {
            @Override
            public void onSuccess(Poster poster) {
                hideLoadDialog();
                view.onCreate(poster);
            }

            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(-100, e.getMsg());
            }
        }));
    }

    /**
     * When saved is true, success posts a TYPE_FINISH StatusMessage carrying msg on RxBus, and the
     * view is not called. Otherwise the view gets onStateChanged(reset), the cached user_info JSON
     * (default "{}") is parsed into a User, and the dialog is closed only if that user is an
     * admin. For a non-admin, and in the saved branch, no success path here calls hideLoadDialog.
     */
    public void savePoster(int id, String filePath, String fileType, int width, String msg, int printId, String printType, int pageIdx, String prefix, String postfix, boolean reset, boolean saved) {
        addDisposable(model.updatePosterParams(id, width, filePath, fileType, msg, printType, pageIdx, prefix, postfix, new ApiSubscriber<Poster>() {
            @Override
            public void onSuccess(Poster poster) {
                if (saved) {
                    RxBus.getInstance().post(new StatusMessage("TYPE_FINISH", msg));
                } else {
                    view.onStateChanged(reset);
                    String userInfo = PrefsUtil.getString(App.instance, "user_info", "{}");
                    User user = new Gson().fromJson(userInfo, User.class);
                    if (user.isAdmin()) {
                        hideLoadDialog();
                    }
                }
            }

            // Failure always closes the dialog, notifies the view through onEmpty, and then shows
            // the message as a toast.
            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onEmpty();
                ToastUtil.show(e.getMsg());
            }
        }));
    }
}
