/*
 * Manages the user's posters through MainApi: deleting one, fetching a list by type and time, and
 * fetching a poster by source id for copying, with each result reported to a PosterCopyView.
 * Delete and copy show the loading dialog first, while the list requests only dismiss it. The copy
 * success path hands the result to the view without dismissing the dialog.
 */
package cn.galdevia.poster.mvp.presenter;

import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.http.ApiException;

import api.MainApi;
import app.core.ApiSubscriber;
import app.view.PosterCopyView;

import java.util.List;

public class PosterPresenter extends BasePresenter<MainApi, PosterCopyView> {

    @Override
    public MainApi createModel() {
        return new MainApi();
    }

    public void deletePoster(int posterId) {
        showLoadDialog2();
        addDisposable(model.deletePoster(posterId, new ApiSubscriber<Poster>() {
            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(Poster data) {
                hideLoadDialog();

                // The response poster is not passed on; the view only learns that the deletion
                // succeeded.
                view.onDelete();
            }
        }));
    }

    /**
     * type and dateTime go unchanged to getUserPosters, and the returned list goes to showPosters.
     */
    public void loadPosters(int type, long dateTime) {
        addDisposable(model.getUserPosters(type, dateTime, new ApiSubscriber<List<Poster>>() {
            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(List<Poster> data) {
                hideLoadDialog();
                view.showPosters(data);
            }
        }));
    }

    /**
     * Sends the same request with the same callbacks as loadPosters.
     */
    public void refreshPosters(int type, long dateTime) {
        addDisposable(model.getUserPosters(type, dateTime, new ApiSubscriber<List<Poster>>() {
            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(List<Poster> data) {
                hideLoadDialog();
                view.showPosters(data);
            }
        }));
    }

    public void copyPoster(int id) {
        showLoadDialog2();

        // The requested source id is captured and returned with the poster so the view can link
        // the copy to its source.
        addDisposable(model.getPosterBySrcId(id, new ApiSubscriber<Poster>() {
            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(Poster data) {
                view.onPosterCopyReponse(data, id);
            }
        }));
    }
}
