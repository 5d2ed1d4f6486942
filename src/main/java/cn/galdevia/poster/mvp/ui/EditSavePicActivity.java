/*
 * Lets the user keep an edited poster image either in their own material package, saved as logos
 * through the presenter, or in the phone's picture album. init turns the "path" extra into a local
 * imagePath and sets saveType to 1 or 2. For saveType 2, saving to the package first uploads the
 * image through uploadImage and saveUploadedImage; for saveType 1, the original path goes straight
 * to the presenter. showMaterialLogos then closes the screen. Saving locally goes through a
 * rate-limited storage permission check and then saveToAlbum. Back presses are ignored, and a
 * ToggleItem is posted whenever the screen is destroyed.
 */
package cn.galdevia.poster.mvp.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.RxBus;
import app.event.ToggleItem;
import app.util.BitmapUtil;
import app.util.DensityUtil;
import app.util.DialogHelper;
import app.util.FileUtil2;
import app.util.HashUtils;
import app.util.PermissionUtils;
import app.util.PrefsUtil;
import app.util.TimeUtils;
import app.util.UriUtils;
import app.view.MaterialView;

import cn.galdevia.poster.toast.ToastUtil;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.CollectionBean;
import cn.galdevia.poster.bean.LogoBean;
import cn.galdevia.poster.bean.MaterialBean;
import cn.galdevia.poster.bean.PackageBean;
import cn.galdevia.poster.bean.SearchMaterialsRetBean;
import cn.galdevia.poster.bean.TranslateResultBean;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.databinding.ActivityEditSavePictureBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.MaterialPresenter;
import cn.galdevia.poster.upload.OssUploader;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import permission.PermissionHelper;

public class EditSavePicActivity extends CommonMvpActivity<MaterialPresenter> implements MaterialView {

    /**
     * The raw "path" extra. It can be a "/poster" path, a content: URI, an http URL or a plain
     * file path, and each form is resolved differently in init.
     */
    public String filePath;
    /**
     * The absolute local path of the image to save. It stays null when the source cannot be
     * resolved to an existing file, and then both save buttons show a failure toast.
     */
    public String imagePath;

    public ActivityEditSavePictureBinding binding;

    public PermissionHelper rxPermissions;

    /**
     * 1 is set for every "/poster" path and for http paths containing "/000/"; in that case the
     * presenter receives the original filePath. In every other case the value stays 2, and the
     * local image is uploaded first.
     */
    public int saveType = 2;

    public View.OnClickListener clickListener = this::onViewClick;

    @Override
    public MaterialPresenter createPresenter() {
        return new MaterialPresenter();
    }

    @Override
    public View getLayoutView() {
        if (PrefsUtil.getBoolean(App.instance, "ket_screen_landscape", false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        binding = ActivityEditSavePictureBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        filePath = intent.getStringExtra("path");
        // Defaults to 0 when the extra is missing, so a poster file outside "/000/" is then looked
        // up under files/0.
        int posterId = intent.getIntExtra("posterId", 0);
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File imageFile = new File(filePath);
        // A cached copy is named by HashUtils.md5 of the full source path, so a given source path
        // always maps to the same cached file name.
        String fileName = HashUtils.md5(filePath);
        // Paths containing "/000/" are cached directly in the files directory, and all others in a
        // subdirectory per poster. For example, posterId 42 gives files/42/<hash>.
        if (filePath.startsWith("/poster")) {
            if (filePath.contains("/000/")) {
                imageFile = new File(getFilesDir(), fileName);
            } else {
                imageFile = new File(getFilesDir() + "/" + posterId, fileName);
            }
            saveType = 1;
        } else if (filePath.startsWith("content:")) {
            // A content URI is turned into a file path, and imagePath is set only when that path
            // is non-empty. The exists check below can still replace it.
            String path = UriUtils.getPath(this, Uri.parse(filePath));
            if (!TextUtils.isEmpty(path)) {
                imagePath = path;
            }
        } else if (filePath.startsWith("http")) {
            // An http path is treated like a poster path, except that only the "/000/" case
            // switches saveType to 1.
            if (filePath.contains("/000/")) {
                imageFile = new File(getFilesDir(), fileName);
                saveType = 1;
            } else {
                imageFile = new File(getFilesDir() + "/" + posterId, fileName);
            }
        } else {
            imageFile = new File(filePath);
        }
        // In every branch, the chosen file becomes imagePath only if it exists on disk. A path
        // already resolved from a content URI is kept when this check fails.
        if (imageFile.exists()) {
            imagePath = imageFile.getAbsolutePath();
        }

        // Same landscape sizing of the clSave panel as in the QR code tip screen: 375dp wide and
        // the full screen height.
        if (PrefsUtil.getBoolean(App.instance, "ket_screen_landscape", false)) {
            ConstraintLayout.LayoutParams toolbarParams = (ConstraintLayout.LayoutParams) binding.clSave.getLayoutParams();
            toolbarParams.width = DensityUtil.dp2px(375.0F);
            toolbarParams.height = DensityUtil.getScreenHeight();
            binding.clSave.setLayoutParams(toolbarParams);
        }

        binding.tvSure.setOnClickListener(clickListener);
        binding.tvSaveMypackageimg.setOnClickListener(clickListener);
        binding.tvSaveLocal.setOnClickListener(clickListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, so ToggleItem subscribers are notified even when the screen is
        // closed by a save rather than by the confirm button.
        RxBus.getInstance().post(new ToggleItem());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Left empty, so the system back button does not close this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    private void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_sure) {
            RxBus.getInstance().post(new ToggleItem());
            finish();
            overridePendingTransition(0, 0);
        } else if (id == R.id.tv_save_mypackageimg) {
            // Both routes to the package need a resolved local image to measure or upload.
            if (imagePath == null) {
                ToastUtil.showToast(R.string.text_save_fail);
                return;
            }
            if (saveType == 2) {
                String filePath = imagePath;
                File localFile = new File(imagePath);
                if (localFile.exists()) {
                    int[] size = BitmapUtil.getImageSize(filePath);
                    if (size.length > 0) {
                        // images larger than 12000 px on a side are scaled down before upload
                        if (size[0] > 12000 || size[1] > 12000) {
                            String filePath2 = FileUtil2.getImageDir() + TimeUtils.getTimeStamp() + ".jpg";
                            // When scaling succeeds, the timestamp-named copy under the image
                            // directory replaces the path to upload. When it fails, the original,
                            // oversized file is uploaded.
                            boolean isOk = BitmapUtil.decodeAndSavePng(filePath, 12000, filePath2);
                            if (isOk) {
                                filePath = filePath2;
                            }
                        }
                    }
                }
                // The size is read again because the path may now point to the scaled copy. An
                // empty array means the size could not be read, and then nothing is uploaded and
                // no toast is shown.
                int[] size = BitmapUtil.getImageSize(filePath);
                if (size.length > 0) {
                    uploadImage(filePath, size[0], size[1]);
                }
            } else {
                int[] size = BitmapUtil.getImageSize(imagePath);
                if (size.length > 0) {
                    // The presenter receives the original filePath, such as the poster path or
                    // URL, not the local copy. The local copy is only used to measure the width
                    // and height.
                    presenter.loadLogos(filePath, size[0], size[1], saveType);
                }
            }
        } else if (id == R.id.tv_save_local) {
            checkPermissionAndSave();
        }
    }

    private void checkPermissionAndSave() {
        if (rxPermissions == null) {
            rxPermissions = new PermissionHelper(this);
        }
        if (!hasWritePermission()) {
            // The current time is stored on every attempt without permission. A system request is
            // sent only when more than 48 hours (60*60*1000*24*2 = 172,800,000 ms) have passed
            // since the previous attempt. The first attempt reads 0 and always makes the request.
            // Within that window a dialog points the user to the settings instead.
            long lastPermission = (long) PrefsUtil.getValue(App.instance, "last_storage_Permission", 0L);
            long now = System.currentTimeMillis();
            PrefsUtil.putValue(App.instance, "last_storage_Permission", now);
            if (now - lastPermission > 60 * 60 * 1000 * 24 * 2) {
                // The answer arrives asynchronously. Granting saves to the album; denying shows a
                // toast and saves nothing.
                addSubscribe(rxPermissions.request(getReadImagePermission())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    onPermissionGranted(EditSavePicActivity.this);
                                } else {
                                    ToastUtil.show(App.instance.getString(R.string.text_permision_deney_cannot_get_photos));
                                }
                            }
                        }));
            } else {
                DialogHelper.showCommonTipReplacing(this, App.instance.getString(R.string.text_tip),
                        App.instance.getString(R.string.text_need_file_permission),
                        App.instance.getString(R.string.text_cancel), App.instance.getString(R.string.text_go_setting),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onGoSettingClick(EditSavePicActivity.this);
                            }
                        });
            }
        } else {
            saveToAlbum();
        }
    }

    /**
     * Called from the anonymous permission listener with EditSavePicActivity.this, giving it a way
     * to reach the activity.
     */
    public static void onPermissionGranted(EditSavePicActivity activity) {
        activity.saveToAlbum();
    }

    /**
     * Called from the dialog's settings button so that it can reach the private
     * openPermissionSettings.
     */
    public static void onGoSettingClick(EditSavePicActivity activity) {
        activity.openPermissionSettings();
    }

    /**
     * Tries the app detail settings page first and falls back to the general settings screen when
     * no intent is returned or starting it throws. If that also throws, a toast says no settings
     * page was found.
     */
    private void openPermissionSettings() {
        try {
            Intent intent = PermissionUtils.getAppDetailSettingIntent(this);
            if (intent == null) {
                intent = new Intent(Settings.ACTION_SETTINGS);
            }
            startActivity(intent);
        } catch (Exception e) {
            try {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            } catch (Exception ex) {
                ToastUtil.showToast(App.instance.getString(R.string.text_cannot_find_permission_setting));
            }
        }
    }

    /**
     * Shows the loading dialog and builds the user from the "user_info" JSON preference; a missing
     * value parses "{}". The upload runs on an io thread under the key prefix + "img/" + user id +
     * "/" + current millis + ".jpg". The stream emits "/" plus that key on success or an empty
     * string on failure, and the result is handled on the main thread.
     */
    private void uploadImage(String imagePath, int width, int height) {
        showLoadDialog();
        User user = new Gson().fromJson(PrefsUtil.getString(EditSavePicActivity.this, "user_info", "{}"), User.class);
        boolean isAdmin = user.isAdmin();
        addSubscribe(Observable.create((ObservableOnSubscribe<String>) emitter -> {
            String keyPrefix = OssUploader.buildKeyPrefix("", isAdmin);
            String file_key = keyPrefix + "img/" + user.getId() + "/"
                    + System.currentTimeMillis() + ".jpg";
            boolean isOk = OssUploader.getInstanceByBean(null).uploadFile(null, file_key, imagePath, 0, true);
            emitter.onNext(isOk ? "/" + file_key : "");
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> saveUploadedImage(width, height, result)));

    }

    /**
     * An empty key means the upload failed, so the dialog is dismissed and a failure toast is
     * shown. On success the dialog is left open while the presenter saves the logo with saveType
     * 2.
     */
    public final void saveUploadedImage(int width, int height, String fileKey) throws Exception {
        if (!TextUtils.isEmpty(fileKey)) {
            presenter.loadLogos(fileKey, width, height, 2);
        } else {
            dismissDialog();
            ToastUtil.showToast(App.instance.getString(R.string.text_upload_fail));
        }
    }

    /**
     * Copies imagePath into the pictures poster directory under a millisecond timestamp name. The
     * copy keeps a ".png" extension when the source ends in ".png" and uses ".jpg" otherwise. A
     * non-empty path returned by copyUriAndScan counts as success and closes the screen.
     */
    public final void saveToAlbum() {
        if (imagePath == null) {
            ToastUtil.showToast(R.string.text_save_fail);
            return;
        }
        String savePath = FileUtil2.getPicturesPosterDir() + System.currentTimeMillis() + ".jpg";
        FileUtil2.getFileExtension(imagePath);
        if (imagePath.endsWith(".png")) {
            savePath = FileUtil2.getPicturesPosterDir() + System.currentTimeMillis() + ".png";
        }
        String scanPath = FileUtil2.copyUriAndScan(imagePath, savePath);
        if (!TextUtils.isEmpty(scanPath)) {
            ToastUtil.showToast(R.string.text_saved_to_photo);
            finish();
            overridePendingTransition(0, 0);
        } else {
            ToastUtil.showToast(R.string.text_save_fail);
        }
    }

    @Override
    public void showMaterialLogos(List<LogoBean> logoBeans) {
        // The presenter calls this after the logo is saved, whether the image came from an upload
        // or from the original path, and the screen then closes with no transition.
        ToastUtil.showToast(R.string.text_success);
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onMaterialSaved(Object isOK) {

    }

    @Override
    public void showPackages(List<PackageBean> packages) {

    }

    @Override
    public void showMaterials(List<MaterialBean> materials) {

    }

    @Override
    public void showMaterialSearch(SearchMaterialsRetBean retBean) {

    }

    @Override
    public void onCollectionResponse(List<CollectionBean> collectionBeans) {

    }

    @Override
    public void onTranslateResponse(TranslateResultBean retBean) {

    }
}
