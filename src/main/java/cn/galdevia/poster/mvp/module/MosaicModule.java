/*
 * Fetches the mosaic list and sends image paths to the erasure and fix endpoints, returning the
 * caller's subscriber as the Disposable. The two image methods build an ArrayMap body, call
 * MapSortUtils.md5String on it, add their path fields, and then post it.
 */
package cn.galdevia.poster.mvp.module;

import androidx.collection.ArrayMap;

import cn.galdevia.poster.bean.ErasureRetBean;
import cn.galdevia.poster.bean.MosaicBean;
import cn.galdevia.poster.http.ResultSubscribe;
import cn.galdevia.poster.http.RxTransformer;
import cn.galdevia.poster.utils.MapSortUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public class MosaicModule extends BaseModule {
    public Disposable getMosaic(ResultSubscribe<List<MosaicBean>> subscribe) {
        return getService().getMosaic()
                .compose(RxTransformer.<List<MosaicBean>>handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }

    /**
     * The body carries the original image path and the mask path; the result arrives as an
     * ErasureRetBean.
     */
    public Disposable getErasurePic(String raw_img_path, String mask_path, ResultSubscribe<ErasureRetBean> subscribe) {
        Map<String, Object> param = new ArrayMap<>();
        MapSortUtils.md5String(param);
        param.put("raw_img_path", raw_img_path);
        param.put("mask_path", mask_path);
        return getService().getErasurePic(param)
                .compose(RxTransformer.<ErasureRetBean>handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }

    /**
     * Same shape as getErasurePic but without a mask path, and it is sent to the fix endpoint.
     */
    public Disposable getFixPic(String raw_img_path, ResultSubscribe<ErasureRetBean> subscribe) {
        Map<String, Object> param = new ArrayMap<>();
        MapSortUtils.md5String(param);
        param.put("raw_img_path", raw_img_path);
        return getService().getFixPic(param)
                .compose(RxTransformer.<ErasureRetBean>handleResult(AndroidSchedulers.mainThread()))
                .subscribeWith(subscribe);
    }
}
