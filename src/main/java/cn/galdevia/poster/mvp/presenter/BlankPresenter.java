/*
 * Feeds a PosterCreateView with blank templates and creates posters from a chosen blank, each
 * through one BlankPosterApi request tracked by addDisposable. Neither method opens a dialog
 * itself. Both callbacks call the base hideLoadDialog before notifying the view, so a dialog the
 * caller opened is closed on either outcome.
 */
package cn.galdevia.poster.mvp.presenter;

import cn.galdevia.poster.bean.NewBlankBean;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.http.ApiException;

import api.BlankPosterApi;
import app.core.ApiSubscriber;
import app.view.PosterCreateView;

import java.util.List;

public class BlankPresenter extends BasePresenter<BlankPosterApi, PosterCreateView> {
    @Override
    public BlankPosterApi createModel() {
        return new BlankPosterApi();
    }

    /**
     * Forwards the id, size string, source and source type unchanged to createPoster; the
     * resulting Poster goes to onPosterCreateReponse.
     */
    public void createPosterFromBlank(int id, String widthXHeight, String from, int fromType) {
        addDisposable(model.createPoster(id, widthXHeight, from, fromType, new ApiSubscriber<Poster>() {
            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(Poster poster) {
                hideLoadDialog();
                view.onPosterCreateReponse(poster);
            }
        }));
    }

    /**
     * The list returned by getBlankPosters is passed to showBlankTemplates as received.
     */
    public void loadNewBlanks() {
        addDisposable(model.getBlankPosters(new ApiSubscriber<List<NewBlankBean>>() {
            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(List<NewBlankBean> newBlankBeans) {
                hideLoadDialog();
                view.showBlankTemplates(newBlankBeans);
            }
        }));
    }
}
