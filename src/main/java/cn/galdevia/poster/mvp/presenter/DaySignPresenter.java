/*
 * Loads day-sign content and poster templates through MainApi and delivers them to a
 * PosterTplView. Every callback, on success or failure, calls hideLoadDialog before it touches the
 * view. Only loadPosterDetail calls showLoadDialog2 itself; the other two methods close a dialog
 * they do not open. On failure each method passes the server's code and message to onError.
 */
package cn.galdevia.poster.mvp.presenter;

import api.MainApi;
import app.core.ApiSubscriber;
import app.view.PosterTplView;
import cn.galdevia.poster.bean.DaySignRetBean;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.http.ApiException;

import java.util.List;

public class DaySignPresenter extends BasePresenter<MainApi, PosterTplView> {
    @Override
    public MainApi createModel() {
        return new MainApi();
    }


    /**
     * categoryName and both paging values go to searchPostersByTime unchanged, and the returned
     * page goes to showPosterTpls.
     */
    public void loadPosterTemplates(String categoryName, int pageIndex, int pageSize) {
        addDisposable(model.searchPostersByTime(categoryName, pageIndex, pageSize, new ApiSubscriber<List<Poster>>() {
            @Override
            public void onSuccess(List<Poster> bean) {
                hideLoadDialog();
                view.showPosterTpls(bean);
            }

            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }


    /**
     * time is passed straight to getDaySign, and the whole DaySignRetBean, not a list, reaches
     * showDaySignPosterTpls.
     */
    public void loadDaySign(String time) {
        addDisposable(model.getDaySign(time, new ApiSubscriber<DaySignRetBean>() {
            @Override
            public void onSuccess(DaySignRetBean daySignRetBean) {
                hideLoadDialog();
                view.showDaySignPosterTpls(daySignRetBean);
            }

            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }


    /**
     * The dialog opens before the template poster for id is fetched, and both callbacks close it.
     * On success the Poster is reported through view.onCreate.
     */
    public void loadPosterDetail(int id) {
        showLoadDialog2();
        addDisposable(model.getTemplatePoster(id, new ApiSubscriber<Poster>() {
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
}
