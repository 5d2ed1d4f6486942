/*
 * Presenter for the template list screen: it loads paged templates by kind and type, loads the
 * daily-sign posters for a category, and creates a poster from a chosen template. All three
 * requests go through PosterModule. The two list loaders only close the dialog, so the caller must
 * open it, while createTpl opens and closes its own.
 */
package cn.galdevia.poster.mvp.presenter;

import cn.galdevia.poster.bean.DaySignRetBean;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.http.ApiException;
import cn.galdevia.poster.http.ResultSubscribe;
import cn.galdevia.poster.mvp.module.PosterModule;
import cn.galdevia.poster.mvp.view.PosterTplView;

import java.util.List;
import presenter.BasePresenter;

public class PosterTplPresenter extends BasePresenter<PosterModule, PosterTplView> {
    @Override
    protected PosterModule createModule() {
        return new PosterModule();
    }

    /**
     * kinds, type and page are forwarded to the module unchanged. Each call loads a single page,
     * and callers pass the page number they need.
     */
    public void getPosterTpl(String kinds, int type, int page) {
        addDisposable(module.getPosterTpl(kinds, type, page, new ResultSubscribe<List<Poster>>() {
            @Override
            public void onSuccess(List<Poster> data) {
                dismissDialog();
                view.showPosterTpls(data);
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }

    public void getDailySignPoster(String cate) {
        addDisposable(module.getDailySignPoster(cate, new ResultSubscribe<DaySignRetBean>() {
            @Override
            public void onSuccess(DaySignRetBean data) {
                dismissDialog();
                view.showDaySignPosterTpls(data);
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }

    /**
     * The dialog is shown before the request and closed on both paths. The poster the server
     * creates is handed to view.onCreate.
     */
    public void createTpl(int id) {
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
                view.onError(e.getCode(), e.getMsg());
            }
        }));

    }


}
