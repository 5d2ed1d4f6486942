/*
 * Lists blank templates and creates a new poster from a chosen one, each through handleResult on
 * the main-thread scheduler.
 */
package cn.galdevia.poster.mvp.module;

import androidx.collection.ArrayMap;

import cn.galdevia.poster.bean.NewBlankBean;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.http.ResultSubscribe;
import cn.galdevia.poster.http.RxTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class NewBlankModule extends BaseModule {
    public Disposable getBlanktpl(ResultSubscribe<List<NewBlankBean>> subscribe) {
        return getService().getBlanktpl()
                .compose(RxTransformer.<List<NewBlankBean>>handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }

    /**
     * Overrides BaseModule's createPoster, sending the template id, name, size string and dpi as
     * one map body and returning the created Poster.
     */
    @Override
    public Disposable createPoster(int id, String name, String size, int dpi, ResultSubscribe<Poster> subscribe) {
        ArrayMap<String, Object> param = new ArrayMap<>();
        param.put("tpl_id",id);
        param.put("name",name);
        param.put("size",size);
        param.put("dpi",dpi);

        return getService().createPoster(param)
                .compose(RxTransformer.<Poster>handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }
}
