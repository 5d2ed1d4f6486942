/*
 * Lets the user place a square window over an image and cuts the framed square into a 3x3 grid of
 * JPEG files. init loads the image named by "path", scales it to screen width and sets up the crop
 * view. The confirm button passes a storage-permission check before startCropTask takes the
 * cropped bitmap and cropAndSave runs cropNinePieces on an IO thread. That loop posts
 * UpdateProgressRunnable after each piece and emits the saved paths back to the main thread, which
 * opens NineCropDoneActivity. The Stop button, the background loop and the result handler share
 * the cancelled flag and progressDialog.
 */
package cn.galdevia.poster.mvp.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.galdevia.poster.toast.ToastUtil;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.databinding.ActivityNinecropBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.BasePresenter;

import app.util.BitmapUtil;
import app.util.DensityUtil;
import app.util.DialogHelper;
import app.util.PermissionUtils;
import app.util.PreferenceStore;
import app.util.FileUtil2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

import permission.PermissionHelper;

public class NineCropPicActivity extends CommonMvpActivity {

    public ActivityNinecropBinding binding;

    /**
     * Source image path, read from the init bundle's "path" key. Its file name also prefixes every
     * saved piece.
     */
    public String path;

    /**
     * Holds the screen width while the image is shown. cropAndSave then replaces it with a third
     * of the cropped bitmap's width, which is the side of each grid piece.
     */
    public int cropSize;

    public PermissionHelper permissionHelper;
    /**
     * Request code for the settings screen opened by openAppSettings.
     */
    public final int REQUEST_CODE = 100;
    /**
     * Created once and reused on every run. UpdateProgressRunnable reads it, together with
     * messageView, on the UI thread.
     */
    public AlertDialog progressDialog;
    public TextView messageView;
    /**
     * Set by the Stop button on the UI thread and read by cropNinePieces on the IO thread before
     * each piece. The result handler also checks it before opening the done screen.
     */
    public boolean cancelled = false;

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public View getLayoutView() {
        binding = ActivityNinecropBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setStatusBarBg(R.color.black);
        if (savedInstanceState != null) {
            path = savedInstanceState.getString("path");
        }

        if (TextUtils.isEmpty(path)) {
            finish();
            return;
        }
        cropSize = DensityUtil.getScreenWidth();
        // The image is decoded within cropSize*2 wide by 5000 high, then scaled to exactly screen
        // width with the aspect ratio kept. For a 1080 screen and a 2000x3000 decode, ratio 1.5
        // gives a 1080x1620 display bitmap.
        final Bitmap bitmap = BitmapUtil.loadBitmap(this, path, cropSize * 2, 5000);
        float ratio = (float)bitmap.getHeight() * 1.0f / (float)bitmap.getWidth();
        Bitmap showmap = Bitmap.createScaledBitmap(bitmap,cropSize,(int) (ratio * cropSize),true);
        // The crop window is a square as wide as the screen; rotation is turned off and nine-crop
        // mode on.
        binding.cropPhotoCiv.setCropSize(cropSize, cropSize);
        binding.cropPhotoCiv.setImageBitmap(showmap);

        binding.cropPhotoCiv.setRotateEnable(false);
        binding.cropPhotoCiv.setNineCrop(true);

        // The flag is cleared before the dialog shows, so the tutorial appears once per install
        // even if it is never confirmed. startCropTask resets cancelled, so setting it here does
        // not stop a later crop.
        if (PreferenceStore.getBoolean(this, "first_nine_crop", true)) {
            PreferenceStore.putValue(this, "first_nine_crop", false);
            DialogHelper.showTipDialog(this, App.instance.getString(R.string.text_tutorial), App.instance.getString(R.string.text_ninecrop_tutorial_tip), App.instance.getString(R.string.text_i_know), view -> {
                cancelled = true;
            });
        }

        binding.back.setOnClickListener(clickListener);
        binding.tvSure.setOnClickListener(clickListener);
    }

    public View.OnClickListener clickListener = view -> onViewClick(view);

    private void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.tv_sure) {
            checkPermissionAndCrop();
        }
    }

    private void checkPermissionAndCrop() {
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper(this);
        }
        if (!hasReadImagePermission()) {
            // The stored time is overwritten with now on every check that lacks permission, so the
            // next comparison counts from this attempt. A first call compares against 0 and so
            // asks for the permission.
            long lastPermissionTime = (Long) PreferenceStore.getValue(App.instance, "last_storage_Permission", 0L);
            long nowTime = System.currentTimeMillis();
            PreferenceStore.putValue(App.instance, "last_storage_Permission", nowTime);

            // more than two days since the last request: ask again, otherwise send the user to the settings
            if (nowTime - lastPermissionTime > 172800000L) {
                DialogHelper.showConfirmDialog(this, App.instance.getString(R.string.text_tip), App.instance.getString(R.string.text_need_file_permission), App.instance.getString(R.string.text_cancel), App.instance.getString(R.string.text_go_setting), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Runs the system permission request and starts the crop only when it
                        // reports granted. addSubscribe keeps track of the subscription.
                        addSubscribe(permissionHelper.request(getReadImagePermission()).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean.booleanValue()) {
                                    startCropping(NineCropPicActivity.this);
                                } else {
                                    ToastUtil.show(App.instance.getString(R.string.text_permision_deney_cannot_get_photos));
                                }
                            }
                        }));
                    }
                });
            } else {
                DialogHelper.showConfirmDialog(this, App.instance.getString(R.string.text_tip), App.instance.getString(R.string.text_need_file_permission), App.instance.getString(R.string.text_cancel), App.instance.getString(R.string.text_go_setting), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Within the two-day window the same dialog sends the user to the app
                        // settings instead of asking again.
                        NineCropPicActivity.openSettingsCallback(NineCropPicActivity.this);
                    }
                });
            }
        } else {
            startCropTask();
        }
    }

    /**
     * Static forwarders let the anonymous listeners reach the private openAppSettings and the crop
     * start.
     */
    public static void openSettingsCallback(final NineCropPicActivity nineCropPicActivity) {
        nineCropPicActivity.openAppSettings();
    }

    /**
     * Tries the app details page first, and falls back to the general settings page if that
     * intent is null or fails to launch. A toast is shown only when both fail.
     */
    private void openAppSettings() {
        try {
            Intent intent = PermissionUtils.getAppDetailSettingIntent(this);
            if(intent==null){
                intent=new Intent(Settings.ACTION_SETTINGS);
            }
            startActivityForResult(intent, REQUEST_CODE);
        } catch (Exception e) {
            try {
                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), REQUEST_CODE);
            } catch (Exception ex) {
                ToastUtil.show(App.instance.getString(R.string.text_cannot_find_permission_setting));
            }
        }
    }

    public static void startCropping(final NineCropPicActivity nineCropPicActivity) {
        nineCropPicActivity.startCropTask();
    }

    public final void startCropTask() {
        // Reset so that a Stop from an earlier run does not cancel this one.
        cancelled = false;
        // Stop marks the run cancelled; showProgressDialog dismisses the dialog after calling the
        // listener.
        showProgressDialog(this, App.instance.getString(R.string.text_changing), App.instance.getString(R.string.text_donot_close_app), App.instance.getString(R.string.text_stop), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelled = true;
            }
        });

        Bitmap bitmap = binding.cropPhotoCiv.getCroppedBitmap();
        binding.cropPhotoCiv.O();
        if (bitmap != null) {
            bitmap.setDensity(DensityUtil.getDensityDpi());
            cropAndSave(bitmap);

        } else {
            dismissDialog();
        }
    }

    public final void cropAndSave(final Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // Each piece is a third of the cropped width, rounded down. A 1080-wide crop gives 360 and
        // offsets 0, 360 and 720. With 1081 the last column still ends at 1080, so one pixel is
        // left out.
        cropSize = bitmap.getWidth() / 3;
        Observable<ArrayList<String>> observable = Observable.create(new ObservableOnSubscribe<ArrayList<String>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<String>> emitter) throws Exception {
                cropNinePieces(bitmap, emitter);
            }
        });
        // Cutting and writing happen on an IO thread. The path list comes back on the main thread,
        // where the dialog and navigation are handled.
        addSubscribe(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList<String>>() {
            @Override
            public void accept(ArrayList<String> value) throws Exception {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // An empty list, with nothing saved, leaves the user on this screen. A Stop during
                // the run also keeps them here, while the pieces written before it stay on disk.
                if (value.size() > 0) {
                    if (cancelled) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("paths", value);
                    startBaseActivity(NineCropDoneActivity.class, bundle);
                    finish();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // An error from the background work only closes the dialog; no message is shown.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }));
    }

    public final void cropNinePieces(Bitmap bitmap, ObservableEmitter<ArrayList<String>> emitter) throws Exception {
        ArrayList<String> savePaths = new ArrayList<>();
        // Pieces are named after the source file, so photo.jpg gives photo.jpg_0.jpg through
        // photo.jpg_8.jpg. If the source file no longer exists, the current time in milliseconds
        // is used as the name.
        String fileName = "";
        File file = new File(path);
        if (file.exists()) {
            fileName = file.getName();
        }
        String newPhotoPath = FileUtil2.getPicturesPosterDir();
        String savePath="";
        if(TextUtils.isEmpty(fileName)){
            savePath=newPhotoPath+System.currentTimeMillis();
        }else{
            savePath=newPhotoPath+fileName;
        }
        int widthPiexl = 0;
        int heightPixel = 0;
        // left and top offset of each piece of the 3x3 grid, row by row
        for (int i = 0; i < 9; i++) {
            // Piece i sits at column i % 3 and row i / 3. With cropSize 360, piece 5 starts at
            // (720, 360).
            if (i == 0) {
                widthPiexl = 0;
                heightPixel = 0;
            } else if (i == 1) {
                widthPiexl = (int) (cropSize * 1.0);
                heightPixel = 0;
            } else if (i == 2) {
                widthPiexl = (int) (cropSize * 1.0 * 2.0);
                heightPixel = 0;
            } else if (i == 3) {
                widthPiexl = 0;
                heightPixel = (int) (cropSize * 1.0);
            } else if (i == 4) {
                widthPiexl = (int) (cropSize * 1.0);
                heightPixel = (int) (cropSize * 1.0);
            } else if (i == 5) {
                widthPiexl = (int) (cropSize * 1.0 * 2.0);
                heightPixel = (int) (cropSize * 1.0);
            } else if (i == 6) {
                widthPiexl = 0;
                heightPixel = (int) (cropSize * 1.0 * 2.0);
            } else if (i == 7) {
                widthPiexl = (int) (cropSize * 1.0);
                heightPixel = (int) (cropSize * 1.0 * 2.0);
            } else if (i == 8) {
                widthPiexl = (int) (cropSize * 1.0 * 2.0);
                heightPixel = (int) (cropSize * 1.0 * 2.0);
            }
            // Checked after the offsets but before writing, so a Stop keeps the pieces already
            // saved and emits the partial list.
            if (cancelled) {
                break;
            }
            // A piece whose write fails is left out of the list, so the done screen can show fewer
            // than nine; the progress text still moves on for it.
            if (BitmapUtil.saveBitmapToPath(Bitmap.createBitmap(bitmap, widthPiexl, heightPixel,cropSize,cropSize), savePath+"_" + i + ".jpg")) {
                savePaths.add(savePath+"_" + i + ".jpg");
            }
            runOnUiThread(new UpdateProgressRunnable(this, i));
        }
        // The list is emitted however the loop ended, including a cancelled or empty run.
        emitter.onNext(savePaths);
        emitter.onComplete();
    }

    /**
     * Reuses the single progressDialog. The content view is set after show(), the usual way to
     * replace an AlertDialog's own layout with a custom one.
     */
    public void showProgressDialog(Context context, String title, String message, String btn, final View.OnClickListener listener) {
        if (context != null) {
            if (progressDialog == null) {
                progressDialog = new AlertDialog.Builder(context).create();
            }
            progressDialog.show();

            View view = LayoutInflater.from(context).inflate(R.layout.dialog_single_common_tip, null);
            Window window = progressDialog.getWindow();
            window.setContentView(view);
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams lp = window.getAttributes();
            // Three quarters of the screen width, e.g. 810 px on a 1080 px screen.
            lp.width = (int) (DensityUtil.getScreenWidth(context) * 0.75);
            window.setAttributes(lp);

            // Neither an outside tap nor back closes it, so the button is the only way out while
            // the crop runs.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);

            TextView titleView = view.findViewById(R.id.tv_tip);
            // Kept in a field so that UpdateProgressRunnable can rewrite the message during the
            // run.
            messageView = view.findViewById(R.id.tv_msg);
            TextView sureView = view.findViewById(R.id.tv_sure);

            // Empty strings keep the texts from the layout.
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            if (!TextUtils.isEmpty(message)) {
                messageView.setText(message);
            }
            if (!TextUtils.isEmpty(btn)) {
                sureView.setText(btn);
            }
            sureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before the dismiss, so the cancelled flag is already set
                    // when the dialog closes.
                    listener.onClick(sureView);
                    progressDialog.dismiss();
                }
            });
        }
    }
}
