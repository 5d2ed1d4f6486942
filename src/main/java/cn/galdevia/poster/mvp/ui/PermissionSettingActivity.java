/*
 * Explains why one permission is needed and offers a way to the system settings. init picks the
 * title and texts from the "type" value passed by PermissionManagerActivity. The settings button
 * runs openSystemSettings, and the privacy link opens DocumentDetailActivity with type privacy.
 */
package cn.galdevia.poster.mvp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import cn.galdevia.poster.toast.ToastUtil;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.databinding.ActivityPermissionSettingBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.UserPresenter;

import app.util.PermissionUtils;

public class PermissionSettingActivity extends CommonMvpActivity {

    public ActivityPermissionSettingBinding binding;

    @Override
    public UserPresenter createPresenter() {
        return new UserPresenter();
    }

    @Override
    public View getLayoutView() {
        binding = ActivityPermissionSettingBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Reads the type from the bundle given to init. Only "file" and "camera" are recognized;
        // any other value leaves the layout's own texts in place.
        String type = savedInstanceState.getString("type");
        if ("file".equals(type)) {
            binding.topLayout.title.setText(getString(R.string.text_file_permission_text));
            binding.tvWhy.setText(getString(R.string.text_why_need_file_permission));
            binding.tvWhyTip.setText(getString(R.string.text_why_need_file_permission_tip));
        } else if ("camera".equals(type)) {
            binding.topLayout.title.setText(getString(R.string.text_camera_permission_text));
            binding.tvWhy.setText(getString(R.string.text_why_need_camera_permission));
            binding.tvWhyTip.setText(getString(R.string.text_why_need_camera_permission_tip));
        }
        binding.topLayout.back.setOnClickListener(clickListener);
        binding.tvGoSetting.setOnClickListener(clickListener);
        binding.tvPrivacy.setOnClickListener(clickListener);
    }

    public View.OnClickListener clickListener = v -> onViewClick(v);

    private void onViewClick(View v) {
        final int id = v.getId();
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.tv_go_setting) {
            // Opens the app's settings page, where the user can grant the permission described
            // above.
            openSystemSettings();
        } else if (id == R.id.tv_privacy) {
            Bundle mBundle = new Bundle();
            // DocumentDetailActivity receives the same "type" key, here with the value privacy.
            mBundle.putString("type", "privacy");
            startBaseActivity(DocumentDetailActivity.class, mBundle);
        }

    }

    /**
     * Same fallback order as NineCropPicActivity: the app details page, then the general settings
     * if that intent is null or fails to launch, then a toast. The request code here is 0.
     */
    private void openSystemSettings() {
        try {
            Intent intent = PermissionUtils.getAppDetailSettingIntent(this);
            if(intent==null){
                intent=new Intent(Settings.ACTION_SETTINGS);
            }
            startActivityForResult(intent, 0);
        } catch (Exception e) {
            try {
                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
            } catch (Exception ex) {
                ToastUtil.show(App.instance.getString(R.string.text_cannot_find_permission_setting));
            }
        }
    }
}
