/*
 * Gathers most of the poster-service calls the app makes: QR styles, export tasks, poster copy,
 * update and delete, collections, categories, paged poster lists, daily signs, fonts, cut-out
 * requests and endpoints. Every method follows one path: build path values or a parameter map,
 * call the matching method on the inherited service(), compose with RxUtils.unwrapFlowable on the
 * main-thread scheduler, then subscribe the caller's ApiSubscriber and return it as the
 * Disposable. Only getUserPosters reads stored state: the user JSON kept in PreferenceStore under
 * user_info, which picks the list to fetch. The class has no fields, so calls do not depend on
 * each other's order.
 */
package api;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import app.core.ApiSubscriber;
import app.core.RxUtils;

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

import com.google.gson.Gson;

import app.util.LogHelper;
import app.util.PreferenceStore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainApi extends PosterApi {

    /**
     * 获取二维码样式数据
     */
    public Disposable getQRCodeStyles(ApiSubscriber<List<QRCodeStyleBean>> subscriber) {
        // Returns the list of QR code styles; QRCodeApi.getQRCodeStyles wraps the same endpoint.
        return service().getQrStyles().compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    /**
     * versionId is passed straight to getExportTasks, and the subscriber receives the list of
     * export tasks for that version.
     */
    public Disposable getPosterTaskList(int versionId, ApiSubscriber<List<PosterTask>> subscriber) {
        return service().getExportTasks(versionId)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    /**
     * 查询海报详情
     *
     * @param srcId 海报ID
     */
    public Disposable getPosterBySrcId(int srcId, ApiSubscriber<Poster> subscriber) {

        // src_id is sent as a string built by concatenation, so 42 becomes "42". The request goes
        // through the copyPoster endpoint, and the subscriber gets the resulting Poster.
        Map<String, Object> params = new HashMap<>();
        params.put("src_id", srcId + "");
        return service().copyPoster(params)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    /**
     * 保存编辑海报后参数
     *
     * @param id         海报ID
     * @param version    海报版本号
     * @param cover      预览图地址
     * @param back_cover 封面图地址
     * @param layout     预览图布局数据
     * @param format     图片格式
     * @param dpi        精度
     * @param size       实时尺寸
     * @param name       更新海报名称
     */
    public Disposable updatePosterSettings(int id, int version, String cover, String back_cover,
                                           String layout, String format, int dpi, String size, String name,
                                           ApiSubscriber<Poster> subscriber) {
        // Builds a partial update that holds only fields with a value. version and dpi are skipped
        // when 0, and each string is skipped when null or empty, so a caller cannot send 0 or ""
        // for them. For example, updatePosterSettings(7, 0, null, null, "{...}", "png", 0, null,
        // null, s) sends only layout and format for poster 7.
        Map<String, Object> params = new ArrayMap<>();
        if (version != 0)
            params.put("version", version);
        if (!TextUtils.isEmpty(cover))
            params.put("cover", cover);
        if (!TextUtils.isEmpty(back_cover))
            params.put("back_cover", back_cover);
        if (!TextUtils.isEmpty(layout))
            params.put("layout", layout);
        if (!TextUtils.isEmpty(format))
            params.put("format", format);
        if (dpi != 0)
            params.put("dpi", dpi);
        if (!TextUtils.isEmpty(size))
            params.put("size", size);
        if (!TextUtils.isEmpty(name))
            params.put("name", name);

        // The poster id goes as its own argument to updatePoster, not inside the map.
        return service().updatePoster(id, params)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    //收藏海报
    public Disposable createCollection(String path, int width, int height, ApiSubscriber<CollectionBean> subscriber) {
        // The image path, width and height are the only keys sent to createCollections.
        Map<String, Object> params = new HashMap<>();
        params.put("path", path);
        params.put("width", width);
        params.put("height", height);
        return service().createCollections(params)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    //移除收藏的海报
    public Disposable removeCollection(final int collectId, ApiSubscriber<Object> subscriber) {
        // removeCollection and deleteCollection below make the same call,
        // service().deleteCollection with the given id.
        return service().deleteCollection(collectId)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    //收藏删除
    public Disposable deleteCollection(final int collectId, ApiSubscriber<Object> subscriber) {
        return service().deleteCollection(collectId)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    //海报详情
    public Disposable getPosterDetail(int posterId, ApiSubscriber<Poster> subscriber) {
        // The poster is loaded through the template endpoint, keyed by posterId.
        return service().getTemplate(posterId)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    //收藏详情
    public Disposable getCollectionBySn(String sn, ApiSubscriber<CollectionBean> subscriber) {
        // Looks up a collection by its sn string through checkCollectionExists.
        return service().checkCollectionExists(sn)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    //保存效果图
    public Disposable savePosterTask(int posterId, int versionId, String coverPath, String previewPath,
                                     String deskImgPath, int flagVip, String format,
                                     ApiSubscriber<PosterTask> subscriber) {
        // Keys follow the server, not the parameter names: coverPath is "layout", previewPath is
        // "cover", deskImgPath is "back_cover" and flagVip is "index". This call sends "api" as
        // "v4" and adds format as "format", which PosterApi2.savePoster does not.
        Map<String, Object> params = new ArrayMap<>();
        params.put("version", versionId);
        params.put("id", posterId);
        params.put("layout", coverPath);
        params.put("cover", previewPath);
        params.put("back_cover", deskImgPath);
        params.put("index", flagVip);
        params.put("api", "v4");
        params.put("format", format);
        LogHelper.debug("aaaaaa", params.toString());
        return service().createExport(params)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    //分类列表
    public Disposable getCategories(String type, ApiSubscriber<List<Category>> subscriber) {
        // type is passed unchanged. MaterialApi2.getCategories and PosterApi2.getCategoryList call
        // the same endpoint.
        return service().getCategories(type)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    /**
     * 分页获取海报，按照时间排序
     *
     * @param pageNum 第几页
     * @param time    时间戳
     */
    public Disposable getPostersByTime(int pageNum, long time, ApiSubscriber<List<Poster>> subscriber) {
        // pageNum and time go straight to getPosterList. getUserPosters uses the same request for
        // role 3.
        return service().getPosterList(pageNum, time)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    //daySignShare
    public Disposable getDaySign(String eventId, ApiSubscriber<DaySignRetBean> subscriber) {
        // Fetches the daily sign for one event id.
        return service().getDaySign(eventId)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    public Disposable getDaySignCategories(ApiSubscriber<List<DaySignCateBean>> subscriber) {
        // The daily-sign categories come from service().getDailyBonus, which takes no arguments.
        return service().getDailyBonus()
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    public Disposable getUserPosters(int pageNum, long time, ApiSubscriber<List<Poster>> subscriber) {
        // A new Gson parses the user JSON saved under user_info. When nothing is saved, the "{}"
        // default still parses to a User object, so the role check below runs even without stored
        // data.
        Gson gson = new Gson();
        User appuser = gson.fromJson(
                PreferenceStore.getString(App.instance, "user_info", "{}"),
                User.class);
        long role=appuser.getRole();
        // role 3 reads the time-ordered list, everyone else their own posters
        if(role==3){
            return service().getPosterList(pageNum, time)
                    .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                    .subscribeWith(subscriber);
        }else{
            // Any role other than 3 goes to getPosterUpdates with the same page and time.
            return service().getPosterUpdates(pageNum, time)
                    .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                    .subscribeWith(subscriber);
        }
    }

    /**
     * 查询支持的语种
     */
    public Disposable getFontLanguages(ApiSubscriber<List<FontLanguageBean>> subscriber) {
        return service().getFontLanguages()
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    /**
     * 获取字体列表
     *
     * @param language 字体语种
     */
    public Disposable getFonts(int version, String language, ApiSubscriber<List<Font>> subscriber) {
        // The third argument is always the fixed string "1"; only version and language vary from
        // call to call.
        return service().getFonts(version, language, "1")
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    /**
     * 获取抠图接口
     */
    public Disposable getOutlineResult(int type, String newPath, String oldPath, ApiSubscriber<OutlineRetBean> subscriber) {
        // Sends a cut-out request. bucket is fixed to media-cn, key and old carry the new and old
        // paths, and the int type is sent under the width key.
        Map<String, Object> params = new HashMap<>();
        params.put("bucket", "media-cn");
        params.put("key", newPath);
        params.put("old", oldPath);
        params.put("width", type);
        return service().postOutlineRequest(params)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    /**
     * 获取海报接入点信息
     */
    public Disposable getPosterEndpoint(String posterId, ApiSubscriber<PosterEndpointBean> subscriber) {
        // posterId is a String here, unlike the int ids the other methods take.
        return service().getPosterEndpoint(posterId)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    public Disposable searchPostersByTime(String categoryId, int pageNum, int pageSize, ApiSubscriber<List<Poster>> subscriber) {
        // Same request as PosterApi2.searchPosters. The fourth argument is the current time in
        // whole seconds, so 1700000000123 ms becomes 1700000000. The explicit type witness on
        // unwrapFlowable has the same effect as the inferred type used elsewhere.
        return service().getCategoryPosters(categoryId, pageNum, pageSize, System.currentTimeMillis() / 1000)
                .compose(RxUtils.<List<Poster>>unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    //删除海报
    public Disposable deletePoster(int posterId, ApiSubscriber<Poster> subscriber) {
        // Deletes a poster by id; the subscriber is typed for a Poster result.
        return service().deletePoster(posterId)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    //删除导出记录
    public Disposable deleteExport(int taskId, ApiSubscriber<Object> subscriber) {
        // Deletes one export record by its task id.
        return service().deleteExport(taskId)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

}
