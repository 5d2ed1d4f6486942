/*
 * Shows an image-fixing screen whose layout depends on the stored user's membership. Members get
 * the purchase bar hidden and the image at `imagePath` decoded into a square box; everyone else
 * sees the purchase bar and a looping promo video. The buy button opens `VipActivity`, and its
 * result re-reads the user so the bar can be hidden. Helper methods save the `bitmap` field to a
 * pictures folder, or upload a file and pass its key to `ErasePresenter`, with the file work on
 * the IO thread and results on the main thread. Storage-permission prompts are limited by a
 * timestamp kept in preferences.
 */
package cn.galdevia.poster.mvp.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import app.view.ErasureView;

import cn.galdevia.poster.toast.ToastUtil;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.ErasureRetBean;
import cn.galdevia.poster.bean.MosaicBean;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.databinding.ActivityFixCopyBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.ErasePresenter;
import cn.galdevia.poster.upload.OssUploader;

import com.google.gson.Gson;

import app.util.DialogHelper;
import app.util.BitmapUtil;
import app.util.PermissionUtils;
import app.util.TimeUtils;
import app.util.DensityUtil;
import app.util.PreferenceStore;
import app.util.FileUtil2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import permission.PermissionHelper;

public class FixActivityCopy extends CommonMvpActivity<ErasePresenter> implements ErasureView {

    public ActivityFixCopyBinding binding;
    public String imagePath;
    public String backgroundPath;
    public int posterId;
    public Bitmap bitmap;
    public final int requestCode = 100;
    public final int requestCodeSecondary = 100;
    public boolean saving = false;

    public PermissionHelper rxPermissions;

    @Override
    public ErasePresenter createPresenter() {
        return new ErasePresenter();
    }

    @Override
    public View getLayoutView() {
        binding = ActivityFixCopyBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setStatusBarBg(R.color.black);
        // `posterId` defaults to 0 when the extra is missing, and `checkImageSize` later uses it
        // as a folder name.
        imagePath = getIntent().getStringExtra("path");
        getIntent().getStringExtra("bgPath");
        posterId = getIntent().getIntExtra("posterId", 0);
        // The stored user JSON falls back to "{}", so `fromJson` gets an object to parse rather
        // than nothing when no user has been saved.
        String userStr = PreferenceStore.getString(this, "user_info", "{}");
        Gson gson = new Gson();
        User userEntity = gson.fromJson(userStr, User.class);
        // Membership needs both the flag and an unexpired date; `vip_expire` is compared in
        // seconds, so milliseconds are divided by 1000.
        if(userEntity.isVip() && userEntity.getVip_expire() >= System.currentTimeMillis() / 1000){
            //会员不显示购买会员布局
            binding.llBuyvip.setVisibility(View.GONE);
            int w, h;
            // The decode box is three quarters of the screen width, capped at 1000 px and square.
            // For example, 1080 px gives 810, and 1440 px gives 1080, which is cut to 1000.
            w = DensityUtil.getScreenWidth(this) * 3 / 4;
            if(w > 1000){
                w = 1000;
            }
            h = w;
            Bitmap bitmap = BitmapUtil.loadBitmap(this, imagePath, w, h);
            if(bitmap != null){
                int dw = DensityUtil.getScreenWidth(this);
                // This is the usable height below the 96dp of chrome and the status bar. The next
                // test scales the bitmap to full screen width: a 500x1000 bitmap on a 1080 px
                // screen is 2160 px tall.
                int dh = DensityUtil.getScreenHeight(this) - DensityUtil.dp2px(96.0F) - getStatusBarHeight();
                if( (int)(bitmap.getHeight() * dw / (bitmap.getWidth() * 1.0)) > dh){
                    bitmap.getWidth();
                    bitmap.getHeight();
                }
            }
        }else{
            //非会员显示购买会员布局和广告视频
            binding.llBuyvip.setVisibility(View.VISIBLE);

            // Tablets and phones play different raw video resources.
            if(DensityUtil.isTablet(this)) {
                binding.vvAd.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.fix_ipad));
            }else{
                binding.vvAd.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.fix_phone));
            }
            // Restarting the player when playback completes makes the promo loop.
            binding.vvAd.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if(mp != null) mp.start();
                }
            });
            binding.vvAd.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if(mp != null) {
                        mp.start();
                        // The info listener is attached only after preparation. The view's
                        // background is cleared only once the first video frame renders, and
                        // returning true marks that event as handled.
                        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                            @Override
                            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                                if(what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START){
                                    binding.vvAd.setBackgroundColor(Color.TRANSPARENT);
                                    return true;
                                }
                                return false;
                            }
                        });
                    }
                }
            });
        }
        binding.ivBack.setOnClickListener(clickListener);
        binding.tvBuyvip.setOnClickListener(clickListener);
    }

    //检测图片尺寸，边长超过上限(最大2000)时压缩另存
    private boolean checkImageSize(final String imagePath, int maxLen){
        if(TextUtils.isEmpty(imagePath)){
            return false;
        }
        if(maxLen < 0 || maxLen > 2000){
            maxLen = 2000;
        }
        File file = new File(imagePath);
        if(file.isDirectory() || !file.exists()){
            ToastUtil.show(getString(R.string.text_file_not_found));
            return false;
        }
        int[] size = BitmapUtil.getImageSize(imagePath);
        // A non-empty size array is treated as holding width at index 0 and height at index 1.
        if(size.length > 0 && (size[0] > maxLen || size[1] > maxLen)){
            String savePath = getFilesDir() + "/" + posterId + "/" + TimeUtils.getTimeStamp() + ".png";
            if(BitmapUtil.decodeAndSavePng(imagePath, maxLen, savePath)){
                this.imagePath = savePath;
            }else {
                ToastUtil.show(getString(R.string.text_pic_cannot_big_than_2000));
                return false;
            }
        }
        return true;
    }

    /**
     * One listener serves both buttons and dispatches on the view id.
     */
    public View.OnClickListener clickListener = v -> onViewClick(v);

    private void onViewClick(View v){
        if(v.getId() == R.id.iv_back){
            finish();
        }else if(v.getId() == R.id.tv_buyvip){
            Intent intent = new Intent(this, VipActivity.class);
            // Request code 100 is the value that `onActivityResult` checks before re-reading
            // membership.
            startActivityForResult(intent, 100);
        }
    }

    /**
     * Exactly one boolean is emitted before completing, so the subscriber in `saveBitmap` receives
     * a single result.
     */
    private void saveImageToFile(String path, ObservableEmitter<Boolean> emitter) throws Exception {
        if(BitmapUtil.saveBitmapToPath(bitmap, path)){
            emitter.onNext(true);
        }else{
            emitter.onNext(false);
        }
        emitter.onComplete();
    }

    /**
     * Both branches close the progress dialog. On success, the intent carrying the saved path is
     * returned to the caller.
     */
    private void onSaveResult(Intent intent, Boolean ok) throws Exception {
        if(ok){
            dismissDialog();
            setResult(RESULT_OK, intent);
            finish();
        }else{
            dismissDialog();
            ToastUtil.show(App.context.getString(R.string.text_save_fail));
        }
    }

    private void uploadImageToOss(String filename, ObservableEmitter<String> emitter) throws Exception {
        // The object key is a millisecond timestamp under a fixed prefix. An empty string is
        // emitted instead when the upload fails, and `onUploadResult` treats empty as failure.
        final String nextName = "poster/310/tmp/" +  System.currentTimeMillis() + ".jpg";
        OssUploader uploader = OssUploader.getInstanceByRegion(this, "oss-cn-hangzhou");
        if(uploader.uploadFile("media-cn", nextName, filename,
                0, false)) emitter.onNext(nextName);
        else emitter.onNext("");
        emitter.onComplete();
    }

    /**
     * A non-empty value is the uploaded object key, which is handed to the presenter's erase
     * request.
     */
    private void onUploadResult(String s) throws Exception {
        if(!TextUtils.isEmpty(s)) {
            presenter.eraseImageByUrl(s);
        }else{
            dismissDialog();
            ToastUtil.show(App.context.getString(R.string.text_upload_fail));
        }
    }

    private void checkStoragePermission(){
        if(rxPermissions == null) rxPermissions = new PermissionHelper(this);
        if (!hasWritePermission()) {
            // The current time is stored before asking. A second call within two days therefore
            // shows the settings dialog instead of the system prompt.
            long lastPermission = (long) PreferenceStore.getValue(App.context, "last_storage_Permission", 0L);
            long now = System.currentTimeMillis();
            PreferenceStore.putValue(App.context, "last_storage_Permission", now);
            // Two days is 172,800,000 ms, which still fits in an int, so the product does not
            // overflow.
            if(now - lastPermission > 1000 * 60 * 60 * 24 * 2){
                addSubscribe(rxPermissions.request(getReadImagePermission())
                        .subscribe(granted -> {
                            if (granted) {
                                saveBitmap();
                            } else {
                                ToastUtil.show(App.context.getString(R.string.text_permision_deney_cannot_get_photos));
                            }
                        }));
            }else {
                DialogHelper.showConfirmDialog(this, App.context.getString(R.string.text_tip),
                        App.context.getString(R.string.text_need_file_permission),
                        App.context.getString(R.string.text_cancel),
                        App.context.getString(R.string.text_go_setting), v -> goToPermissionSetting());
            }
        } else {
            saveBitmap();
        }
    }

    /**
     * This tries the app's own settings page first, then general settings, and shows a toast if
     * neither can be opened.
     */
    private void goToPermissionSetting() {
        try {
            Intent intent = PermissionUtils.getAppDetailSettingIntent(FixActivityCopy.this);
            if (intent == null) {
                intent = new Intent(Settings.ACTION_SETTINGS);
            }
            // `requestCode` is 100, so a RESULT_OK from settings takes the same membership
            // re-check branch in `onActivityResult`.
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            try {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivityForResult(intent, requestCode);
            } catch (Exception e1) {
                ToastUtil.show(App.context.getString(R.string.text_cannot_find_permission_setting));
            }
        }
    }

    private void saveBitmap() {
        Intent data = new Intent();

        // The output name is a millisecond timestamp. The path is put into the result intent
        // before the write, so `onSaveResult` can return it.
        String path = FileUtil2.getPicturesPosterDir() + System.currentTimeMillis() + ".png";
        data.putExtra("path", path);
        // The file write runs on the IO thread and the result is handled on the main thread.
        // `addSubscribe` registers the subscription with the base activity.
        addSubscribe(Observable.create((ObservableOnSubscribe<Boolean>) emitter -> saveImageToFile(path, emitter))
                .subscribeOn(Schedulers.io())  // 指定subscribe()发生在IO线程
                .observeOn(AndroidSchedulers.mainThread()) // 指定Subscriber的回调发生在主线程
                .subscribe((ok) -> onSaveResult(data, ok))
        );
    }

    private void uploadImage(String fileName) {
        // Same threading pattern as `saveBitmap`: the upload runs on the IO thread and
        // `onUploadResult` runs on the main thread.
        addSubscribe(Observable.create((ObservableOnSubscribe<String>) emitter -> uploadImageToOss(fileName, emitter))
                .subscribeOn(Schedulers.io())  // 指定subscribe()发生在IO线程
                .observeOn(AndroidSchedulers.mainThread()) // 指定Subscriber的回调发生在主线程
                .subscribe(s -> onUploadResult(s))
        );
    }

    @Override
    public void onErasureResult(ErasureRetBean bean) {

    }

    @Override
    public void showMosaics(List<MosaicBean> list) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from the purchase screen, only the VIP flag is checked here, without the
        // expiry test used in `init`.
        if(resultCode == RESULT_OK && requestCode == 100){
            String userStr = PreferenceStore.getString(this, "user_info", "{}");
            Gson gson = new Gson();
            User userEntity = gson.fromJson(userStr, User.class);
            if(userEntity.isVip()){
                binding.llBuyvip.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(binding.vvAd != null && binding.vvAd.isPlaying()){
            binding.vvAd.stopPlayback();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Playback paused in `onStop` resumes when the activity comes back to the foreground.
        if(binding.vvAd != null && !binding.vvAd.isPlaying()){
            binding.vvAd.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(binding.vvAd != null && binding.vvAd.isPlaying()){
            binding.vvAd.pause();
        }
    }
}
