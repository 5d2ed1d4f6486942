/*
 * Turns one picked image into an erased version and hands the saved result back to the caller.
 * init resolves and validates the path, shrinking images over 2000 pixels on a side, places the
 * progress view at the given center point and calls startUpload. uploadImage stores the file under
 * a temporary key, onUploadResult asks the presenter to erase it, and onErasureResult downloads
 * the result on an io thread. onBitmapLoaded keeps the bitmap in the shared field, and
 * saveAndReturn writes it to a timestamped PNG and finishes with that path in the result intent.
 * Failures along the chain dismiss the loading dialog, mostly with a toast.
 */
package cn.galdevia.poster.mvp.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import app.view.ErasureView;

import cn.galdevia.poster.toast.ToastUtil;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.ErasureRetBean;
import cn.galdevia.poster.bean.MosaicBean;
import cn.galdevia.poster.databinding.ActivityFixBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.ErasePresenter;
import cn.galdevia.poster.upload.OssUploader;

import app.util.AppConfig;
import app.util.BitmapUtil;
import app.util.DensityUtil;
import app.util.DialogHelper;
import app.util.FileUtil2;
import app.util.PermissionUtils;
import app.util.PreferenceStore;
import app.util.TimeUtils;
import app.util.UriUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import permission.PermissionHelper;

import cn.galdevia.poster.loader.ImageLoader;

/*
    FixActivity 是一个用于图像修复的 Activity，继承自 CommonMvpActivity 并实现 ErasureView 接口。
    其主要功能包括：
    1. 接收待修复图像路径（path）、背景图路径与中心点坐标（用于定位进度条）。
    2. 对图像进行尺寸校验与必要的压缩保存，以确保可用于上传与处理。
    3. 将处理后的图像上传，并通过 presenter 发起擦除请求。
    4. 在擦除成功后加载结果图像并保存到本地，最终返回给调用方。
    5. 处理动态权限（写入/读取存储）的申请与回退处理，控制 UI 横竖屏逻辑，以及对非法或未找到文件的提示与兜底处理。
 */
public class FixActivity extends CommonMvpActivity<ErasePresenter> implements ErasureView {
    // 图像路径与基本状态
    public String path;              // 原始图像路径（可能为 file 路径或 uri / content）
    /**
     * Set by onBitmapLoaded on the main thread and read by saveBitmap on an io thread when the PNG
     * is written.
     */
    public Bitmap bitmap;            // 处理结果位图
    public ActivityFixBinding binding;
    /**
     * Names the subdirectory of the app files directory where validateImage writes a resized copy;
     * 0 when the intent has no posterId.
     */
    public int posterId;             // poster 相关 id
    public PermissionHelper permissionHelper;

    // 权限设置页面请求码
    public final int requestCode = 100;

    // 点击监听器：取消/退出
    public View.OnClickListener clickListener = view -> {
        onCancelClick(view);
    };

    public boolean isProcessing = false;

    /**
     * Tries the app details page first. It falls back to the general settings page if that intent
     * is null or launching it throws, and shows a toast if both fail.
     */
    private void openPermissionSettings() {
        try {
            Intent intent = PermissionUtils.getAppDetailSettingIntent(this);
            if (intent != null) {
                startActivityForResult(intent, requestCode);
            } else {
                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), requestCode);
            }
        } catch (Exception e) {
            try {
                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), requestCode);
            } catch (Exception ex) {
                ToastUtil.show(App.instance.getString(R.string.text_cannot_find_permission_setting));
            }
        }
    }

    private void onCancelClick(View view) {
        // Only iv_cancle closes the screen; overridePendingTransition(0, 0) drops the exit
        // animation.
        if (view.getId() == R.id.iv_cancle) {
            finish();
            overridePendingTransition(0, 0);
        }
    }

    private void checkPermissionAndPick() {
        // Created on first use and reused for later requests.
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper(this);
        }
        if (!hasWritePermission()) {
            // The new time is stored before deciding, so each call, whether it requests or shows
            // the dialog, restarts the window; on the first call the default 0 makes the
            // difference exceed the limit, so the permission is requested directly.
            long lastCheck = (long) PreferenceStore.getValue(App.instance, "last_storage_Permission", 0L);
            long time = System.currentTimeMillis();
            PreferenceStore.putValue(App.instance, "last_storage_Permission", time);
            // 距上次申请超过两天才再次直接申请权限，否则引导去设置页
            if (time - lastCheck > 172800000L) {
                addSubscribe(permissionHelper.request(getReadImagePermission())
                        .subscribe(granted -> {
                            if (granted) {
                                saveAndReturn();
                            } else {
                                ToastUtil.show(App.instance.getString(R.string.text_permision_deney_cannot_get_photos));
                            }
                        }));
            } else {
                DialogHelper.showConfirmDialog(this, App.instance.getString(R.string.text_tip), App.instance.getString(R.string.text_need_file_permission), App.instance.getString(R.string.text_cancel), App.instance.getString(R.string.text_go_setting), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openPermissionSettings();
                    }
                });
            }
        } else {
            saveAndReturn();
        }
    }

    private void saveAndReturn() {
        Intent intent = new Intent();
        // The path is put into the intent before saving, but the intent is returned only when
        // onSaveResult receives true.
        String savePath = FileUtil2.getSaveDir() + System.currentTimeMillis() + ".png";
        intent.putExtra("path", savePath);
        addSubscribe(Observable.<Boolean>create(emitter -> saveBitmap(savePath, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    onSaveResult(intent, result);
                }));
    }

    @Override
    public void showMosaics(List<MosaicBean> list) {
    }

    @Override
    public ErasePresenter createPresenter() {
        return new ErasePresenter();
    }

    /**
     * Returns false for an empty path, a directory or a missing file; an out-of-range desireWidth,
     * below 0 or over 2000, becomes 2000.
     */
    public final boolean validateImage(String pathSrc, int desireWidth) {
        if (TextUtils.isEmpty(pathSrc)) {
            return false;
        }
        if (desireWidth < 0 || desireWidth > 2000) {
            desireWidth = 2000;
        }
        File file = new File(pathSrc);
        if (file.isDirectory() || !file.exists()) {
            ToastUtil.show(getString(R.string.text_file_not_found));
            return false;
        }
        int[] sizes = BitmapUtil.getImageSize(pathSrc);
        // If either dimension exceeds the limit, a scaled PNG is written under filesDir/posterId/
        // and path is switched to it; with a limit of 2000, a 3000 x 1500 image is replaced and a
        // 2000 x 1500 image is kept. An empty size array skips the check and accepts the file.
        if (sizes.length > 0 && (sizes[0] > desireWidth || sizes[1] > desireWidth)) {
            String outputPath = getFilesDir() + "/" + posterId + "/" + TimeUtils.getTimeStamp() + ".png";
            if (BitmapUtil.decodeAndSavePng(pathSrc, desireWidth, outputPath)) {
                this.path = outputPath;
                return true;
            }
            ToastUtil.show(getString(R.string.text_pic_cannot_big_than_2000));
            return false;
        }
        return true;
    }

    /**
     * Runs on the io thread; a null result completes without emitting, so onBitmapLoaded never
     * runs and the dialog is dismissed here instead.
     */
    public final void loadBitmap(String url, ObservableEmitter<Bitmap> emitter) throws Exception {
        Bitmap b = ImageLoader.getInstance().getBitmapFromInternet(url);
        if (b == null) {
            emitter.onComplete();
            dismissDialog();
            return;
        }
        emitter.onNext(b);
        emitter.onComplete();
    }

    public final void onBitmapLoaded(Bitmap bitmap) throws Exception {
        if (bitmap != null) {
            this.bitmap = bitmap;
            saveAndReturn();
        } else {
            ToastUtil.show(R.string.text_try_again);
        }
        dismissDialog();
    }

    public final void saveBitmap(String path, ObservableEmitter<Boolean> emitter) throws Exception {
        // A failed write is emitted as false rather than as an error, so onSaveResult shows the
        // save-failure toast.
        if (BitmapUtil.saveBitmapToPath(bitmap, path)) {
            emitter.onNext(true);
        } else {
            emitter.onNext(false);
        }
        emitter.onComplete();
    }

    public final void onSaveResult(Intent intent, Boolean result) throws Exception {
        if (result) {
            dismissDialog();
            this.setResult(RESULT_OK, intent);
            finish();
            overridePendingTransition(0, 0);
        } else {
            dismissDialog();
            ToastUtil.show(App.instance.getString(R.string.text_save_fail));
        }
    }

    public final void uploadImage(String imagePath, ObservableEmitter<String> emitter) throws Exception {
        // Each upload goes to a new key of the form poster/<user id>/tmp/<millis>.png; an empty
        // string tells onUploadResult that the upload failed.
        String ossPath = "poster/" + AppConfig.getUserId() + "/tmp/" + System.currentTimeMillis() + ".png";
        if (OssUploader.getInstanceByRegion(this, null).uploadFile(null, ossPath, imagePath, 0, false)) {
            emitter.onNext(ossPath);
        } else {
            emitter.onNext("");
        }
        emitter.onComplete();
    }

    public final void onUploadResult(String ossPath) throws Exception {
        if (!TextUtils.isEmpty(ossPath)) {
            // The erase result arrives later through onErasureResult.
            presenter.eraseImageByUrl(ossPath);
        } else {
            dismissDialog();
            ToastUtil.show(App.instance.getString(R.string.text_upload_fail));
        }
    }

    public final void startUpload(String imagePath) {
        addSubscribe(Observable.<String>create(emitter -> uploadImage(imagePath, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    onUploadResult(result);
                }, throwable -> {
                    dismissDialog();
                    ToastUtil.show(App.instance.getString(R.string.text_upload_fail));
                }));
    }

    @Override
    public View getLayoutView() {
        // Orientation is requested before inflating, using the same preference key that init and
        // isBaseOnWidth read.
        boolean isLandscape = PreferenceStore.getBoolean(App.instance, "ket_screen_landscape", false);
        if (isLandscape) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        binding = ActivityFixBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        path = getIntent().getStringExtra("path");
        String bgPath = getIntent().getStringExtra("bgPath");
        posterId = getIntent().getIntExtra("posterId", 0);
        // Without a path, init returns before the progress view, background and cancel listener
        // are set up.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Only a path that lacks a .jpg, jpeg or png ending and lies outside both the app's files
        // directory and the literal data prefix is resolved as a URI; an empty resolution leaves
        // path unchanged.
        if (!path.endsWith(".jpg") && !path.endsWith("jpeg") && !path.endsWith("png") && !path.startsWith(this.getFilesDir().getAbsolutePath()) && !path.startsWith("/data/user/0/cn.galdevia.poster")) {
            String newPath = UriUtils.getPath(this, Uri.parse(path));
            if (!TextUtils.isEmpty(newPath)) {
                path = newPath;
            }
        }
        boolean isLandscape = PreferenceStore.getBoolean(App.instance, "ket_screen_landscape", false);
        if (isLandscape) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.ivCancle.getLayoutParams();
            // Gravity 80 is Gravity.BOTTOM, placing the cancel button at the bottom-left with 55dp
            // and 15dp margins in landscape.
            params.gravity = 80;
            params.leftMargin = DensityUtil.dp2px(55.0f);
            params.bottomMargin = DensityUtil.dp2px(15.0f);
            binding.ivCancle.setLayoutParams(params);
        }
        int centerX = getIntent().getIntExtra("centerX", 0);
        int centerY = getIntent().getIntExtra("centerY", 0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.progress.getLayoutParams();
        // The margins put the progress view 20dp left of and above the given center; with centerX
        // 500 and 20dp equal to 60 px, leftMargin becomes 440.
        params.leftMargin = centerX - DensityUtil.dp2px(20.0f);
        params.topMargin = centerY - DensityUtil.dp2px(20.0f);
        binding.progress.setLayoutParams(params);
        // validateImage may replace path with a resized copy, so startUpload must read path after
        // this call.
        if (this.validateImage(path, 2000)) {
            binding.progress.setVisibility(View.VISIBLE);
            startUpload(path);
            Bitmap bmp = BitmapUtil.loadBitmap(this, bgPath, 3000, 3000);
            binding.ivBg.setImageBitmap(bmp);
        } else {
            dismissDialog();
        }
        binding.ivCancle.setOnClickListener(clickListener);
    }

    @Override
    public boolean isBaseOnWidth() {
        // In landscape this returns false; otherwise the base class decides.
        boolean isLandscape = PreferenceStore.getBoolean(App.instance, "ket_screen_landscape", false);
        if (isLandscape) {
            return false;
        }
        return super.isBaseOnWidth();
    }

    @Override
    public void onErasureResult(ErasureRetBean erasureRetBean) {
        // A null bean shows the retry message with '1' appended; otherwise the result URL is
        // downloaded on an io thread and handed to onBitmapLoaded.
        if (erasureRetBean != null) {
            String imageUrl = erasureRetBean.getResult();
            addSubscribe(Observable.<Bitmap>create(emitter -> loadBitmap(imageUrl, emitter))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        onBitmapLoaded(result);
                    }, throwable -> {
                        dismissDialog();
                        ToastUtil.show(R.string.text_try_again);
                    }));
        } else {
            ToastUtil.show(getString(R.string.text_try_again) + "1");
            dismissDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
