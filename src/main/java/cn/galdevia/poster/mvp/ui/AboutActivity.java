/*
 * Shows the app's About screen: version label, update check, links to privacy, service and
 * third-party SDK pages, and a shortcut to rate the app in a store. The presenter's update check
 * reports back through checkUpdate, which stores newer release info in latestAppInfo. That field
 * decides whether tapping the version rows opens the update dialog or shows an "already latest"
 * toast. The other AccountView callbacks are empty on this screen.
 */
package cn.galdevia.poster.mvp.ui;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.galdevia.poster.toast.ToastUtil;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.AppInfo;
import cn.galdevia.poster.bean.DocumentBean;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.bean.UserBindBean;
import cn.galdevia.poster.databinding.ActivityAboutBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.UserPresenter;
import cn.galdevia.poster.widget.CommonDialog;

import app.util.AppUtils;
import app.util.DensityUtil;

import app.view.AccountView;

import app.core.ApiClient;

import java.util.List;

public class AboutActivity extends CommonMvpActivity<UserPresenter> implements AccountView {

    /**
     * Inflated in getLayoutView; init and every click handler read it, so it must be set before
     * init runs.
     */
    public ActivityAboutBinding binding;
    /**
     * Kept between taps so a dismissed update dialog can be shown again without rebuilding it.
     */
    public Dialog updateDialog;
    /**
     * Stays null until checkUpdate finds a newer version, so taps before the check completes fall
     * into the "already latest" branch.
     */
    public AppInfo latestAppInfo;

    public ClickableSpan linkSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {}

        @Override
        public void updateDrawState(TextPaint ds) {
            // Only paints the span's link colour and removes the underline; this draw state is all
            // the span changes.
            ds.setColor(getResources().getColor(R.color.color_30a3ff));
            ds.setUnderlineText(false);
        }
    };

    @Override
    public UserPresenter createPresenter() {
        return new UserPresenter();
    }

    @Override
    public View getLayoutView() {
        binding = ActivityAboutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void init(Bundle bundle) {
        binding.topLayout.title.setText(App.instance.getString(R.string.text_about));
        // The version string is written here and again in checkUpdate's comparison; the two must
        // change together.
        binding.version.setText(App.instance.getString(R.string.text_version) + "3.7.0");
        presenter.checkAppUpdate();
        if (!"google".equals(getChannelName())) {
            "zh".equals(getCurrentLanguage());
        }
        presenter.loadDocumentList(1, "privacy");
        // One listener handles every tappable view; onClick picks the action by view id.
        View.OnClickListener onClickListener = this::onClick;
        binding.topLayout.back.setOnClickListener(onClickListener);
        binding.tvPrivacyPoint.setOnClickListener(onClickListener);
        binding.tvPrivacy.setOnClickListener(onClickListener);
        binding.tvSdkList.setOnClickListener(onClickListener);
        binding.tvService.setOnClickListener(onClickListener);
        binding.tvVersionupdateText.setOnClickListener(onClickListener);
        binding.tvVersionupdate.setOnClickListener(onClickListener);
        binding.goStar.setOnClickListener(onClickListener);
    }

    /**
     * Each branch returns after acting, so one tap starts at most one action. Ids with no matching
     * branch do nothing.
     */
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            onBackPressed();
            return;
        }
        if (id == R.id.tv_privacy_point) {
            startActivity(new Intent(this, PrivacyPointActivity.class));
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            return;
        }
        if (id == R.id.tv_privacy) {
            // The same detail screen serves both documents, chosen by the "type" extra ("privacy"
            // here, "service" below).
            Bundle b = new Bundle();
            b.putString("type", "privacy");
            startBaseActivity(DocumentDetailActivity.class, b);
            return;
        }
        if (id == R.id.tv_sdk_list) {
            Intent intent = new Intent(this, ProtocolActivity.class);
            intent.putExtra("title", getString(R.string.text_third_info_list));
            // Builds the page address from the API client's base URL plus "/app_sdk", so it
            // follows whatever server the client targets.
            intent.putExtra("url", ApiClient.getInstance().getBaseUrl() + "/app_sdk");
            startActivity(intent);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            return;
        }
        if (id == R.id.tv_service) {
            Bundle b = new Bundle();
            b.putString("type", "service");
            startBaseActivity(DocumentDetailActivity.class, b);
            return;
        }
        // Both the label and its value text open the same update flow.
        if (id == R.id.tv_versionupdate_text || id == R.id.tv_versionupdate) {
            if (latestAppInfo != null) {
                showUpdateDialog(latestAppInfo);
            } else {
                ToastUtil.show(App.instance.getString(R.string.text_already_last_version));
            }
            return;
        }
        if (id == R.id.go_star) {
            try {
                Intent localIntent = new Intent(Intent.ACTION_VIEW);
                // A market: URI with this app's own package name targets its store listing. If no
                // activity can handle it, startActivity throws, and the catch shows an explanatory
                // dialog instead.
                localIntent.setData(Uri.parse("market://details?id=" + getPackageName()));
                // The store app opens in its own task.
                localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(localIntent);
            } catch (Exception ex) {
                new CommonDialog(this).setMessage(App.instance.getString(R.string.text_no_market_in_your_phone)).setConfirmText(App.instance.getString(R.string.text_i_know)).show();
            }
        }
    }

    @Override public void onBindResult(boolean success) {}
    @Override public void onUnbindResult(boolean success) {}
    @Override
    public void checkUpdate(AppInfo info) {
        // The server's info is kept only when comparing "3.7.0" against its version gives a
        // negative result. In that case the value row is also relabelled as a new version.
        if (AppUtils.compareVersions("3.7.0", info.getVersion()) < 0) {
            latestAppInfo = info;
            binding.tvVersionupdate.setText(App.instance.getString(R.string.text_new_version));
        }
    }
    @Override public void onAccountBound(UserBindBean bb) {}
    @Override public void showAccountBinds(List<UserBindBean> bindBeans) {}
    @Override public void onDocument(DocumentBean db) {}
    @Override public void showDocuments(List<DocumentBean> documentBeans) {}
    @Override public void onUser(User user) {}

    public final void showUpdateDialog(AppInfo info) {
        // A hidden dialog built earlier is re-shown as is, so its text keeps the info it was first
        // built with.
        if (updateDialog != null && !updateDialog.isShowing()) {
            updateDialog.show();
            return;
        }
        updateDialog = new Dialog(AboutActivity.this, R.style.dialog);
        LayoutInflater infi = LayoutInflater.from(this);
        View view = infi.inflate(R.layout.dialog_update_view, null);
        TextView desc = view.findViewById(R.id.dialog_desc);
        StringBuilder sb = new StringBuilder();
        // The version label and the server's version head the text, followed by a blank line and
        // the release description.
        sb.append(String.format(App.instance.getString(R.string.text_version) + ": %s", info.getVersion()));
        sb.append("\n\n");
        sb.append(info.getDesc());
        desc.setText(sb.toString());
        TextView cancel = view.findViewById(R.id.cancel);
        TextView ok = view.findViewById(R.id.ok);
        View line = view.findViewById(R.id.line);
        // For a forced update the dialog can't be cancelled, and the cancel button and its divider
        // are hidden. That leaves only the confirm button.
        if (info.isForce_up()) {
            updateDialog.setCancelable(false);
            cancel.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        ok.setOnClickListener(v -> onUpdateConfirm(info, v));
        cancel.setOnClickListener(this::onUpdateCancel);
        // The 270 dp width is converted to pixels for this device; the height wraps the content.
        updateDialog.setContentView(view, new ViewGroup.LayoutParams(DensityUtil.dp2px(AboutActivity.this, 270.0F), ViewGroup.LayoutParams.WRAP_CONTENT));
        updateDialog.show();
    }

    public final void onUpdateConfirm(AppInfo info, View v) {
        // Opens the release URL but doesn't dismiss the dialog, so a forced update stays on screen
        // when the user returns.
        AppUtils.openUrl(AboutActivity.this, info.getApp_url());
    }

    public final void onUpdateCancel(View v) {
        updateDialog.dismiss();
    }

    /**
     * Puts the text on the system clipboard as plain text with the label "content", replacing the
     * current primary clip.
     */
    public static void copyToClipboard(String text, Context context) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("content", text);
        clipboardManager.setPrimaryClip(clipData);
    }
}
