/*
 * Presenter for the poster editor: each public method sends one request through PosterModule,
 * keeps the returned subscription with addDisposable, and passes the result or error to a
 * PosterMakerView callback. The methods share state through SPUtil preferences. getUser stores the
 * user JSON under "user_info", and update reads it back to decide whether to export. update can
 * lead into exportPoster, so saving and exporting run as two requests, one after the other.
 * delete, addCollections and deleteCollections open the progress dialog themselves; the other
 * methods only dismiss one, which leaves any opening to the caller.
 */
package cn.galdevia.poster.mvp.presenter;

import cn.galdevia.poster.App;
import cn.galdevia.poster.bean.CollectionBean;
import cn.galdevia.poster.bean.Font;
import cn.galdevia.poster.bean.FontLanguageBean;
import cn.galdevia.poster.bean.OutlineRetBean;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterEndpointBean;
import cn.galdevia.poster.bean.PosterTask;
import cn.galdevia.poster.bean.QRCodeStyleBean;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.event.UploadPosterEvent;
import cn.galdevia.poster.http.ApiException;
import cn.galdevia.poster.http.ResultSubscribe;
import app.core.RxBus;
import cn.galdevia.poster.mvp.module.PosterModule;
import cn.galdevia.poster.mvp.view.PosterMakerView;
import cn.galdevia.poster.toast.ToastUtil;
import cn.galdevia.poster.utils.SPUtil;

import com.google.gson.Gson;

import java.util.List;
import presenter.BasePresenter;

public  class PosterMakerPresenter extends BasePresenter<PosterModule, PosterMakerView> {

    @Override
    protected PosterModule createModule() {
        return new PosterModule();
    }

    /**
     * The retry flag is reported to the view only on failure; a successful response is always
     * reported with false.
     */
    public void getPosterEndpoint(String url, final boolean retry) {
        addDisposable(module.getPosterEndpoint(url, new ResultSubscribe<PosterEndpointBean>() {
            @Override
            public void onSuccess(PosterEndpointBean posterEndpointBean) {
                view.onPosterEndpoint(posterEndpointBean, false);
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();
                // The view gets a null bean along with the caller's retry flag, so it can decide
                // whether to request the endpoint again, before the error is shown.
                view.onPosterEndpoint(null, retry);

                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }


    public void getQRCodeStyle() {
        addDisposable(module.getQrStyle(new ResultSubscribe<List<QRCodeStyleBean>>() {
            @Override
            public void onSuccess(List<QRCodeStyleBean> qrCodeStyleBeans) {
                view.onQrstyleResponse(qrCodeStyleBeans);
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }

    public void getFontLanguage() {
        addDisposable(module.getFontLanguage(new ResultSubscribe<List<FontLanguageBean>>() {
            @Override
            public void onSuccess(List<FontLanguageBean> fontLanguageBeans) {
                view.showFontLanguage(fontLanguageBeans);
            }

            @Override
            public void onFail(ApiException e) {
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }

    public void getFontList(int language, String keywords) {
        addDisposable(module.getFonts(language, keywords, new ResultSubscribe<List<Font>>() {
            @Override
            public void onSuccess(List<Font> fontListResponse) {
                view.showFont(fontListResponse);
            }

            @Override
            public void onFail(ApiException e) {
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }

    /**
     * On failure the view first gets a null outline, so it can clear or reset the outline state
     * before the error arrives.
     */
    public void getOutline(int endId, String title, String font) {
        addDisposable(module.getOutline(endId, title, font, new ResultSubscribe<OutlineRetBean>() {
            @Override
            public void onSuccess(OutlineRetBean russianVectorBean) {
                view.onShowOutline(russianVectorBean);
            }

            @Override
            public void onFail(ApiException e) {
                view.onShowOutline(null);
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }

    /**
     * The module call takes index before the two covers, a different order from this method's
     * parameters. draft is not sent with the update; it is only used if the export step runs.
     */
    public void update(final int posterId, final String backgroud_cover, final String backgroud_cover_2, final int index,
                       final String layout, final int draft, final String formaturl, final int kind, final String tag, final String note,
                       final boolean isExportPoster, final boolean sendFinishEvent) {
        addDisposable(module.updatePoster(posterId, index, backgroud_cover, backgroud_cover_2, layout, formaturl, kind, tag, note, new ResultSubscribe<Poster>() {
            @Override
            public void onSuccess(Poster poster) {
                // With sendFinishEvent set, the saved layout is broadcast as a "TYPE_FINISH"
                // event. In that case the view is not told about the update and no export is
                // started.
                if (sendFinishEvent) {
                    RxBus.get().post(new UploadPosterEvent("TYPE_FINISH", layout));
                } else {
                    view.updatePoster(isExportPoster);
                    // If nothing is cached, the "{}" default still gives Gson an object to parse,
                    // so a User is built before isAdmin is checked.
                    String userInfo = SPUtil.getString(App.mApp, "user_info","{}");
                    User user = new Gson().fromJson(userInfo, User.class);
                    // Admin users only get the dialog closed. Other users go on to exportPoster
                    // when isExportPoster is set, which passes index as the export type and adds
                    // draft. Otherwise nothing more happens here.
                    if(user.isAdmin()){
                        dismissDialog();
                    }else if(isExportPoster){
                        exportPoster(posterId,index,layout,backgroud_cover,backgroud_cover_2,draft,formaturl);
                    }

                }
            }

            @Override
            public void onFail(ApiException e) {
                // A failed save is reported through updatePosterFail and a toast, not through
                // onError.
                dismissDialog();
                view.updatePosterFail();
                ToastUtil.showToast(e.getMsg());
            }
        }));
    }

    /**
     * The PosterTask in the response is discarded; the view is only told that the export
     * succeeded. A failure is shown twice, once through onError and once as a toast.
     */
    public void exportPoster(int posterId, int type, String layout, String cover, String cover2, int draft, String formaturl) {
        addDisposable(module.exportPoster(posterId, type, layout, cover, cover2, draft, formaturl, new ResultSubscribe<PosterTask>() {
            @Override
            public void onSuccess(PosterTask posterTask) {
                dismissDialog();
                view.exportSuccess();
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();
                view.onError(e.getCode(), e.getMsg());
                ToastUtil.showToast(e.getMsg());
            }
        }));
    }

    /**
     * Opens the dialog before sending, and closes it on both success and failure.
     */
    public void delete(int id) {
        showDialog();
        addDisposable(module.deletePoster(id, new ResultSubscribe<Poster>() {
            @Override
            public void onSuccess(Poster poster) {
                dismissDialog();
                view.onDelete();
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();;
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }

    /**
     * Sends the JSON query without opening a dialog; only the failure path closes one.
     */
    public void existCollections(String json) {
        addDisposable(module.existCollections(json, new ResultSubscribe<CollectionBean>() {
            @Override
            public void onSuccess(CollectionBean bean) {
                view.onQueryCollection(bean);
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();;
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }

    public void addCollections(String json, int id, int type) {
        showDialog();
        addDisposable(module.addCollections(json, id, type, new ResultSubscribe<CollectionBean>() {
            @Override
            public void onSuccess(CollectionBean response) {
                dismissDialog();;
                view.onAddCollectionResponse(response);
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();;
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }

    public void deleteCollections(int id) {
        showDialog();
        // The response is untyped, so it is passed to the view as a raw Object.
        addDisposable(module.deleteCollections(id, new ResultSubscribe<Object>() {
            @Override
            public void onSuccess(Object success) {
                dismissDialog();;
                view.onDeleteCollection(success);
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();;
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }

    /**
     * Overrides the base presenter's user fetch so the result is also cached.
     */
    @Override
    public void getUser() {
        addDisposable(module.getUser(new ResultSubscribe<User>() {
            @Override
            public void onSuccess(User user) {
                // uid, the full user JSON (read later by update) and the token are stored before
                // view.onUser runs, so the view sees fresh values. A null user is passed on to the
                // view, and nothing is cached for it.
                if(user!=null){
                    SPUtil.put(App.mApp,"uid",user.getId());
                    SPUtil.put(App.mApp,"user_info",new Gson().toJson(user));
                    SPUtil.put(App.mApp, "token", user.getToken());
                    view.onUser(user);
                }else{
                    view.onUser(null);
                }

            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }

}
