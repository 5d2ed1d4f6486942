/*
 * Lists the permission topics as rows. The back button leaves, and the file and camera rows each
 * open PermissionSettingActivity with a "type" value of file or camera. That screen uses the value
 * to choose its title and explanation texts.
 */
package cn.galdevia.poster.mvp.ui;

import android.os.Bundle;
import android.view.View;

import cn.galdevia.poster.R;
import cn.galdevia.poster.databinding.ActivityPermissionManagerBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.UserPresenter;

public class PermissionManagerActivity extends CommonMvpActivity {//系统权限管理

    public ActivityPermissionManagerBinding binding;

    @Override
    public UserPresenter createPresenter() {
        return new UserPresenter();
    }

    @Override
    public View getLayoutView() {
        binding = ActivityPermissionManagerBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        binding.topLayout.title.setText(getString(R.string.text_systerm_permission_manager));
        binding.topLayout.back.setOnClickListener(clickListener);
        binding.clFilePermission.setOnClickListener(clickListener);
        binding.clCameraPermission.setOnClickListener(clickListener);
    }

    public View.OnClickListener clickListener = v -> onViewClick(v);

    private void onViewClick(View v) {
        final int id = v.getId();
        if (id == R.id.back) {
            // Back goes through onBackPressed rather than finish, so the normal back handling
            // applies.
            onBackPressed();
        } else if (id == R.id.cl_file_permission) { // 文件和媒体权限设置
            // The "type" key and its values must match the strings that PermissionSettingActivity
            // compares against.
            Bundle mBundle = new Bundle();
            mBundle.putString("type", "file");
            startBaseActivity(PermissionSettingActivity.class, mBundle);
        } else if (id == R.id.cl_camera_permission) { // 相机设置权限
            Bundle mBundle = new Bundle();
            mBundle.putString("type", "camera");
            startBaseActivity(PermissionSettingActivity.class, mBundle);
        }
    }
}
