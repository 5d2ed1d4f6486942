/*
 * Handles account work for an AccountView: user info, the app update check, account binding and
 * unbinding, and help documents. Calls through UserService hand their subscriptions to
 * addDisposable. The document methods instead go straight to HttpManager with URLs built from
 * ApiClient's base URL and parse the reply text with Gson. Every callback that reaches the view
 * first checks view for null, so a reply that arrives when no view is set is dropped without an
 * exception.
 */
package cn.galdevia.poster.mvp.presenter;

import cn.galdevia.poster.toast.ToastUtil;
import cn.galdevia.poster.App;
import api.UserService;
import app.core.ApiClient;
import app.core.ApiSubscriber;
import app.core.DownloadCallback;
import app.core.HttpManager;
import app.core.RequestParams;
import app.util.LogHelper;
import app.util.PrefsUtil;
import app.view.AccountView;
import cn.galdevia.poster.bean.AppInfo;
import cn.galdevia.poster.bean.DocumentBean;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.bean.UserBindBean;
import cn.galdevia.poster.http.ApiException;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class UserPresenter extends BasePresenter<UserService, AccountView> {
    @Override
    public UserService createModel() {
        return new UserService();
    }

    @Override
    public void loadUserInfo() {
        // Captured before the request so the success callback can log the round trip. For a start
        // at 1000 ms and a reply at 1350 ms it logs use time:350. Errors log nothing.
        long startTime = System.currentTimeMillis();
        addDisposable(model.getCurrentUser(new ApiSubscriber<User>() {
            @Override
            public void onApiError(ApiException e) {

                hideLoadDialog();
                if (null != view) {
                    view.onError(e.getCode(), e.getMsg());
                }
            }

            @Override
            public void onSuccess(User user) {
                hideLoadDialog();
                if (null != view) {
                    view.onUser(user);
                }

                LogHelper.logTagged("Logging", "use time:" + (System.currentTimeMillis() - startTime));
            }
        }));
    }

    public void checkAppUpdate() {
        addDisposable(model.getAppInfo(new ApiSubscriber<AppInfo>() {
            @Override
            public void onApiError(ApiException e) {
                if (null != view) {
                    view.onError(e.getCode(), e.getMsg());
                }
            }

            @Override
            public void onSuccess(AppInfo appInfo) {
                // The AppInfo is serialized to JSON and stored under app_info before the view
                // check, so it is saved even when no view is set. Errors neither store anything
                // nor touch the dialog.
                PrefsUtil.putValue(App.instance, "app_info", new Gson().toJson(appInfo));//保存APP_INFO信息
                if (null != view) {
                    view.checkUpdate(appInfo);
                }
            }
        }));

    }

    public void checkVip() {
        addDisposable(model.getUser(new ApiSubscriber<User>() {
            @Override
            public void onApiError(ApiException e) {
                ToastUtil.show(e.getMsg());
            }

            @Override
            public void onSuccess(User authCodeData) {
                if (null != view) {
                    view.onUnbindResult(true);
                }
            }
        }));
    }

    /**
     * The auth code is sent to bindWechat while the dialog is open, and the returned UserBindBean
     * goes to onAccountBound.
     */
    public void bindUser(String authCode) {
        showLoadDialog2();
        addDisposable(model.bindWechat(authCode, new ApiSubscriber<UserBindBean>() {
            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                if (null != view) {
                    view.onError(e.getCode(), e.getMsg());
                }
            }

            @Override
            public void onSuccess(UserBindBean authCodeData) {
                hideLoadDialog();
                if (null != view) {
                    view.onAccountBound(authCodeData);
                }
            }
        }));
    }

    public void unbindUser(int auth_type) {
        showLoadDialog2();
        addDisposable(model.setAuthType(auth_type, new ApiSubscriber<Object>() {
            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                if (null != view) {
                    view.onError(e.getCode(), e.getMsg());
                }
            }

            @Override
            public void onSuccess(Object authCodeData) {
                hideLoadDialog();
                if (null != view) {
                    view.onBindResult(true);
                }
            }
        }));
    }


    /**
     * Unlike bindUser this does not open the dialog, but both outcomes close it before reporting
     * the list or the error.
     */
    public void loadUserBinds() {
        addDisposable(model.getUserBinds(new ApiSubscriber<List<UserBindBean>>() {
            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                if (null != view) {
                    view.onError(e.getCode(), e.getMsg());
                }
            }

            @Override
            public void onSuccess(List<UserBindBean> bindDetails) {
                hideLoadDialog();
                if (null != view) {
                    view.showAccountBinds(bindDetails);
                }
            }
        }));
    }

    public void loadDocument(int docid) {
        showLoadDialog2();
        // For docid 12 the URL is the base URL followed by /v0/doc/12, fetched with empty request
        // params.
        String url = ApiClient.getInstance().getBaseUrl() + "/v0/doc/" + docid;
        HttpManager.getInstance().getWithCallback("", url, new RequestParams(), new DownloadCallback() {

            @Override
            public void onSuccess(Object result) {
                // The body is parsed as one DocumentBean from result.toString() before the dialog is
                // hidden.
                DocumentBean bean = new Gson().fromJson(result.toString(), DocumentBean.class);
                // Runs only after fromJson returns. A body Gson cannot parse throws out of
                // onSuccess before this line, and an empty body gives a null bean.
                hideLoadDialog();
                if (null != view) {
                    view.onDocument(bean);
                }
            }

            @Override
            public void onFailure(String msg) {
                hideLoadDialog();
                if (null != view) {
                    // The failure callback carries no numeric code of its own, so the view gets
                    // code 1 with the callback's message.
                    view.onError(1, msg);
                }
            }

            // Progress updates are ignored, since only the final result is used.
            @Override
            public void onFileProgress(int progress) {
            }

        });
    }

    /**
     * Same as loadDocument except that the caller supplies the full URL, so no base URL or
     * document id is added.
     */
    public void loadDocumentByUrl(String url) {
        showLoadDialog2();
        HttpManager.getInstance().getWithCallback("", url, new RequestParams(), new DownloadCallback() {

            @Override
            public void onSuccess(Object result) {
                DocumentBean bean = new Gson().fromJson(result.toString(), DocumentBean.class);
                hideLoadDialog();
                if (null != view) {
                    view.onDocument(bean);
                }
            }

            @Override
            public void onFailure(String msg) {
                hideLoadDialog();
                if (null != view) {
                    view.onError(1, msg);
                }
            }

            @Override
            public void onFileProgress(int progress) {
            }
        });
    }


    public void loadDocumentList(int page, String language) {
        // Any language other than sub, service or privacy, null included, keeps cid 9. For
        // example, service gives 16.
        int cid = 9;
        if ("sub".equals(language)) {
            cid = 19;
        } else if ("service".equals(language)) {
            cid = 16;
        } else if ("privacy".equals(language)) {
            cid = 8;
        }
        // lang is zh-Hans when getLanguage2 returns zh and otherwise that value as is, so en stays
        // en.
        String lang = "zh-Hans";
        String language2 = App.instance.getLanguage2();
        if (!"zh".equals(language2)) {
            lang = language2;
        }
        // With page 2, service and en, the query carries page=2, lang=en, cid=16 and appid=2, all
        // as strings.
        RequestParams params = new RequestParams();
        params.putString("page", page + "");
        params.putString("lang", lang + "");
        params.putString("cid", cid + "");
        params.putString("appid", "2");

        HttpManager.getInstance().getWithCallback("", ApiClient.getInstance().getBaseUrl() + "/v0/doc", params, new DownloadCallback() {

            @Override
            public void onSuccess(Object result) {
                // The reply is parsed as a JSON array into a list through the TypeToken. This
                // method neither opens nor closes the load dialog.
                List<DocumentBean> beans = new Gson().fromJson(result.toString(), new TypeToken<List<DocumentBean>>() {
                }.getType());
                if (null != view) {
                    view.showDocuments(beans);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (null != view) {
                    view.onError(1, msg);
                }
            }

            @Override
            public void onFileProgress(int progress) {
            }
        });
    }

}
