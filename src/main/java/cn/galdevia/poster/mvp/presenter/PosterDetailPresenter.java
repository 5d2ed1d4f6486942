/*
 * Presenter for the poster editor and detail screens: it loads poster and creator details, saves
 * edits, manages collected posters, fetches series, creates and reviews posters, emails a poster
 * and checks a poster code, all through PosterDetailModule. Every subscription goes to
 * addDisposable. Many failures are shown with ToastUtil instead of view.onError. Several callbacks
 * dismiss the dialog without this class having shown it. update reads the user JSON that
 * PayPresenter.getUser stores in SPUtil to decide whether to close the dialog, and it can finish
 * by posting UploadPosterEvent on RxBus instead of calling the view.
 */
package cn.galdevia.poster.mvp.presenter;

import cn.galdevia.poster.App;
import cn.galdevia.poster.bean.CreatorPosterDetailBean;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterBean;
import cn.galdevia.poster.bean.PosterCodeRetBean;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.event.UploadPosterEvent;
import cn.galdevia.poster.http.ApiException;
import cn.galdevia.poster.http.ResultSubscribe;
import app.core.RxBus;
import cn.galdevia.poster.mvp.module.PosterDetailModule;
import cn.galdevia.poster.mvp.view.PosterDetailView;
import cn.galdevia.poster.toast.ToastUtil;
import cn.galdevia.poster.utils.LogUtil;
import cn.galdevia.poster.utils.SPUtil;

import com.google.gson.Gson;

import java.util.List;
import presenter.BasePresenter;

public class PosterDetailPresenter extends BasePresenter<PosterDetailModule,PosterDetailView> {

    @Override
    protected PosterDetailModule createModule() {
        return new PosterDetailModule();
    }

    /**
     * On failure the server message is toasted and the view gets onPosterDetailResponse(null), so
     * a null poster in that callback means the load failed.
     */
    public void getPosterDetail(int posterId){
        addDisposable(module.getPosterDetail(posterId, new ResultSubscribe<Poster>() {
            @Override
            public void onSuccess(Poster poster) {
                view.onPosterDetailResponse(poster);
            }

            @Override
            public void onFail(ApiException e) {
                ToastUtil.showToast( e.getMsg());
                view.onPosterDetailResponse(null);
            }
        }));
    }

    /**
     * Failure is reported through onPosterDetailResponse(null), the same callback getPosterDetail
     * uses, not through onCreatorPosterDetail.
     */
    public void getCreatorPosterDetail(int posterid){
        addDisposable(module.getCreatorPosterDetail(posterid, new ResultSubscribe<CreatorPosterDetailBean>() {
            @Override
            public void onSuccess(CreatorPosterDetailBean creatorPosterDetail) {
                view.onCreatorPosterDetail(creatorPosterDetail);
            }

            @Override
            public void onFail(ApiException e) {
                ToastUtil.showToast( e.getMsg());
                view.onPosterDetailResponse(null);
            }
        }));
    }

    public void update(int posterid, String name, String category, int status, String designContent, int order, String orientation, int index, String domImageUrl, String imageUrl, boolean isExport, boolean sendFinishEvent) {
        // The module takes status before name and category, unlike this method's parameter order.
        // isExport and sendFinishEvent stay local and only steer the success callback.
        addDisposable(module.updatePoster(posterid, status, name, category, designContent, orientation, index, domImageUrl, imageUrl, new ResultSubscribe<Poster>() {
            @Override
            public void onSuccess(Poster poster) {
                // When sendFinishEvent is set the view is not called. An UploadPosterEvent of type
                // "TYPE_FINISH" carrying designContent goes out on RxBus instead.
                if(sendFinishEvent){
                    RxBus.get().post(new UploadPosterEvent("TYPE_FINISH",designContent));
                }else{
                    view.updatePoster(isExport);
                    // Parses the stored "user_info" JSON with "{}" as the default, which Gson
                    // turns into a User with default fields rather than null. The dialog is closed
                    // here only when isAdmin() is true.
                    User user = new Gson().fromJson(SPUtil.getString(App.mApp,"user_info","{}"), User.class);
                    if(user.isAdmin()) {
                        dismissDialog();
                    }
                }
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();
                view.updatePosterFail();
                ToastUtil.showToast( e.getMsg());
            }
        }));
    }

    public void addCollectionPoster(int id,int adminId, int status, String name, String cover){
        addDisposable(module.addCollectionPoster(id, adminId, status, name, cover, new ResultSubscribe<Object>() {
            @Override
            public void onSuccess(Object o) {
                view.showCollectionPosterResponse(o);
            }

            @Override
            public void onFail(ApiException e) {
                ToastUtil.showToast( e.getMsg());
            }
        }));
    }

    /**
     * All listed ids go in one call. As in addCollectionPoster, the raw response object goes to
     * showCollectionPosterResponse and failures are only toasted.
     */
    public void deleteCollectionPoster(List<Integer> id){
        addDisposable(module.deleteCollectionPoster(id, new ResultSubscribe<Object>() {
            @Override
            public void onSuccess(Object o) {
                view.showCollectionPosterResponse(o);
            }

            @Override
            public void onFail(ApiException e) {
                ToastUtil.showToast( e.getMsg());
            }
        }));
    }

    /**
     * Fetches the collected posters for adminId. A failure is toasted and the view gets no
     * callback.
     */
    public void getMyCollectionPoster(int adminId){
        addDisposable(module.getMyCollectionPoster(adminId, new ResultSubscribe<List<PosterBean>>() {
            @Override
            public void onSuccess(List<PosterBean> posterBeans) {
                view.showMyCollectionPosterResponse(posterBeans);
            }

            @Override
            public void onFail(ApiException e) {
                ToastUtil.showToast( e.getMsg());
            }
        }));
    }

    /**
     * Fetches the posters of a series by id and order. On failure the dialog is closed and the
     * message toasted.
     */
    public void getSeriesPoster(int id, int order){
        addDisposable(module.getSeriesPoster(id, order, new ResultSubscribe<List<Poster>>() {
            @Override
            public void onSuccess(List<Poster> posters) {
                view.onSeriesPosterResponse(posters);
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();
                ToastUtil.showToast( e.getMsg());
            }
        }));
    }

    public void createPoster(int id){
        showDialog();
        addDisposable(module.createPoster(id, new ResultSubscribe<Poster>() {
            @Override
            public void onSuccess(Poster poster) {
                dismissDialog();
                view.onCreate(poster);
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();
                view.onError(e.getCode() ,e.getMsg());
            }
        }));
    }

    /**
     * Shares onCreate with createPoster. On failure the view receives the fixed code -100 with the
     * server message, rather than e.getCode().
     */
    public void reviewPoster(int id){
        showDialog();
        addDisposable(module.reviewPoster(id, new ResultSubscribe<Poster>() {
            @Override
            public void onSuccess(Poster poster) {
                dismissDialog();
                view.onCreate(poster);
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();
                view.onError(-100 ,e.getMsg());
            }
        }));
    }

    /**
     * Sends the poster id and the mail address. Success calls postEmailSuccess, and failure is
     * toasted.
     */
    public void postPosterToMail(int posterId,String email){
        addDisposable(module.postPosterToMail(posterId, email, new ResultSubscribe<Poster>() {
            @Override
            public void onSuccess(Poster poster) {
                dismissDialog();
                view.postEmailSuccess();
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();
                ToastUtil.showToast( e.getMsg());
            }
        }));
    }


    @Override
    public void checkPosterCode(String posterid, int infoId){
        // Logs the request start time through LogUtil. The null checks on view let the result be
        // dropped when no view is attached.
        LogUtil.i("aaaaaa","start:"+System.currentTimeMillis());
        addDisposable(module.checkPosterCode(posterid, infoId, new ResultSubscribe<PosterCodeRetBean>() {
            @Override
            public void onSuccess(PosterCodeRetBean posterCodeRetBean) {
                if(view != null){
                    view.showPosterCodeResponse(posterCodeRetBean);
                }
            }

            @Override
            public void onFail(ApiException e) {
                if(view != null){
                    view.onError(e.getCode() ,e.getMsg());
                }
            }
        }));
    }

}
