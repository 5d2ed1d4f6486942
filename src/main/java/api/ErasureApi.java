/*
 * Wraps the image-erasure endpoints: erase with a mask image, erase automatically from the raw
 * image alone, and list mosaics. The two erase calls first fill the map with ParamsHelper's common
 * parameters and then add their own keys, so a common key with the same name would be overwritten.
 * Each call returns the subscribed ApiSubscriber as its Disposable.
 */
package api;

import androidx.collection.ArrayMap;

import app.core.ApiSubscriber;
import app.core.RxUtils;

import cn.galdevia.poster.bean.ErasureRetBean;
import cn.galdevia.poster.bean.MosaicBean;

import app.util.ParamsHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public class ErasureApi extends PosterApi {

    /**
     * url goes out as the raw image path and uri as the mask path, both in one map to
     * cleanPicture.
     */
    public Disposable eraseWithMask(String url, String uri, ApiSubscriber<ErasureRetBean> subscriber) {
        Map<String, Object> params = new ArrayMap<>();
        ParamsHelper.addCommonParams(params);
        params.put("raw_img_path", url);
        params.put("mask_path", uri);
        return service().cleanPicture(params)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    /**
     * Same request shape as eraseWithMask minus the mask, but sent to predictPicScale.
     */
    public Disposable autoErase(String url, ApiSubscriber<ErasureRetBean> subscriber) {
        Map<String, Object> params = new ArrayMap<>();
        ParamsHelper.addCommonParams(params);
        params.put("raw_img_path", url);
        return service().predictPicScale(params)
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }

    /**
     * No parameters, not even the common ones, are sent for the mosaic list.
     */
    public Disposable getMosaics(ApiSubscriber<List<MosaicBean>> subscriber) {
        return service().getMosaics()
                .compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
                .subscribeWith(subscriber);
    }
}
