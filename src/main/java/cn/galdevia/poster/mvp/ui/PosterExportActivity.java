/*
 * Shows the exported poster preview and offers three outputs: a standard image copied into the
 * gallery, a high-definition image, and a PSD produced by a server task. The standard save passes
 * a storage-permission check and, for users without an active VIP, a rewarded-ad gate. The HD
 * image is either rendered locally or requested through presenter.publishTask. Local rendering
 * adds one layer at a time to binding.flDraw as a hidden view, snapshots it once laid out, and
 * posts an IndexHolder on RxBus so drawLayer adds the next layer and finally composites them all.
 * While taskFinished is false, the code posts TYPE_BEGIN and waits for a TYPE_FINISH
 * StatusMessage, whose message becomes the new layout, before it publishes. The flags canExport,
 * saved, saveRequested, psdMode and vipClicked are shared with the click-listener classes in this
 * package.
 */
package cn.galdevia.poster.mvp.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import app.view.PosterEditView;

import cn.galdevia.poster.toast.ToastUtil;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.CollectionBean;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.Font;
import cn.galdevia.poster.bean.FontLanguageBean;
import cn.galdevia.poster.bean.OutlineRetBean;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterEndpointBean;
import cn.galdevia.poster.bean.QRCodeStyleBean;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.databinding.ActivityPosterExportBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.PosterToolPresenter;
import cn.galdevia.poster.upload.OssUploader;
import cn.galdevia.poster.widget.BxhPosterImageView;
import cn.galdevia.poster.widget.BxhPosterTextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.gson.Gson;

import app.util.AppConfig;
import app.util.BitmapUtil;
import app.util.DensityUtil;
import app.util.DialogHelper;
import app.util.FileUtil2;
import app.util.FileUtils;
import app.util.HashUtils;
import app.util.LogHelper;
import app.util.PermissionUtils;
import app.util.PrefsUtil;
import cn.galdevia.poster.utils.StringUtil;
import app.util.TimeUtils;

import app.core.RxBus;

import app.event.IndexHolder;
import app.event.LevelHolder;
import app.event.StatusMessage;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import permission.PermissionHelper;

import cn.galdevia.poster.loader.ImageLoader;

/**
 * Implements the PosterEditView callbacks, but only user loading, errors, empty edits and
 * onFinish2 do any work here.
 */
public class PosterExportActivity extends CommonMvpActivity<PosterToolPresenter> implements PosterEditView {

    /**
     * Request code used by openAppSettings for both the app-detail settings screen and the general
     * settings fallback.
     */
    public static final int REQUEST_CODE_APP_SETTINGS = 10;

    /**
     * Created lazily by checkStoragePermissionAndExport the first time the storage check runs.
     */
    public PermissionHelper rxPermissions;
    /**
     * Assigned only in getLayoutView, so every method that touches views relies on that call
     * having happened first.
     */
    public ActivityPosterExportBinding binding;
    /**
     * Preview image path. It is read only from the "path" key of savedInstanceState, it is
     * uploaded by uploadPoster, and onDestroy deletes it unless the standard save succeeded.
     */
    public String filePath;

    /**
     * Server id of the poster. A value of 0 stops HD and PSD export with a toast; the id also keys
     * the cached poster JSON, the local export record and the uploaded log name.
     */
    public int posterId;
    //本地文件md5
    public String fileMd5;
    /**
     * Set only by saveLocalPhoto after the gallery copy succeeds. It makes further standard saves
     * return early and keeps onDestroy from deleting filePath.
     */
    public boolean saved = false;
    /**
     * Set by the standard save button. It makes onStatusMessage report the standard-save outcome
     * instead of continuing an HD or PSD export.
     */
    public boolean saveRequested = false;

    //模板数据
    public int version, posterWidth, posterHeight;
    /**
     * Restored from savedInstanceState. layout is replaced by the message of each TYPE_FINISH
     * StatusMessage, and ppi has its "ppi" text stripped before it is written as the EXIF
     * resolution.
     */
    public String layout, cover, ppi, backCover;
    /**
     * Chooses the layer list in saveHighPhoto: 1 selects getLayers_1 and any other value selects
     * getLayers. It is also forwarded to publishTask.
     */
    public int index;
    /**
     * Built by showExportTipDialog and reused there while it is hidden; onTipConfirm dismisses it.
     */
    public Dialog tipDialog;
    //完成
    public boolean taskFinished = false;
    //导出psd
    public boolean psdMode = false;
    //保存状态
    public boolean hdSaved = false, extraSaved = false, psdSaved = false;
    /**
     * Gallery path of the last locally rendered HD image, or empty after a failed save.
     * onStatusMessage checks that this file still exists to choose between a "saved" toast and
     * publishing a jpg task.
     */
    public String exportedPath;
    /**
     * Blocks overlapping HD and PSD requests. It is cleared when a request goes to the presenter
     * or TYPE_BEGIN is posted for one, and set again by onError, onEditEmpty, onFinish2, onUser
     * without VIP and status messages.
     */
    public boolean canExport = true;

    /**
     * Log tag used by the Google rewarded-ad callbacks.
     */
    public final String TAG = "MainActivity";

    /**
     * drawnCount is both the index of the next layer to render and the number of snapshots already
     * received. layerCount starts at 1 so the progress logs in the layout callbacks never divide
     * by zero before saveHighPhoto sets the real size.
     */
    public int drawnCount, layerCount = 1;
    /**
     * Layer snapshots keyed by element kind followed by layer index, for example "text3" or
     * "img0". drawLayer reads them back with the same key, then recycles and clears every entry.
     */
    public Map<String, Bitmap> bitmapCache = new HashMap<>();

    /**
     * IndexHolder subscription of the current HD render. It is disposed before a new one is
     * created, so two saveHighPhoto calls never drive two render loops at once.
     */
    private Disposable layerSubscription;

    /**
     * Set when the user taps a buy button. The next HD or PSD tap then calls
     * presenter.loadUserInfo instead of showing the buy dialog again, and onUser re-checks VIP
     * status.
     */
    public boolean vipClicked = false;

    @Override
    public PosterToolPresenter createPresenter() {
        return new PosterToolPresenter();
    }

    @Override
    public View getLayoutView() {
        // The binding is inflated here, before init uses any of its views.
        binding = ActivityPosterExportBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Every poster parameter comes from savedInstanceState. Without a bundle only charge is
        // set, to empty, so the HD and PSD buttons stay visible.
        String charge;
        if (savedInstanceState != null) {
            filePath = savedInstanceState.getString("path");
            posterId = savedInstanceState.getInt("posterId");
            version = savedInstanceState.getInt("version");
            layout = savedInstanceState.getString("layout");
            cover = savedInstanceState.getString("cover");
            backCover = savedInstanceState.getString("back_cover");
            index = savedInstanceState.getInt("index");
            charge = savedInstanceState.getString("type");
            posterWidth = savedInstanceState.getInt("width");
            posterHeight = savedInstanceState.getInt("height");
            ppi = savedInstanceState.getString("ppi");
        } else {
            charge = "";
        }
        // finish() only schedules closing the activity, so the setup below still runs when the
        // path is empty.
        if (TextUtils.isEmpty(filePath)) finish();
        binding.topLayout.title.setText(getString(R.string.text_preview));

        // A non-empty "type" value hides both the HD and the PSD buttons, leaving only the
        // standard save.
        if (!TextUtils.isEmpty(charge)) {
            binding.tvHdExport.setVisibility(View.GONE);
            binding.tvPsd.setVisibility(View.GONE);
        }

        // The server-configured threshold replaces the default of 12000 only when it is positive.
        // It limits which poster sizes may be rendered locally in HD.
        if (AppConfig.appInfo != null && AppConfig.appInfo.getExport_threshold() > 0) {
            exportThreshold = AppConfig.appInfo.getExport_threshold();
        }


        // A user counts as VIP when the vip flag is set and vip_expire, in Unix seconds, is later
        // than now. Active VIPs see only the low-quality label; others also see the line promoting
        // the HD picture. setTextsSize sets the text after the first label to size 10.
        String string = getString(R.string.text_low_quality) + "\n" +
                getString(R.string.text_download_sd_pic);
        Gson gson = new Gson();
        // With the "{}" default, Gson yields a User with default field values, so these checks
        // also run when no user is stored.
        User user = gson.fromJson(PrefsUtil.getString(this,
                "user_info", "{}"), User.class);
        if (user.isVip() && user.getVip_expire() > System.currentTimeMillis() / 1000) {
            string = getString(R.string.text_low_quality);
        }

        SpannableString spannableString = StringUtil.setTextsSize(string, getString(R.string.text_low_quality).length(), string.length(), 10);
        binding.tvSave.setText(spannableString);

        String hdposterString = getString(R.string.text_high_quality) + "\n" + getString(R.string.text_can_use_to_print);
        SpannableString hdSpannableString = StringUtil.setTextsSize(hdposterString, getString(R.string.text_high_quality).length(), hdposterString.length(), 10);
        binding.tvHdExport.setText(hdSpannableString);


        // The preview is decoded within 2000x2000 only to confirm that it loads. The MD5 and the
        // displayed image are produced only when decoding succeeds.
        Bitmap bitmap = BitmapUtil.loadBitmap(this, filePath, 2000, 2000);
        if (bitmap != null) {
            bitmap.getWidth();
            bitmap.getHeight();

            try {
                // Hashing errors are swallowed, which leaves fileMd5 null.
                fileMd5 = FileUtil2.getFileMd5(filePath).toUpperCase();
            } catch (Exception e) {
            }
            ImageLoader.getInstance().
                    showImage(binding.ivExport, filePath);
        }
        // Both bus subscriptions are tied to addSubscribe and delivered on the main thread.
        // StatusMessage drives the server-task state machine, and LevelHolder drives the progress
        // display.
        addSubscribe(RxBus.getInstance().ofType(StatusMessage.class).
                observeOn(AndroidSchedulers.mainThread()).subscribe(this::onStatusMessage));

        addSubscribe(RxBus.getInstance().ofType(LevelHolder.class).
                observeOn(AndroidSchedulers.mainThread()).subscribe(this::onLevelChanged));

        // The assignment inside the condition records the channel. The ad-choice dialogs later use
        // it to pick the Google rewarded ad or the TTAdSdk reward video.
        if (googleChannel = isGoogleChannel()) {
            initGoogleAds();
            LogHelper.logTagged("ads", "initGoogleAd");
        } else {
            initCsjAds();
            LogHelper.logTagged("ads", "initAdd");
        }
        ImageLoader.getInstance().
                showRoundImage(binding.ivMaskHd, R.drawable.ic_home_tool_mark, DensityUtil.dp2px(9), 0, 0, 0);
        ImageLoader.getInstance().
                showRoundImage(binding.ivMaskPsd, R.drawable.ic_home_tool_mark, DensityUtil.dp2px(9), 0, 0, 0);
        // A single listener handles all four buttons and branches on the view id.
        binding.topLayout.back.setOnClickListener(clickListener);
        binding.tvSave.setOnClickListener(clickListener);
        binding.tvHdExport.setOnClickListener(clickListener);
        binding.tvPsd.setOnClickListener(clickListener);

    }


    /**
     * Gates the standard save. Without write permission it shows a dialog that either requests the
     * permission at runtime, when more than two days (172,800,000 ms) have passed since the last
     * prompt, or opens system settings. For example, a prompt 3 days ago (259,200,000 ms) leads to
     * the runtime request. With permission, or after it is granted, it saves directly or asks the
     * user to watch an ad or buy VIP.
     */
    private void checkStoragePermissionAndExport() {
        if (rxPermissions == null) {
            rxPermissions = new PermissionHelper(this);
        }

        if (!hasWritePermission()) {
            long lastTime = (Long) PrefsUtil.getValue(App.instance, "last_storage_Permission", 0L);
            long nowTime = System.currentTimeMillis();
            // The timestamp is written before the comparison, so every call without permission
            // restarts the two-day window.
            PrefsUtil.putValue(App.instance, "last_storage_Permission", nowTime);
            if ((nowTime - lastTime) > 2 * 24 * 60 * 60 * 1000L) {
                String title = App.instance.getString(R.string.text_need_file_permission);
                DialogHelper.showCommonTipReplacing(this, App.instance.getString(R.string.text_tip),
                        title, App.instance.getString(R.string.text_cancel),App.instance.getString(R.string.text_go_setting), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Runtime request for the image permission; a grant continues into
                                // the same ad or VIP gate as the granted branch below.
                                addSubscribe(rxPermissions.request(getReadImagePermission()).subscribe(
                                        new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean aBoolean) throws Exception {
                                                if (aBoolean) {
                                                    Gson gson = new Gson();
                                                    User user = gson.fromJson(PrefsUtil.getString(PosterExportActivity.this,
                                                            "user_info", "{}"), User.class);

                                                    // The first call on a new day resets the daily
                                                    // rewarded-ad counter key_ad_time to 0 and stores
                                                    // today's date.
                                                    int time = (int) PrefsUtil.getInt(App.instance, "key_ad_time", 0);
                                                    String date = (String) PrefsUtil.getString(App.instance, "key_ad_date", "");
                                                    if (!date.equals(TimeUtils.getToday())) {
                                                        PrefsUtil.putValue(App.instance, "key_ad_date", TimeUtils.getToday());
                                                        PrefsUtil.putValue(App.instance, "key_ad_time", 0);
                                                        time = 0;
                                                        TimeUtils.getToday();
                                                    }

                                                    long last_talk_time = (Long) PrefsUtil.getLong(App.instance, "show_ad_time", 0L);
                                                    // The save proceeds at once for an active VIP or
                                                    // within five minutes (300,000 ms) of the last
                                                    // rewarded ad stored in show_ad_time. For example,
                                                    // an ad finished 4 minutes ago (240,000 ms) saves
                                                    // immediately, while 6 minutes ago opens the
                                                    // three-option dialog.
                                                    if ((user.isVip() && user.getVip_expire() > System.currentTimeMillis() / 1000) || System.currentTimeMillis() - last_talk_time <= 5 * 60 * 1000) {
                                                        saveLocalPhoto();
                                                    } else {
                                                        DialogHelper.showThreeTextDialog(PosterExportActivity.this,
                                                                App.instance.getString(R.string.text_download_sd_pic), App.instance.getString(R.string.text_show_ad), App.instance.getString(R.string.text_ad_go_vip), new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        // The Google channel shows the rewarded ad preloaded
                                                                        // in init; other channels load a TTAdSdk reward
                                                                        // video on demand. Both end in saveLocalPhoto.
                                                                        if(googleChannel){
                                                                            showRewardedAd();
                                                                        }else{
                                                                            loadRewardVideo();
                                                                        }
                                                                    }
                                                                }, new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        startBaseActivity(VipActivity.class, null);
                                                                    }
                                                                });
                                                    }
                                                } else {
                                                    ToastUtil.show(App.instance.getString(R.string.text_permision_deney_cannot_get_photos));
                                                }
                                            }
                                        }
                                ));
                            }
                        });
            } else {
                String title = App.instance.getString(R.string.text_need_file_permission);
                DialogHelper.showCommonTipReplacing(this, App.instance.getString(R.string.text_tip),
                        title, App.instance.getString(R.string.text_cancel),App.instance.getString(R.string.text_go_setting), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openAppSettings();
                            }
                        });
            }
        } else {
            // Permission is already held: same daily reset and VIP or five-minute check as in the
            // runtime-grant callback.
            Gson gson = new Gson();
            User user = gson.fromJson(PrefsUtil.getString(this,
                    "user_info", "{}"), User.class);

            int time = (int) PrefsUtil.getInt(App.instance, "key_ad_time", 0);
            String date = (String) PrefsUtil.getString(App.instance, "key_ad_date", "");
            if (!date.equals(TimeUtils.getToday())) {
                PrefsUtil.putValue(App.instance, "key_ad_date", TimeUtils.getToday());
                PrefsUtil.putValue(App.instance, "key_ad_time", 0);
                time = 0;
                TimeUtils.getToday();
            }
            long last_talk_time = (Long) PrefsUtil.getLong(App.instance, "show_ad_time", 0L);
            if ((user.isVip() && user.getVip_expire() > System.currentTimeMillis() / 1000) || System.currentTimeMillis() - last_talk_time <= 5 * 60 * 1000) {
                saveLocalPhoto();
            } else {
                DialogHelper.showThreeTextDialog(this,
                        App.instance.getString(R.string.text_download_sd_pic), App.instance.getString(R.string.text_show_ad), App.instance.getString(R.string.text_ad_go_vip), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(googleChannel){
                                    showRewardedAd();
                                }else{
                                    loadRewardVideo();
                                }
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startBaseActivity(VipActivity.class, null);
                            }
                        });
            }
        }
    }

    /**
     * Opens the app-detail settings screen, or the general settings screen when no detail intent
     * is returned. If launching throws, it retries with general settings, and it shows a toast if
     * that also fails.
     */
    private void openAppSettings() {
        try {
            Intent intent = PermissionUtils.getAppDetailSettingIntent(this);
            if (intent == null) {
                intent = new Intent(Settings.ACTION_SETTINGS);
            }
            startActivityForResult(intent, REQUEST_CODE_APP_SETTINGS);
        } catch (Exception e) {
            try {
                // 兜底方案
                Intent fallback = new Intent(Settings.ACTION_SETTINGS);
                startActivityForResult(fallback, REQUEST_CODE_APP_SETTINGS);
            } catch (Exception ex) {
                ToastUtil.showToast(App.instance.
                        getString(R.string.text_cannot_find_permission_setting));
                // 极端情况下无设置页面可跳转
            }
        }
    }


    /**
     * Receives the user reloaded after a buy tap. Only a null user is rejected; the VIP check
     * itself reads the stored user_info. A VIP then gets a psd or jpg task published according to
     * psdMode, while anyone else has export re-enabled and sees the buy dialog again.
     */
    @Override
    public void onUser(User user) {
        dismissDialog();
        if (user == null) {
            return;
        }
        Gson gson = new Gson();
        User localUser = gson.fromJson(PrefsUtil.getString(this,
                "user_info", "{}"), User.class);
        if (localUser.isVip() && localUser.getVip_expire() > System.currentTimeMillis() / 1000) {
            localUser.getVip_expire();
            if (psdMode) {
                presenter.publishTask(posterId, version, layout, cover, backCover, index, "psd");
                return;
            }
            presenter.publishTask(posterId, version, layout, cover, backCover, index, "jpg");
            return;
        }
        canExport = true;
        String title = App.instance.getString(R.string.text_export_not_vip);
        DialogHelper.showCommonTipReplacing(PosterExportActivity.this,
                App.instance.getString(R.string.text_tip), title,
                App.instance.getString(R.string.text_cancel), App.instance.getString(R.string.text_buy),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vipClicked = true;
                        startBaseActivity(VipActivity.class, null);
                    }
                });
    }


    /**
     * This and the following empty callbacks of PosterEditView have no work to do on this screen.
     */
    @Override
    public void showFontLanguage(List<FontLanguageBean> fontLanguageBeans) {

    }

    @Override
    public void showFont(List<Font> fontBeans) {

    }

    @Override
    public void onPosterSaved(Object responseBean) {

    }

    @Override
    public void showOutline(OutlineRetBean retBean) {

    }

    @Override
    public void onQrstyleResponse(List<QRCodeStyleBean> qrCodeStyleBeans) {

    }

    @Override
    public void onCollectionAdded(CollectionBean collectionBean) {

    }

    @Override
    public void onCollectionRemoved(CollectionBean collectionBean) {

    }

    @Override
    public void onEditStateChanged(boolean canEdit) {

    }

    @Override
    public void onDelete() {

    }

    /**
     * Re-enables export so the HD and PSD buttons respond again.
     */
    @Override
    public void onEditEmpty() {
        canExport = true;
    }

    @Override
    public void onError(int code, String msg) {
        canExport = true;
    }

    @Override
    public void showEndpoint(PosterEndpointBean poster, boolean add) {

    }

    /**
     * Re-enables export and shows the tip dialog, whose OK button opens PosterTaskActivity and
     * closes this screen.
     */
    @Override
    public void onFinish2() {
        canExport = true;
        String title = getString(R.string.text_export_tip);
        showExportTipDialog(title);
    }


    /**
     * Rereads the stored user on each click. Admin accounts are blocked from every save and export
     * button, and the back button simply finishes the activity.
     */
    public View.OnClickListener clickListener = v -> {
        Gson gson = new Gson();
        User user = gson.fromJson(PrefsUtil.getString(this,
                "user_info", "{}"), User.class);
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.tv_save) {
            if (user.isAdmin()) {
                ToastUtil.showToast("管理员min无法操作");
                return;
            }
            // After one successful standard save, further taps only repeat the "saved" toast.
            if (saved) {
                ToastUtil.showToast(R.string.text_saved_to_photo);
                return;
            }
            saveRequested = true;
            // Both branches run the same permission and ad gate, so the standard save starts the
            // same way whether or not the server task has finished.
            if (taskFinished) {
                checkStoragePermissionAndExport();
            } else {
                checkStoragePermissionAndExport();
            }
        } else if (id == R.id.tv_hd_export) {
            // A request is already in flight, so the tap is ignored.
            if (!canExport) {
                LogHelper.logTagged("aaaaaa", "tv_hd_export----------------------------------");
                return;
            }
            if (user.isAdmin()) {
                ToastUtil.showToast("管理员无法操作");
                canExport = true;
            } else if (user.isVip() && user.getVip_expire() > System.currentTimeMillis() / 1000) {
                if (posterId == 0) {
                    // The digit appended to failure toasts identifies where the failure happened;
                    // here "0" is HD and "1" is the PSD listener.
                    ToastUtil.showToast(getString(R.string.text_export_failed) + "0");
                    return;
                }
                psdMode = false;
                // Routing of the HD export, with the default threshold of 12000. Up to 2000x2000
                // renders locally, for example 1500x1500. A poster within the threshold but larger
                // than 2000, for example 3000x3000, renders locally when needsExportRecord is true
                // and otherwise goes to the server as a jpg task. Anything beyond the threshold,
                // for example 15000 wide, always goes to the server. When the task has already
                // finished, an existing hdSaved result is only reported.
                if (taskFinished) {
                    if (posterWidth <= this.exportThreshold && posterHeight <= this.exportThreshold) {
                        if (hdSaved) {
                            ToastUtil.showToast(R.string.text_saved_to_photo);
                        } else if (posterWidth <= 2000 && posterHeight <= 2000) {
                            showLoadDialog();
                            saveHighPhoto();
                        } else if (!needsExportRecord()) {
                            showLoadDialog();
                            canExport = false;
                            presenter.publishTask(posterId, version, layout, cover, backCover, index, "jpg");
                        } else {
                            showLoadDialog();
                            saveHighPhoto();
                        }
                    } else if (posterWidth <= 2000 && posterHeight <= 2000) {
                        saveHighPhoto();
                    } else {
                        showLoadDialog();
                        canExport = false;
                        presenter.publishTask(posterId, version, layout, cover, backCover, index, "jpg");
                    }
                } else {
                    if (posterWidth <= this.exportThreshold && posterHeight <= this.exportThreshold) {
                        if (posterWidth <= 2000 && posterHeight <= 2000) {
                            showLoadDialog();
                            saveHighPhoto();
                        } else {
                            if (!needsExportRecord()) {
                                canExport = false;
                                RxBus.getInstance().post(new StatusMessage("TYPE_BEGIN"));
                                return;
                            }
                            showLoadDialog();
                            saveHighPhoto();
                        }
                    } else {
                        canExport = false;
                        RxBus.getInstance().post(new StatusMessage("TYPE_BEGIN"));
                    }
                }
            } else if (vipClicked) {
                canExport = false;
                presenter.loadUserInfo();
            } else {
                String title = App.instance.getString(R.string.text_export_not_vip);
                DialogHelper.showCommonTipReplacing(PosterExportActivity.this,
                        App.instance.getString(R.string.text_tip), title,
                        App.instance.getString(R.string.text_cancel), App.instance.getString(R.string.text_buy),
                        new VipClickListener(this));
            }
            Map<String, Object> map = new HashMap<>();
            map.put("类型", "高清印刷");
        } else if (id == R.id.tv_psd) {
            // The PSD flow first shows a statement dialog; PsdExportClickListener then runs the
            // VIP check and starts the export.
            if (!canExport) return;
            if (user.isAdmin()) {
                ToastUtil.showToast("管理员无法操作");
            } else {
                DialogHelper.showSingleTipColorListener(this,
                        getString(R.string.text_statement),
                        getString(R.string.text_export_other_tip),
                        getString(R.string.text_sure), getString(R.string.text_sure),
                        new PsdExportClickListener(this, user));
            }
            Map<String, Object> map = new HashMap<>();
            map.put("类型", "导出psd");
        }
    };

    /**
     * Renders one image element off screen. The view is added invisible to flDraw at the element's
     * size. Once it is laid out, the listener draws it into a bitmap of its measured size, caches
     * the bitmap under kind plus index, posts IndexHolder(index) so drawLayer continues, and
     * removes the view. An invisible view still takes part in layout, and calling draw directly
     * still paints it.
     */
    public void addImageView(Element element, Context context, int index) {
        BxhPosterImageView posterImageView = new BxhPosterImageView(context);
        posterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewTreeObserver viewTreeObserver = posterImageView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 获取到view的宽度和高度后，可以调用该方法执行您其他的逻辑
                LogHelper.logTagged("aaaaaa", "getViewTreeObserver onGlobalLayout----------------- img:" + element.getImg() + " width:" + posterImageView.getWidth());
                // The listener removes itself first, so the snapshot and the IndexHolder post
                // happen only once even if layout passes repeat.
                posterImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Bitmap bitmap = BitmapUtil.createBitmap(posterImageView.getWidth(), posterImageView.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas cv = new Canvas(bitmap);
                posterImageView.draw(cv);

                // Progress percentage of this layer: for index 2 of 5 layers, (2 + 1) * 100 / 5 =
                // 60.
                LogHelper.logTagged("aaaaaa", "showLoadProgressDialog:" + (index + 1) * 100 / layerCount);
                bitmapCache.put(element.getKind() + index, bitmap);
                RxBus.getInstance().post(new IndexHolder(index));
                binding.flDraw.removeView(posterImageView);
            }
        });
        // A filtered image, when present, takes priority over the original; the view gets no
        // bitmap if neither resolves.
        Bitmap elementBitmap = loadElementBitmap(element);
        if (elementBitmap != null) {
            posterImageView.setBitmap(elementBitmap);
        }
        posterImageView.setVisibility(View.INVISIBLE);
        posterImageView.setElementAndScale(element, 1.f);
        // A clip mask is applied only when its kind is "img" and it is visible.
        if (element.getClip_mask() != null && element.getClip_mask().getKind().equals("img") && element.getClip_mask().isVisible()) {
            posterImageView.setMaskBitmap(loadClipMaskBitmap(element, (int) element.getWidth(), (int) element.getHeight()));
        }
        Element.Outline outline = element.getOutline();
        // An outline bitmap is applied only when the outline width is positive and a fill colour
        // is set.
        if (outline != null && outline.getWidth() > 0 && !TextUtils.isEmpty(outline.getFill())) {
            posterImageView.setOutlineBitmap(loadOutlineBitmap(element, (int) element.getWidth(), (int) element.getHeight()));
        }

        // The division by 1.f matches the scale passed to setElementAndScale. Zero sizes become 1
        // so a zero-width or zero-height element still gets a non-empty view to snapshot.
        int width = (int) (element.getWidth() / 1.f);
        int height = (int) (element.getHeight() / 1.f);
        if (width == 0) {
            width = 1;
        }
        if (height == 0) {
            height = 1;
        }
        ViewGroup.LayoutParams layoutparams = new ViewGroup.LayoutParams(width, height);
        posterImageView.setLayoutParams(layoutparams);
        binding.flDraw.addView(posterImageView);
    }

    /**
     * Same off-screen snapshot sequence as addImageView, for a text element.
     */
    public final void addTextView(Element element, Context context, int index) {
        BxhPosterTextView posterImageView = new BxhPosterTextView(context);
        ViewTreeObserver viewTreeObserver = posterImageView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 获取到view的宽度和高度后，可以调用该方法执行您其他的逻辑
                posterImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                LogHelper.logTagged("aaaaaa", "onGlobalLayout text----------------");
                Bitmap bitmap = BitmapUtil.createBitmap(posterImageView.getWidth(), posterImageView.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas cv = new Canvas(bitmap);
                posterImageView.draw(cv);
                bitmapCache.put(element.getKind() + index, bitmap);
                RxBus.getInstance().post(new IndexHolder(index));
                LogHelper.logTagged("aaaaaa", "showLoadProgressDialog:" + (index + 1) * 100 / layerCount);
                binding.flDraw.removeView(posterImageView);
            }
        });
        posterImageView.setElementAndScale(element, 1.f);
        // Element alpha runs from 0 to 255 and is converted to the view's 0–1 range, so 128
        // becomes about 0.50. drawLayer applies the layer alpha to text a second time through its
        // paint.
        float alpha = element.getAlpha() * 1.0f / 255;
        posterImageView.setAlpha(alpha);

        int width = (int) (element.getWidth() / 1.f);
        int height = (int) (element.getHeight() / 1.f);
        if (width == 0) {
            width = 1;
        }
        if (height == 0) {
            height = 1;
        }
        ViewGroup.LayoutParams layoutparams = new ViewGroup.LayoutParams(width, height);
        posterImageView.setLayoutParams(layoutparams);
        binding.flDraw.addView(posterImageView);
    }

    /**
     * Chooses the source bitmap: the filtered file when a filter image is set, otherwise the
     * element's own image, otherwise null.
     */
    private Bitmap loadElementBitmap(Element element) {
        if (!TextUtils.isEmpty(element.getFilter_img())) {
            return loadFilterBitmap(element, (int) element.getWidth(), (int) element.getHeight());
        }
        if (!TextUtils.isEmpty(element.getImg())) {
            return loadImageForElement(element, element.getImg(), element.getWidth(), element.getHeight());
        }
        return null;
    }

    /**
     * Looks for the filtered image in the poster's user directory under the MD5 of the original
     * image, then "_", the filter id and "_filter". It returns null when that file is absent.
     */
    public Bitmap loadFilterBitmap(Element element, int w, int h) {
        String prefix = HashUtils.md5(element.getImg()) + "_";
        String filePath = FileUtil2.getUserDir(posterId) + prefix + element.getFilter().getId() + "_filter";
        File file = new File(filePath);
        if (file.exists()) {
            return BitmapUtil.loadBitmap(this, filePath, w, h);
        }
        return null;
    }

    /**
     * Loads the mask from the system directory, where it is stored under the MD5 of the mask image
     * reference. It returns null for non-image masks or a missing file.
     */
    public Bitmap loadClipMaskBitmap(Element element, int w, int h) {
        if (element.getClip_mask() != null && element.getClip_mask().getKind().equals("img")) {
            String md5key = HashUtils.md5(element.getClip_mask().getImg());
            String filePath = FileUtil2.getSystemDir() + md5key;
            if (new File(filePath).exists()) {
                return BitmapUtil.loadBitmap(this, filePath, w, h);
            }
        }
        return null;
    }

    /**
     * Builds the outline file path as filesDir/posterId/ followed by the MD5 of the image, "_" and
     * the outline width. The bitmap is loaded without an existence check.
     */
    public Bitmap loadOutlineBitmap(Element element, int w, int h) {
        if (element.getOutline() != null && element.getOutline().getWidth() > 0) {
            String filePath = App.instance.getFilesDir() + "/" + posterId + "/" + HashUtils.md5(element.getImg()) + "_" + element.getOutline().getWidth();
            return BitmapUtil.loadBitmap(this, filePath, w, h);
        }
        return null;
    }

    /**
     * The preview file is deleted unless the standard save succeeded, and deletion errors are
     * ignored. A TTAdSdk ad still held at this point has its mediation manager destroyed.
     */
    @Override
    public void onDestroy() {
        if (!saved) {
            try {
                new File(filePath).delete();
            } catch (Exception e) {
            }
        }
        super.onDestroy();
        if (rewardVideoAd != null && rewardVideoAd.getMediationManager() != null) {
            rewardVideoAd.getMediationManager().destroy();
        }

    }

    /**
     * Advances the export after server task events. TYPE_FINISH marks the task finished and stores
     * its message as the layout. A pending standard save is then only reported; otherwise PSD mode
     * publishes a psd task, and HD mode either reports an existing exported file or publishes a
     * jpg task. TYPE_ERROR re-enables export and reports the failure.
     */
    public final void onStatusMessage(StatusMessage statusMessage) throws Exception {
        if ("TYPE_FINISH".equals(statusMessage.getTitle())) {
            taskFinished = true;
            layout = statusMessage.getMessage();
            if (saveRequested) {
                canExport = true;
                dismissDialog();
                if (saved) {
                    ToastUtil.showToast(R.string.text_saved_to_photo);
                } else {
                    ToastUtil.showToast(getString(R.string.text_save_fail) + "0");
                }
            } else {
                if (psdMode) {
                    presenter.publishTask(posterId, version, layout, cover, backCover, index, "psd");
                } else {
                    dismissDialog();
                    // A local HD render already wrote this file, so no server jpg task is needed.
                    if (!TextUtils.isEmpty(exportedPath)) {
                        if (new File(exportedPath).exists()) {
                            canExport = true;
                            ToastUtil.showToast(R.string.text_saved_to_photo);
                            return;
                        }
                    }
                    showLoadDialog();
                    presenter.publishTask(posterId, version, layout, cover, backCover, index, "jpg");
                }
            }
        } else if ("TYPE_ERROR".equals(statusMessage.getTitle())) {
            dismissDialog();
            canExport = true;
            if (saveRequested) {
                if (saved) {
                    ToastUtil.showToast(getString(R.string.text_upload_fail) + " " + getString(R.string.text_saved_to_photo) + "0");
                } else {
                    ToastUtil.showToast(getString(R.string.text_save_fail) + "1");
                }
            } else {
                // PSD errors show no toast in this handler.
                if (!psdMode) {
                    if (!TextUtils.isEmpty(exportedPath)) {
                        if (new File(exportedPath).exists()) {
                            String hhh = getString(R.string.text_upload_fail) + " " + getString(R.string.text_saved_to_photo) + "1";
                            ToastUtil.showToast(hhh);
                            return;
                        }
                    }
                    ToastUtil.showToast(getString(R.string.text_save_fail) + "2");
                }
            }
        }
    }

    /**
     * Forwards progress levels through ResultRunnable. The subscription already observes on the
     * main thread, so runOnUiThread runs it immediately.
     */
    public final void onLevelChanged(@NonNull LevelHolder levelHolder) throws Exception {
        runOnUiThread(new ResultRunnable(this, levelHolder));
    }

    /**
     * OK on the export tip: opens the task list with a slide transition, reports RESULT_OK and
     * closes this screen.
     */
    public final void onTipConfirm(View v) {
        tipDialog.dismiss();
        startActivity(new Intent(this, PosterTaskActivity.class));
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Reuses the dialog only while it is hidden, and it then keeps its first message. If it is
     * already showing, a new dialog replaces the reference. The dialog is 270 dp wide and cannot
     * be cancelled, so only OK closes it.
     */
    public final void showExportTipDialog(String s) {
        if (tipDialog != null && !tipDialog.isShowing()) {
            tipDialog.show();
            return;
        }
        tipDialog = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_export_tip, null);
        TextView tv = view.findViewById(R.id.tip);
        CharSequence text = new SpannableString(s);
        tv.setText(text);
        view.findViewById(R.id.ok).setOnClickListener(this::onTipConfirm);
        tipDialog.setContentView(view, new ViewGroup.LayoutParams(DensityUtil.dp2px(this, 270), ViewGroup.LayoutParams.WRAP_CONTENT));
        tipDialog.show();
        tipDialog.setCanceledOnTouchOutside(false);
        tipDialog.setCancelable(false);
    }

    /**
     * Uploads the preview image in the background for the log; the result is only logged. The
     * language comes from the stored setting or the app default, with "zh" mapped to "zh-Hans".
     * For example, user 42 with poster 7 gives a key ending in "/posterlog/" followed by the date
     * stamp, "/zh-Hans/42-7.jpg".
     */
    public final void uploadPosterLog() {

        String language = (String) PrefsUtil.getValueFrom(App.instance, "album_other", "current_language", "");
        if (TextUtils.isEmpty(language)) {
            language = App.instance.getLanguage2();
        }
        if ("zh".equals(language)) {
            language = "zh-Hans";
        }
        Gson gson = new Gson();
        User user = gson.fromJson(PrefsUtil.getString(this,
                "user_info", "{}"), User.class);
        String finalKey = OssUploader.buildKeyPrefix("", false) + "posterlog/" + TimeUtils.getDateStamp() + "/" + language + "/" +
                user.getId() + "-" + posterId + ".jpg";
        addSubscribe(Observable.create(emitter -> {
                    uploadPoster(finalKey, emitter);
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object -> {
                    boolean result = (boolean) object;
                    if (result) {
                        LogHelper.logTagged("aaaaaa", "success : " + finalKey);
                    } else {
                        LogHelper.logTagged("aaaaaa", "fail : " + finalKey);
                    }
                }, throwable -> LogHelper.logTagged("aaaaaa", "fail : " + finalKey)));
    }


    /**
     * Runs on the io scheduler; it uploads filePath under the given key, emits exactly one boolean
     * and completes.
     */
    public final void uploadPoster(String key, ObservableEmitter emitter) throws Exception {
        OssUploader ossUploader = OssUploader.getInstanceByBean(null);
        boolean result = ossUploader.uploadFile(null, key, filePath, posterId,
                false);
        if (result) {
            LogHelper.logTagged("aaaaaa", "success : " + key);
            emitter.onNext(true);
        } else {
            LogHelper.logTagged("aaaaaa", "fail : " + key);
            emitter.onNext(false);
        }
        emitter.onComplete();
    }

    /**
     * Renders the HD image locally. It reads the poster JSON stored in the preferences file
     * "poster_"+uid under "p_"+posterId. It records the poster in the export record, subscribes
     * drawLayer to IndexHolder events, and adds the first layer's view, so each later snapshot
     * drives the next layer. An empty layer list saves a background-only image, and missing JSON
     * only closes the loading dialog.
     */
    public final void saveHighPhoto() {
        drawnCount = 0;
        layerCount = 1;
        final Poster poster;
        LogHelper.logTagged("aaaaaa", "saveHighPhoto2-------------:");
        try {
            String param = PrefsUtil.getStringFrom(App.instance, "poster_" + PrefsUtil.getLong(App.instance, "uid", 0L), "p_" + posterId, "");
            if (!TextUtils.isEmpty(param)) {
                // The poster id is added to poster.json before rendering and removed only after a
                // successful save in drawLayer. An interrupted render therefore leaves the id
                // recorded, and needsExportRecord then returns false, which sends later large
                // exports to the server.
                updateExportRecord(false);
                Gson gson = new Gson();
                poster = gson.fromJson(param, Poster.class);
                final List<Element> layerList;
                if (index == 1) {
                    layerList = poster.getLayers_1();
                } else {
                    layerList = poster.getLayers();
                }
                // Drops any previous render loop before a new one starts listening.
                if (layerSubscription != null) {
                    layerSubscription.dispose();
                }
                layerSubscription = RxBus.getInstance().ofType(IndexHolder.class).
                        observeOn(AndroidSchedulers.mainThread()).subscribe((indexHolder) -> {
                            drawLayer(layerList, poster, indexHolder);
                        });
                addSubscribe(layerSubscription);
                // layerCount must be set before the first snapshot arrives, because drawLayer
                // compares against it and the progress logs divide by it.
                if (layerList != null && layerList.size() > 0) {
                    layerCount = layerList.size();
                    Element element = layerList.get(drawnCount);
                    // Normalises a frame ratio once by dividing it by width_ratio, for example 2 /
                    // 0.5 = 4. calculateStatus 2 marks it done, so later exports of the same
                    // element do not divide again.
                    if (element.getFrame() != null && element.getFrame().getRatio() > 0 && element.getFrame().getCalculateStatus() != 2) {
                        if (element.getFrame().getStretchArea().size() > 0) {
                            //说明拉伸过一次了
                            float ratio = 1.f * element.getFrame().getRatio() / element.getFrame().getWidth_ratio();
                            element.getFrame().setRatio(ratio);
                        } else {
                            float ratio = element.getFrame().getRatio() / element.getFrame().getWidth_ratio();
                            element.getFrame().setRatio(ratio);
                        }
                        element.getFrame().setCalculateStatus(2);
                    }
                    // img and table elements are rendered as image views and text as text views;
                    // any other kind adds no view.
                    if (!"img".equals(element.getKind()) && !"table".equals(element.getKind())) {
                        if ("text".equals(element.getKind())) {
                            addTextView(element, this, drawnCount);
                        }
                    } else {
                        addImageView(element, this, drawnCount);
                    }

                } else {
                    // With no layers, the output is a poster-sized bitmap filled only with the
                    // board colour.
                    Bitmap bitmap = BitmapUtil.createBitmap(posterWidth, posterHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);

                    // 填充指定的背景色
                    try {
                        // The colour is normalised by stripping any "#" and adding one back, so
                        // "ff0000" and "#ff0000" both parse. Parse failures, or a missing board,
                        // leave the canvas unfilled.
                        int _boardColor = Color.parseColor("#" + poster.getBoard().getBg_color().replace("#", ""));
                        canvas.drawColor(_boardColor);
                    } catch (Exception ex) {
                    }
                    if (bitmap != null) {
                        String outputPath = FileUtil2.getPicturesPosterDir() + System.currentTimeMillis() + ".jpeg";
                        exportedPath = outputPath;
                        if (BitmapUtil.saveBitmapWithQuality(bitmap, outputPath, 100)) {
                            if (!bitmap.isRecycled()) {
                                bitmap.recycle();
                            }

                            hdSaved = true;
                            psdSaved = true;
                            // After a local result, an unfinished server task is started with
                            // TYPE_BEGIN, and onStatusMessage reports later. A finished task
                            // reports right away. Every outcome branch below follows this rule.
                            if (!taskFinished) {
                                RxBus.getInstance().post(new StatusMessage("TYPE_BEGIN"));
                            } else {
                                dismissDialog();
                                ToastUtil.showToast(getString(R.string.text_saved_to_photo));
                            }
                        } else {
                            exportedPath = "";
                            if (!taskFinished) {
                                RxBus.getInstance().post(new StatusMessage("TYPE_BEGIN"));
                            } else {
                                dismissDialog();
                                ToastUtil.showToast(getString(R.string.text_save_fail) + "14");
                            }
                        }
                    } else {
                        if (!taskFinished) {
                            RxBus.getInstance().post(new StatusMessage("TYPE_BEGIN"));
                        } else {
                            dismissDialog();
                            ToastUtil.showToast(getString(R.string.text_save_fail) + "15");
                        }
                    }
                }
            } else {
                dismissDialog();
            }
        } catch (Exception exception) {
            dismissDialog();
            LogHelper.logTagged("aaaaaa", "saveHighPhoto2:" + exception.getMessage());
            psdSaved = false;
            exportedPath = "";
            if (!taskFinished) {
                RxBus.getInstance().post(new StatusMessage("TYPE_BEGIN"));
            } else {
                ToastUtil.showToast(getString(R.string.text_save_fail) + "16");
            }
        }

    }

    /**
     * Handles one IndexHolder event, which means another snapshot is ready. When the count reaches
     * the list size, it composites all cached snapshots onto a poster-sized canvas in list order,
     * so later layers draw on top. Otherwise it adds the view for the next layer.
     */
    public final void drawLayer(List<Element> layerList, Poster poster, IndexHolder indexHolder) throws Exception {
        drawnCount++;
        LogHelper.logTagged("aaaaaa", "drawNum:" + drawnCount);
        if (drawnCount == layerList.size()) {
            Bitmap bitmap = BitmapUtil.createBitmap(posterWidth, posterHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            // 填充指定的背景色
            try {
                int boardColor = Color.parseColor("#" + poster.getBoard().getBg_color().replace("#", ""));
                canvas.drawColor(boardColor);
            } catch (Exception ex) {
            }

            Paint paint = new Paint();
            // 设置抗锯齿
            paint.setAntiAlias(true);
            // 设置图像抖动处理
            paint.setDither(true);
            // Text layers are drawn with a paint carrying the layer alpha; other layers are drawn
            // without a paint.
            for (int i = 0; i < layerList.size(); i++) {
                Element layer = layerList.get(i);
                if ("text".equals(layer.getKind())) {
                    String fontBack = AppConfig.getCdnUrl(layer.getFont());
                    String fontid = HashUtils.md5(layer.getFont().replace(fontBack, ""));
                    String fontPath = FileUtil2.getFontDir() + fontid + ".ttf";

                    new File(fontPath);
                    Bitmap drawBitmap = bitmapCache.get(layer.getKind() + i);
                    // 设置透明度

                    paint.setAlpha(layer.getAlpha());
                    // Rotated layers: the canvas moves to the centre of the left/right/top/bottom
                    // box, rotates by the angle in degrees, and moves back by half the width and
                    // height. For left 100, right 300, top 50, bottom 150, width 200 and height
                    // 100, the centre is (200,100) and the bitmap origin falls at (100,50) before
                    // rotation.
                    if (layer.getAngle() != 0) {
                        canvas.save();
                        layer.getLeft();
                        layer.getTop();
                        canvas.translate((layer.getLeft() + layer.getRight()) / 2, (layer.getTop() + layer.getBottom()) / 2);
                        canvas.rotate(layer.getAngle());
                        canvas.translate(-layer.getWidth() / 2, -layer.getHeight() / 2);
                        canvas.drawBitmap(drawBitmap, 0, 0, paint);
                        canvas.restore();
                    } else {
                        canvas.drawBitmap(drawBitmap, (int) layer.getLeft(), (int) layer.getTop(), paint);
                    }
                } else {
                    Bitmap drawBitmap = bitmapCache.get(layer.getKind() + i);
                    if (layer.getAngle() != 0) {
                        canvas.save();
                        layer.getLeft();
                        layer.getTop();
                        canvas.translate((layer.getLeft() + layer.getRight()) / 2, (layer.getTop() + layer.getBottom()) / 2);
                        canvas.rotate(layer.getAngle());
                        canvas.translate(-layer.getWidth() / 2, -layer.getHeight() / 2);
                        canvas.drawBitmap(drawBitmap, 0, 0, null);
                        canvas.restore();
                    } else {
                        canvas.drawBitmap(drawBitmap, (int) layer.getLeft(), (int) layer.getTop(), null);
                    }
                }
            }

            if (bitmap != null) {
                // The image is written to the work directory first, EXIF resolution is added, and
                // copyUriAndScan then copies it into the pictures directory. An empty return value
                // means that copy failed. The temporary file is deleted whatever the outcome.
                String bitmapPath = FileUtil2.getWorkDir() + System.currentTimeMillis() + ".jpeg";
                String picturesPath = FileUtil2.getPicturesPosterDir() + System.currentTimeMillis() + ".jpeg";
                // This local variable shadows the saved field, so an HD save does not mark the
                // standard save as done.
                boolean saved = BitmapUtil.saveBitmapWithQuality(
                        bitmap,
                        bitmapPath,
                        100
                );
                if (saved) {
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    FileUtil2.writeExifResolution(bitmapPath, ppi.replace("ppi", ""), ppi.replace("ppi", ""));
                    String savePath = FileUtil2.copyUriAndScan(
                            bitmapPath,
                            picturesPath
                    );
                    if (TextUtils.isEmpty(savePath)) {
                        exportedPath = "";
                        if (!taskFinished) {
                            RxBus.getInstance().post(new StatusMessage("TYPE_BEGIN"));
                        } else {
                            dismissDialog();
                            ToastUtil.showToast(getString(R.string.text_save_fail) + "11");
                        }
                    } else {
                        // On success the poster is marked HD-saved, removed from the export record
                        // and remembered by its gallery path.
                        hdSaved = true;
                        updateExportRecord(true);
                        exportedPath = picturesPath;
                        if (!taskFinished) {
                            RxBus.getInstance().post(new StatusMessage("TYPE_BEGIN"));
                        } else {
                            dismissDialog();
                            ToastUtil.showToast(getString(R.string.text_saved_to_photo));
                        }
                    }
                } else {
                    exportedPath = "";
                    if (!taskFinished) {
                        RxBus.getInstance().post(new StatusMessage("TYPE_BEGIN"));
                    } else {
                        dismissDialog();
                        ToastUtil.showToast(getString(R.string.text_save_fail) + "12");
                    }
                }
                // 删除临时文件
                new File(bitmapPath).delete();
            } else {
                exportedPath = "";
                if (!taskFinished) {
                    RxBus.getInstance().post(new StatusMessage("TYPE_BEGIN"));
                } else {
                    dismissDialog();
                    ToastUtil.showToast(getString(R.string.text_save_fail) + "13");
                }
            }
            // Every cached snapshot is recycled and the cache is cleared after compositing,
            // whether or not the save succeeded.
            for (String key : bitmapCache.keySet()) {
                Bitmap currentBitmap = bitmapCache.get(key);
                if (currentBitmap != null && !currentBitmap.isRecycled()) {
                    currentBitmap.recycle();
                }
            }
            bitmapCache.clear();
        } else if (drawnCount < layerCount) {
            Element element = layerList.get(drawnCount);
            if (element.getFrame() != null && element.getFrame().getRatio() > 0 && element.getFrame().getCalculateStatus() != 2) {
                if (element.getFrame().getStretchArea().size() > 0) {
                    //说明拉伸过一次了
                    float ratio = 1.f * element.getFrame().getRatio() / element.getFrame().getWidth_ratio();
                    element.getFrame().setRatio(ratio);
                } else {
                    float ratio = element.getFrame().getRatio() / element.getFrame().getWidth_ratio();
                    element.getFrame().setRatio(ratio);
                }
                element.getFrame().setCalculateStatus(2);
            }
            if (!"img".equals(element.getKind()) && !"table".equals(element.getKind())) {
                if ("text".equals(element.getKind())) {
                    addTextView(element, this, drawnCount);
                }
            } else {
                addImageView(element, this, drawnCount);
            }
        }

    }

    /**
     * Saves the standard image. The preview is decoded within 2500x2500 and scaled uniformly by
     * posterWidth divided by its width onto a posterWidth x posterHeight bitmap. A 1500-pixel-wide
     * preview for a 3000-pixel poster is scaled by 2.0. The JPEG quality is 100 for an active VIP
     * and 50 otherwise. The image is written to the work directory, given EXIF resolution and
     * copied into the pictures directory.
     */
    public final void saveLocalPhoto() {
        if (saved) return;
        Gson gson = new Gson();
        User user = gson.fromJson(PrefsUtil.getString(this,
                "user_info", "{}"), User.class);
        boolean vip = false;
        if (user.isVip() && user.getVip_expire() > System.currentTimeMillis() / 1000) {
            vip = true;
        }
        int quality;
        if (vip) {
            quality = 100;
        } else {
            quality = 50;
        }
        try {
            boolean result = false;
            Bitmap bitmap = BitmapUtil.loadScaledBitmap(
                    this,
                    filePath,
                    2500,
                    2500
            );
            if (bitmap != null) {
                Bitmap exportBitmap = BitmapUtil.createBitmap(posterWidth, posterHeight, Bitmap.Config.ARGB_8888);
                Canvas cv = new Canvas(exportBitmap);
                Matrix matrix = new Matrix();
                float scalePDF = 1.0f * posterWidth / bitmap.getWidth();
                matrix.postScale(scalePDF, scalePDF);
                cv.drawBitmap(bitmap, matrix, null);
                bitmap.recycle();
                bitmap = null;
                if (exportBitmap != null) {
                    String bitmapPath = FileUtil2.getWorkDir() + System.currentTimeMillis() + quality + ".jpeg";
                    String bitmapPath2 = FileUtil2.getPicturesPosterDir() + System.currentTimeMillis() + quality + ".jpeg";
                    result = BitmapUtil.saveBitmapWithQuality(
                            exportBitmap,
                            bitmapPath,
                            quality
                    );
                    if (result) {
                        if (!exportBitmap.isRecycled()) {
                            exportBitmap.recycle();
                        }
                        exportBitmap = null;
                        FileUtil2.writeExifResolution(bitmapPath, ppi.replace("ppi", ""), ppi.replace("ppi", ""));
                        String savePath = FileUtil2.copyUriAndScan(
                                bitmapPath,
                                bitmapPath2
                        );
                        // With the task unfinished, a VIP save posts TYPE_BEGIN whatever the
                        // result, and onStatusMessage then reports it because saveRequested is
                        // set. Non-VIP saves report at once. Suffixes 3 to 10 mark the failure
                        // point.
                        if (TextUtils.isEmpty(savePath)) {
                            if (!taskFinished) {
                                if (vip) {
                                    RxBus.getInstance().post(new StatusMessage("TYPE_BEGIN"));
                                } else {
                                    ToastUtil.showToast(getString(R.string.text_save_fail) + "3");
                                }
                            } else {
                                ToastUtil.showToast(getString(R.string.text_save_fail) + "4");
                            }
                        } else {
                            saved = true;
                            if (!taskFinished) {
                                if (vip) {
                                    RxBus.getInstance().post(new StatusMessage("TYPE_BEGIN"));
                                } else {
                                    String sss = getString(R.string.text_saved_to_photo);
                                    ToastUtil.showToast(sss);
                                }
                            } else {
                                String sss = getString(R.string.text_saved_to_photo);
                                ToastUtil.showToast(sss);
                            }
                        }
                        // 删除临时文件
                        try {
                            new File(bitmapPath).delete();
                        } catch (Exception e) {
                        }
                    } else {
                        // A non-VIP failure with the task unfinished shows no toast.
                        if (!taskFinished) {
                            if (vip) {
                                RxBus.getInstance().post(new StatusMessage("TYPE_BEGIN"));
                            }
                        } else {
                            ToastUtil.showToast(getString(R.string.text_save_fail) + "5");
                        }
                    }
                } else {
                    if (!taskFinished) {
                        if (vip) {
                            RxBus.getInstance().post(new StatusMessage("TYPE_BEGIN"));
                        } else {
                            ToastUtil.showToast(getString(R.string.text_save_fail) + "6");
                        }
                    } else {
                        ToastUtil.showToast(getString(R.string.text_save_fail) + "7");
                    }
                }
            } else {
                if (!taskFinished) {
                    if (vip) {
                        RxBus.getInstance().post(new StatusMessage("TYPE_BEGIN"));
                    } else {
                        ToastUtil.showToast(getString(R.string.text_save_fail) + "8");
                    }
                } else {
                    ToastUtil.showToast(getString(R.string.text_save_fail) + "9");
                }
            }
        } catch (Exception e) {
            if (!taskFinished) {
                if (vip) {
                    RxBus.getInstance().post(new StatusMessage("TYPE_BEGIN"));
                }
            } else {
                ToastUtil.showToast(getString(R.string.text_save_fail) + "10");
            }
        }
        // The loading dialog is dismissed on every path, including the early error paths.
        dismissDialog();
    }

    /**
     * Decides between local and server rendering for larger posters. It returns false when
     * key_local_export is false. Otherwise poster.json, created empty if missing, holds
     * comma-separated ids such as ",12,40"; it returns true unless posterId is among them. For
     * example, 40 gives false, while 41 or an empty file gives true. A failure to create the file
     * is rethrown unchecked.
     */
    public final boolean needsExportRecord() {
        if (!PrefsUtil.getBoolean(App.instance, "key_local_export", true)) {
            return false;
        }

        String recordPath = FileUtil2.getSystemDir() + "poster.json";
        File jsonFile = new File(recordPath);
        if (!jsonFile.exists()) {
            try {
                jsonFile.createNewFile();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        String result = FileUtils.readTextFile(recordPath);
        if (!TextUtils.isEmpty(result)) {
            // The leading comma produces an empty first element, which never matches an id.
            String[] split = result.split(",");
            boolean needRecord = true;
            for (int i = 0; i < split.length; i++) {
                if (("" + posterId).equals(split[i])) {
                    needRecord = false;
                }
            }
            return needRecord;
        }
        return true;
    }

    /**
     * Maintains the comma-separated id list in poster.json: false adds posterId if it is absent,
     * and true removes it. Adding 9 to ",7" gives ",7,9". Removing 7 turns ",7,9" into ",7,9,",
     * then ",9,", then ",9".
     */
    public final void updateExportRecord(boolean isPlus) {
        if (!isPlus) {
            String recordPath = FileUtil2.getSystemDir() + "poster.json";
            File jsonFile = new File(recordPath);
            if (!jsonFile.exists()) {
                try {
                    jsonFile.createNewFile();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }

            String result = FileUtils.readTextFile(recordPath);
            // Appending "," lets the last id match too; ",7,9" plus "," contains ",9,".
            if (!TextUtils.isEmpty(result) && (result + ",").contains("," + posterId + ",")) {
            } else {
                result = result + "," + posterId;
                FileUtils.writeTextFile(recordPath, result);
            }
        } else {
            String recordPath = FileUtil2.getSystemDir() + "poster.json";
            File jsonFile = new File(recordPath);
            if (!jsonFile.exists()) {
                try {
                    jsonFile.createNewFile();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
            String result = FileUtils.readTextFile(recordPath);
            result = (result + ",").replace("," + posterId + ",", ",");
            // Drops the trailing comma added for matching; an empty record stays empty.
            result = result.substring(0, result.length() - 1);
            FileUtils.writeTextFile(recordPath, result);
        }
    }

    /**
     * Shares the file through the FileProvider authority packageName + ".fileProvider"; nothing
     * happens when the path is empty or the file is missing.
     */
    public void shareImage(String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", new File(path));
            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(intent);
        }
    }

    /**
     * Resolves an element image, trying in order a content URI, the literal file path, then the
     * MD5 of element.getImg() in the image directory, in filesDir, in filesDir/picture and in
     * filesDir/posterId. The last candidate is loaded even if it does not exist. The cache name
     * comes from element.getImg(), not from url.
     */
    private Bitmap loadImageForElement(Element element, String url, float width, float height) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Bitmap bitmap = null;
        if (url.startsWith("content:")) {
            bitmap = BitmapUtil.loadBitmap(this, url, (int) width, (int) height);
        } else {
            File file = new File(url);
            if (file.exists()) {
                bitmap = BitmapUtil.loadBitmap(this, file.getAbsolutePath(), (int) width, (int) height);
            } else {
                String md5 = HashUtils.md5(element.getImg());
                String dir = FileUtil2.getImageDir() + md5;
                file = new File(dir);
                if (file.exists()) {
                    bitmap = BitmapUtil.loadBitmap(this, file.getAbsolutePath(), (int) width, (int) height);
                } else {
                    file = new File(App.instance.getFilesDir() + "/" + md5);
                    if (file.exists()) {
                        bitmap = BitmapUtil.loadBitmap(this, file.getAbsolutePath(), (int) width, (int) height);
                    } else {
                        file = new File(App.instance.getFilesDir() + "/picture", md5);
                        if (!file.exists()) {
                            file = new File(App.instance.getFilesDir() + "/picture", md5);
                        }
                        if (!file.exists()) {
                            file = new File(App.instance.getFilesDir() + "/picture", md5);
                        }
                        if (!file.exists()) {
                            file = new File(App.instance.getFilesDir() + "/" + posterId, md5);
                        }
                        bitmap = BitmapUtil.loadBitmap(this, file.getAbsolutePath(), (int) width, (int) height);
                    }
                }
            }
        }
        return bitmap;
    }

    /**
     * Loads the image at the given path at the layer's own width and height.
     */
    public Bitmap loadElementBitmapFromPath(String file, Element layer) {
        return loadImageForElement(layer, file, layer.getWidth(), layer.getHeight());
    }

    /**
     * Creates the TTAdSdk loader used by loadRewardVideo; it is only called on non-Google
     * channels, which are the only ones that load reward videos.
     */
    public final void initCsjAds() {
        adNative = TTAdSdk.getAdManager().createAdNative(this);
    }

    public TTAdNative adNative;
    /**
     * Held only between loading and showing; it is set to null right after showRewardVideoAd.
     */
    public TTRewardVideoAd rewardVideoAd;
    public boolean rewardVideoCached;

    /**
     * Loads and immediately shows a TTAdSdk reward video behind a loading dialog. waitForRewardAd
     * acts as a timer that falls back to saving without an ad if nothing has loaded after about
     * four seconds. A load error, a video error or closing the ad each lead to saveLocalPhoto,
     * which returns early after a successful save.
     */
    public final void loadRewardVideo() {
        LogHelper.logTagged("aaaaaaaa", "showAD````````````````````````");
        showLoadDialog();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("000000000")
                .setUserID("tag123")
                .setMediaExtra("media_extra")
                .setOrientation(2)
                .setAdLoadType(TTAdLoadType.PRELOAD)//推荐使用，用于标注此次的广告请求用途为预加载（当做缓存）还是实时加载，方便后续为开发者优化相关策略
                .build();
        // The timer state is reset before the request, so the timer started next counts from zero
        // for this ad.
        waitCount = 0;
        adLoaded = false;
        waitForRewardAd();
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                dismissDialog();
                LogHelper.logTagged("aaaaaaa", "onErrorcode:" + code + " " + message);
                // Setting adLoaded stops the timer before the save runs without a reward.
                adLoaded = true;
                saveLocalPhoto();
            }

            @Override
            public void onRewardVideoCached() {
                rewardVideoCached = true;
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                LogHelper.logTagged("aaaaaaa", ttRewardVideoAd.getExpirationTimestamp() + "TTRewardVideoAd ");
                rewardVideoCached = true;
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogHelper.logTagged("aaaaaaa", "onRewardVideoAdLoad");
                // A loaded ad stops the timer and closes the loading dialog before it is shown.
                dismissDialog();
                adLoaded = true;
                rewardVideoAd = ad;
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        LogHelper.logTagged("aaaaaaa", "onAdShow ");
                        adLoaded = true;
                        dismissDialog();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        LogHelper.logTagged("aaaaaaa", "onAdClose ");
                        // Closing the ad saves, whether or not a reward was verified.
                        saveLocalPhoto();
                    }

                    @Override
                    //视频播放完成回调
                    public void onVideoComplete() {
                        LogHelper.logTagged("aaaaaaa", "onVideoComplete ");
                    }

                    @Override
                    public void onVideoError() {
                        dismissDialog();
                        adLoaded = true;
                        LogHelper.logTagged("aaaaaaa", "onVideoError ");
                        saveLocalPhoto();
                    }

                    //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount:奖励梳理，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String errorMsg) {
                        // A verified reward raises the daily ad counter and stores show_ad_time,
                        // which opens the five-minute window for free saves. The poster log is
                        // uploaded when the counter reaches 2, the second verified reward of the
                        // day.
                        LogHelper.logTagged("aaaaaaa", "onRewardVerify ");
                        int time = (int) PrefsUtil.getInt(App.instance, "key_ad_time", 0);
                        PrefsUtil.putValue(App.instance, "key_ad_time", ++time);
                        PrefsUtil.putValue(App.instance, "show_ad_time", System.currentTimeMillis());
                        if (time == 2) {
                            uploadPosterLog();
                        }
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        LogHelper.logTagged("aaaaaaa", "onRewardArrived ");
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogHelper.logTagged("aaaaaaa", "onSkippedVideo ");
                    }
                });
                if (rewardVideoAd != null) {
                    //该方法直接展示广告
                    rewardVideoAd.showRewardVideoAd(PosterExportActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    // The ad instance is dropped once shown, so it is never shown twice.
                    rewardVideoAd = null;
                    rewardVideoCached = false;
                } else {
                    dismissDialog();
                }
            }
        });
    }

    //google广告
    public boolean adRewardReady = false;
    public boolean googleChannel = false;
    /**
     * A one-shot Google rewarded ad; it is set to null after dismissal or a failure to show.
     */
    public RewardedAd rewardedAd;
    /**
     * Stops waitForRewardAd once the TTAdSdk request has an outcome.
     */
    public boolean adLoaded;
    /**
     * Number of waitForRewardAd checks so far; it is reset by loadRewardVideo.
     */
    public int waitCount = 0;
    /**
     * Largest poster width or height that may be rendered locally in HD; init replaces it with a
     * positive server value.
     */
    public int exportThreshold = 12000;

    /**
     * Loads a single Google rewarded ad when the screen opens; both outcomes mark it ready so
     * showRewardedAd stops waiting.
     */
    public final void initGoogleAds() {
        RewardedAd.load(this, "ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error.
                        LogHelper.logTagged("aaaaaa","initGoogleAd" + loadAdError.toString());
                        rewardedAd = null;
                        adRewardReady = true;
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        rewardedAd = ad;
                        LogHelper.logTagged("aaaaaa","Ad was loaded.");
                        adRewardReady = true;
                    }
                });
    }

    /**
     * Retries once per second, behind a loading dialog, until the Google load has finished. It
     * then shows the ad, or saves directly when none loaded. Dismissal, a failure to show and an
     * earned reward each lead to saveLocalPhoto, which returns early after a successful save.
     */
    public final void showRewardedAd() {
        if (!adRewardReady) {
            // Google AdMob 广告未准备好，稍后再试
            showLoadDialog();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showRewardedAd();
                }
            }, 1000); // 延迟 1 秒，时间可以根据需要进行调整
        } else {
            dismissDialog();
            // 在这里显示 Google AdMob 广告
            if (rewardedAd != null) {
                rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        // Called when a click is recorded for an ad.
                        Log.d(TAG, "Ad was clicked.");
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        // Set the ad reference to null so you don't show the ad a second time.
                        Log.d(TAG, "Ad dismissed fullscreen content.");
                        // Dismissal does its own counting: it raises key_ad_time and refreshes
                        // show_ad_time, as onUserEarnedReward also does. It uploads the log when
                        // the stored count was 1 before the increment, so the new count is 2.
                        rewardedAd = null;
                        int ad_time = (int) PrefsUtil.getInt(App.instance, "key_ad_time", 0);
                        PrefsUtil.putValue(App.instance, "key_ad_time", ad_time + 1);
                        PrefsUtil.putValue(App.instance, "show_ad_time", System.currentTimeMillis());
                        if (ad_time == 1) {
                            uploadPosterLog();
                        }
                        saveLocalPhoto();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        // Called when ad fails to show.
                        Log.e(TAG, "Ad failed to show fullscreen content.");
                        // A failure to show still lets the standard save go ahead.
                        rewardedAd = null;
                        saveLocalPhoto();
                    }

                    @Override
                    public void onAdImpression() {
                        // Called when an impression is recorded for an ad.
                        Log.d(TAG, "Ad recorded an impression.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        Log.d(TAG, "Ad showed fullscreen content.");
                    }
                });

                rewardedAd.show(this, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        // Handle the reward.
                        Log.d(TAG, "The user earned the reward.");
                        int rewardAmount = rewardItem.getAmount();
                        String rewardType = rewardItem.getType();
                        // Same bookkeeping as on dismissal; a stored count of 1 becomes 2 and
                        // triggers the log upload.
                        int ad_time = (int) PrefsUtil.getInt(App.instance, "key_ad_time", 0);
                        PrefsUtil.putValue(App.instance, "key_ad_time", ad_time + 1);
                        PrefsUtil.putValue(App.instance, "show_ad_time", System.currentTimeMillis());
                        if (ad_time == 1) {
                            uploadPosterLog();
                        }
                        saveLocalPhoto();
                    }
                });
            } else {
                // No ad was loaded, so the standard save goes ahead without one.
                Log.d(TAG, "The rewarded ad wasn't ready yet.");
                saveLocalPhoto();
            }
        }
    }

    /**
     * Polls once per second until the reward video outcome sets adLoaded. The call at t=0 counts
     * 1, and the fifth count, at about t=4 s, sets adLoaded itself, closes the dialog and saves
     * without an ad.
     */
    public final void waitForRewardAd() {
        if (!adLoaded) {
            waitCount++;
            if (waitCount == 5) {
                adLoaded = true;
                dismissDialog();
                saveLocalPhoto();
                return;
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    waitForRewardAd();
                }
            }, 1000); // 延迟 1 秒，时间可以根据需要进行调整
        }
    }
}
