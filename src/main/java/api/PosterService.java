/*
 * Builds poster-editor requests for categories, font languages, fonts, materials, packages, export
 * tasks and poster updates. Every method follows one pattern: take a Flowable from service(),
 * compose RxUtils.unwrapFlowable with the Android main-thread scheduler, then subscribeWith the
 * given ApiSubscriber and return it as a Disposable. Disposing that Disposable cancels the
 * subscription. Only createPoster builds a request body before the call.
 */
package api;

import androidx.collection.ArrayMap;

import app.core.ApiSubscriber;
import app.core.RxUtils;

import cn.galdevia.poster.bean.Category;
import cn.galdevia.poster.bean.Font;
import cn.galdevia.poster.bean.FontLanguageBean;
import cn.galdevia.poster.bean.MaterialBean;
import cn.galdevia.poster.bean.PackageBean;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterTask;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public class PosterService extends PosterApi {

	public Disposable getCategories(String containerId, ApiSubscriber<List<Category>> s) {
		return service()
				.getCategories(containerId)
				.compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
				.subscribeWith(s);
	}

	public Disposable getFontLanguages(ApiSubscriber<List<FontLanguageBean>> s) {
		return service()
				.getFontLanguages()
				.compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
				.subscribeWith(s);
	}

	/**
	 * The third argument is fixed to the string "1" for every font request.
	 */
	public Disposable getFonts(int index, String languageCode, ApiSubscriber<List<Font>> s) {
		return service()
				.getFonts(index, languageCode, "1")
				.compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
				.subscribeWith(s);
	}

	public Disposable getMaterials(int categoryId, ApiSubscriber<List<MaterialBean>> s) {
		return service()
				.getMaterials(categoryId)
				.compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
				.subscribeWith(s);
	}

	public Disposable getPackages(int categoryId, ApiSubscriber<List<PackageBean>> s) {
		return service()
				.getPackages(categoryId)
				.compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
				.subscribeWith(s);
	}

	public Disposable getPosterTasks(int categoryId, ApiSubscriber<List<PosterTask>> s) {
		return service()
				.getExportTasks(categoryId)
				.compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
				.subscribeWith(s);
	}

	/**
	 * The request goes to updatePoster, keyed by templateId. The body always carries version,
	 * while cover and layout are added only when they are non-null, so a caller can send version
	 * alone.
	 */
	public Disposable createPoster(int templateId, int version, String cover, String layout,
	                               ApiSubscriber<Poster> s) {
		Map<String, Object> params = new ArrayMap<>();
		params.put("version", version);
		if (cover != null) params.put("cover", cover);
		if (layout != null) params.put("layout", layout);
		return service()
				.updatePoster(templateId, params)
				.compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
				.subscribeWith(s);
	}

}
