/*
 * Runs the launch splash screen: init looks at the install channel and the device locale, then
 * either shows the user agreement or goes straight on to the main screen. On the google channel,
 * and outside a zh-CN locale, it connects HMS push on Huawei and Honor devices, subscribes to push
 * and moves on. In zh-CN it does the same once the privacy notice has been read; otherwise it
 * shows the agreement, or moves on if basic mode was chosen before. Every route forward goes
 * through scheduleNavigation, which waits 2500 ms and then opens MainActivity.
 */
package cn.galdevia.poster.mvp.ui;

import api.PosterEditApi;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.view.PosterDetailView;

import cn.galdevia.poster.toast.ToastUtil;

import cn.leancloud.hms.LCMixPushManager;
import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.databinding.ActivitySplashBinding;
import cn.galdevia.poster.im.PushManager;
import cn.galdevia.poster.mvp.base.CommonActivity;
import cn.galdevia.poster.mvp.presenter.BasePresenter;

import app.util.DialogHelper;
import app.util.PreferenceStore;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends CommonActivity<BasePresenter<PosterEditApi, PosterDetailView>> {

    public ActivitySplashBinding binding;

    /**
     * Lets the dialog callbacks in showAgreement start the delayed navigation through the activity
     * they were given.
     */
    public static void continueToMain(SplashActivity activity) {
        activity.scheduleNavigation();
    }

    @Override
    public View getLayoutView() {
        // init writes to binding.version, so the binding must be inflated here before init runs.
        binding = ActivitySplashBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // When the splash is not the task root, the app's task already exists, for example when it
        // is relaunched from the launcher. Finishing here avoids a second splash and a second
        // MainActivity.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        fullScreenNotch();
        // The version placeholder in the string resource is filled with a fixed text rather than
        // read from the package.
        binding.version.setText(String.format(getString(R.string.version_copy_txt), "3.7.0"));
        if (!TextUtils.isEmpty(getChannelName()) && "google".equals(getChannelName())) {
            // The brand is upper-cased so that values such as "Huawei" or "honor" still match.
            String manufacturer = Build.BRAND.toUpperCase();
            if ("HUAWEI".equals(manufacturer) || "HONOR".equals(manufacturer)) {
                LCMixPushManager.connectHMS(this);
            }
            if (PreferenceStore.getBoolean(App.instance, "user_agreement", false)) {
                PreferenceStore.putValue(App.instance, "user_agreement", true);
                Map<String, String> params = new HashMap<>();
                params.put("国家", getCurrentCountry());
            }
            PushManager.subscribe();
            scheduleNavigation();
        } else {
            // Outside the google channel, only a zh-CN locale has to pass the agreement step.
            // Before the notice is read, no push connection or subscription is made here.
            if ("zh".equals(App.instance.getLanguage2()) && "CN".equals(App.instance.getCountry2())) {
                if (!isReadPrivacy()) {
                    if (isEnterBasic()) {
                        scheduleNavigation();
                    } else {
                        showAgreement();
                    }
                } else {
                    String manufacturer = Build.BRAND.toUpperCase();
                    if ("HUAWEI".equals(manufacturer) || "HONOR".equals(manufacturer)) {
                        LCMixPushManager.connectHMS(this);
                    }
                    PushManager.subscribe();
                    scheduleNavigation();
                }
            } else {
                String manufacturer = Build.BRAND.toUpperCase();
                if ("HUAWEI".equals(manufacturer) || "HONOR".equals(manufacturer)) {
                    LCMixPushManager.connectHMS(this);
                }
                if (PreferenceStore.getBoolean(App.instance, "user_agreement", false)) {
                    PreferenceStore.putValue(App.instance, "user_agreement", true);
                    Map<String, String> params = new HashMap<>();
                    params.put("国家", getCurrentCountry());
                }
                PushManager.subscribe();
                scheduleNavigation();
            }
        }
    }

    @Override
    public boolean useImmersionBar() {
        return false;
    }

    public final void scheduleNavigation() {
        // The timer emits a single 0L after 2500 ms. observeOn moves that emission to the main
        // thread, so navigateToMain runs on the UI thread. The subscription is handed to
        // addSubscribe.
        addSubscribe(Observable.timer(2500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::navigateToMain));
    }

    /**
     * The tick value is ignored. The fade transition is set after startActivity and finish so that
     * it applies to this switch.
     */
    public final void navigateToMain(Long tick) throws Exception {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void showAgreement() {
        DialogHelper.showUserAgreementDialog(SplashActivity.this, "", view -> {
            // Only a view tagged "agree" counts as consent; any other view counts as a refusal.
            if (view.getTag() != null && view.getTag().equals("agree")) {
                PreferenceStore.putValue(App.instance, "user_agreement", true);
                App.instance.initAdSdk();
                continueToMain(this);
            } else {
                // A refusal offers two buttons. The first stores "enter_basic" and moves on. The
                // second calls showAgreement again, so the user keeps coming back here until one
                // of the two ways forward is taken.
                DialogHelper.showCommonTwoButtonDialog(SplashActivity.this, getString(R.string.text_commom_tip_title),
                        getString(R.string.text_commom_tip_agree_service), getString(R.string.text_go_basic),
                        getString(R.string.text_show_service), v -> {
                            PreferenceStore.putValue(App.instance, "enter_basic", true);
                            continueToMain(this);
                        }, v -> showAgreement());
            }
        });
    }

    /**
     * Appends content and a newline to the file at filePath, creating the file first if it does
     * not exist. Any IOException is printed and shown in a toast.
     */
    public void appendLineToFile(String filePath, String content) {
        File file = new File(filePath);
        FileOutputStream output = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
                System.out.println("文件创建成功");
            } else {
                System.out.println("文件已存在！写入" + content);
            }
            output = new FileOutputStream(file, true);
            // The content is written as UTF-8, and the newline uses the platform default charset.
            output.write(content.getBytes("utf-8"));
            output.write("\n".getBytes());  // 添加换行
            ToastUtil.d("chenggong");
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.d("失败");
        } finally {
            // output stays null when the stream could not be opened, so only a stream that was
            // actually opened is flushed and closed, even after a failed write.
            if (output != null) {
                try {
                    output.flush();
                    output.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }
    }

}
