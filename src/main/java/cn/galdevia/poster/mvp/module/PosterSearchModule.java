/*
 * Issues the requests for poster search results, hot keywords and kind lists. Each goes via
 * getService() and RxTransformer.handleResult on the main thread, and the caller's ResultSubscribe
 * is returned as the Disposable.
 */
package cn.galdevia.poster.mvp.module;

import cn.galdevia.poster.bean.HomeShowRetBean;
import cn.galdevia.poster.bean.PosterHotKeysBean;
import cn.galdevia.poster.bean.PosterSearchRetBean;
import cn.galdevia.poster.http.ResultSubscribe;
import cn.galdevia.poster.http.RxTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class PosterSearchModule extends BaseModule {

    public Disposable posterSearch(String keyword, int page, String type, String sort,
                                   String filter,boolean isall,ResultSubscribe<PosterSearchRetBean> rs) {
        // sort, filter and isall fill the same service posterSearch slots that PosterAlbumsModule
        // fills with category, pname and is_free, and no value is changed here.
        return getService().posterSearch(keyword, page, type, sort, filter,isall)
                .compose(RxTransformer.handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(rs);
    }
    public Disposable hotKeys(ResultSubscribe<List<PosterHotKeysBean>> rs) {
        return getService().hotKeys()
                .compose(RxTransformer.handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(rs);
    }

    /**
     * Kinds are parsed as HomeShowRetBean.KindsBean items.
     */
    public Disposable getKinds(ResultSubscribe<List<HomeShowRetBean.KindsBean>> rs) {
        return getService().getKinds()
                .compose(RxTransformer.handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(rs);
    }

}
