/*
 * Serves a poster album screen through a PosterApi2 model and a PosterAlbumView. It loads albums
 * filtered by query, author and category, looks up a poster by source id, runs a paged search and
 * deletes a poster. loadPoster and deletePoster open the dialog with showLoadDialog2 first, and
 * every callback calls hideLoadDialog before it updates the view. Every failure reaches
 * view.onError with the ApiException's code and message.
 */
package cn.galdevia.poster.mvp.presenter;

import api.PosterApi2;
import app.core.ApiSubscriber;
import app.view.PosterAlbumView;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterAlbumsBean;
import cn.galdevia.poster.bean.PosterSearchRetBean;
import cn.galdevia.poster.http.ApiException;

import java.util.List;

public class PosterListPresenter extends BasePresenter<PosterApi2, PosterAlbumView> {
    @Override
    public PosterApi2 createModel() {
        return new PosterApi2();
    }


    /**
     * query, authorId and category pass through unchanged, and the resulting list of
     * PosterAlbumsBean goes to showAlbums.
     */
    public void loadAlbums(String query, String authorId, String category) {
        addDisposable(model.getPosterAlbums(query, authorId, category, new ApiSubscriber<List<PosterAlbumsBean>>() {
            @Override
            public void onSuccess(List<PosterAlbumsBean> list) {
                hideLoadDialog();
                view.showAlbums(list);
            }

            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }


    /**
     * Fetches through getPosterBySrcId and delivers the Poster through onPosterAdded; the dialog
     * opened first is closed in both callbacks.
     */
    public void loadPoster(int id) {
        showLoadDialog2();
        addDisposable(model.getPosterBySrcId(id, new ApiSubscriber<Poster>() {
            @Override
            public void onSuccess(Poster poster) {
                hideLoadDialog();
                view.onPosterAdded(poster);
            }

            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }


    /**
     * Takes the same six parameters as HomePresenter.searchPosters but sends them through
     * searchPosterResults. The whole PosterSearchRetBean goes to onPosterSearch.
     */
    public void searchPosters(String query, int pageIndex, String authorId, String category, String sort, boolean fill) {
        addDisposable(model.searchPosterResults(query, pageIndex, authorId, category, sort, fill, new ApiSubscriber<PosterSearchRetBean>() {
            @Override
            public void onSuccess(PosterSearchRetBean posterSearchRetBean) {
                hideLoadDialog();
                view.onPosterSearch(posterSearchRetBean);
            }

            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }


    /**
     * Success of deletePoster is reported as view.onDelete(); the returned Poster is not passed
     * on.
     */
    public void deletePoster(int id) {
        // The dialog opens before the request, so both callbacks have one to close.
        showLoadDialog2();
        addDisposable(model.deletePoster(id, new ApiSubscriber<Poster>() {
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
}
