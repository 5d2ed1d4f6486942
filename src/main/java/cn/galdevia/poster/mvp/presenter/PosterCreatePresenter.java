/*
 * Fetches blank poster templates and creates posters through BlankPosterApi2, reporting to
 * BlankPosterView. Each callback hides the load dialog before calling the view, with errors going
 * to onError with the API code and message.
 */
package cn.galdevia.poster.mvp.presenter;

import api.BlankPosterApi2;
import app.core.ApiSubscriber;
import app.view.BlankPosterView;
import cn.galdevia.poster.bean.NewBlankBean;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.http.ApiException;

import java.util.List;

public class PosterCreatePresenter extends BasePresenter<BlankPosterApi2, BlankPosterView> {
    @Override
    public BlankPosterApi2 createModel() {
        return new BlankPosterApi2();
    }

    public void loadNewBlanks() { //获取白板海报模板
        addDisposable(model.getBlankTemplates(new ApiSubscriber<List<NewBlankBean>>() {
            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(List<NewBlankBean> data) {
                hideLoadDialog();
                view.showBlankPosterTemplates(data);
            }
        }));
    }


    /**
     * All four arguments are forwarded to the API in the same order, and the created Poster is
     * passed to the view on success. Neither this method nor loadNewBlanks opens the dialog they
     * close.
     */
    public void createPoster(int paintingId, String title, String outKey, int api) {
        addDisposable(model.createPoster(paintingId, title, outKey, api, new ApiSubscriber<Poster>() {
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
}
