/*
 * Wraps account, app-info and document requests as Disposable subscriptions, each delivered
 * through RxUtils.unwrapFlowable on the Android main thread. WeChat binding is a three-step chain.
 * First an authorization code is exchanged for a WAuth. Its access token and openid then fetch the
 * WeChat profile string, and that string is posted to bindUser. fetchWechatUser and
 * loginWithProfile are the two inner steps of that chain.
 */
package api;

import androidx.collection.ArrayMap;

import app.core.ApiSubscriber;
import app.core.RxUtils;

import cn.galdevia.poster.App;
import cn.galdevia.poster.bean.AppInfo;
import cn.galdevia.poster.bean.DocumentBean;
import cn.galdevia.poster.bean.Result;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.bean.UserBindBean;
import cn.galdevia.poster.bean.WAuth;

import io.reactivex.Flowable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class UserService extends PosterApi {

	/**
	 * token is the authorization code, sent with grant type authorization_code. An error at any
	 * step skips the later flatMaps and reaches the subscriber.
	 */
	public Disposable bindWechat(String token, ApiSubscriber<UserBindBean> s) {
		return service().getWeixinAccessToken("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", token, "authorization_code")
				.flatMap(auth -> fetchWechatUser(auth))
				.flatMap(profile -> loginWithProfile(profile))
				.compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
				.subscribeWith(s);
	}

	public Disposable getAppInfo(ApiSubscriber<AppInfo> s) {
		// The upgrade check is keyed by the app's channel from App.instance.
		return service()
				.checkUpgrade(App.instance.getChannel())
				.compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
				.subscribeWith(s);
	}

	public Disposable getUser(ApiSubscriber<User> s) {
		return service()
				.getProfile()
				.compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
				.subscribeWith(s);
	}

	public Disposable getDocument(int id, ApiSubscriber<DocumentBean> s) {
		return service().getDocument(id + "")
				.compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
				.subscribeWith(s);
	}

	public Disposable getDocuments(int documentType, String key, ApiSubscriber<List<DocumentBean>> s) {
		// Maps key to a document type number. For example, "sub" gives 19, "service" gives 16 and
		// "privacy" gives 8, while "problem", null or any other key keeps 9.
		int type = 9;
		if ("sub".equals(key)) {
			type = 19;
		} else if ("service".equals(key)) {
			type = 16;
		} else if ("problem".equals(key)) {
			// keeps the default type
		} else if ("privacy".equals(key)) {
			type = 8;
		}
		String language = App.instance.getLanguage2();
		// Only the bare code zh is rewritten to zh-Hans; other language codes are sent unchanged.
		if ("zh".equals(language)) language = "zh-Hans";
		return service()
				.getDocuments(documentType, language, type + "", "2")
				.compose(RxUtils.unwrapFlowable(AndroidSchedulers.mainThread()))
				.subscribeWith(s);
	}

	/**
	 * The throws clause is accepted inside bindWechat's flatMap lambdas because RxJava's
	 * Function.apply declares throws Exception.
	 */
	public final Flowable<String> fetchWechatUser(WAuth auth) throws Exception {
		return service().getWeixinUserInfo(auth.getAccess_token(), auth.getOpenid());
	}

	public final Flowable<Result<UserBindBean>> loginWithProfile(String profile) throws Exception {
		ArrayMap<String, Object> params = new ArrayMap<>();
		params.put("profile", profile);
		params.put("grant_type", "wechat");
		params.put("email", "");
		params.put("phone", "");
		params.put("code", "");

		return service().bindUser(params);
	}

}
