/*
 * Handles poster designs through PosterModule: pages of designs by id, deleting a design, and
 * copying one. Results and errors go to DesignView, and every Disposable goes to addDisposable.
 * Each callback calls dismissDialog before calling the view. Only delete and posterCopy open the
 * loading dialog first; the listing calls do not.
 */
package cn.galdevia.poster.mvp.presenter;

import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.http.ApiException;
import cn.galdevia.poster.http.ResultSubscribe;
import cn.galdevia.poster.mvp.module.PosterModule;
import cn.galdevia.poster.mvp.view.DesignView;

import java.util.List;
import presenter.BasePresenter;

public class DesignPresenter extends BasePresenter<PosterModule, DesignView> {

    @Override
    protected PosterModule createModule() {
        return new PosterModule();
    }

    /**
     * page and cate_id go straight to module.getDesigns, and the poster list is handed to
     * showPosters unchanged.
     */
    public void getDesign(int page, long cate_id) {
        addDisposable(module.getDesigns(page, cate_id, new ResultSubscribe<List<Poster>>() {
            @Override
            public void onSuccess(List<Poster> posters) {
                dismissDialog();
                view.showPosters(posters);
            }

            @Override
            public void onFail(ApiException ex) {
                dismissDialog();
                view.onError(ex.getCode(), ex.getMsg());
            }
        }));
    }

    public void getCreatorDesign(int page, long creator_id) {
        // creator_id goes into the same module.getDesigns call and id position that getDesign
        // uses, so equal page and id values produce the same request.
        addDisposable(module.getDesigns(page, creator_id, new ResultSubscribe<List<Poster>>() {
            @Override
            public void onSuccess(List<Poster> posters) {
                dismissDialog();
                view.showPosters(posters);
            }

            @Override
            public void onFail(ApiException ex) {
                dismissDialog();
                view.onError(ex.getCode(), ex.getMsg());
            }
        }));
    }

    public void delete(int design_id) {
        showDialog();
        addDisposable(module.deletePoster(design_id, new ResultSubscribe<Poster>() {
            @Override
            public void onSuccess(Poster o) {
                dismissDialog();
                // The Poster in the reply is not passed on, because onDelete takes no arguments.
                view.onDelete();
            }

            @Override
            public void onFail(ApiException ex) {
                dismissDialog();
                view.onError(ex.getCode(), ex.getMsg());
            }
        }));
    }

    public void posterCopy(int src_id) {
        showDialog();
        addDisposable(module.posterCopy(src_id, new ResultSubscribe<Poster>() {
            @Override
            public void onSuccess(Poster o) {
                dismissDialog();
                // Passes the new copy together with src_id, so the view gets the source id
                // alongside the result.
                view.onPosterCopyReponse(o, src_id);
            }

            @Override
            public void onFail(ApiException ex) {
                dismissDialog();
                view.onError(ex.getCode(), ex.getMsg());
            }
        }));
    }
}
