/*
 * Backs a poster editor through a MainApi model and a PosterEditView. It loads font languages and
 * fonts, a poster endpoint, an outline result, QR-code styles, collections and the current user,
 * and it saves settings with a possible follow-on task publish. saveAndPublish and publishTask run
 * in that order: after a successful settings update by a non-admin with isOrthogonal set,
 * saveAndPublish calls publishTask, whose callbacks close the dialog. The admin check reads the
 * user_info JSON from preferences, which loadUserInfo writes together with uid and token, so that
 * cache should hold the current user before a save. Only loadCollections, deleteItem and
 * loadStatus open the dialog themselves.
 */
package cn.galdevia.poster.mvp.presenter;

import cn.galdevia.poster.App;
import api.MainApi;
import app.core.ApiSubscriber;
import app.core.RxBus;
import app.event.StatusMessage;
import app.util.PrefsUtil;
import app.view.PosterEditView;
import cn.galdevia.poster.bean.CollectionBean;
import cn.galdevia.poster.bean.Font;
import cn.galdevia.poster.bean.FontLanguageBean;
import cn.galdevia.poster.bean.OutlineRetBean;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterEndpointBean;
import cn.galdevia.poster.bean.PosterTask;
import cn.galdevia.poster.bean.QRCodeStyleBean;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.http.ApiException;

import com.google.gson.Gson;

import cn.galdevia.poster.toast.ToastUtil;

import java.util.List;

public class PosterToolPresenter extends BasePresenter<MainApi, PosterEditView> {
    @Override
    public MainApi createModel() {
        return new MainApi();
    }


    /**
     * The languages go to showFontLanguage. On failure onError is called and the dialog is not
     * touched.
     */
    public void loadFontLanguages() {
        addDisposable(model.getFontLanguages(new ApiSubscriber<List<FontLanguageBean>>() {
            @Override
            public void onSuccess(List<FontLanguageBean> fonts) {
                view.showFontLanguage(fonts);
            }

            @Override
            public void onApiError(ApiException e) {
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }


    /**
     * isOrthogonal is not sent to getPosterEndpoint and only matters on failure. Success always
     * calls showEndpoint(bean, false). Failure closes the dialog, calls showEndpoint(null,
     * isOrthogonal) and then onError, so the view receives a null endpoint before the error.
     */
    public void loadEndpoint(String posterId, boolean isOrthogonal) {
        addDisposable(model.getPosterEndpoint(posterId, new ApiSubscriber<PosterEndpointBean>() {


            @Override
            public void onSuccess(PosterEndpointBean posterEndpointBean) {
                view.showEndpoint(posterEndpointBean, false);
            }

            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.showEndpoint(null, isOrthogonal);
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }


    /**
     * epid and language go to getFonts unchanged, and the list goes to showFont as returned.
     */
    public void loadFonts(int epid, String language) {
        addDisposable(model.getFonts(epid, language, new ApiSubscriber<List<Font>>() {
            @Override
            public void onSuccess(List<Font> fonts) {
                view.showFont(fonts);
            }

            @Override
            public void onApiError(ApiException e) {
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }


    /**
     * On failure showOutline(null) runs before onError, so the view sees an empty outline first.
     * Success passes the OutlineRetBean as it is.
     */
    public void loadOutline(int colorVal, String layoutKey, String orientation) {
        addDisposable(model.getOutlineResult(colorVal, layoutKey, orientation, new ApiSubscriber<OutlineRetBean>() {
            @Override
            public void onSuccess(OutlineRetBean ssrBean) {
                view.showOutline(ssrBean);
            }

            @Override
            public void onApiError(ApiException e) {
                view.showOutline(null);
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }


    /**
     * Success hands the styles to onQrstyleResponse; only the failure path calls hideLoadDialog.
     */
    public void loadQrStyles() {
        addDisposable(model.getQRCodeStyles(new ApiSubscriber<List<QRCodeStyleBean>>() {
            @Override
            public void onSuccess(List<QRCodeStyleBean> qrCodeStyleBeans) {
                view.onQrstyleResponse(qrCodeStyleBeans);
            }

            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }


    /**
     * When isResult is set, TYPE_FINISH is broadcast with customText and the view is not called.
     * Otherwise the view gets onEditStateChanged(isOrthogonal). prefixId is not sent with the update;
     * only publishTask uses it.
     */
    public void saveAndPublish(int id, String title, String content, int epid, String customText, int prefixId, String prefix, int postfixId, String postfix, String fileName, boolean isOrthogonal, boolean isResult) {
        addDisposable(model.updatePosterSettings(id, epid, title, content, customText, prefix, postfixId, postfix, fileName, new ApiSubscriber<Poster>() {
            @Override
            public void onSuccess(Poster poster) {
                if (isResult) {
                    RxBus.getInstance().post(new StatusMessage("TYPE_FINISH", customText));
                } else {
                    view.onEditStateChanged(isOrthogonal);
                    String userInfo = PrefsUtil.getString(App.instance, "user_info", "{}");
                    User user = new Gson().fromJson(userInfo, User.class);
                    // user_info falls back to "{}" when it is absent, and Gson then builds a User
                    // with default field values, so the admin check depends on that User's
                    // defaults.
                    if (user.isAdmin()) {
                        // Admins do not publish the task
                        hideLoadDialog();
                    } else {
                        // Publishing happens only for orthogonal saves. When isOrthogonal is false
                        // and the user is not an admin, nothing in this success path closes the
                        // dialog.
                        if (isOrthogonal) {
                            publishTask(id, epid, customText, title, content, prefixId, prefix);
                        }
                    }
                }
            }

            // Failure closes the dialog, calls onEditEmpty and shows a toast; publishTask is not
            // reached.
            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onEditEmpty();
                ToastUtil.show(e.getMsg());
            }
        }));
    }


    @Override
    public void loadUserInfo() {
        // uid, the user serialized to JSON under user_info, and token are cached in preferences
        // before the view is notified; saveAndPublish later reads user_info back. A null user
        // skips the cache writes, so the previous values stay, and onUser(null) is sent.
        addDisposable(model.getCurrentUser(new ApiSubscriber<User>() {
            @Override
            public void onSuccess(User user) {
                if (user != null) {
                    PrefsUtil.putValue(App.instance, "uid", user.getId());
                    PrefsUtil.putValue(App.instance, "user_info", new Gson().toJson(user));
                    PrefsUtil.putValue(App.instance, "token", user.getToken());
                    view.onUser(user);
                } else {
                    view.onUser(null);
                }
            }

            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }

    /**
     * Called from saveAndPublish after a successful settings update, and also public for direct
     * calls. Success ends the flow with onFinish2, and failure reports through onError and also
     * shows a toast.
     */
    public void publishTask(int id, int epid, String customText, String title, String content, int prefixId, String prefix) {
        addDisposable(model.savePosterTask(id, epid, customText, title, content, prefixId, prefix, new ApiSubscriber<PosterTask>() {
            @Override
            public void onSuccess(PosterTask posterTask) {
                hideLoadDialog();
                view.onFinish2();
            }

            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
                ToastUtil.show(e.getMsg());
            }
        }));
    }


    /**
     * The json argument is passed as the lookup value to getCollectionBySn, and the CollectionBean
     * goes to onCollectionAdded.
     */
    public void loadCollectionDetail(String json) {
        addDisposable(model.getCollectionBySn(json, new ApiSubscriber<CollectionBean>() {
            @Override
            public void onSuccess(CollectionBean s) {
                view.onCollectionAdded(s);
            }

            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }


    /**
     * Calls the model's createCollection with title, type and page, and reports the returned
     * CollectionBean through onCollectionRemoved.
     */
    public void loadCollections(String title, int type, int page) {
        showLoadDialog2();
        addDisposable(model.createCollection(title, type, page, new ApiSubscriber<CollectionBean>() {
            @Override
            public void onSuccess(CollectionBean bean) {
                hideLoadDialog();
                view.onCollectionRemoved(bean);
            }

            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }


    /**
     * Requests getPosterDetail for id and, on success, signals onDelete without passing the Poster
     * on.
     */
    public void deleteItem(int id) {
        showLoadDialog2();
        addDisposable(model.getPosterDetail(id, new ApiSubscriber<Poster>() {
            @Override
            public void onSuccess(Poster poster) {
                hideLoadDialog();
                view.onDelete();
            }

            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }


    /**
     * Sends collectionStatus to removeCollection and reports the raw response through
     * onPosterSaved.
     */
    public void loadStatus(int collectionStatus) {
        showLoadDialog2();
        addDisposable(model.removeCollection(collectionStatus, new ApiSubscriber<Object>() {
            @Override
            public void onSuccess(Object object) {
                hideLoadDialog();
                view.onPosterSaved(object);
            }

            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }
}
