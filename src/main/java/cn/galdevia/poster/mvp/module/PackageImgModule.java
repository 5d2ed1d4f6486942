/*
 * Collects the requests a poster editor uses: categories, image packages, materials, search,
 * poster updates, tasks, logos and collected stickers. Every method builds at most one body map,
 * gets a request from getService(), applies RxTransformer.handleResult with the main-thread
 * scheduler, and subscribes the caller's ResultSubscribe. No state is kept between calls, so the
 * methods can be called in any order.
 */
package cn.galdevia.poster.mvp.module;

import androidx.collection.ArrayMap;

import cn.galdevia.poster.bean.Category;
import cn.galdevia.poster.bean.CollectionBean;
import cn.galdevia.poster.bean.LogoBean;
import cn.galdevia.poster.bean.MaterialBean;
import cn.galdevia.poster.bean.PackageBean;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterTask;
import cn.galdevia.poster.bean.SearchMaterialsRetBean;
import cn.galdevia.poster.bean.TranslateResultBean;
import cn.galdevia.poster.bean.UploadCollectionBean;
import cn.galdevia.poster.http.ResultSubscribe;
import cn.galdevia.poster.http.RxTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackageImgModule extends BaseModule {
    /**
     * The id is a String here, while the other lookups in this class take an int.
     */
    public Disposable getCate(String id,ResultSubscribe<List<Category>> subscribe) {
        return getService().getCate(id)
                .compose(RxTransformer.<List<Category>>handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }

    public Disposable getPackageImgs(int id, ResultSubscribe<List<PackageBean>> subscribe) {
        return getService().getPackageImgs(id)
                .compose(RxTransformer.<List<PackageBean>>handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }

    public Disposable getMaterials(int id, ResultSubscribe<List<MaterialBean>> subscribe) {
        return getService().getMaterials(id)
                .compose(RxTransformer.<List<MaterialBean>>handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }

    public Disposable translate(String content, String password, ResultSubscribe<TranslateResultBean> subscribe) {
        return getService().translate(content, "", password)
                .compose(RxTransformer.<TranslateResultBean>handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }

    /**
     * The third argument is always true; only keyword and type come from the caller.
     */
    public Disposable searchMaterials(String keyword, String type, ResultSubscribe<SearchMaterialsRetBean> subscribe) {
        return getService().searchMaterials(keyword, type, true)
                .compose(RxTransformer.<SearchMaterialsRetBean>handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }

    /**
     * The poster id goes in the request path, not the body. version is always sent, while cover
     * and layout are added only when non-null, so a null leaves that field out instead of sending
     * null. For example, (7, 3, null, layoutJson) posts {version: 3, layout: layoutJson} for
     * poster 7.
     */
    public Disposable updatePoster(int id, int version, String cover, String layout, ResultSubscribe<Poster> subscribe) {
        Map<String, Object> param = new ArrayMap<>();
        param.put("version", version);
        if (cover != null) {
            param.put("cover", cover);
        }
        if (layout != null) {
            param.put("layout", layout);
        }

        return getService().updatePoster(id, param)
                .compose(RxTransformer.<Poster>handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }

    public Disposable getTasks(int id, ResultSubscribe<List<PosterTask>> subscribe) {
        return getService().getTaskList(id)
                .compose(RxTransformer.<List<PosterTask>>handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }

    public Disposable deleteLogo(int id, ResultSubscribe<Object> subscribe) {
        return getService().deleteLogo(id)
                .compose(RxTransformer.<Object>handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }

    /**
     * Bulk form of deleteLogo: all ids go in one array under "ids".
     */
    public Disposable deleteLogos(int[] id, ResultSubscribe<Object> subscribe) {
        Map<String, Object> param = new HashMap<>();
        param.put("ids", id);
        return getService().deleteLogos(param)
                .compose(RxTransformer.<Object>handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }

    public Disposable getLogos(int id, ResultSubscribe<List<LogoBean>> subscribe) {
        return getService().getLogos(id)
                .compose(RxTransformer.<List<LogoBean>>handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }

    public Disposable collections(int page, ResultSubscribe<List<CollectionBean>> subscribe) {
        return getService().collections(page)
                .compose(RxTransformer.<List<CollectionBean>>handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }

    /**
     * Wraps one image (path, size and source) in a single-element list under "images", so the body
     * has the same shape as a batch upload. The response is a list of LogoBean.
     */
    public Disposable uploadCollectionTietu(String path, int width, int height, int source, ResultSubscribe<List<LogoBean>> subscribe) {
        UploadCollectionBean bean = new UploadCollectionBean();
        bean.setPath(path);
        bean.setWidth(width);
        bean.setHeight(height);
        bean.setSource(source);
        List<UploadCollectionBean> images = new ArrayList<>();
        images.add(bean);
        Map<String, Object> param = new HashMap<>();
        param.put("images", images);
        return getService().uploadCollectionTietu(param)
                .compose(RxTransformer.<List<LogoBean>>handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);

    }

    /**
     * Same body shape as deleteLogos, but sent to the collection endpoint.
     */
    public Disposable deleteCollections(int[] id, ResultSubscribe<Object> subscribe) {
        Map<String, Object> param = new HashMap<>();
        param.put("ids", id);
        return getService().deleteCollections(param)
                .compose(RxTransformer.<Object>handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }
}
