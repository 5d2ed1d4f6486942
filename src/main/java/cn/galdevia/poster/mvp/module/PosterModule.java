/*
 * Issues server requests for categories, daily-bonus and daily-sign posters, template and design
 * lists, and poster copy, update and export. It also covers collections, QR styles, fonts and
 * outlines. Every method follows the same path: a getService() call, RxTransformer.handleResult
 * with the main-thread scheduler, and subscribeWith on the caller's ResultSubscribe, whose
 * Disposable is returned for cancelling. getDesigns is the one method that reads shared state, the
 * saved user_info preference, to choose between two list endpoints. The others depend only on
 * their arguments.
 */
package cn.galdevia.poster.mvp.module;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import cn.galdevia.poster.App;
import cn.galdevia.poster.bean.Category;
import cn.galdevia.poster.bean.CollectionBean;
import cn.galdevia.poster.bean.DaySignCateBean;
import cn.galdevia.poster.bean.DaySignRetBean;
import cn.galdevia.poster.bean.Font;
import cn.galdevia.poster.bean.FontLanguageBean;
import cn.galdevia.poster.bean.OutlineRetBean;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterEndpointBean;
import cn.galdevia.poster.bean.PosterTask;
import cn.galdevia.poster.bean.QRCodeStyleBean;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.http.ResultSubscribe;
import cn.galdevia.poster.http.RxTransformer;
import cn.galdevia.poster.utils.LogUtil;
import cn.galdevia.poster.utils.SPUtil;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PosterModule extends BaseModule {

    public Disposable getCate(String category, ResultSubscribe<List<Category>> rs) {
        return getService().getCate(category)
                .compose(RxTransformer.handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(rs);
    }

    public Disposable getDaySign( ResultSubscribe<List<DaySignCateBean>> rs) {
        // The service call is named dailybonus, but its result is parsed as a list of
        // DaySignCateBean.
        return getService().dailybonus()
                .compose(RxTransformer.handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(rs);
    }

    public Disposable getPosterTpl(String keyword, int page, int userId, ResultSubscribe<List<Poster>> rs) {
        // Current time in whole seconds, e.g. 5999 ms gives 5, so calls within the same second
        // send the same value.
        return getService().getPosterTpls(keyword, page, userId, System.currentTimeMillis() / 1000)
                .compose(RxTransformer.handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(rs);
    }

    public Disposable getDailySignPoster(String date, ResultSubscribe<DaySignRetBean> rs) {
        // date is passed as given, with no format check here.
        return getService().getDailySignPoster(date)
                .compose(RxTransformer.handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(rs);
    }


    public Disposable deletePoster(int id, ResultSubscribe<Poster> rs) {
        // deletePoster and posterCopy both deliver a Poster to the subscriber.
        return getService().deletePoster(id)
                .compose(RxTransformer.handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(rs);
    }

    public Disposable posterCopy(int id, ResultSubscribe<Poster> rs) {
        // Raw map: the unchecked call erases the result type, hence the Disposable cast. The id
        // travels as a string under src_id.
        Map params = new HashMap<>();
        params.put("src_id", "" + id);
        return (Disposable) getService().posterCopy(params)
                .compose(RxTransformer.handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(rs);
    }

    public Disposable existCollections(String path, ResultSubscribe<CollectionBean> rs) {
        // path is sent as given, and the CollectionBean result is the same type addCollections
        // yields.
        return getService().existCollections(path)
                .compose(RxTransformer.handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(rs);
    }

    public Disposable addCollections(String path, int width, int height, ResultSubscribe<CollectionBean> rs) {
        // width and height go in as Integer values, and path is put even when null.
        Map<String, Object> params = new HashMap<>();
        params.put("path", path);
        params.put("width", width);
        params.put("height", height);
        return getService().addCollections(params)
                .compose(RxTransformer.handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(rs);
    }

    public Disposable deleteCollections(int id, ResultSubscribe<Object> rs) {
        return getService().unCollections(id)
                .compose(RxTransformer.handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(rs);
    }

    public Disposable updatePoster(int id, int version, String cover, String back_cover, String layout, String format,
                                   int size, String space, String font,  ResultSubscribe<Poster> rs) {
        // Empty fields are dropped: version and size when 0, and strings when null or empty. The
        // body carries only what the caller set.
        Map<String, Object> params = new ArrayMap<>();
        if (version!= 0){
            params.put("version", version);
        }
        if (!TextUtils.isEmpty(cover)){
            params.put("cover", cover);
        }
        if (!TextUtils.isEmpty(back_cover)){
            params.put("back_cover", back_cover);
        }
        if (!TextUtils.isEmpty(layout)){
            params.put("layout", layout);
        }
        if (!TextUtils.isEmpty(format)){
            params.put("format", format);
        }
        // Keys differ from parameter names: size is sent as dpi, space as size and font as name.
        if (size!=0){
            params.put("dpi", size);
        }
        if (!TextUtils.isEmpty(space)){
            params.put("size", space);
        }
        if (!TextUtils.isEmpty(font)){
            params.put("name", font);
        }
        return getService().updatePoster(id, params)
                .compose(RxTransformer.handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(rs);
    }

    public Disposable exportPoster(int pid,
                                   int version,
                                   String layout,
                                   String cover,
                                   String back_cover,
                                   int index,
                                   String folmat,
                                   ResultSubscribe<PosterTask> rs) {
        // All fields are sent even when null. api is fixed to v4 and the format string goes under
        // format.
        Map<String, Object> params = new ArrayMap<>();
        params.put("version", version);
        params.put("id", pid);
        params.put("layout", layout);
        params.put("cover", cover);
        params.put("back_cover", back_cover);
        params.put("index", index);
        params.put("api","v4");
        params.put("format",folmat);
        // Logs the full request body, including layout and cover values, at info level before
        // sending.
        LogUtil.i("aaaaaa",params.toString());
        return getService().exportPoster(params)
                .compose(RxTransformer.handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(rs);
    }

    public Disposable getDesigns(int page, long templ_id, ResultSubscribe<List<Poster>> rs) {
        //判断账号的role为3时使用创作者模板接口,否则使用我的模板(设计师模板接口)
        User user = new Gson().fromJson(SPUtil.getString(App.mApp, "user_info", "{}"), User.class);
        // Any role other than 3 takes the designer list branch below.
        if (user.getRole() == 3L){
            // Both branches pass the same page and templ_id, so callers paginate the same way for
            // either list.
            return getService().getCreaterPosterList(page, templ_id)
                    .compose(RxTransformer.handleResult(AndroidSchedulers.mainThread()))
                    .subscribeWith(rs);
        }else {
            return getService().getDesignList(page, templ_id)
                    .compose(RxTransformer.handleResult(AndroidSchedulers.mainThread()))
                    .subscribeWith(rs);
        }
    }

    /**
     * Always uses the creator list, without the role check that getDesigns makes.
     */
    public Disposable getCreatorDesigns(int page, long templ_id, ResultSubscribe<List<Poster>> rs) {
        return getService().getCreaterPosterList(page, templ_id)
                .compose(RxTransformer.handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(rs);
    }

    public Disposable getPosterEndpoint(String origin, ResultSubscribe<PosterEndpointBean> rs) {
        return getService().getPosterEndpoint(origin)
                .compose(RxTransformer.handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(rs);
    }
    public Disposable getQrStyle(ResultSubscribe<List<QRCodeStyleBean>> rs) {
        // Takes no arguments, and the whole style list comes back in one response.
        return getService().getQrstyle()
                .compose(RxTransformer.handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(rs);
    }

    public Disposable getFontLanguage(ResultSubscribe<List<FontLanguageBean>> rs) {
        return getService().getFontLanguage()
                .compose(RxTransformer.handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(rs);
    }

    public Disposable getFonts(int page,String locale, ResultSubscribe<List<Font>> rs) {
        // The third argument is fixed to "1" for every page and locale.
        return getService().getFontList(page,locale,"1")
                .compose(RxTransformer.handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(rs);
    }

    public Disposable getOutline(int width, String modelId, String key, ResultSubscribe<OutlineRetBean> rs) {
        Map<String, Object> params = new HashMap<>();
        // bucket is fixed to media-cn. modelId is sent under key, the key argument under old, and
        // width as an Integer.
        params.put("bucket", "media-cn");
        params.put("key", modelId);
        params.put("old", key);
        params.put("width", width);
        return getService().getOutline(params)
                .compose(RxTransformer.handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(rs);
    }

    public Disposable getTasks(int userId, ResultSubscribe<List<PosterTask>> rs) {
        // Lists tasks for userId as PosterTask items, the same type exportPoster delivers.
        return getService().getTaskList(userId)
                .compose(RxTransformer.handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(rs);
    }

    public Disposable deleteExport(int id, ResultSubscribe<Object> rs) {
        return getService().deleteExport(id)
                .compose(RxTransformer.handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(rs);
    }

}
