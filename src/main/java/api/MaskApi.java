/*
 * Fetches one page of masks by page number, unwrapping the service Flowable with the Android
 * main-thread scheduler and returning the subscribed ApiSubscriber as the Disposable.
 */
package api;

import app.core.ApiSubscriber;
import app.core.RxUtils;

import cn.galdevia.poster.bean.MaskBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class MaskApi extends PosterApi {

    public Disposable getMasks(int page, ApiSubscriber<List<MaskBean>> subscriber) {
        return service().getMasks(page)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }
}
