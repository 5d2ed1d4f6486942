/*
 * Each method takes a Flowable from service(), passes it through RxUtils.unwrapFlowable with the
 * Android main-thread scheduler, and subscribes the caller's ApiSubscriber. It returns that
 * subscriber as a Disposable, so the caller can cancel the request.
 */
package api;

import app.core.ApiSubscriber;
import app.core.RxUtils;

import cn.galdevia.poster.bean.CommonValueBean;
import cn.galdevia.poster.bean.StrokeFrameBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class CommonService extends PosterApi {

	public Disposable getCommonValues(ApiSubscriber<List<CommonValueBean>> s) {
		return service()
				.getFrameCategories()
				.compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
				.subscribeWith(s);
	}

	public Disposable getStrokeFrames(int startVersion, int endVersion, ApiSubscriber<List<StrokeFrameBean>> s) {
		return service()
				.getStrokeFrames(startVersion, endVersion)
				.compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
				.subscribeWith(s);
	}

}
