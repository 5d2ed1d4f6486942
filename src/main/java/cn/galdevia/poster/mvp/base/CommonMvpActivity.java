/*
 * An activity base for the MVP screens. onCreate sets the content view from getLayoutView(),
 * creates and attaches the presenter, then passes the launch intent's extras to init; onDestroy
 * detaches the presenter and drops the loading dialog. On each onResume while isLogin() is true, a
 * clipboard check is scheduled one second later. Clipboard text carrying the site's domain goes to
 * submitPassInfoV2, and a successful response with data clears the clipboard and opens
 * ShowSavePosterActivity with that text as "codeString". It also implements the BaseView callbacks
 * for the loading dialog, errors and opening the editor for a new poster.
 */
package cn.galdevia.poster.mvp.base;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.collection.ArrayMap;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterCodeRetBean;
import cn.galdevia.poster.bean.PosterCodeRetBean2;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.mvp.presenter.BasePresenter;
import cn.galdevia.poster.mvp.ui.BxhEditActivity;
import cn.galdevia.poster.mvp.ui.ShowSavePosterActivity;
import cn.galdevia.poster.widget.LoadingDialog2;

import com.google.gson.Gson;

import app.core.ApiClient;
import cn.galdevia.poster.toast.ToastUtil;
import app.util.LogHelper;
import app.util.PermissionUtils;
import app.util.PrefsUtil;
import app.view.BaseView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.Nullable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public abstract class CommonMvpActivity<P extends BasePresenter> extends BaseActivity implements BaseView {
    /**
     * Null when createPresenter returns null, and every use in this class checks for that.
     */
    public P presenter;
    public abstract void init(@Nullable Bundle savedInstanceState);

    ///获取view
    public abstract View getLayoutView();

    /**
     * One dialog is shared by showLoadDialog, showLoadDialogWithMessage and updateProgress, and
     * whichever of them runs first creates it.
     */
    public LoadingDialog2 loadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The content view is set before the presenter is created, and init runs last, so
        // subclasses see an attached presenter there whenever one exists.
        setContentView(getLayoutView());
        //创建presenter
        presenter = createPresenter();

        if (presenter != null) {
            //初始化presenter和view的关联
            presenter.attachView(this);
        }

        //在onCreate中初始化
        init(getIntent().getExtras());
    }

    /**
     * This is the BaseView callback, not the lifecycle method: it opens BxhEditActivity for a new
     * poster. Both layer lists are set to null first, so they are not carried in the intent
     * extras.
     */
    @Override
    public void onCreate(Poster bean) {
        if (bean != null) {
            Intent intent = new Intent(this, BxhEditActivity.class);
            bean.setLayers(null);
            bean.setLayers_1(null);
            intent.putExtra("poster", bean);
            intent.putExtra("create", true);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
    }


    public abstract P createPresenter();


    /**
     * A static entry point that the delayed runnable in onResume uses to reach the private
     * checkClipboard.
     */
    public static void checkClipboardFromActivity(CommonMvpActivity commonActivity) {
        commonActivity.checkClipboard();
    }

    /**
     * Every exception is swallowed, so a failed clipboard read just skips the check for this
     * resume.
     */
    private void checkClipboard() {
        try {
            ClipboardManager mClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clipData = mClipboard.getPrimaryClip();
            // First try the first item of the primary clip; if there is no clip or no item, fall
            // back to the plain-text getter. Only text containing "galdevia.cn" anywhere is sent
            // on.
            if (clipData != null && clipData.getItemCount() > 0) {
                CharSequence charSequence = clipData.getItemAt(0).getText();
                if (!TextUtils.isEmpty(charSequence)) {
                    String s = charSequence.toString();
                    if (!TextUtils.isEmpty(s)) {
                        if (s.contains("galdevia.cn")) {
                            checkPosterCode(s);
                        }
                    }
                }
            } else if (mClipboard.hasPrimaryClip() && mClipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                CharSequence charSequen = mClipboard.getText();
                if (null != charSequen) {
                    String s = charSequen.toString();
                    if (!TextUtils.isEmpty(s)) {
                        if (s.contains("galdevia.cn")) {
                            checkPosterCode(s);
                        }
                    }
                }
            } else {
                if (mClipboard.hasPrimaryClip() && mClipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    CharSequence charSequen = mClipboard.getPrimaryClip().getItemAt(0).getText();
                    if (null != charSequen) {
                        String s = charSequen.toString();
                        if (!TextUtils.isEmpty(s)) {
                            if (s.contains("galdevia.cn")) {
                                checkPosterCode(s);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the first entry of getRunningTasks(1), or null when the list is null or empty.
     * isTopActivity accepts that null and returns false.
     */
    public final RunningTaskInfo getTopTask(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        List<RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty()) {
            return tasks.get(0);
        }

        return null;
    }


    /**
     * Tries the app detail screen first. The general settings screen is used when that intent is
     * null or throws. A toast shows only if both fail.
     */
    public void goSetting() {
        try {
            Intent intent = PermissionUtils.getAppDetailSettingIntent(this);
            if (intent != null) {
                startActivity(intent);
            } else {
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        } catch (Exception e) {
            try {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            } catch (Exception ee) {
                ToastUtil.show(App.instance.getString(R.string.text_cannot_find_permission_setting));
            }
        }
    }

    /**
     * True only when both the package name and the class name of the task's top activity equal the
     * given strings.
     */
    public final boolean isTopActivity(RunningTaskInfo topTask, String packageName, String className) {
        if (topTask == null) {
            return false;
        }
        final ComponentName topActivity = topTask.topActivity;
        if (topActivity.getPackageName().equals(packageName) && topActivity.getClassName().equals(className)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * When the dialog is already showing, only its text changes, so repeated calls never call
     * show() twice.
     */
    public void showLoadDialogWithMessage(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this);
        }

        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
            loadingDialog.showText(msg);
        } else if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.showText(msg);
        }
        LogHelper.log("aaaaaaaaaaaaaaaa77777777777777777777");
    }

    /**
     * The value goes to the dialog unchanged, and only exactly 100 dismisses it. For example, 40
     * shows the dialog at 40, and a later 100 sets 100 and then dismisses; a caller that stops at
     * 99 leaves it open.
     */
    public void updateProgress(int progress) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this);
        }

        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        loadingDialog.setProgress(progress);

        if (progress == 100) {
            loadingDialog.dismiss();
        }
    }


    /**
     * 跳转页面
     *
     * @param cls
     * @param bundle
     */
    public void startActivityWithAnim(Class<?> cls, Bundle bundle, int enterAnim, int exitAnim) {
        Intent intent = new Intent(this, cls);
        // A null bundle is replaced by an empty one, and the caller chooses both transition
        // animations.
        if (bundle == null) {
            bundle = new Bundle();
            intent.putExtras(bundle);
        } else {
            intent.putExtras(bundle);
        }
        this.startActivity(intent);
        this.overridePendingTransition(enterAnim, exitAnim);
    }


    /**
     * 跳转页面
     */
    public void startActivityForResultWithAnim(Intent intent, int requestCode) {
        this.startActivityForResult(intent, requestCode);
        this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }


    /**
     * 跳转页面
     *
     * @param cls
     * @param bundle
     */
    public void startBaseActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle == null) {
            bundle = new Bundle();
            intent.putExtras(bundle);
        } else {
            intent.putExtras(bundle);
        }
        this.startActivityForResult(intent, requestCode);
        this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public void showLoadDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this);
        }

        // Shows the dialog with empty text only when it is not already visible. Unlike
        // showLoadDialogWithMessage, a dialog that is already showing keeps its current text.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
            loadingDialog.showText("");
        }
    }

    @Override
    public void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The presenter is detached and the dialog dismissed after the superclass call. Setting
        // loadingDialog to null means any later show call builds a fresh dialog.
        if (presenter != null) {
            presenter.detachView();
        }

        dismissDialog();

        loadingDialog = null;
    }

    @Override
    public void onError(int resultCode, String msg) {
        // A non-empty message is toasted only when the stored "user_info" JSON describes a
        // non-admin user. A missing preference is parsed from "{}".
        if (!TextUtils.isEmpty(msg)) {
            User user = new Gson().fromJson(PrefsUtil.getString(App.instance,
                    "user_info", "{}"), User.class);
            if(!user.isAdmin()){
                ToastUtil.show(msg);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isLogin()) {
            // Posted on the decor view with a 1000 ms delay, so the check runs after onResume
            // returns. It is scheduled again on every resume while logged in.
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkClipboardFromActivity(CommonMvpActivity.this);
                }
            }, 1000);

        }
    }


    @Override
    public void showPosterCodeResponse(PosterCodeRetBean posterCodeRetBean, String posterCode) {
        // The clipboard is cleared even when the response is null, so the same text is not found
        // again on the next resume. Navigation happens only for a non-null response.
        clearClipboard();
        if (posterCodeRetBean != null) {
            Bundle bundle = new Bundle();
            bundle.putString("codeString", posterCode);
            startBaseActivity(ShowSavePosterActivity.class, bundle);
        }
    }

    /**
     * 跳转页面
     *
     * @param cls
     * @param bundle
     */
    public void startBaseActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle == null) {
            bundle = new Bundle();
            intent.putExtras(bundle);
        } else {
            intent.putExtras(bundle);
        }
        this.startActivity(intent);
        this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    public final void checkPosterCode(String posterCode) {
        // Sends the clipboard text as "pass_content" with "tpl_id" 0. The request runs on the io
        // scheduler and the result is handled on the main thread.
        ArrayMap param = new ArrayMap();
        param.put("pass_content", posterCode);
        param.put("tpl_id", 0);

        addSubscribe(ApiClient.getInstance().getApiService().submitPassInfoV2(param)
                .map(new Function<PosterCodeRetBean2, PosterCodeRetBean2>() {
                    @Override
                    public PosterCodeRetBean2 apply(PosterCodeRetBean2 posterPlayTemplateBean) throws Exception {
                        return posterPlayTemplateBean;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Consumer<PosterCodeRetBean2>() {
                    @Override
                    public void accept(PosterCodeRetBean2 posterPlayTemplateBean) throws Exception {
                        LogHelper.logTagged("aaaaaa", "checkPosterCode:" + posterPlayTemplateBean.toString());
                        // Navigation happens only when the response reports success and carries
                        // data. Any other outcome leaves the clipboard untouched, so the next
                        // resume sends the same text again.
                        if (posterPlayTemplateBean.isSuccess()) {
                            if (posterPlayTemplateBean.getData() != null) {
                                clearClipboard();
                                Bundle bundle = new Bundle();
                                bundle.putString("codeString", posterCode);
                                startBaseActivity(ShowSavePosterActivity.class, bundle);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the code only logs and dismisses any loading dialog; the
                        // clipboard keeps its text.
                        LogHelper.log("aaaaaaaaaaaaaa1113333333333333333333311111");
                        dismissDialog();
                    }
                }));

    }

    /**
     * Clears the clipboard in two steps, each inside its own catch: setText(null) on the current
     * clip, then replacing the primary clip with an empty plain-text ClipData. After that, the
     * contains check in checkClipboard no longer matches.
     */
    public void clearClipboard() {
        //清空剪贴板内容
        ClipboardManager cm = (ClipboardManager) App.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            try {
                cm.setPrimaryClip(cm.getPrimaryClip());
                cm.setText(null); //清空
            } catch (Exception e) {
            }
        }

        ClipboardManager cm1 = (ClipboardManager) App.instance.getSystemService(Context.CLIPBOARD_SERVICE); //获取剪贴板管理器
        try {
            ClipData clipDatanull = ClipData.newPlainText("", "");
            cm1.setPrimaryClip(clipDatanull);
        } catch (Exception e) {
        }
    }
}
