/*
 * Presenter for poster search: it runs a filtered, paged search and loads the list of hot keywords
 * and the list of poster kinds. Each request goes through PosterSearchModule, and each result goes
 * to its own PosterSearchView callback. Every success and failure path closes the dialog, but none
 * of these methods opens one, so the caller must show it first.
 */
package cn.galdevia.poster.mvp.presenter;

import cn.galdevia.poster.bean.HomeShowRetBean;
import cn.galdevia.poster.bean.PosterHotKeysBean;
import cn.galdevia.poster.bean.PosterSearchRetBean;
import cn.galdevia.poster.http.ApiException;
import cn.galdevia.poster.http.ResultSubscribe;
import cn.galdevia.poster.mvp.module.PosterSearchModule;
import cn.galdevia.poster.mvp.view.PosterSearchView;

import java.util.List;
import presenter.BasePresenter;

public class PosterSearchPresenter extends BasePresenter<PosterSearchModule, PosterSearchView> {
    @Override
    protected PosterSearchModule createModule() {
        return new PosterSearchModule();
    }

    /**
     * keyword, page, kinds, sort, order and trending are forwarded unchanged to the module; this
     * method does no paging arithmetic or validation.
     */
    public void posterSearch(String keyword, int page, String kinds, String sort, String order, boolean trending) {
        addDisposable(module.posterSearch(keyword, page, kinds, sort, order, trending, new ResultSubscribe<PosterSearchRetBean>() {
            @Override
            public void onSuccess(PosterSearchRetBean data) {
                dismissDialog();

                view.onPosterSearchResponse(data);
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();

                view.onError(e.getCode(), e.getMsg());

            }
        }));
    }

    public void hotKeys() {
        addDisposable(module.hotKeys(new ResultSubscribe<List<PosterHotKeysBean>>() {
            @Override
            public void onSuccess(List<PosterHotKeysBean> data) {
                dismissDialog();
                view.onPosterHotKeysResponse(data);
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }

    /**
     * The kinds are returned as HomeShowRetBean.KindsBean, the same type the home screen uses, so
     * the same list type can be reused in both places.
     */
    public void getKinds() {
        addDisposable(module.getKinds(new ResultSubscribe<List<HomeShowRetBean.KindsBean>>() {
            @Override
            public void onSuccess(List<HomeShowRetBean.KindsBean> data) {
                dismissDialog();
                view.onPosterKindsResponse(data);
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }
}
