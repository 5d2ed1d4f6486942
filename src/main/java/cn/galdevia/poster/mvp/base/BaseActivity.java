/*
 * Base activity for the app's screens that bundles status-bar styling, RxJava subscription
 * tracking, locale and channel lookups, and media-permission checks. onCreate installs a
 * window-insets listener and, when useImmersionBar() is true, an ImmersionBar setup, after which
 * subclasses call the helpers as needed. Subscriptions added through addSubscribe share one lazily
 * created CompositeDisposable that onDestroy clears before the framework teardown. Several helpers
 * read flags through PrefsUtil and the App.instance singleton, returning a stored value when
 * present and falling back to system locale or manifest data otherwise.
 */
package cn.galdevia.poster.mvp.base;

import android.Manifest;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import cn.leancloud.hms.LCMixPushManager;
import cn.galdevia.poster.App;
import cn.galdevia.poster.R;

import com.gyf.immersionbar.ImmersionBar;

import app.util.DialogHelper;
import app.util.PrefsUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Locale;

import me.jessyan.autosize.internal.CustomAdapt;

import cn.galdevia.poster.language.LocaleUtils;

import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static android.Manifest.permission.READ_MEDIA_VIDEO;

public abstract class BaseActivity extends AppCompatActivity implements ImmersionBarConfig, CustomAdapt {
    /**
     * Created on the first addSubscribe and set back to null by onUnSubscribe, so it is null both
     * before any subscription and after destruction.
     */
    private CompositeDisposable compositeDisposable;
    private boolean useImmersionBar = true;

    /**
     * Colors the status bar, pads content below it through fitsSystemWindows, and lets
     * ImmersionBar switch icon color automatically; any exception from ImmersionBar is swallowed
     * here.
     */
    public void setStatusBarBg(int color) {
        try {
            ImmersionBar.with(this)
                    .statusBarColor(color)
                    .fitsSystemWindows(true)
                    .autoStatusBarDarkModeEnable(true, 0.2f)
                    .init();
        } catch (Exception e) {

        }
    }

    /**
     * Toggles only the light-status-bar bit and keeps every other visibility flag, so true on a
     * value that already has the fullscreen flag yields fullscreen plus light status bar, which
     * draws dark icons.
     */
    public void setStatusBarBg(boolean b) {
        View view = getWindow().getDecorView();
        if (view != null) {
            int vis = view.getSystemUiVisibility();
            if (b) {
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            view.setSystemUiVisibility(vis);
        }
    }

    /**
     * Lazy creation means a subscription added after onUnSubscribe goes into a fresh container
     * rather than the discarded one.
     */
    public void addSubscribe(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    public void fullScreenNotch() {
        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The new cutout mode is set on a copy of the attributes and only takes effect once
        // written back with setAttributes, letting the window draw into the short-edge display
        // cutout.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        getWindow().setAttributes(lp);
    }

    /**
     * Reads the BUGLY_APP_CHANNEL manifest meta-data; String.valueOf turns a missing key into the
     * text "null", so null itself is returned only when the package lookup fails or no
     * PackageManager is available.
     */
    public String getChannelName() {
        PackageManager pm = App.instance.getPackageManager(); // 获得PackageManager对象
        if (pm != null) {
            try {
                ApplicationInfo appInfo = pm.getApplicationInfo(App.instance.getPackageName(), PackageManager.GET_META_DATA);
                return String.valueOf(appInfo.metaData.get("BUGLY_APP_CHANNEL"));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public String getChildName() {
        return this.getClass().getSimpleName();
    }

    /**
     * A country saved under album_other/current_country wins, otherwise the first system locale's
     * country is used, and both are upper-cased, so a stored "us" comes back as "US".
     */
    public String getCurrentCountry() {
        String country = (String) (PrefsUtil.getValueFrom(this, "album_other", "current_country", ""));
        if (!TextUtils.isEmpty(country)) return country.toUpperCase();
        Locale locale = App.instance.getResources().getConfiguration().getLocales().get(0);
        return locale.getCountry().toUpperCase();
    }

    /**
     * The saved language is returned unchanged, unlike getCurrentCountry which upper-cases; the
     * hard-coded default applies only when both the preference and the system locale language are
     * empty.
     */
    public String getCurrentLanguage() {
        String lang = (String) (PrefsUtil.getValueFrom(this, "album_other", "current_language", ""));
        if (!TextUtils.isEmpty(lang)) return lang;
        Locale locale = App.instance.getResources().getConfiguration().getLocales().get(0);
        String mlanguage = locale.getLanguage();
        if (!TextUtils.isEmpty(mlanguage)) {
            return mlanguage;
        }
        //查询不到默认为中文
        return "zh";
    }

    /**
     * Android 13 (API 33) split storage access into media-specific permissions, so newer systems
     * get READ_MEDIA_IMAGES and older ones WRITE_EXTERNAL_STORAGE, which also implies read access.
     */
    public String[] getReadImagePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{READ_MEDIA_IMAGES};
        } else {
            return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
    }

    /**
     * Same API split as getReadImagePermission, adding READ_MEDIA_VIDEO on API 33 and above.
     */
    public String[] getReadImageVideoPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{READ_MEDIA_IMAGES, READ_MEDIA_VIDEO};
        } else {
            return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
    }

    /**
     * Every resource lookup in this activity, including getStatusBarHeight and string loading, is
     * routed through LocaleUtils.getLocalizedResources rather than the default Resources.
     */
    @Override
    public Resources getResources() {
        return LocaleUtils.getLocalizedResources(this);
    }

    /**
     * With isBaseOnWidth true, AndroidAutoSize treats the screen as 375 dp wide, so on a
     * 1080-pixel-wide display one dp becomes 1080 / 375 = 2.88 pixels.
     */
    @Override
    public float getSizeInDp() {
        return 375;
    }

    /**
     * Looks up the platform's own status_bar_height dimen by name and returns 0 when the
     * identifier is not found.
     */
    public int getStatusBarHeight() {
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        //根据资源ID获取响应的尺寸值
        if (resourceId > 0) {
            return getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Checks the same permission that getReadImagePermission would request on this API level, so
     * the check and the request stay in step.
     */
    public boolean hasReadImagePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * On API 33 and above both media permissions must be granted; either one alone gives false.
     */
    public boolean hasReadImageVideoPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * WRITE_EXTERNAL_STORAGE is no longer granted from API 33, so true is returned there without
     * any check.
     */
    public boolean hasWritePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return true;
        } else {
            return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Runs only while the isfirstuse flag is unset or true, and the flag is not changed here. The
     * brand is upper-cased so "Huawei" or "honor" still match, and only those two brands connect
     * HMS push before the ad SDK is started.
     */
    public void initSdk() {
        boolean isFirstUse = PrefsUtil.getBoolean(this, "isfirstuse", true);
        if (isFirstUse) {
            String mfr = Build.BRAND.toUpperCase();
            if (("HUAWEI").equals(mfr) || ("HONOR").equals(mfr)) {
                LCMixPushManager.connectHMS(this);
            }
            App.instance.initAdSdk();
        }
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    public boolean isEnterBasic() {
        return PrefsUtil.getBoolean(App.instance, "enter_basic", false);
    }

    /**
     * Unlike getChannelName, a failed lookup leaves channel as "", and the result is also true
     * whenever App.instance.agreed is set, whatever the channel.
     */
    public boolean isGoogleChannel() {
        String channel = "";
        PackageManager pm = App.instance.getPackageManager(); // 获得PackageManager对象
        if (pm != null) {
            try {
                ApplicationInfo appInfo = pm.getApplicationInfo(App.instance.getPackageName(), PackageManager.GET_META_DATA);
                channel = String.valueOf(appInfo.metaData.get("BUGLY_APP_CHANNEL"));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return "google".equals(channel) || App.instance.agreed;
    }

    /**
     * A stored non-empty token counts as logged in; the default "" means no token was saved.
     */
    public boolean isLogin() {
        return !(PrefsUtil.getString(this, "token", "").equals(""));
    }

    /**
     * The google channel skips the stored consent; otherwise the user_agreement flag written by
     * showAgreement decides. getChannelName is read twice here, costing two package lookups.
     */
    public boolean isReadPrivacy() {
        if (!TextUtils.isEmpty(getChannelName()) && "google".equals(getChannelName())) {
            return true;
        }
        return PrefsUtil.getBoolean(App.instance, "user_agreement", false);
    }

    /**
     * True when the permission is already granted or the system reports that a rationale should be
     * shown; false when neither holds, which includes a permission never requested.
     */
    public boolean shouldShowPermissionRationale(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keep content clear of the left, right and bottom system bars
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), (v, insets) -> {
            // Only left, right and bottom margins follow the system bars; the top is left to the
            // ImmersionBar setup below. Returning CONSUMED stops the insets reaching child views,
            // so nested layouts do not pad for the same bars again.
            Insets dataBar = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            layoutParams.leftMargin = dataBar.left;
            layoutParams.bottomMargin = dataBar.bottom;
            layoutParams.rightMargin = dataBar.right;
            v.setLayoutParams(layoutParams);
            return WindowInsetsCompat.CONSUMED;
        });

        // Subclasses can override useImmersionBar to skip this; if the dark-font setup throws, a
        // white status bar is tried instead, and an exception there is not caught.
        if (useImmersionBar()) {
            try {
                ImmersionBar.with(this)
                        .statusBarDarkFont(true)
                        .autoStatusBarDarkModeEnable(true, 0.2f)
                        .init();
            } catch (Exception e) {
                ImmersionBar.with(this)
                        .statusBarColor(R.color.white)
                        .autoStatusBarDarkModeEnable(true, 0.2f)
                        .init();
            }
        }

    }

    @Override
    public void onDestroy() {
        // Subscriptions are disposed before super.onDestroy so their callbacks stop before the
        // activity is torn down.
        onUnSubscribe();
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * clear disposes every tracked subscription; the field is then dropped so a later addSubscribe
     * starts a new container.
     */
    public void onUnSubscribe() {
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        compositeDisposable = null;
    }

    /**
     * CompositeDisposable.remove also disposes the subscription it removes; nothing happens when
     * no container exists or it holds nothing.
     */
    public void removeDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            return;
        }
        if (compositeDisposable.size() > 0) {
            compositeDisposable.remove(disposable);
        }
    }

    /**
     * Same as setStatusBarBg(int) but without fitsSystemWindows, so content is not padded below
     * the status bar.
     */
    public void setStatusBarBgNoFitsSystemWindows(int color) {
        try {
            ImmersionBar.with(this)
                    .statusBarColor(color)
                    .autoStatusBarDarkModeEnable(true, 0.2f)
                    .init();
        } catch (Exception e) {

        }
    }

    /**
     * Consent is stored only when the clicked view carries the tag "agree"; any other click leaves
     * user_agreement unchanged, so isReadPrivacy keeps returning false outside the google channel.
     */
    public void showAgreement() {
        DialogHelper.showUserAgreementDialog(this, "", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getTag() != null && view.getTag().equals("agree")) {
                    PrefsUtil.putValue(App.instance, "user_agreement", true);
                }
            }
        });
    }


    /**
     * Returns the field, which starts true and is never written in this class, so overriding this
     * method is how a subclass turns off the default status-bar setup.
     */
    @Override
    public boolean useImmersionBar() {
        return useImmersionBar;
    }
}
