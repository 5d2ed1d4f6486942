/*
 * Creates a poster from a template and fetches blank templates, both through getService(),
 * RxTransformer.handleResult on the main thread and the caller's ResultSubscribe.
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

public class SelectPicModule extends BaseModule {
    /**
     * Overrides BaseModule's createPoster. id is sent as tpl_id and code as dpi, with name and
     * size unchanged, e.g. id 12 and code 300 give tpl_id 12 and dpi 300.
     */
    @Override
    public Disposable createPoster(int id, String name, String size, int code, ResultSubscribe<Poster> rs) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("tpl_id", id);
        params.put("name", name);
        params.put("size", size);
        params.put("dpi", code);
        return getService().createPoster(params)
                .compose(RxTransformer.handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(rs);
    }

    public Disposable getBlanktpl( ResultSubscribe<List<NewBlankBean>> rs) {
        return getService().getBlanktpl()
                .compose(RxTransformer.handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(rs);
    }

}
