/*
 * Runs a cut-out editor for one image, named by the "path" extra. The image is scaled to fit above
 * the bottom panels and shown in several stacked views, and the user marks an area. Confirming the
 * area asks the presenter for processing types; showPsTypes then crops and compresses the marked
 * area to the limits of the SegmentCommonImage type, uploads it on an io thread, and sends the
 * object key, file size and dimensions to the presenter's segmentImage request. onSegmentResult
 * downloads the result bitmap, tints it, maps it back into view coordinates and gives it to the
 * segment view, where the user can keep or erase areas with brush paths. The result is then saved
 * to the gallery or returned to the caller as a file path. Users without a valid VIP state see a
 * looping intro video and a purchase button instead.
 */
package cn.galdevia.poster.mvp.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.galdevia.poster.toast.ToastUtil;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.PsTypeBean;
import cn.galdevia.poster.bean.SegmentImageResult;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.databinding.ActivityPsBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.ImageSegmentPresenter;
import cn.galdevia.poster.upload.OssUploader;
import cn.galdevia.poster.widget.CommonDialog;
import cn.galdevia.poster.widget.GridDividerDecoration;
import cn.galdevia.poster.widget.SegmentImageView;
import cn.galdevia.poster.widget.TouchShowRectImageView;

import com.google.gson.Gson;

import app.util.AppConfig;
import app.util.BitmapUtil;
import app.util.DensityUtil;
import app.util.FileUtil2;
import app.util.LogHelper;
import app.util.ParamsHelper;
import app.util.PermissionUtils;
import app.util.PreferenceStore;
import app.util.TimeUtils;
import app.util.UriUtils;

import app.view.SegmentView;

import app.adapter.PsTypeAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.galdevia.poster.loader.ImageLoader;

/**
 * Implements SegmentView so the presenter can deliver the type list through showPsTypes and the
 * segmentation result through onSegmentResult; the presenter itself comes from createPresenter.
 */
public class PsActivity extends CommonMvpActivity<ImageSegmentPresenter> implements SegmentView {
    public ActivityPsBinding binding;
    /**
     * Source image. init replaces a gallery URI with a file path when it can resolve one, and
     * prepareImageFile reads it again when the upload starts.
     */
    public String imagePath;
    /**
     * Defaults to 0 when the extra is missing. It names the subdirectory of the app files dir for
     * temporary crops and compressed copies, and is passed to the uploader.
     */
    public int posterId;
    /**
     * Shared with typeAdapter, so showPsTypes refills this same list in place instead of replacing
     * the reference the adapter holds.
     */
    public List<PsTypeBean> typeList  = new ArrayList<>();
    /**
     * File that is actually uploaded: the original image, the cropped area, or a compressed copy,
     * as decided by prepareImageFile.
     */
    public String processedPath;
    /**
     * Location of the segmentation result reported by the presenter; loadResultBitmap reads it on
     * an io thread.
     */
    public String resultPath;
    public PsTypeBean selectedType;
    public PsTypeAdapter typeAdapter;
    public boolean pendingFlag;
    public boolean readyFlag = false;
    public MediaScannerConnection mediaScanner;
    public int counter;
    /**
     * Both request codes are 100, so onActivityResult cannot tell the purchase screen from the
     * settings screen. Any RESULT_OK return re-reads the VIP flag.
     */
    public final int pickRequestCode = 100;
    public final int permissionRequestCode = 100;

    @Override
    public View getLayoutView() {
        // binding is assigned only here, and the rest of the class reaches every view through it.
        binding = ActivityPsBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        imagePath = getIntent().getStringExtra("path");
        posterId = getIntent().getIntExtra("posterId",0);
        // With no path, init returns before the adapter, listeners and image sizes are set up, so
        // the screen stays without handlers.
        if(TextUtils.isEmpty(imagePath)) return;

        // The string counts as a gallery URI only when it ends in none of the three image
        // extensions and starts with neither the app files dir nor the fixed package data prefix.
        // For example, a content URI ending in a numeric id goes through UriUtils, while
        // "/sdcard/a.png" is kept as it is. The jpeg and png checks have no dot, so any string
        // ending in those letters is also kept.
        if(!imagePath.endsWith(".jpg") && !imagePath.endsWith("jpeg") && !imagePath.endsWith("png") &&
                !imagePath.startsWith(getFilesDir().getAbsolutePath()) && !imagePath.startsWith("/data/user/0/cn.galdevia.poster")){
            //imagePath是从相册选的，需要转成本地绝对路径
            String filePath = UriUtils.getPath(this, Uri.parse(imagePath));
            // If the URI cannot be resolved, the URI string is kept; prepareImageFile will then
            // find no such file and show the not-found toast.
            if(!TextUtils.isEmpty(filePath))
                imagePath = filePath;
        }

        // Types appear in a 4-column grid with 15dp spacing; the list stays empty until
        // showPsTypes fills it.
        typeAdapter = new PsTypeAdapter(this, typeList);
        binding.rvType.setLayoutManager(new GridLayoutManager(this, 4));
        binding.rvType.addItemDecoration(new GridDividerDecoration(DensityUtil.dp2px(15)));
        binding.rvType.setAdapter(typeAdapter);

        // A missing user_info falls back to an empty JSON object, so fromJson still returns a User
        // instance instead of null.
        User user =  new Gson().fromJson(PreferenceStore.getString(PsActivity.this, "user_info", "{}"), User.class);
        // vip_expire is compared in seconds, so the current millis are divided by 1000. The VIP
        // path hides the purchase bar and skips the intro video entirely.
        if(user.isVip() && user.getVip_expire() >=System.currentTimeMillis()/1000l) {
            binding.llBuyvip.setVisibility(View.GONE);

            // The tutorial shows once per stored marker value. The marker is written before the
            // dialog is shown, and any other stored value, including the empty default, shows it
            // once more.
            String psTip = PreferenceStore.getString(this, "ps_tip_version", "");
            if(!"3.7.0".equals(psTip)) {
                PreferenceStore.putValue(PsActivity.this, "ps_tip_version", "3.7.0");
                CommonDialog commonDialog = new CommonDialog(PsActivity.this);
                commonDialog.setDialogTitle(getString(R.string.text_tutorial)).setMessage(getString(R.string.text_ps_tutorial_tip)).setConfirmText(getString(R.string.text_i_know)).show();
            }

        }else {
            binding.llBuyvip.setVisibility(View.VISIBLE);

            // The intro video is played from a raw resource through an android.resource URI built
            // from the package name.
            binding.vvAd.setVideoURI(Uri.parse("android.resource://" + getPackageName()+ "/" + R.raw.ps_intro));
            // Restarting on completion makes the intro video loop for as long as the activity
            // shows it.
            binding.vvAd.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if(mediaPlayer != null) mediaPlayer.start();
                }
            });
            binding.vvAd.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    if(mediaPlayer != null){
                        mediaPlayer.start();
                        // The view background stays in place until the first video frame renders
                        // and is only then made transparent, so it covers the view while the
                        // player is still preparing.
                        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                            @Override
                            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                                if(what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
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

        binding.clArea.setVisibility(View.VISIBLE);
        // Touching the rect view reveals the cancel button; pressing cancel hides it again and
        // resets the selection.
        binding.ivTouchrect.setOnTouchRectListener(new TouchShowRectImageView.OnTouchRectListener(){

            @Override
            public void onRectTouched(boolean isTouched) {
                if(isTouched) {
                    binding.tvCancel.setVisibility(View.VISIBLE);
                }
            }
        });

        int screenWidth = DensityUtil.getScreenWidth(this);
        // The image is loaded with 2000 by 2000 as its bounds. If decoding fails, the views keep
        // their layout sizes and the segment view gets no bitmaps at all.
        Bitmap bitmap = BitmapUtil.loadScaledBitmap(this, imagePath, 2000, 2000);
        if(bitmap != null) {
            screenWidth = DensityUtil.getScreenWidth(this);
            // 325dp of screen height is reserved for the panels below the image.
            int screenHeight = DensityUtil.getScreenHeight(this) - DensityUtil.dp2px(325);
            int imageWidth = screenWidth;
            // Fit to width first, then to height. With a 1080 px wide screen and 1500 px
            // available: a 2000x1500 image gives 1080x810, which fits; a 1000x2000 image gives a
            // height of 2160, which is too tall, so the height becomes 1500 and the width
            // 1000*1500/2000 = 750.
            int imageHeight = (int)((double) imageWidth * (double)bitmap.getHeight() / (double)bitmap.getWidth());
            if(imageHeight > screenHeight) {
                imageHeight = screenHeight;
                imageWidth = (int) ((double)bitmap.getWidth() * imageHeight / (double) bitmap.getHeight());
            }

            // All five stacked views get the same width and height, so they cover the same area as
            // the segment view and line up with it.
            ViewGroup.LayoutParams params = binding.ivTouchrect.getLayoutParams();
            params.width = imageWidth;
            params.height = imageHeight;
            binding.ivTouchrect.setLayoutParams(params);

            params = binding.ivPs.getLayoutParams();
            params.width = imageWidth;
            params.height = imageHeight;
            binding.ivPs.setLayoutParams(params);

            params = binding.ivResult.getLayoutParams();
            params.width = imageWidth;
            params.height = imageHeight;
            binding.ivResult.setLayoutParams(params);

            params = binding.ivAnimation.getLayoutParams();
            params.width = imageWidth;
            params.height = imageHeight;
            binding.ivAnimation.setLayoutParams(params);

            params = binding.ivMask.getLayoutParams();
            params.width = imageWidth;
            params.height = imageHeight;
            binding.ivMask.setLayoutParams(params);

            binding.ivTouchrect.setImageBitmap(bitmap);
            binding.ivPs.setImageBitmap(bitmap);

            // The segment view gets half of 105dp as padding around the image.
            int segmentPadding = DensityUtil.dp2px(105)/2;
            binding.ivSegment.setViewSizeAndPadding(imageWidth, imageHeight, segmentPadding);

            // The segment view works on a copy scaled to the displayed size, so its view
            // coordinates equal bitmap pixels. Its segment layer starts as a blank bitmap with the
            // same size and config.
            Bitmap newImage = BitmapUtil.scaleBitmap(bitmap, imageWidth, imageHeight);
            binding.ivSegment.setBitmapOrigin(newImage);
            Bitmap segmentImg = BitmapUtil.createBitmap(newImage.getWidth(), newImage.getHeight(), newImage.getConfig());
            binding.ivSegment.setBitmapSegment(segmentImg);

            binding.ivSegment.setCanEdit(true);
        }
        binding.rgAdjust.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // path mode 1 keeps the painted area, 2 erases it
                if(i == R.id.rb_keepsave) {
                    // Switching between keep and erase clears the current paths before the new
                    // mode applies.
                    binding.ivSegment.resetPaths();
                    binding.ivSegment.setCurrentPathMode(1);
                }else if(i == R.id.rb_erasure) {
                    binding.ivSegment.resetPaths();
                    binding.ivSegment.setCurrentPathMode(2);
                }
            }
        });
        binding.ivSegment.setOnPathPreNextListener(new SegmentImageView.PathChangeListener() {
            @Override
            public void onUndoRedoStateChanged(boolean pre, boolean next) {
                // The undo and redo buttons are shown only while the segment view reports that a
                // step is available in that direction.
                if(pre)
                    binding.pre.setVisibility(View.VISIBLE);
                else
                    binding.pre.setVisibility(View.GONE);
                if(next)
                    binding.next.setVisibility(View.VISIBLE);
                else
                    binding.next.setVisibility(View.GONE);
            }

            @Override
            public void onPointChanged(boolean isDrawing, int x, int y) {
                // The magnifier is hidden while a stroke is being drawn and shown otherwise, with
                // a circular crop around the reported point. Any capture failure is swallowed, and
                // the window keeps its previous image.
                if(isDrawing) {
                    binding.ivFineturningWindow.setVisibility(View.GONE);
                }else {
                    binding.ivFineturningWindow.setVisibility(View.VISIBLE);
                    try{
                        Bitmap bitmap = captureView(PsActivity.this, binding.ivSegment, x, y);
                        binding.ivFineturningWindow.setImageBitmap(BitmapUtil.toCircle(bitmap));
                    }catch (Exception e){}
                }
            }
        });

        // The brush starts at the area-size bar's initial progress, before any change events
        // arrive.
        binding.ivSegment.setPaintSize(binding.sbAreaSize.getProgress());
        binding.sbAreaSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A progress of 0 is raised to 1 so the brush and its preview bitmap are never
                // zero-sized.
                if(progress <= 0) progress = 1;
                binding.ivSegment.setPaintSize(progress);

                // The preview is a white filled circle whose diameter is the progress in dp. For
                // example, progress 20 gives a square of dp2px(20) pixels with a circle whose
                // radius is half that width.
                Bitmap paintSize = BitmapUtil.createBitmap(DensityUtil.dp2px(progress), DensityUtil.dp2px(progress), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(paintSize);
                Paint paint = new Paint();
                paint.setColor(Color.WHITE);
                paint.setStyle(Paint.Style.FILL);
                paint.setDither(true);
                paint.setAntiAlias(true);
                canvas.drawCircle(paintSize.getWidth()/2, paintSize.getWidth()/2, paintSize.getWidth()/2, paint);
                binding.ivPaintsize.setImageBitmap(paintSize);
                binding.ivPaintsize.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The brush preview is shown only while the thumb is being dragged.
                binding.ivPaintsize.setVisibility(View.GONE);
            }
        });
        // Same handling as the area-size bar; both bars set the one brush size on ivSegment.
        binding.sbSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(progress <= 0) progress = 1;
                binding.ivSegment.setPaintSize(progress);

                Bitmap paintSize = BitmapUtil.createBitmap(DensityUtil.dp2px(progress), DensityUtil.dp2px(progress), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(paintSize);
                Paint paint = new Paint();
                paint.setColor(Color.WHITE);
                paint.setStyle(Paint.Style.FILL);
                paint.setDither(true);
                paint.setAntiAlias(true);
                canvas.drawCircle(paintSize.getWidth()/2, paintSize.getWidth()/2, paintSize.getWidth()/2, paint);
                binding.ivPaintsize.setImageBitmap(paintSize);
                binding.ivPaintsize.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                binding.ivPaintsize.setVisibility(View.GONE);
            }
        });

        // Every button is routed to the single mClickListener, which branches on the view id.
        binding.ivBack.setOnClickListener(mClickListener);
        binding.ivPs.setOnClickListener(mClickListener);
        binding.tvCancel.setOnClickListener(mClickListener);
        binding.pre.setOnClickListener(mClickListener);
        binding.next.setOnClickListener(mClickListener);
        binding.tvFineturning.setOnClickListener(mClickListener);
        binding.tvBuyvip.setOnClickListener(mClickListener);
        binding.tvBeiginps.setOnClickListener(mClickListener);
        binding.tvPstypeCancel.setOnClickListener(mClickListener);
        binding.tvContinue.setOnClickListener(mClickListener);
        binding.tvAdjust.setOnClickListener(mClickListener);
        binding.tvAdjustSure.setOnClickListener(mClickListener);
        binding.tvResultSure.setOnClickListener(mClickListener);
        binding.tvResultAdjust.setOnClickListener(mClickListener);
        binding.tvResultSave.setOnClickListener(mClickListener);
        binding.tvAreaSure.setOnClickListener(mClickListener);
    }

    /**
     * Moves the screen between its phases: area selection, type loading, result view and adjust
     * mode. Each branch sets the matching panel and view visibilities together. The digit added to
     * a failure toast tells which step failed.
     */
    public View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_back) {
                finish();

            }else if(id == R.id.tv_buyvip) {
                Intent intent = new Intent(PsActivity.this, VipActivity.class);
                // The VIP screen is started with pickRequestCode, so that returning with RESULT_OK
                // makes onActivityResult check the VIP flag again.
                startActivityForResult(intent, pickRequestCode);

            }else if (id == R.id.tv_area_sure) {
                // Editing is locked while the types load. The loading dialog stays open through
                // showPsTypes and the upload and is closed by whichever step ends the chain.
                showLoadDialog();
                binding.ivSegment.setCanEdit(false);
                presenter.loadPsTypes();
            }else if(id == R.id.tv_pstype_cancel) {
                binding.flPstype.setVisibility(View.GONE);
            }else if(id == R.id.tv_continue) {
                // ivSegment is made INVISIBLE rather than GONE, so it keeps its size while
                // ivResult shows its output bitmap.
                binding.clResult.setVisibility(View.VISIBLE);
                binding.clSureDo.setVisibility(View.GONE);
                binding.ivSegment.setVisibility(View.INVISIBLE);
                binding.ivSegment.setCanEdit(false);
                binding.ivResult.setVisibility(View.VISIBLE);
                Bitmap bitmap = getSegmentBitmap();
                if(bitmap != null)
                    binding.ivResult.setImageBitmap(bitmap);
            }else if(id == R.id.tv_adjust) {
                // Adjust mode hides the result image and lets the user paint on the segment view
                // again, keeping the existing paths.
                binding.clAdjust.setVisibility(View.VISIBLE);
                binding.clSureDo.setVisibility(View.GONE);
                binding.ivResult.setVisibility(View.GONE);
                binding.ivSegment.setCanEdit(true);
                binding.ivSegment.setVisibility(View.VISIBLE);
            }else if(id == R.id.tv_adjust_sure) {
                binding.clAdjust.setVisibility(View.GONE);
                binding.clResult.setVisibility(View.VISIBLE);
                binding.ivSegment.setVisibility(View.INVISIBLE);
                binding.ivSegment.setCanEdit(false);
                binding.ivResult.setVisibility(View.VISIBLE);
                Bitmap bitmap = getSegmentBitmap();
                if(bitmap != null)
                    binding.ivResult.setImageBitmap(bitmap);
            }else if(id == R.id.tv_result_adjust) {
                // Returning to adjust from the result panel clears the paths and forces keep mode.
                // Checking the radio button also fires the radio listener, which resets the paths
                // and sets mode 1 again.
                binding.clAdjust.setVisibility(View.VISIBLE);
                binding.clResult.setVisibility(View.GONE);
                binding.ivResult.setVisibility(View.GONE);
                binding.ivSegment.setCanEdit(true);
                binding.ivSegment.setVisibility(View.VISIBLE);
                binding.ivSegment.resetPaths();
                binding.rbKeepsave.setChecked(true);
                binding.ivSegment.setCurrentPathMode(1);
            }else if(id == R.id.tv_result_save) {
                // The gallery file is named by the current millis in the pictures poster dir. A
                // failed save shows the failure toast with "0" appended.
                String saveImagePath = FileUtil2.getPicturesPosterDir() + System.currentTimeMillis() + ".png";
                if (BitmapUtil.saveBitmapToPath(binding.ivSegment.getOutSegBitmap(), saveImagePath))
                    ToastUtil.show(R.string.text_saved_to_photo);
                else
                    ToastUtil.show(getString(R.string.text_save_fail) + "0");

                LogHelper.logTagged("aaaaaa", "savePath:" + saveImagePath );

            }else if(id == R.id.tv_result_sure) {
                // On success the path goes back to the caller through the "path" extra with
                // RESULT_OK and the screen closes. On failure it stays open with the failure toast
                // ending in "1".
                String savePath = FileUtil2.getSaveDir() + System.currentTimeMillis() + ".png";
                if (BitmapUtil.saveBitmapCreatingFile(binding.ivSegment.getOutSegBitmap(), savePath, true)) {
                    Intent intent = new Intent();
                    intent.putExtra("path", savePath);
                    setResult(RESULT_OK, intent);
                    finish();
                }else
                    ToastUtil.show(getString(R.string.text_save_fail) + "1");

                LogHelper.logTagged("aaaaaa", "savePath:" + savePath );
            }else if(id == R.id.tv_cancel) {
                binding.tvCancel.setVisibility(View.GONE);
                // Clears the touched rectangle so the user can mark the area again.
                binding.ivTouchrect.resetSelection();
            }else if(id == R.id.pre) {
                binding.ivSegment.undo();
            }else if(id == R.id.next) {
                binding.ivSegment.redo();
            }else if(id == R.id.tv_fineturning){
                // The first press only shows the fine-tuning tutorial and records that it has been
                // shown, leaving the button and ivPs visible. Later presses hide them. The back
                // arrow is hidden either way.
                binding.ivBack.setVisibility(View.GONE);
                if(PreferenceStore.getBoolean(PsActivity.this, "first_ps_fineturning", true)) {
                    PreferenceStore.putValue(PsActivity.this, "first_ps_fineturning", false);
                    CommonDialog commonDialog = new CommonDialog(PsActivity.this);
                    commonDialog.setDialogTitle(getString(R.string.text_tutorial)).setMessage(getString(R.string.text_ps_tutorial_fineturning_tip)).setConfirmText(getString(R.string.text_i_know)).show();
                }else {
                    binding.tvFineturning.setVisibility(View.GONE);
                    binding.ivPs.setVisibility(View.GONE);
                }
            }
        }
    };

    private Bitmap getSegmentBitmap() {
        return binding.ivSegment.getOutSegBitmap();
    }

    /**
     * Static entry point that delegates to captureCircleArea on the given activity; the magnifier
     * callback uses it.
     */
    public static Bitmap captureView(PsActivity activity, View view, int x, int y) {
        return activity.captureCircleArea(view, x, y);
    }

    /**
     * Fades an overlay version of the bitmap over the original image: alpha goes from 0 to 0.5
     * over 600 ms, and a repeat count of 1 plays it twice, about 1200 ms in all. Both the end
     * listener and a 1300 ms delayed task hide the two views and zero the overlay alpha.
     */
    public final void playResultAnimation(Bitmap bitmap) {
        Bitmap overlay = BitmapUtil.toOverlayBitmap(bitmap);
        binding.ivAnimation.setImageBitmap(overlay);
        binding.ivAnimation.setVisibility(View.VISIBLE);
        binding.ivResult.setImageBitmap(binding.ivSegment.getBitmapOrigin());
        binding.ivResult.setVisibility(View.VISIBLE);

        Animation animation = new AlphaAnimation(0f, 0.5f);
        animation.setDuration(600);// 设置动画显示时间
        animation.setRepeatCount(1);
        // fillAfter holds the last alpha until clearAnimation runs in the end callback.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                PsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.ivAnimation.clearAnimation();
                        binding.ivResult.setVisibility(View.GONE);
                        binding.ivAnimation.setVisibility(View.GONE);
                        binding.ivAnimation.setAlpha(0);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        binding.ivAnimation.startAnimation(animation);
        // Handler() binds to the calling thread's looper, so this method has to be called on the
        // main thread. The delay lands just after the two animation passes end.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    binding.ivResult.setVisibility(View.GONE);
                    binding.ivAnimation.setVisibility(View.GONE);
                    binding.ivAnimation.setAlpha(0);
                    LogHelper.logTagged("dddddd","iv_animation:"+(binding.ivAnimation.getVisibility() == View.VISIBLE)+" iv_result: "+(binding.ivResult.getVisibility() == View.VISIBLE)
                        +" binding.ivAnimation.getAlpha:"+binding.ivAnimation.getAlpha());
                }catch (Exception e){}
            }
        }, 1300);
    }

    /**
     * Snapshots the whole clParent view and crops a 110dp square centered on (x, y), moved inward
     * at the edges. At 3x density the square is 330 px: x = 100 gives 100-165-1 < 0, so the left
     * edge becomes 0; with a 1080 px wide view, x = 1000 gives 1166 > 1080, so the left edge
     * becomes 750. Any failure, including a view smaller than the square, returns null.
     */
    public final Bitmap cropParentArea(int x, int y) {
        int areaSize = DensityUtil.dp2px(110);
        View parentView = binding.clParent;
        Bitmap parentImage = null;
        try {
            parentImage = Bitmap.createBitmap(parentView.getWidth(), parentView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(parentImage);
            parentView.draw(canvas);

            // keep the square area inside the captured image
            int x1 = x - areaSize/2;
            int y1 = y - areaSize/2;
            // The extra pixel in each test makes the clamp start one pixel before the square would
            // actually cross an edge.
            if(x - areaSize/2 - 1 < 0) x1 = 0;
            if(y - areaSize/2 - 1 < 0) y1 = 0;
            if(x + areaSize/2 + 1 > parentImage.getWidth())     x1 = parentImage.getWidth() - areaSize;
            if(y + areaSize/2 + 1 > parentImage.getHeight())    y1 = parentImage.getHeight() - areaSize;
            return Bitmap.createBitmap(parentImage, x1, y1, areaSize, areaSize);

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds the magnifier image: a 110dp square cut from a snapshot of the view, using the same
     * edge clamping as cropParentArea, with a white 3dp ring of 20 px radius drawn at its center
     * to mark the touch point.
     */
    public final Bitmap captureCircleArea(View area, int x, int y) {
        Paint paint = new Paint();
        // 抗锯齿
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtil.dp2px(3));
        paint.setColor(Color.WHITE);

        int areaSize = DensityUtil.dp2px(110);
        Bitmap bitmap = null;
        try {
            Bitmap areaImage = BitmapUtil.createBitmap(area.getWidth(), area.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas areaCanvas = new Canvas(areaImage);
            area.draw(areaCanvas);

            // keep the square area inside the captured image
            int x1 = x - areaSize/2;
            int y1 = y - areaSize/2;
            if(x - areaSize/2 - 1 < 0) x1 = 0;
            if(y - areaSize/2 - 1 < 0) y1 = 0;
            if(x + areaSize/2 + 1 > areaImage.getWidth())     x1 = areaImage.getWidth() - areaSize;
            if(y + areaSize/2 + 1 > areaImage.getHeight())    y1 = areaImage.getHeight() - areaSize;
            bitmap = BitmapUtil.cropBitmap(areaImage, x1, y1, areaSize, areaSize);
            Bitmap markedImage = BitmapUtil.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(markedImage);

            canvas.drawBitmap(bitmap, 0, 0, null);
            // The ring sits at the center of the square crop, not at the touch point, whenever
            // clamping moved the square.
            canvas.drawCircle(markedImage.getWidth()/2 , canvas.getHeight()/2, 20, paint);
            return markedImage;
        } catch (Exception e) {
            // If the ring step fails after the crop succeeded, the plain crop is returned; if the
            // crop itself failed, null is returned.
            return bitmap;
        }
    }

    /**
     * Produces the file to upload and stores it in processedPath, returning false when the file is
     * missing or cannot be compressed small enough. The caller passes the type's max_size minus
     * one, so with a max_size of 2000 each side must be at most 1999 px.
     */
    public final boolean prepareImageFile(String path, int maxPixel, int maxFileSize) {
        if (TextUtils.isEmpty(path)) return false;

        // A maxPixel that is negative or above 2000 is replaced by 2000.
        if (maxPixel < 0 || maxPixel > 2000) maxPixel = 2000;
        // Set before any checks, so processedPath still names the input path when getImageSize
        // returns an empty array.
        processedPath = path;

        File file = new File(path);
        if (file.isDirectory() || !file.exists()) {
            ToastUtil.show(getString(R.string.text_file_not_found));
            return false;
        }

        RectF segBitmapRect = binding.ivSegment.getPathRectF();
        int viewWidth = binding.ivSegment.getViewWidth();
        int viewHeight = binding.ivSegment.getViewHeight();
        // crop the original image to the selected area when it does not cover the whole view
        if(segBitmapRect.width() != (float) viewWidth || segBitmapRect.height() != (float) viewHeight) {
            Bitmap bitmap = BitmapUtil.loadBitmap(this, path, 3000, 3000);
            // One scale factor maps view coordinates onto the full-resolution bitmap, because the
            // view copy kept the bitmap's aspect ratio. With a view 1080 wide and a bitmap 2160
            // wide the scale is 2, so a selection at (100, 50) sized 400x300 becomes a crop at
            // (200, 100) sized 800x600.
            float scale = 1f * bitmap.getWidth()/(float) viewWidth;
            int x = (int)(segBitmapRect.left * scale);
            int y = (int)(segBitmapRect.top * scale);
            int width = (int)(segBitmapRect.width() * scale);
            int height = (int)(segBitmapRect. height() * scale);
            // The width and height are first capped to the bitmap, then the origin is pulled back
            // inside it and floored at 0, so the crop rectangle always stays within the bitmap.
            if(width > bitmap.getWidth()) width = bitmap.getWidth();
            if(x + width > bitmap.getWidth()) x = bitmap.getWidth() - width;
            if(x < 0) x = 0;
            if(height > bitmap.getHeight()) height = bitmap.getHeight();
            if(y + height > bitmap.getHeight()) y = bitmap.getHeight() - height;
            if(y < 0) y = 0;

            bitmap = BitmapUtil.cropBitmap(bitmap, x, y, width, height);

            // The crop is written under files/<posterId>/ with a timestamp name. If writing fails,
            // path keeps pointing at the full original image.
            String imagePath = getFilesDir() + "/" + posterId + "/" + TimeUtils.getTimeStamp() +"_temp.png";
            if(BitmapUtil.saveBitmapCreatingFile(bitmap, imagePath, true))
                path = imagePath;
        }
        file = new File(path);
        int[] sizes = BitmapUtil.getImageSize(path);
        if(sizes.length > 0) {
            // The file is recompressed only when a side exceeds maxPixel or the byte size exceeds
            // maxFileSize; otherwise the crop or the original is uploaded as it is.
            if(sizes[0] > maxPixel || sizes[1] > maxPixel || file.length() > maxFileSize) {
                String imagePath = getFilesDir() + "/" + posterId + "/" + TimeUtils.getTimeStamp() +".png";
                if(BitmapUtil.compressImageToSize(path, maxPixel, maxFileSize, imagePath))
                    processedPath = imagePath;
                else {
                    ToastUtil.show(getString(R.string.text_pic_cannot_big_than_2000));
                    return false;
                }
            }else
                processedPath = path;
        }
        return true;
    }

    /**
     * The subscription is passed to addSubscribe. The key is handled on the main thread by
     * reportUploadedImage together with a fixed bucket name.
     */
    private void startUpload(String path) {
        // Uploads off the main thread. On failure an empty key is emitted.
        addSubscribe(Observable.create((ObservableOnSubscribe) emitter -> uploadImage(path, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    reportUploadedImage(path, "shanghai-media-oss", (String)o);
                }));

        User user = new Gson().fromJson(PreferenceStore.getString(PsActivity.this, "user_info", "{}"), User.class);
    }

    /**
     * The object key has the form poster/<endpoint code>/tmp/<millis>.jpg, whatever format the
     * file has. The key is emitted on success and an empty string on failure, followed in both
     * cases by onComplete. An exception thrown by the uploader goes to the stream's error path
     * instead.
     */
    private void uploadImage(String path, ObservableEmitter emitter ) throws Exception {
        Gson gson = new Gson();
        User user =  gson.fromJson(PreferenceStore.getString(PsActivity.this, "user_info", "{}"), User.class);

        String endpoint = PreferenceStore.getString(App.instance, "key_endpoint", "oss-cn-hangzhou");
        String key = "poster/" + AppConfig.getEndpointCode() + "/tmp/" + System.currentTimeMillis() + ".jpg";

        OssUploader ossUploader = OssUploader.getInstanceByRegion(PsActivity.this, null);
        if(ossUploader.uploadFile(null, key, path, posterId,false))
            emitter.onNext(key);
        else
            emitter.onNext("");
        emitter.onComplete();
    }

    /**
     * An empty key ends the chain with the upload-failure toast. Otherwise the image dimensions
     * and byte size are sent with the key to the presenter's segmentImage request, and the loading
     * dialog stays open until onSegmentResult or a failure closes it.
     */
    public final void reportUploadedImage(String path, String bucketName, String objectKey) throws Exception {
        if (TextUtils.isEmpty(objectKey)) {
            dismissDialog();
            ToastUtil.show(App.instance.getString(R.string.text_upload_fail));
            return;
        }

        int[] sizes = BitmapUtil.getImageSize(path);
        // Only a two-element size array, width then height, counts as a readable image; anything
        // else just closes the dialog without a toast.
        if(sizes.length == 2) {
            try {
                File file = new File(path);
                FileInputStream fis = new FileInputStream(file);
                // A freshly opened stream reports the whole file as available, so this is the
                // file's length in bytes.
                long filesize = fis.available();
                try {
                    fis.close();
                }catch (Exception e){}

                Map<String, Object> params = new ArrayMap<>();
                ParamsHelper.addCommonParams(params);
                params.put("bucket", bucketName);
                params.put("key", objectKey);
                params.put("filesize", filesize);
                params.put("width", sizes[0]);
                params.put("height", sizes[1]);
                params.put("action", "SegmentCommonImage");
                params.put("format", "webp");

                presenter.segmentImage(params);
            } catch (Exception e) {
                ToastUtil.show(getString(R.string.text_try_again) + "4");
                dismissDialog();
            }
        }else {
            dismissDialog();
        }
    }

    @Override
    public void onSegmentResult(SegmentImageResult bean) {
        dismissDialog();
        resultPath = bean.getPath();
        binding.ivTouchrect.setVisibility(View.GONE);
        binding.clArea.setVisibility(View.GONE);
        binding.ivSegment.resetPaths();
        binding.ivSegment.setCanScale(true);

        addSubscribe(Observable.create((ObservableOnSubscribe) emitter -> loadResultBitmap(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    applyResultBitmap((Bitmap)o);
                }));
        binding.tvCancel.setVisibility(View.GONE);
    }

    /**
     * Downloads the result on an io thread. When the download returns null,
     * applyResultBitmap(null) runs on the UI thread to show the failure toast and close the
     * dialog. The stream then completes without onNext, so the subscriber in onSegmentResult is
     * never called for that case.
     */
    public final void loadResultBitmap(ObservableEmitter emitter) throws Exception {
        Bitmap bitmap = ImageLoader.getInstance().getBitmapFromInternet(resultPath);
        if(bitmap == null) {
            runOnUiThread(() -> {
                try {
                    applyResultBitmap(null);
                } catch (Exception e) {}
            });
            emitter.onComplete();
            return;
        }
        emitter.onNext(bitmap);
        emitter.onComplete();
    }

    /**
     * Turns the downloaded result into the segment layer: it tints it, places a cropped-area
     * result back at its spot in the full view, scales it to the segment view's original bitmap if
     * the widths differ, then shows the result panel. A null bitmap only shows the toast ending in
     * "2". The dialog is dismissed in every case.
     */
    public final void applyResultBitmap(Bitmap bitmap) throws Exception {
        if (bitmap != null) {
            RectF pathRect = binding.ivSegment.getPathRectF();
            int viewWidth = binding.ivSegment.getViewWidth();
            int viewHeight = binding.ivSegment.getViewHeight();
            Bitmap bg = applyTint(bitmap);

            // place the result of a cropped area back at its position in the full view
            if(pathRect.width() != (float) viewWidth || pathRect.height() != (float) viewHeight) {
                // Scales the result back to view size and draws it at the selection's top-left
                // corner. With a result 800 px wide and a selection 400 px wide, thumbScale is 2,
                // so an 800x600 result becomes 400x300 on a viewWidth by viewHeight canvas.
                float thumbScale = 1f * bitmap.getWidth() / pathRect.width();
                Bitmap newBitmap = Bitmap.createScaledBitmap(bg, (int)(bg.getWidth()/thumbScale), (int)(bg.getHeight()/thumbScale), false);
                if(newBitmap != null) {
                    bg = BitmapUtil.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bg);
                    canvas.drawBitmap(newBitmap, pathRect.left, pathRect.top, null);
                }else
                    ToastUtil.show(getString(R.string.text_try_again) + "1");
            }

            // The segment layer must match the original bitmap's width; a result of any other
            // width is scaled to the original's size before it is handed to the segment view.
            if(binding.ivSegment.getBitmapOrigin() != null && binding.ivSegment.getBitmapOrigin().getWidth() != bg.getWidth()){
                Bitmap segmentedRet = BitmapUtil.scaleBitmap(bg, binding.ivSegment.getBitmapOrigin().getWidth(), binding.ivSegment.getBitmapOrigin().getHeight());
                binding.ivSegment.setBitmapSegment(segmentedRet);
                binding.clAdjust.setVisibility(View.GONE);
                binding.clResult.setVisibility(View.VISIBLE);
                binding.ivSegment.setVisibility(View.INVISIBLE);
                binding.ivSegment.setCanEdit(false);
                binding.ivResult.setVisibility(View.VISIBLE);
                Bitmap segmentBitmap = getSegmentBitmap();
                if(segmentBitmap != null)
                    binding.ivResult.setImageBitmap(segmentBitmap);
            }else {
                binding.ivSegment.setBitmapSegment(bg);
                binding.clAdjust.setVisibility(View.GONE);
                binding.clResult.setVisibility(View.VISIBLE);
                binding.ivSegment.setVisibility(View.INVISIBLE);
                binding.ivSegment.setCanEdit(false);
                binding.ivResult.setVisibility(View.VISIBLE);
                Bitmap segmentBitmap = getSegmentBitmap();
                if(segmentBitmap != null)
                    binding.ivResult.setImageBitmap(segmentBitmap);
            }

            // The method ends with the adjust panel visible alongside the result panel.
            binding.clAdjust.setVisibility(View.VISIBLE);
        }else {
            ToastUtil.show(getString(R.string.text_try_again) + "2");
        }
        dismissDialog();
    }

    /**
     * Returns a copy of bm in a single fixed color; a null input returns null.
     */
    public final Bitmap applyTint(Bitmap bm) {
        if (bm == null) {
            return null;
        }

        Bitmap targetBitmap = BitmapUtil.createBitmap(bm.getWidth(), bm.getHeight(), bm.getConfig());

        // 切记需要将目标bitmap的dpi设置成一致
        bm.setDensity(targetBitmap.getDensity());

        Canvas canvas = new Canvas(targetBitmap);
        Paint paint = new Paint();
        // 抗锯齿
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setDither(true);
        // SRC_IN keeps each source pixel's alpha and replaces its color, so opaque parts of the
        // result become solid color and transparent parts stay transparent.
        paint.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(this, R.color.color_30a3ff), PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(bm, 0, 0, paint);
        return targetBitmap;
    }

    @Override
    public ImageSegmentPresenter createPresenter() {
        return new ImageSegmentPresenter();
    }

    /**
     * Only the first type whose action is SegmentCommonImage is used; its size limits drive
     * prepareImageFile, and its file is uploaded. A null list, an empty list or a list with no
     * such type ends with a retry toast and the dialog closed.
     */
    @Override
    public void showPsTypes(List<PsTypeBean> types) {
        if(types != null) {
            // The list is refilled in place so typeAdapter, which holds the same list, sees the
            // new items.
            typeList.clear();
            typeList.addAll(types);
            typeAdapter.notifyDataSetChanged();
        }else {
            ToastUtil.show(getString(R.string.text_try_again)+"3");
            dismissDialog();
            return;
        }

        if(typeList == null || typeList.size() <= 0) {
            ToastUtil.show(getString(R.string.text_try_again)+"3");
            dismissDialog();
        }else {
            for (int i = 0; i < typeList.size(); i++) {
                if ("SegmentCommonImage".equals(typeList.get(i).getAction())) {
                    showLoadDialog();
                    if (prepareImageFile(imagePath, typeList.get(i).getMax_size() -1, typeList.get(i).getMax_file_size())) {
                        startUpload(processedPath);
                    }else {
                        dismissDialog();
                        ToastUtil.show(getString(R.string.text_try_again));
                    }
                    return;
                }
            }
            dismissDialog();
            ToastUtil.show(getString(R.string.text_try_again));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK) {
            if(requestCode == pickRequestCode) {
                Gson gson = new Gson();
                User user =  gson.fromJson(PreferenceStore.getString(PsActivity.this, "user_info", "{}"), User.class);
                if(user.isVip()) {
                    binding.ivTouchrect.setVisibility(View.VISIBLE);
                    binding.llBuyvip.setVisibility(View.GONE);
                    binding.clArea.setVisibility(View.VISIBLE);
                    binding.ivSegment.setCanEdit(true);
                }
            }
        }
    }

    /**
     * Tries the app details screen, then the general settings screen, and shows a toast if neither
     * can be started.
     */
    private void openAppSettings() {
        try {
            Intent intent = PermissionUtils.getAppDetailSettingIntent(this);
            // If no app-details intent is available, the general settings screen is used instead.
            if (intent == null) {
                intent = new Intent(Settings.ACTION_SETTINGS);
            }
            startActivityForResult(intent, permissionRequestCode);
        } catch (Exception e) {
            try {
                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), permissionRequestCode);
            } catch (Exception e1) {
                ToastUtil.show(App.instance.getString(R.string.text_cannot_find_permission_setting));
            }
        }
    }

    @Override
    public void onDestroy() {
        // The intro video pauses on stop, resumes on restart and is stopped on destroy, but only
        // while it is actually playing.
        super.onDestroy();
        if(binding.vvAd != null && binding.vvAd.isPlaying())
            binding.vvAd.stopPlayback();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if(binding.vvAd != null && !binding.vvAd.isPlaying())
            binding.vvAd.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        if(binding.vvAd != null && binding.vvAd.isPlaying())
            binding.vvAd.pause();
    }
}
