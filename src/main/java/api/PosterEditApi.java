/*
 * Wraps template likes and poster editing: liking a template with its images, batch-deleting
 * likes, creator review detail, liked-template lists, poster detail, paged posters and partial
 * poster updates. Each method builds a map or passes ids to one method on the inherited service().
 * It composes RxUtils.unwrapFlowable on the main-thread scheduler and returns the subscribed
 * ApiSubscriber as the Disposable.
 */
package api;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import app.core.ApiSubscriber;
import app.core.RxUtils;

import cn.galdevia.poster.bean.CreatorPosterDetailBean;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PosterEditApi extends PosterApi {

    /**
     * 收藏模板
     *
     * @param tid        模板id
     * @param width      宽度
     * @param height     高度
     */
    public Disposable createPoster(int tid, int width, int height, String prevBase64,
                                   String deskBase64, ApiSubscriber<Object> subscriber) {

        // Sends the template id and its size to likeTemplate, with prevBase64 under path and
        // deskBase64 under back_cover.
        Map<String, Object> params = new HashMap<>();
        params.put("tid", tid);
        params.put("width", width);
        params.put("height", height);
        params.put("path", prevBase64);
        params.put("back_cover", deskBase64);
        return service().likeTemplate(params)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    /**
     * 批量删除海报
     */
    public Disposable deletePosters(List<Integer> ids, ApiSubscriber<Object> subscriber) {
        // The id list is sent whole under ids to batchDeleteLikes. There is no size check, so an
        // empty list still makes the request.
        Map<String, Object> params = new HashMap<>();
        params.put("ids", ids);
        return service().batchDeleteLikes(params)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    /**
     * 获取作者的海报详情
     */
    public Disposable getCreatorPosterDetail(int id, ApiSubscriber<CreatorPosterDetailBean> subscriber) {
        // id selects the creator review detail to fetch.
        return service().getCreatorReviewDetail(id)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    /**
     * 海报列表
     */
    public Disposable getPosterBeans(int id, ApiSubscriber<List<PosterBean>> apiSubscriber) {
        // id goes to getLikedTemplates, and the subscriber receives a list of PosterBean.
        return service().getLikedTemplates(id)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(apiSubscriber);
    }

    /**
     * 获取海报详情
     */
    public Disposable getPosterById(int id, ApiSubscriber<Poster> apiSubscriber) {
        // Uses the same template endpoint as MainApi.getPosterDetail.
        return service().getTemplate(id)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(apiSubscriber);
    }

    /**
     * 分页获取海报
     *
     * @param pageNum  当前页
     * @param pageSize 分页大小
     */
    public Disposable getPostersPage(int pageNum, int pageSize, ApiSubscriber<List<Poster>> subscriber) {

        // pageNum and pageSize go straight to getPosters.
        return service().getPosters(pageNum, pageSize)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    /**
     * 更新海报参数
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
    public Disposable updatePosterParams(int id, int version, String cover, String back_cover,
                                      String layout, String format, int dpi, String size, String name,
                                      ApiSubscriber<Poster> subscriber) {
        // Follows the same partial-update rules as MainApi.updatePosterSettings: zero ints and
        // null or empty strings are left out. For example, a call with version 0 and only name
        // "Sale" set sends just {name=Sale} for the given id.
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
        return service().updatePoster(id, params)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }
}
