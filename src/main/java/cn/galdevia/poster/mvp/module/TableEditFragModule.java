/*
 * Supplies the table editor with its remote data: categories, packages, materials, font languages,
 * fonts and a poster's task list, plus the poster update. Each method forwards its arguments to
 * getService(), applies RxTransformer.handleResult on the main-thread scheduler, and subscribes
 * the given ResultSubscribe. subscribeWith returns that subscriber as the Disposable. The class
 * keeps no state between calls, so the methods can be called in any order.
 */
package cn.galdevia.poster.mvp.module;

import androidx.collection.ArrayMap;

import cn.galdevia.poster.bean.Category;
import cn.galdevia.poster.bean.Font;
import cn.galdevia.poster.bean.FontLanguageBean;
import cn.galdevia.poster.bean.MaterialBean;
import cn.galdevia.poster.bean.PackageBean;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterTask;
import cn.galdevia.poster.http.ResultSubscribe;
import cn.galdevia.poster.http.RxTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public class TableEditFragModule extends BaseModule {

    /**
     * The type string is forwarded unchanged as the only argument.
     */
    public Disposable getCate(String type, ResultSubscribe<List<Category>> resultSubscribe) {
        return getService().getCate(type)
                .compose(RxTransformer.<List<Category>>handleResult(AndroidSchedulers
                        .mainThread()))
                .subscribeWith(resultSubscribe);
    }

    public Disposable getPackageImgs(int cateId, ResultSubscribe<List<PackageBean>> resultSubscribe) {
        return getService().getPackageImgs(cateId)
                .compose(RxTransformer.<List<PackageBean>>handleResult(AndroidSchedulers
                        .mainThread()))
                .subscribeWith(resultSubscribe);
    }

    public Disposable getMaterials(int pkgId, ResultSubscribe<List<MaterialBean>> resultSubscribe) {
        return getService().getMaterials(pkgId)
                .compose(RxTransformer.<List<MaterialBean>>handleResult(AndroidSchedulers
                        .mainThread()))
                .subscribeWith(resultSubscribe);
    }

    /**
     * Builds a partial update body. version is always sent, while cover and layout are added only
     * when they are non-null. For example, version 3 with a cover and a null layout sends only the
     * version and cover keys.
     */
    public Disposable updatePoster(int id, int version, String cover, String layout, ResultSubscribe<Poster> resultSubscribe) {
        Map<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("version", version);
        if (cover != null) arrayMap.put("cover", cover);
        if (layout != null) arrayMap.put("layout", layout);
        return getService().updatePoster(id, arrayMap)
                .compose(RxTransformer.<Poster>handleResult(AndroidSchedulers
                        .mainThread()))
                .subscribeWith(resultSubscribe);
    }

    public Disposable getFontLanguage(ResultSubscribe<List<FontLanguageBean>> resultSubscribe) {
        return getService().getFontLanguage()
                .compose(RxTransformer.<List<FontLanguageBean>>handleResult(AndroidSchedulers
                        .mainThread()))
                .subscribeWith(resultSubscribe);
    }

    /**
     * The third argument to getFontList is always "1"; only page and lang change from call to
     * call.
     */
    public Disposable getFonts(int page, String lang, ResultSubscribe<List<Font>> resultSubscribe) {
        return getService().getFontList(page, lang, "1")
                .compose(RxTransformer.<List<Font>>handleResult(AndroidSchedulers
                        .mainThread()))
                .subscribeWith(resultSubscribe);
    }

    /**
     * posterID is forwarded unchanged, and the task list reaches the subscriber as the service
     * returns it.
     */
    public Disposable getTasks(int posterID, ResultSubscribe<List<PosterTask>> resultSubscribe) {
        return getService().getTaskList(posterID)
                .compose(RxTransformer.<List<PosterTask>>handleResult(AndroidSchedulers
                        .mainThread()))
                .subscribeWith(resultSubscribe);
    }
}
