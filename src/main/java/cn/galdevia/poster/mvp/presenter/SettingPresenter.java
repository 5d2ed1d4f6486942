/*
 * Connects the settings screen to the server: each public method starts one request and passes the
 * parsed result or the error to the SettingView, checking first that the view is still set. The
 * document list and detail calls go straight through OkHttpClientUtil and parse the response text
 * with Gson here. The update check, account and binding calls are handed to SettingModule, and
 * each returned handle is registered with addDisposable. Every method that calls showDialog calls
 * dismissDialog in both callbacks. Document failures are reported with the fixed code 1, and
 * module failures with the ApiException's own code and message.
 */
package cn.galdevia.poster.mvp.presenter;

import app.core.ApiClient;
import cn.galdevia.poster.App;
import cn.galdevia.poster.bean.AppInfo;
import cn.galdevia.poster.bean.DocumentBean;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.bean.UserBindBean;
import cn.galdevia.poster.http.ApiException;
import cn.galdevia.poster.http.OkHttpClientUtil;
import cn.galdevia.poster.http.OkHttpResponseListener;
import cn.galdevia.poster.http.RequestParms;
import cn.galdevia.poster.http.ResultSubscribe;
import cn.galdevia.poster.mvp.module.SettingModule;
import cn.galdevia.poster.mvp.view.SettingView;
import cn.galdevia.poster.toast.ToastUtil;
import cn.galdevia.poster.utils.LogUtil;
import cn.galdevia.poster.utils.SPUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import presenter.BasePresenter;

public class SettingPresenter extends BasePresenter<SettingModule, SettingView> {

    /**
     * Returns a new SettingModule, so every call made through module below is a SettingModule
     * method.
     */
    @Override
    protected SettingModule createModule() {
        return new SettingModule();
    }

    /**
     * Loads one page of documents of one kind, where type picks the category id sent as cid:
     * "privacy" gives 8 and "sub" gives 19, while null or any unknown text falls back to 9, the
     * same as "problem".
     */
    public void getDocuments(int page, String type){
        int cid = 9;
        if("sub".equals(type)){
            cid = 19;
        }else if("service".equals(type)){
            cid = 16;
        }else if("problem".equals(type)){
            cid = 9;
        }else if("privacy".equals(type)){
            cid = 8;
        }
        // The short language code is sent as lang, except that "zh" becomes "zh-Hans"; any other
        // code, such as "en", is sent unchanged.
        String lang = App.mApp.getLanguage2();
        if("zh".equals(lang)){
            lang = "zh-Hans";
        }
        // The query parameters page, lang, cid and the fixed appid 2 are added to /v0/doc under
        // the API base URL.
        String url = ApiClient.getInstance().getBaseUrl() + "/v0/doc";
        RequestParms parms = new RequestParms();
        parms.putUrlParms("page", page+"");
        parms.putUrlParms("lang", lang+"");
        parms.putUrlParms("cid", cid+"");
        parms.putUrlParms("appid","2");
        OkHttpClientUtil.getInstance().get("", url, parms, new OkHttpResponseListener() {
            @Override
            public void onSuccess(Object object) {
                // The response text must be a JSON array, and Gson maps each element to a
                // DocumentBean.
                List<DocumentBean> list = new Gson().fromJson(object.toString(), new TypeToken<List<DocumentBean>>() {}.getType());
                if(view!=null){
                    view.showDocuments(list);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(view!=null){
                    // onFailure receives only a message, so the fixed code 1 is passed with it.
                    view.onError(1, errorMsg);
                }
            }

            @Override
            public void onFileProgress(int progress) {

            }
        });
    }

    /**
     * Fetches one document by id from /v0/doc/{id}, showing the dialog until either callback runs;
     * for example, id 42 requests .../v0/doc/42.
     */
    public void getDocumentDetail(int id){
        showDialog();
        String url = ApiClient.getInstance().getBaseUrl() + "/v0/doc/"+id;
        RequestParms parms = new RequestParms();
        OkHttpClientUtil.getInstance().get("", url, parms, new OkHttpResponseListener() {
            @Override
            public void onSuccess(Object object) {
                DocumentBean documentBean = new Gson().fromJson(object.toString(), DocumentBean.class);
                dismissDialog();
                if(view!=null){
                    view.showDocumentDetail(documentBean);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                dismissDialog();
                if(view!=null){
                    view.onError(1, errorMsg);
                }
            }

            @Override
            public void onFileProgress(int progress) {

            }
        });
    }

    /**
     * Works like the id overload, but the caller supplies the full request URL and no parameters
     * are added.
     */
    public void getDocumentDetail(String url){
        showDialog();
        RequestParms parms = new RequestParms();
        OkHttpClientUtil.getInstance().get("", url, parms, new OkHttpResponseListener() {
            @Override
            public void onSuccess(Object object) {
                DocumentBean documentBean = new Gson().fromJson(object.toString(), DocumentBean.class);
                dismissDialog();
                if(view!=null){
                    view.showDocumentDetail(documentBean);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                dismissDialog();
                if(view!=null){
                    view.onError(1, errorMsg);
                }
            }

            @Override
            public void onFileProgress(int progress) {

            }
        });
    }

    /**
     * 检测更新
     */
    public void checkUpdate() {
        // The AppInfo is saved as JSON under the "app_info" key before the view is told, so the
        // stored copy is already in place when the view reacts.
        addDisposable(module.checkUpdate(new ResultSubscribe<AppInfo>() {
            @Override
            public void onSuccess(AppInfo info) {
                SPUtil.put(App.mApp, "app_info", new Gson().toJson(info));
                if (view != null)
                    view.checkUpdate(info);
            }

            @Override
            public void onFail(ApiException e) {

                if (view != null)
                    view.onError(e.getCode(),e.getMsg());
            }
        }));

    }

    /**
     * Asks the server to close the account. Only success reaches the view; a failure is shown as a
     * toast with the server's message, and the view gets no callback.
     */
    public void closeAccount(){
        addDisposable(module.closeAccount(new ResultSubscribe<User>() {
            @Override
            public void onSuccess(User user) {
                if(view!=null){
                    view.onCloseAccountResponse(true);
                }
            }

            @Override
            public void onFail(ApiException e) {
                ToastUtil.showToast(e.getMsg());
            }
        }));
    }

    /**
     * Overrides the base getUser to fetch the current user through the module and pass it to
     * onUser. It does not call showDialog itself, yet both callbacks call dismissDialog.
     */
    @Override
    public void getUser(){
        // The start time is taken before the request so that the success log reports the round
        // trip in milliseconds.
        final long startTime = System.currentTimeMillis();
        addDisposable(module.getUser(new ResultSubscribe<User>() {
            @Override
            public void onSuccess(User user) {
                dismissDialog();
                if(view!=null){
                    view.onUser(user);
                }
                LogUtil.i("Logging", "use time:"+(System.currentTimeMillis()-startTime));
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();
                if(view!=null){
                    view.onError(e.getCode(), e.getMsg());
                }
            }
        }));
    }

    /**
     * Fetches the account's bound logins as a list for onUserBinds; like getUser, it only
     * dismisses the dialog and never shows it.
     */
    public void getBindings(){
        addDisposable(module.getBindings(new ResultSubscribe<List<UserBindBean>>() {
            @Override
            public void onSuccess(List<UserBindBean> list) {
                dismissDialog();
                if(view!=null){
                    view.onUserBinds(list);
                }
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();
                if(view!=null){
                    view.onError(e.getCode(), e.getMsg());
                }
            }
        }));
    }

    /**
     * Removes the binding with the given id. The view gets onUnBinding(true) on success, never
     * false, and errors go through onError.
     */
    public void unbinding(int id){
        showDialog();
        addDisposable(module.unbinding(id,new ResultSubscribe<Object>() {
            @Override
            public void onSuccess(Object result) {
                dismissDialog();
                if(view!=null){
                    view.onUnBinding(true);
                }
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();
                if(view!=null){
                    view.onError(e.getCode(), e.getMsg());
                }
            }
        }));
    }

    /**
     * Binds a login using the code from the caller, which is sent through the module's bindWx; the
     * resulting UserBindBean is passed to bindSuccess.
     */
    public void bindingLoin(String code) {
        showDialog();
        addDisposable(module.bindWx(code, new ResultSubscribe<UserBindBean>() {
            @Override
            public void onSuccess(UserBindBean userBindBean) {
                dismissDialog();
                if(view!=null){
                    view.bindSuccess(userBindBean);
                }
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();
                if(view!=null){
                    view.onError(e.getCode(), e.getMsg());
                }
            }
        }));
    }
}
