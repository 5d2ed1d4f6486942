/*
 * Wraps the search-page calls: home template kinds, hot search keys and poster search. Each method
 * passes the service result through RxUtils.unwrapFlowable on the main-thread scheduler to the
 * caller's subscriber. It returns that subscriber as the Disposable.
 */
package api;

import app.core.ApiSubscriber;
import app.core.RxUtils;

import cn.galdevia.poster.bean.HomeShowRetBean;
import cn.galdevia.poster.bean.PosterHotKeysBean;
import cn.galdevia.poster.bean.PosterSearchRetBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class SearchApi extends PosterApi {

    public Disposable getHomeKinds(ApiSubscriber<List<HomeShowRetBean.KindsBean>> subscriber) {
        // The kinds arrive as a list of HomeShowRetBean.KindsBean items.
        return service().getTemplateKinds()
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    public Disposable getHotKeys(ApiSubscriber<List<PosterHotKeysBean>> subscriber) {
        // Hot keys take no arguments and arrive as a list of PosterHotKeysBean.
        return service().getHotKeys()
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    //query, version, tag, order, vip,update_rank
    public Disposable searchPosters(String query, int version, String tag, String order, String vip,
                                    boolean update_rank, ApiSubscriber<PosterSearchRetBean> subscriber) {
        // Sends the same request as PosterApi2.searchPosterResults. The int passed here fills the
        // slot that method names page.
        return service().searchPosters(query, version, tag, order, vip, update_rank)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

}
