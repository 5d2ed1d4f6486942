/*
 * Lets the user paint over parts of a picture and sends the picture plus a painted mask to a
 * remote erasure service, then shows the result and returns it. init loads the picture from
 * filePath, fits it to the screen minus a band kept for controls, and gives a display copy and an
 * empty stroke bitmap to ivSegment. Tapping erase runs on an io thread: it writes the current
 * input (originBitmap, or resultBitmap once one exists) and a white-on-black mask scaled to that
 * input, uploads both, and passes the two keys to the presenter. onErasureResult, the view
 * callback, downloads the returned URL into resultBitmap and resets the painting view so a further
 * pass builds on it. Confirm saves resultBitmap and returns its path to the caller.
 */
package cn.galdevia.poster.mvp.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.view.ErasureView;

import cn.galdevia.poster.toast.ToastUtil;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.ErasureRetBean;
import cn.galdevia.poster.bean.MosaicBean;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.databinding.ActivityErasureBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.ErasePresenter;
import cn.galdevia.poster.upload.OssUploader;
import cn.galdevia.poster.widget.SegmentImageView;
import cn.galdevia.poster.widget.AlertDialogHelper;

import com.google.gson.Gson;

import app.util.AppConfig;
import app.util.BitmapUtil;
import app.util.DensityUtil;
import app.util.FileUtil2;
import app.util.LogHelper;
import app.util.PrefsUtil;
import app.util.UriUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import app.core.DownloadCallback;
import app.core.HttpManager;
import app.core.RequestParams;

import app.adapter.MosaicAdapter;

/**
 * 涂抹消除界面
 */

public class ErasureActivity extends CommonMvpActivity<ErasePresenter> implements ErasureView {

    /**
     * Inflated in getLayoutView, which must run before init, because init and every listener reach
     * the views through it.
     */
    public ActivityErasureBinding binding;

    /**
     * init restores this only from the saved "path" entry and finishes the screen when it is
     * empty; it may later be replaced by a path resolved from a URI string.
     */
    public String filePath;

    /**
     * Full-resolution source, loaded within 4000x4000 bounds. It is the erase input until a result
     * arrives, while ivSegment shows a copy scaled down to the view size.
     */
    public Bitmap originBitmap;

    /**
     * Latest downloaded result; null until the first erase succeeds. Once set, it replaces
     * originBitmap as the upload input, and it is what confirm saves. When it is null, confirm
     * closes the screen without a result.
     */
    public Bitmap resultBitmap;

    public final int maxPaintSize = 100;

    public final int defaultPaintSize = 100;

    /**
     * Backing list shared with adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than being replaced.
     */
    public List<MosaicBean> mosaicList = new ArrayList<>();

    public MosaicAdapter adapter;

    /**
     * Set by the cbMosaic checkbox: 0 while checked, 10 otherwise.
     */
    public int mosaicLevel = 10;

    /**
     * Full-resolution size of originBitmap, recorded in init after a successful load.
     */
    public int imageWidth, imageHeight;

    /**
     * Rebuilds the list from the presenter's data. A null argument is treated as empty, and an
     * entry with path "ic_waterwave_vague" is always put first, so the list never ends up empty.
     */
    @Override
    public void showMosaics(List<MosaicBean> mosaicBeans) {
        mosaicList.clear();
        if (mosaicBeans != null) {
            mosaicList.addAll(mosaicBeans);
        }
        MosaicBean mosaicBean = new MosaicBean();
        mosaicBean.setPath("ic_waterwave_vague");
        mosaicList.add(0, mosaicBean);
        adapter.notifyDataSetChanged();
        try {
            // The click on the first child is delayed by 100 ms so the RecyclerView has a chance
            // to lay out its children after the data change; before that, getChildAt(0) can be
            // null. Any exception raised while posting is ignored.
            binding.rvView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.listener.onItemClick(binding.rvView.getChildAt(0));
                }
            }, 100);
        } catch (Exception e) {

        }
    }

    /**
     * 创建半透明蓝色填充的位图
     */
    public final Bitmap createTranslucentFill(Bitmap bitmapOrigin, int width, int height) {
        // Returns a new width x height bitmap covered entirely with the translucent color below.
        // Nothing else is drawn on it.
        Bitmap newBitmap;
        newBitmap = BitmapUtil.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(newBitmap);
        //绘制背景色
        Paint paint = new Paint();
        paint.setAntiAlias(true);    //设置抗锯齿
        paint.setDither(true);//图像抖动处理
        paint.setStyle(Paint.Style.FILL);//设置绘制模式为用画刷填充
        paint.setColor(Color.parseColor("#9930A3FF"));//设置画笔颜色

        canvas.drawRect(0, 0, width, height, paint);
        return newBitmap;
    }

    /**
     * 生成黑底白色的涂抹区域遮罩
     */
    public final Bitmap createWhiteMask(Bitmap bitmapSegment) {
        // The mask is first filled black. The strokes are then drawn through a white SRC_IN color
        // filter, which keeps each pixel's alpha but forces its color to white. An opaque stroke
        // pixel therefore becomes white, a transparent pixel leaves the black showing, and a
        // half-transparent edge pixel blends to gray.
        Bitmap newBitmap;
        int width = bitmapSegment.getWidth();
        int height = bitmapSegment.getHeight();
        newBitmap = BitmapUtil.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(newBitmap);
        //绘制背景色
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        canvas.drawRect(0, 0, bitmapSegment.getWidth(), bitmapSegment.getHeight(), paint);
        paint.setColor(Color.WHITE);
        canvas.save();
        try {
            paint.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Canvas.drawBitmap scales a bitmap by the ratio of its density to the canvas density, so
        // the stroke bitmap's density is set before it is drawn at 0,0.
        bitmapSegment.setDensity(DensityUtil.getDensityDpi());
        canvas.drawBitmap(bitmapSegment, 0, 0, paint);
        return newBitmap;
    }

    /**
     * 创建指定的颜色填充背景色
     */
    public final Bitmap createSolidFill(Bitmap bitmapOrigin, int width, int height) {
        // Same as createTranslucentFill, except that it paints an opaque color.
        Bitmap newBitmap;
        newBitmap = BitmapUtil.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(newBitmap);
        //绘制背景色
        Paint paint = new Paint();
        paint.setAntiAlias(true);    //设置抗锯齿
        paint.setDither(true);//图像抖动处理
        paint.setStyle(Paint.Style.FILL);//设置绘制模式为用画刷填充
        paint.setColor(Color.parseColor("#30A3FF"));//设置画笔颜色

        canvas.drawRect(0, 0, width, height, paint);
        return newBitmap;
    }

    @Override
    public ErasePresenter createPresenter() {
        return new ErasePresenter();
    }

    /**
     * A single listener for every button; init attaches it last. It branches on the clicked view's
     * id.
     */
    public View.OnClickListener clickListener = v -> {
        int id = v.getId();
        if (id == R.id.back || id == R.id.back2) {
            finish();
        } else if (id == R.id.pre) {
            // Undo and redo act on the stroke paths in ivSegment. The visibility of the pre and
            // next buttons follows onUndoRedoStateChanged.
            binding.ivSegment.undo();
        } else if (id == R.id.next) {
            binding.ivSegment.redo();
        } else if (id == R.id.tv_buyvip) {
            Intent intent = new Intent(this, VipActivity.class);
            // Request code 100 is matched in onActivityResult to re-read the VIP state.
            startActivityForResult(intent, 100);
        } else if (id == R.id.tv_sure) {
            if (resultBitmap == null) {
                finish();
                return;
            }
            showLoadDialog();
            final Intent intent = new Intent();
            // The name is the current time in milliseconds under the image dir. It goes into the
            // intent before the save, but the caller only gets the intent through setResult after
            // the save succeeds.
            String resultPath = FileUtil2.getImageDir() + System.currentTimeMillis() + ".png";
            intent.putExtra("path", resultPath);
            // The PNG is written on the io scheduler, and the dialog is handled on the main
            // thread. addSubscribe registers the chain with the base activity.
            addSubscribe(Observable.create(new ObservableOnSubscribe<Boolean>() {
                        @Override
                        public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                            if (BitmapUtil.saveBitmapToPath(resultBitmap, resultPath)) {
                                emitter.onNext(true);
                            } else {
                                emitter.onNext(false);
                            }
                            emitter.onComplete();
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aBoolean -> {
                        if (aBoolean) {
                            dismissDialog();
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            dismissDialog();
                            ToastUtil.showToast(App.instance.getString(R.string.text_save_fail));
                        }
                    }));
        } else if (id == R.id.tv_erasure) {
            // pre and next are both hidden only when nothing can be undone or redone, which means
            // no stroke has been drawn since the last reset. onErasureResult hides both, so each
            // new pass needs fresh strokes.
            if (binding.pre.getVisibility() == View.GONE && binding.next.getVisibility() == View.GONE) {
                ToastUtil.show(App.instance.getString(R.string.text_erasure_no_paint));
                return;
            }
            showLoadDialog();
            final String filePath = FileUtil2.getWorkDir() + System.currentTimeMillis() + ".png";
            // Both names come from the current time. The extra "11" keeps the mask name different
            // from the image name even when both are read in the same millisecond.
            final String maskPath = FileUtil2.getWorkDir() + System.currentTimeMillis() + "11.png";

            addSubscribe(Observable.create(new ObservableOnSubscribe<Boolean>() {
                        @Override
                        public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                            // The stroke bitmap has the display size, while the upload input has
                            // full resolution, so the mask usually has to be enlarged first.
                            Bitmap newBit = createWhiteMask(binding.ivSegment.getBitmapSegment());
                            if (resultBitmap != null) {
                                LogHelper.log("btErasure :" + resultBitmap.getWidth() + " height:" + resultBitmap.getHeight() +
                                        "newBit :" + newBit.getWidth() + " height:" + newBit.getHeight());
                                //需要重绘
                                if (newBit.getWidth() != resultBitmap.getWidth() || newBit.getHeight() != resultBitmap.getHeight()) {
                                    Bitmap newBit1 = BitmapUtil.createBitmap(resultBitmap.getWidth(), resultBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                                    Canvas canvas = new Canvas(newBit1);
                                    Matrix matrix = new Matrix();
                                    // One factor taken from the widths is used for both axes. This
                                    // relies on the display bitmap keeping the input's aspect
                                    // ratio. Example: result 2000x1500 and mask 1000x750 give
                                    // scale 2.0, so the mask is drawn as 2000x1500.
                                    float scale = resultBitmap.getWidth() * 1f / newBit.getWidth();
                                    matrix.postScale(scale, scale);
                                    canvas.drawBitmap(newBit, matrix, null);
                                    // The smaller mask has been copied into newBit1, so it is
                                    // freed before the reference is replaced.
                                    newBit.recycle();
                                    newBit = newBit1;
                                }
                                LogHelper.log("btErasure :" + resultBitmap.getWidth() + " height:" + resultBitmap.getHeight() +
                                        "newBit :" + newBit.getWidth() + " height:" + newBit.getHeight());
                                // The mask is only written if the image save succeeds, because &&
                                // short-circuits. Either failure emits false.
                                if (BitmapUtil.saveBitmapToPath(resultBitmap, filePath)
                                        && BitmapUtil.saveBitmapToPath(newBit, maskPath)) {
                                    emitter.onNext(true);
                                } else {
                                    emitter.onNext(false);
                                }
                            } else {
                                //需要重绘
                                if (newBit.getWidth() != originBitmap.getWidth() || newBit.getHeight() != originBitmap.getHeight()) {
                                    Bitmap newBit1 = BitmapUtil.createBitmap(originBitmap.getWidth(), originBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                                    Canvas canvas = new Canvas(newBit1);
                                    Matrix matrix = new Matrix();
                                    float scale = originBitmap.getWidth() * 1f / newBit.getWidth();
                                    matrix.postScale(scale, scale);
                                    canvas.drawBitmap(newBit, matrix, null);
                                    newBit.recycle();
                                    newBit = newBit1;
                                    LogHelper.log("bitmap :" + originBitmap.getWidth() + " height:" + originBitmap.getHeight() +
                                            "newBit :" + newBit.getWidth() + " height:" + newBit.getHeight());
                                }
                                LogHelper.log("bitmap :" + originBitmap.getWidth() + " height:" + originBitmap.getHeight() +
                                        "newBit :" + newBit.getWidth() + " height:" + newBit.getHeight());
                                if (BitmapUtil.saveBitmapToPath(originBitmap, filePath)
                                        && BitmapUtil.saveBitmapToPath(newBit, maskPath)) {
                                    emitter.onNext(true);
                                } else {
                                    emitter.onNext(false);
                                }
                            }
                            emitter.onComplete();
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aBoolean -> {
                        // On success the loading dialog stays up through the upload and the
                        // presenter call. The "0" suffix tells this save failure apart from the
                        // upload failure, which uses "1".
                        if (aBoolean) {
                            //上传图片
                            uploadErasureImages(filePath, maskPath);
                        } else {
                            dismissDialog();
                            ToastUtil.showToast(App.instance.getString(R.string.text_upload_fail) + "0");
                        }
                    }));
        }
    };

    /**
     * Uploads the image first, then the mask, under "poster/<endpoint code>/tmp/" with names taken
     * from the current millisecond; the mask gets a "_mask" suffix. The mask upload is only tried
     * after the image upload succeeds. The emitted list holds both keys only when both uploads
     * succeed and is empty otherwise.
     */
    public final void uploadErasureImages(String filePath, String maskPath) {
        addSubscribe(Observable.create(new ObservableOnSubscribe<List<String>>() {
                            @Override
                            public void subscribe(ObservableEmitter<List<String>> emitter) throws Exception {
                                List<String> keys = new ArrayList<>();
                                String key = "poster/" + AppConfig.getEndpointCode() + "/tmp/" + System.currentTimeMillis() + ".png";
                                boolean bResult = OssUploader.getInstanceByRegion(ErasureActivity.this, null).uploadFile(null, key, filePath, 0,false);
                                if (bResult) {
                                    String maskKey = "poster/" + AppConfig.getEndpointCode() + "/tmp/" + System.currentTimeMillis() + "_mask.png";
                                    boolean bResult1 = OssUploader.getInstanceByRegion(ErasureActivity.this, null)
                                            .uploadFile(null, maskKey, maskPath, 0,false);
                                    if (bResult1) {
                                        LogHelper.logTagged("aaaaaa", "key:" + key + " maskKey:" + maskKey);
                                        keys.add(key);
                                        keys.add(maskKey);
                                        emitter.onNext(keys);
                                    } else {
                                        emitter.onNext(keys);
                                    }
                                } else {
                                    emitter.onNext(keys);
                                }
                                emitter.onComplete();
                            }
                        }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(keys -> {
                            // Anything other than exactly two keys counts as a failed upload.
                            // Otherwise the image key goes first and the mask key second to
                            // presenter.eraseImage.
                            if (keys != null && keys.size() == 2) {
                                presenter.eraseImage(keys.get(0), keys.get(1));
                            } else {
                                dismissDialog();
                                ToastUtil.showToast(App.instance.getString(R.string.text_upload_fail) + "1");
                            }
                        }));
    }

    public final Bitmap getSegmentedBitmap() {
        return binding.ivSegment.getOutSegBitmap();
    }

    @Override
    public View getLayoutView() {
        // Creates the binding; init depends on this having run first.
        binding = ActivityErasureBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Only a saved state supplies the path here; without one, the field keeps whatever value
        // it already has.
        if (savedInstanceState != null) {
            filePath = savedInstanceState.getString("path");
        }
        if (TextUtils.isEmpty(filePath)) {
            finish();
            return;
        }
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        // The night-mode preference defaults to true. Only an explicit false switches the
        // background to white.
        if (!PrefsUtil.getBoolean(App.instance, "key_screen_mode_night", true)) {
            binding.viewBg.setBackgroundColor(Color.WHITE);
        }
        //文件路径预处理
        if (!filePath.endsWith(".jpg")
                && !filePath.endsWith("jpeg")
                && !filePath.endsWith("png")
                && !filePath.startsWith(getFilesDir().getAbsolutePath())
                && !filePath.startsWith("/data/user/0/cn.galdevia.poster")) {
            // Reached only for a path that has none of the image endings and lies outside the
            // app's private storage, such as a content URI string. Such a path is resolved to a
            // file path. If resolution returns empty, the original string is kept.
            String realPath = UriUtils.getPath(this, Uri.parse(filePath));
            if (!TextUtils.isEmpty(realPath)) {
                filePath = realPath;
            }
        }
        //设置是否可以缩放
        binding.ivSegment.setCanScale(true);
        //设置画笔大小
        binding.ivSegment.setPaintSize(30);
        // The seek bar starts at 30, matching the initial brush size set just above.
        binding.sbSize.setProgress(30);
        // Only user drags are applied. A progress of 0 is raised to 1 so the brush never has zero
        // size. Each change draws a white disc the size of dp2px of the progress as a preview; the
        // preview is hidden when the drag stops.
        binding.sbSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (b) {
                    if (i <= 0) {
                        i = 1;
                    }
                    binding.ivSegment.setPaintSize(i);
                    Bitmap bitmap = BitmapUtil.createBitmap(DensityUtil.dp2px((float) i), DensityUtil.dp2px((float) i), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    Paint paint = new Paint();
                    paint.setColor(Color.WHITE);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setDither(true); // 设置补偿
                    paint.setAntiAlias(true); // 设置抗锯齿
                    canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getWidth() / 2, bitmap.getWidth() / 2, paint);
                    binding.ivPaintsize.setImageBitmap(bitmap);
                    binding.ivPaintsize.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                binding.ivPaintsize.setVisibility(View.GONE);
            }
        });
        //加载图片
        int maxWidth = 4000;
        int maxHeight = 4000;
        // These are the bounds passed to the loader. A null bitmap or one with a zero side is
        // treated as a failed load, and the screen closes.
        originBitmap = BitmapUtil.loadBitmap(this, filePath, maxWidth, maxHeight);
        if (originBitmap == null
                || originBitmap.getWidth() == 0
                || originBitmap.getHeight() == 0) {
            ToastUtil.showToast(App.instance.getString(R.string.text_try_again));
            finish();
            return;
        }

        imageWidth = originBitmap.getWidth();
        imageHeight = originBitmap.getHeight();
        // The usable height is the screen height minus 325 dp kept for controls. Example: a
        // 1080x2340 screen at density 3 gives 1365. A 3000x4000 image would be 1440 tall at full
        // width, which is too tall, so the width becomes 1365*3000/4000 = 1023. A 4000x3000 image
        // fits, so the height becomes 810.
        int viewWidth = DensityUtil.getScreenWidth(this);
        int viewHeight = DensityUtil.getScreenHeight(this) - DensityUtil.dp2px(325);
        if ((int) (viewWidth * originBitmap.getHeight() / (originBitmap.getWidth() * 1.0)) > viewHeight) {
            viewWidth = (int) (viewHeight * originBitmap.getWidth() / (originBitmap.getHeight() * 1.0));
        } else {
            viewHeight = (int) (viewWidth * originBitmap.getHeight() / (originBitmap.getWidth() * 1.0));
        }
        //设置绘制区域的宽高和边距
        int paddingLeftAndRight = DensityUtil.dp2px(105.0F) / 2;
        binding.ivSegment.setViewSizeAndPadding(viewWidth, viewHeight, paddingLeftAndRight);

        // Strokes are recorded against this view-sized copy, paired with a blank bitmap of the
        // same size and config. This is why the mask is scaled back up before upload.
        Bitmap bitmap = BitmapUtil.scaleBitmap(originBitmap, viewWidth, viewHeight);
        //设置显示图片位图，并重绘图片
        binding.ivSegment.setBitmapOrigin(bitmap);
        //设置可编辑
        binding.ivSegment.setCanEdit(true);
        //用空位图进行编辑
        binding.ivSegment.setBitmapSegment(BitmapUtil.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig()));
        binding.pre.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                } catch (Exception ex) {
                }
            }
        }, 2800L);

        //Initialize RecyclerView to display mosaic
        adapter = new MosaicAdapter(this, mosaicList);
        // The adapter reads mosaicList directly, so showMosaics can refill the list in place.
        binding.rvView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.rvView.setAdapter(adapter);

        binding.cbMosaic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mosaicLevel = 0;
                } else {
                    mosaicLevel = 10;
                }
            }
        });

        //操作变化监听
        binding.ivSegment.setOnPathPreNextListener(new SegmentImageView.PathChangeListener() {
            // Point events are not used here.
            @Override
            public void onPointChanged(boolean isStart, int state, int mode) {
            }

            @Override
            public void onUndoRedoStateChanged(boolean canUndo, boolean canRedo) {
                // The erase button reads this visibility to decide whether anything was painted,
                // so the two must stay in step.
                if (canUndo) {
                    binding.pre.setVisibility(View.VISIBLE);
                } else {
                    binding.pre.setVisibility(View.GONE);
                }
                if (canRedo) {
                    binding.next.setVisibility(View.VISIBLE);
                } else {
                    binding.next.setVisibility(View.GONE);
                }
            }
        });

        // The stored user JSON defaults to "{}", which yields a User with default fields.
        // vip_expire is compared in seconds against the current time divided by 1000. A user who
        // is not VIP, or whose VIP has expired, sees the buy bar and an intro video.
        User user = new Gson().fromJson(PrefsUtil.getString(this, "user_info", "{}"), User.class);
        if (!user.isVip() || user.getVip_expire() < System.currentTimeMillis() / 1000) {
            binding.llBuyvip.setVisibility(View.VISIBLE);
            binding.vvAd.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.erasure_intro));
            //播放完成回调，循环播放
            binding.vvAd.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.start();
                }
            });
            binding.vvAd.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            //视频开始渲染后去掉背景
                            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                binding.vvAd.setBackgroundColor(Color.TRANSPARENT);
                                return true;
                            }
                            return false;
                        }
                    });
                }
            });
        } else {
            // For VIP users, the tutorial dialog shows once. The flag is stored before the dialog
            // appears, so it is not shown again even if the dialog is never confirmed.
            if (PrefsUtil.getBoolean(this, "first_erasure", true)) {
                PrefsUtil.putValue(this, "first_erasure", false);
                new AlertDialogHelper(this).setDialogTitle(getString(R.string.text_tutorial))
                        .setMessage(getString(R.string.text_erasure_tutorial_tip))
                        .setConfirmText(getString(R.string.text_i_know))
                        .show();
            }
        }

        binding.back.setOnClickListener(clickListener);
        binding.back2.setOnClickListener(clickListener);
        binding.pre.setOnClickListener(clickListener);
        binding.next.setOnClickListener(clickListener);
        binding.tvErasure.setOnClickListener(clickListener);
        binding.tvSure.setOnClickListener(clickListener);
        binding.tvBuyvip.setOnClickListener(clickListener);
    }

    @Override
    public void onErasureResult(ErasureRetBean erasureRetBean) {
        // A null bean or an empty result URL ends the loading dialog with a failure toast. The
        // suffixes "2" and "0" tell these cases apart, and the download failure uses "1".
        // Otherwise the result is downloaded to the image dir under a millisecond-based .jpg name.
        if (erasureRetBean != null) {
            if (TextUtils.isEmpty(erasureRetBean.getResult())) {
                dismissDialog();
                ToastUtil.showToast(getString(R.string.text_download_fail) + "0");
                return;
            }
            String url = erasureRetBean.getResult();
            String fileName = System.currentTimeMillis()+".jpg";
            String path = FileUtil2.getImageDir();
            //下载图片
            String localPath = path + fileName;
            HttpManager.getInstance().downloadByGet("",
                    url,
                    new RequestParams(),
                    localPath, new DownloadCallback() {

                        @Override
                        public void onFailure(String msg) {
                            dismissDialog();
                            ToastUtil.showToast(getString(R.string.text_download_fail) + "1");
                        }

                        @Override
                        public void onFileProgress(int i) {

                        }

                        @Override
                        public void onSuccess(Object o) {
                            dismissDialog();
                            // If the downloaded file cannot be decoded, a toast is shown and
                            // resultBitmap keeps its previous value.
                            Bitmap bitmap = BitmapUtil.loadBitmap(ErasureActivity.this, localPath, 4000, 4000);
                            if (bitmap == null) {
                                ToastUtil.showToast(getString(R.string.text_try_again));
                                return;
                            }
                            // The full-resolution result becomes the next erase input. The stroke
                            // history and undo/redo buttons are then cleared, so a second pass
                            // starts from a clean mask.
                            resultBitmap = bitmap;
                            binding.pre.setVisibility(View.GONE);
                            binding.next.setVisibility(View.GONE);
                            binding.ivSegment.resetPaths();
                            binding.ivSegment.setCurrentPathMode(1);
                            // Scaled to the view size fixed in init, so new strokes line up with
                            // the same on-screen area as before.
                            bitmap = BitmapUtil.scaleBitmap(bitmap, binding.ivSegment.getViewWidth(), binding.ivSegment.getViewHeight());
                            binding.ivSegment.setBitmapOrigin(bitmap);
                            binding.ivSegment.setBitmapSegment(BitmapUtil.createBitmap(bitmap.getWidth(),
                                    bitmap.getHeight(), bitmap.getConfig()));
                            // Showing confirm lets the user save this result.
                            binding.tvSure.setVisibility(View.VISIBLE);
                        }
                    });
        } else {
            dismissDialog();
            ToastUtil.showToast(getString(R.string.text_download_fail) + "2");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the VIP screen started with code 100 is handled. The user
        // is re-read from preferences; if now VIP, the buy bar is hidden and the one-time tutorial
        // is shown, using the same flag as init.
        if (resultCode == RESULT_OK && requestCode == 100) {
            User user = new Gson().fromJson(PrefsUtil.getString(this, "user_info", "{}"), User.class);
            if (user.isVip()) {
                binding.llBuyvip.setVisibility(View.GONE);
                if (PrefsUtil.getBoolean(this, "first_erasure", true)) {
                    PrefsUtil.putValue(this, "first_erasure", false);
                    new AlertDialogHelper(this).setDialogTitle(getString(R.string.text_tutorial))
                            .setMessage(getString(R.string.text_erasure_tutorial_tip))
                            .setConfirmText(getString(R.string.text_i_know))
                            .show();
                }
            }
        }
    }
}
