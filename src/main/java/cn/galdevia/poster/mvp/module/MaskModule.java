/*
 * Fetches the mask list for an id and hands the result to the caller's subscriber on the
 * main-thread scheduler.
 */
package cn.galdevia.poster.mvp.module;

import cn.galdevia.poster.bean.MaskBean;
import cn.galdevia.poster.http.ResultSubscribe;
import cn.galdevia.poster.http.RxTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class MaskModule extends BaseModule {
    public Disposable getMasks(int id, ResultSubscribe<List<MaskBean>> subscribe) {
        return getService().getMasks(id)
                .compose(RxTransformer.<List<MaskBean>>handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }
}
