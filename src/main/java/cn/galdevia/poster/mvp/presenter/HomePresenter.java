/*
 * Drives a hot-keys screen through a SearchApi model: a paged, filtered poster search, the hot
 * search keys and the home kinds list, each delivered to a HotKeysView. None of the methods opens
 * a loading dialog, but every callback calls hideLoadDialog on success and on failure before it
 * updates the view. On failure the ApiException's code and message go to view.onError.
 */
package cn.galdevia.poster.mvp.presenter;

import api.SearchApi;
import app.core.ApiSubscriber;
import app.view.HotKeysView;
import cn.galdevia.poster.bean.HomeShowRetBean;
import cn.galdevia.poster.bean.PosterHotKeysBean;
import cn.galdevia.poster.bean.PosterSearchRetBean;
import cn.galdevia.poster.http.ApiException;

import java.util.List;

public class HomePresenter extends BasePresenter<SearchApi, HotKeysView> {
    @Override
    public SearchApi createModel() {
        return new SearchApi();
    }


    /**
     * All six filters, including sort and the fill flag, pass through unchanged to
     * model.searchPosters. The full PosterSearchRetBean, not just its items, goes to
     * onHotKeySearch.
     */
    public void searchPosters(String query, int pageIndex, String authorId, String category, String sort, boolean fill) {
        addDisposable(model.searchPosters(query, pageIndex, authorId, category, sort, fill, new ApiSubscriber<PosterSearchRetBean>() {
            @Override
            public void onSuccess(PosterSearchRetBean posterSearchRetBean) {
                hideLoadDialog();
                view.onHotKeySearch(posterSearchRetBean);
            }

            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }


    public void loadHotKeys() {
        addDisposable(model.getHotKeys(new ApiSubscriber<List<PosterHotKeysBean>>() {
            @Override
            public void onSuccess(List<PosterHotKeysBean> posterHotKeys) {
                hideLoadDialog();
                view.showHotKeys(posterHotKeys);
            }

            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }

    /**
     * The element type is the nested HomeShowRetBean.KindsBean, so the view gets the kinds list
     * rather than the whole home response.
     */
    public void loadHomeKinds() {
        addDisposable(model.getHomeKinds(new ApiSubscriber<List<HomeShowRetBean.KindsBean>>() {
            @Override
            public void onSuccess(List<HomeShowRetBean.KindsBean> kinds) {
                hideLoadDialog();
                view.showKinds(kinds);
            }

            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }
}
