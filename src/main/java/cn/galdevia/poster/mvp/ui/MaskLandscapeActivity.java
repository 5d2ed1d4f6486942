/*
 * Lets the user pick an SVG mask from a paged list, place it over a background image and keep its
 * placement. init loads the background named by the imgPath extra, crops it to the element's
 * aspect ratio and fits it to the screen. It then either restores a saved mask from prefs or
 * downloads the current one through MaskLoadTask. Picking a list item reuses a rendered mask file
 * cached under FileUtil2's system directory, named by the MD5 of its path, or downloads and
 * renders the SVG. The confirm buttons convert the mask's screen geometry back into poster units,
 * store it as JSON under mask_data and return the cached file path; pathMap ties every step
 * together.
 */
package cn.galdevia.poster.mvp.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.view.MaskView2;

import cn.galdevia.poster.toast.ToastUtil;

import com.caverock.androidsvg.SVG;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.MaskBean;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.MaskPresenter;
import cn.galdevia.poster.widget.LoadMoreScrollListener;
import cn.galdevia.poster.widget.MaskView;

import com.google.gson.Gson;

import app.util.BitmapUtil;
import app.util.LogHelper;
import app.util.DensityUtil;
import app.util.PrefsUtil;
import app.util.HashUtils;
import app.util.FileUtil2;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.util.AppConfig;

import app.adapter.MaskAdapter;

/**
 * Shows the background in maskView and the mask choices in recyclerView, and receives pages of
 * masks from MaskPresenter through showMasks.
 */
public class MaskLandscapeActivity extends CommonMvpActivity<MaskPresenter> implements MaskView2 {
    public MaskView maskView;
    public ImageView finishView;
    public TextView sureView;
    public RecyclerView recyclerView;
    public MaskAdapter adapter;
    /**
     * Adapter position 0 is the "no mask" entry, so list item i sits at position i + 1.
     */
    public int selectedPosition = 0;
    public List<MaskBean> maskList = new ArrayList<>();
    /**
     * One-based page counter; onLoadMore increments it before each request and showMasks compares
     * it with 1.
     */
    public int pageIndex = 1;

    /**
     * Maps a mask's network path to the local file of its rendered bitmap; onButtonClick reads the
     * entry for clipNetPath as the returned path.
     */
    public ArrayMap<String, String> pathMap = new ArrayMap<>();
    /**
     * Written by each MaskLoadTask run, so it holds the most recently downloaded SVG.
     */
    public SVG svgDocument;
    public ImageView svgView;
    public Bitmap imageBitmap;
    public String clipNetPath;
    /**
     * Displayed pixels per pixel of the cropped background, set in init; dividing by it turns
     * screen units back into image units.
     */
    public float imageScale = 1;
    /**
     * Divisor for element sizes (clip size, mask width and height) when moving from poster to
     * image units.
     */
    public float posterImgScale = 1;
    /**
     * Divisor for element positions (mask top and left) when moving from poster to image units.
     */
    public float posterScale = 1;
    public boolean isLandscape = false;
    //重进界面标记
    public boolean needsMaskRestore = false;

    /**
     * Picks the landscape or portrait layout from the same prefs flag that init reads.
     */
    @Override
    public View getLayoutView() {
        if(PrefsUtil.getBoolean(App.instance, "ket_screen_landscape", false)) {
            return getLayoutInflater().inflate(R.layout.activity_mask_landscape, null);
        } else {
            return getLayoutInflater().inflate(R.layout.activity_mask, null);
        }
    }

    /**
     * Reports false in landscape and true otherwise.
     */
    @Override
    public boolean isBaseOnWidth() {
        boolean isLandscape = PrefsUtil.getBoolean(App.instance, "ket_screen_landscape", false);
        return !isLandscape;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Scales srcBitmap so it covers dstWidth by dstHeight, then crops the centre to that size.
     * Example: a 400x200 source with a 100x100 target gives scale max(0.25, 0.5) = 0.5, a 200x100
     * bitmap, then a crop from (50, 0) of 100x100.
     */
    private Bitmap scaleAndCropBitmap(Bitmap srcBitmap, float dstWidth, float dstHeight) {
        // A target below one pixel in either direction collapses both sides to 1, which keeps
        // createScaledBitmap and createBitmap away from zero sizes.
        if(dstWidth < 1 || dstHeight < 1) {
            dstWidth = dstHeight = 1;
        }
        int nw = srcBitmap.getWidth();
        int nh = srcBitmap.getHeight();
        int dw = (int)Math.ceil(dstWidth);
        int dh = (int)Math.ceil(dstHeight);
        float scale = Math.max(dstWidth * 1.0f / nw, dstHeight * 1.0f / nh);
        int rw = (int)Math.ceil(nw * scale);
        int rh = (int)Math.ceil(nh * scale);
        if(rw < 1) {
            rw = 1;
        }
        if(rh < 1) {
            rh = 1;
        }
        // Rounding up can still leave the scaled size a pixel short of the ceiled target, so it is
        // raised to at least dw by dh.
        if(rw < dw) {
            rw = dw;
        }
        if(rh < dh) {
            rh = dh;
        }
        Bitmap retBitmap = Bitmap.createScaledBitmap(srcBitmap, rw, rh, true);
        int x = Math.abs(retBitmap.getWidth() - dw) / 2;
        int y = Math.abs(retBitmap.getHeight() - dh) / 2;
        x = x >= 0 ? x : 0;
        y = y >= 0 ? y : 0;
        Bitmap tempBitmap = retBitmap;
        // Width and height are clamped so the crop never runs past the scaled bitmap's edge.
        retBitmap = Bitmap.createBitmap(retBitmap, x, y, x + dw > retBitmap.getWidth() ? retBitmap.getWidth() - x : dw, y + dh > retBitmap.getHeight() ? retBitmap.getHeight() - y : dh);
        // Frees the intermediate scaled bitmap only when it is neither the caller's source nor the
        // returned bitmap.
        if(tempBitmap != retBitmap && tempBitmap != srcBitmap) {
            tempBitmap.recycle();
        }
        return retBitmap;
    }
    @SuppressWarnings("Duplicates")
    @Override
    public void init(Bundle savedInstanceState) {
        // In portrait the status bar gets a black background without fitting system windows, so
        // content reaches under the notch.
        fullScreenNotch();
        isLandscape = PrefsUtil.getBoolean(App.instance, "ket_screen_landscape", false);
        //设置遮罩，穿透刘海
        if(!isLandscape) {
            setStatusBarBgNoFitsSystemWindows(R.color.black);
        }

        maskView = findViewById(R.id.iv_mask);
        finishView = findViewById(R.id.iv_finish);
        sureView = findViewById(R.id.tv_sure);
        recyclerView = findViewById(R.id.rv_view);
        svgView = findViewById(R.id.iv_svg);

        // Landscape uses the iv_finish button as the confirm action and hides tv_sure.
        if(isLandscape) {
            finishView.setVisibility(View.VISIBLE);
            sureView.setVisibility(View.GONE);
        }

        final String clipLocalPath = getIntent().getStringExtra("clipLocalPath");
        clipNetPath = getIntent().getStringExtra("clipNetPath");
        posterScale = getIntent().getFloatExtra("posterScale", 1);
        posterImgScale = getIntent().getFloatExtra("posterImgScale", 1);
        // The element size arrives in poster units; dividing by posterImgScale gives the clip size
        // in image pixels.
        int clipWidth = (int)(getIntent().getIntExtra("elementWidth", 0) / posterImgScale);
        int clipHeight = (int)(getIntent().getIntExtra("elementHeight", 0) / posterImgScale);
        final String bgPath = getIntent().getStringExtra("imgPath");
        // Without a background path init stops here, so the list, the listeners and the first page
        // request are never set up.
        if(TextUtils.isEmpty(bgPath)) {
            return;
        }

        imageBitmap = BitmapUtil.loadBitmap(this, bgPath, 2000, 2000);
        maskView.setBlackCoverBitmapDensity(getDensityDpi());
        if(imageBitmap != null) {
            int nw = imageBitmap.getWidth();
            int nh = imageBitmap.getHeight();
            float srcScale = nw * 1.0f / nh;
            // When clipHeight is 0 this ratio is infinite or NaN, which is why the next check
            // requires both clip sizes to be positive.
            float dstScale = clipWidth * 1.0f / clipHeight;

            // First trims the longer side so the background already has roughly the element's
            // aspect ratio. Example: a 1000x500 image and a 100x100 clip give x = (1000 - 500) / 2
            // - 1 = 249 and a crop of 502x500 from (249, 0).
            if(clipWidth > 0 && clipHeight > 0 && srcScale != dstScale) {
                int x = 0, y = 0;
                if(srcScale > dstScale) {
                    x = (nw - (int)(nh * 1.0 / clipHeight * clipWidth)) / 2 - 1;
                } else {
                    y = (nh - (int)(nw * 1.0 / clipWidth * clipHeight)) / 2 - 1;
                }
                // Negative offsets, such as -1 when no trim is needed, are raised to 0, and a crop
                // happens only when an offset remains.
                x = x >= 0 ? x : 0;
                y = y >= 0 ? y : 0;
                if(x != 0 || y != 0) {
                    imageBitmap = BitmapUtil.cropBitmap(imageBitmap, x, y, nw - 2 * x, nh - 2 * y);
                }
            }

            // scaleAndCropBitmap then resizes to exactly clipWidth by clipHeight, removing the
            // pixel left by the -1 in the trim above.
            if(clipWidth > 0 && clipHeight > 0) {
                imageBitmap = scaleAndCropBitmap(imageBitmap, clipWidth, clipHeight);
            }

            imageBitmap.setDensity(getDensityDpi());
            // The display box is 90% of the screen width and the screen height less 211dp and the
            // status bar; in landscape the two limits swap.
            int maxWidth = (int) (DensityUtil.getScreenWidth(this) * 0.9f);
            int maxHeight = DensityUtil.getScreenHeight(this) - DensityUtil.dp2px(211.0F) - getStatusBarHeight();
            if(isLandscape) {
                maxWidth = (int) (DensityUtil.getScreenWidth(this) * 0.9f);
                maxHeight = DensityUtil.getScreenHeight(this) - DensityUtil.dp2px(211.0F) - getStatusBarHeight();
                int temp = maxHeight;
                maxHeight = maxWidth;
                maxWidth = temp;
            }
            // Fits the image to maxWidth, or to maxHeight if that is too tall. Example: a 100x200
            // image in a 900x1200 box first gives height 1800, so the result is 600x1200 and
            // imageScale becomes 12.
            int dstWidth = maxWidth;
            int dstHeight = (int) (maxWidth * imageBitmap.getHeight() / (imageBitmap.getWidth() * 1.0));
            imageScale = (float)(maxWidth / (imageBitmap.getWidth() * 1.0));
            if(dstHeight > maxHeight) {
                dstWidth = (int) (maxHeight * imageBitmap.getWidth() / (imageBitmap.getHeight() * 1.0));
                dstHeight = maxHeight;
                imageScale = (float)(dstHeight / (imageBitmap.getHeight() * 1.0));
            }
            nw = dstWidth;
            nh = dstHeight;
            imageBitmap = scaleAndCropBitmap(imageBitmap, dstWidth, dstHeight);
            imageBitmap.setDensity(getDensityDpi());
            // The cover size is the fitted display size, the same frame that imageScale converts
            // to and from.
            maskView.setBaseBitmap(imageBitmap);//设置遮罩
            maskView.setCoverSize(nw, nh);
        }

        Gson gson = new Gson();
        // Reads the placement saved by a previous onButtonClick; bad JSON leaves maskBean null and
        // skips the restore.
        String maskJson = PrefsUtil.getString(App.instance, "mask_data", "");
        Element.ClipMaskBean maskBean = null;
        try {
            maskBean = gson.fromJson(maskJson, Element.ClipMaskBean.class);
        } catch(Exception ex) {
        }

        // With a local mask file, position and size come from the saved bean: top and left divide
        // by posterScale, width and height by posterImgScale, then all multiply by imageScale.
        if(!TextUtils.isEmpty(clipLocalPath) && maskBean != null) {
            pathMap.put(clipNetPath, clipLocalPath);

            try {
                int top = (int) (maskBean.getTop() / posterScale * imageScale);
                int left = (int) (maskBean.getLeft() / posterScale * imageScale);
                int width = (int) (maskBean.getWidth() / posterImgScale * imageScale);
                int height = (int) (maskBean.getHeight() / posterImgScale * imageScale);

                // The stored offsets go into maskView before setMaskBitmap is called with false
                // for this restored bitmap.
                maskView.setLastMoveDistanceX(left);
                maskView.setLastMoveDistanceY(top);
                Bitmap bitmap = BitmapUtil.loadScaledBitmap(this, clipLocalPath, width, height);
                bitmap.setDensity(getDensityDpi());
                maskView.setMaskBitmap(bitmap, false);
                LogHelper.logTagged("aaaaaaaa", "bg:" + imageBitmap.getWidth() + ", " + imageBitmap.getHeight() + ", den:" + imageBitmap.getDensity() + " mask:" + bitmap.getWidth() + ", " + bitmap.getHeight() + ", den:" + bitmap.getDensity());
            } catch (Exception ex) {
                Log.e("MaskLandscapeActivity", "Cannot restore mask " + clipLocalPath, ex);
            }
        } else {
            //加载已有的网络遮罩，一般为重进界面
            if(!TextUtils.isEmpty(clipNetPath)) {
                needsMaskRestore = true;
                MaskBean maskBean2 = new MaskBean();
                maskBean2.setPath(clipNetPath);
                new MaskLoadTask().execute(maskBean2);
            }
        }

        adapter = new MaskAdapter(this, maskList);
        if(isLandscape) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        }
        recyclerView.setAdapter(adapter);
        adapter.setListener(new MaskAdapter.MaskItemListener() {
            @Override
            public void onItemClick(View view) {
                // Positions above zero are list index plus one, so pos equal to maskList.size() is
                // still a valid item.
                int pos = recyclerView.getChildAdapterPosition(view);
                if(pos < 0 || pos > maskList.size()) {
                    return;
                }
                // The first entry clears the selection, hides the mask and empties clipNetPath, so
                // a later confirm stores an empty ClipMaskBean.
                if(pos == 0) {
                    adapter.setSelectedMask("");
                    maskView.setShowMask(false);
                    clipNetPath = "";
                } else {
                    MaskBean maskBean = maskList.get(pos - 1);
                    adapter.setSelectedMask(maskBean.getCover());
                    clipNetPath = maskBean.getPath();

                    // The cache name is the MD5 of the network path inside FileUtil2's system
                    // directory, the same name MaskLoadTask writes.
                    String path = clipNetPath;
                    String md5Path = HashUtils.md5(path);
                    String systemDir = FileUtil2.getSystemDir();
                    String savePath = systemDir + md5Path;
                    if(new File(savePath).exists()) {
                        //从保存的svg
                        pathMap.put(path, savePath);
                        // A cached mask loads at up to half the displayed background in each
                        // direction, or half the screen width if no background is loaded.
                        int maxWidth = DensityUtil.getScreenWidth(MaskLandscapeActivity.this) / 2;
                        int maxHeight = maxWidth;
                        if(imageBitmap != null && !imageBitmap.isRecycled()) {
                            maxWidth = imageBitmap.getWidth() / 2;
                            maxHeight = imageBitmap.getHeight() / 2;
                        }

                        Bitmap bitmap = BitmapUtil.loadBitmap(MaskLandscapeActivity.this, savePath, maxWidth, maxHeight);
                        bitmap.setDensity(getDensityDpi());
                        maskView.setMaskBitmap(bitmap, true);
                    } else {
                        //第一次加载，下载远程svg
                        new MaskLoadTask().execute(maskBean);
                    }
                }
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });

        // Each page request bumps pageIndex first, so showMasks sees the new page number when the
        // result arrives.
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(maskList) {
            @Override
            public void onLoadMore() {
                presenter.loadMasks(++pageIndex);
            }
        });
        // Requests page 1; showMasks clears maskList for that page.
        presenter.loadMasks(pageIndex);

        findViewById(R.id.back).setOnClickListener(clickListener);
        findViewById(R.id.tv_sure).setOnClickListener(clickListener);
        findViewById(R.id.iv_finish).setOnClickListener(clickListener);
    }

    /**
     * 处理点击事件
     */
    private void onButtonClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
            return;
        }
        if ((id != R.id.tv_sure && id != R.id.iv_finish)) {
            return;
        }
        // With no visible mask an empty ClipMaskBean is stored, and the returned path is whatever
        // pathMap holds for clipNetPath, null when there is no entry.
        if ((!maskView.isShowMask() || maskView.getMaskBitmap() == null)) {
            PrefsUtil.putValue(MaskLandscapeActivity.this, "mask_data", new Gson().toJson(new Element.ClipMaskBean()));
            Intent data = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("path", pathMap.get(clipNetPath));
            data.putExtras(bundle);
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        Bitmap bitmap = maskView.getMaskBitmap();
        if (bitmap == null) {
            ToastUtil.show(App.instance.getString(R.string.text_try_again));
            return;
        }
        // Converts screen geometry to poster units, the reverse of the restore in init. Example:
        // imageScale 2, posterScale 1, posterImgScale 1, move distance 40, bitmap width 100 and
        // scale 1.5 give left 20 and right 20 + 75 = 95.
        float scale = maskView.getScale();//计算裁剪比例
        Element.ClipMaskBean maskBean = new Element.ClipMaskBean();
        maskBean.top = maskView.getLastMoveDistanceY() * posterScale / imageScale;
        maskBean.left = maskView.getLastMoveDistanceX() * posterScale / imageScale;
        maskBean.right = maskBean.left + bitmap.getWidth() * posterImgScale * scale / imageScale;
        maskBean.bottom = maskBean.top + bitmap.getHeight() * posterImgScale * scale / imageScale;
        maskBean.setWidth(maskBean.right - maskBean.left);
        maskBean.setHeight(maskBean.bottom - maskBean.top);
        maskBean.setKind("img");
        maskBean.setVisible(true);
        maskBean.setAlpha(255);
        // The bean records the network path; the local file path travels only in the result
        // intent.
        maskBean.setImg(clipNetPath);//暂用网络地址
        PrefsUtil.putValue(MaskLandscapeActivity.this, "mask_data", new Gson().toJson(maskBean));
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("path", pathMap.get(clipNetPath));
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }
    /**
     * Downloads an SVG mask, renders it to a bitmap off the main thread, then caches and shows it
     * on the main thread.
     */
    public class MaskLoadTask extends AsyncTask<MaskBean, Void, Bitmap> {
        public String path;
        @Override
        public Bitmap doInBackground(MaskBean... params) {
            try {
                // The path is kept in a field so onPostExecute can build the same cache name.
                path = params[0].getPath();
                // The URL is the CDN base chosen for this path followed by the path itself.
                URL url = new URL(AppConfig.getCdnUrl(params[0].getPath()) + params[0].getPath());
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                try (InputStream is = connection.getInputStream()) {
                    svgDocument = SVG.getFromInputStream(is);
                } finally {
                    connection.disconnect();
                }
                // Side of the rendered square: half the background width, or half the screen width
                // when there is no background.
                int maxWidth = DensityUtil.getScreenWidth(MaskLandscapeActivity.this) / 2;
                int maxHeight = maxWidth;
                if(imageBitmap != null) {
                    maxWidth = imageBitmap.getWidth() / 2;
                    maxHeight = imageBitmap.getHeight() / 2;
                }
                // Both branches size the document and the bitmap to maxWidth by maxWidth, so the
                // mask always renders as that square.
                if(svgDocument.getDocumentWidth() != -1) {//存在width
                    svgDocument.setDocumentWidth(maxWidth);
                    svgDocument.setDocumentHeight(maxWidth);
                    Bitmap bitmap = BitmapUtil.createBitmap(maxWidth, maxWidth, Bitmap.Config.ARGB_8888);
                    bitmap.setDensity(getDensityDpi());
                    Canvas canvas = new Canvas(bitmap);
                    svgDocument.renderToCanvas(canvas);
                    return bitmap;
                } else {
                    svgDocument.setDocumentWidth(maxWidth);
                    svgDocument.setDocumentHeight(maxWidth);
                    Bitmap bitmap = BitmapUtil.createBitmap(maxWidth, maxWidth, Bitmap.Config.ARGB_8888);
                    bitmap.setDensity(getDensityDpi());
                    Canvas canvas = new Canvas(bitmap);
                    svgDocument.renderToCanvas(canvas);
                    return bitmap;
                }
            } catch (Exception e) {
                Log.e("MainActivity", e.getMessage(), e);
            }
            return null;
        }

        @SuppressWarnings("Duplicates")
        @Override
        public void onPostExecute(Bitmap result) {
            // Saves the bitmap to the cache name first; only after a successful save is it mapped
            // in pathMap and shown in maskView and svgView.
            if(result != null) {
                String md5Path = HashUtils.md5(path);
                String systemDir = FileUtil2.getSystemDir();
                String savePath = systemDir + md5Path;
                try {
                    if (!BitmapUtil.saveBitmapCreatingFile(result, savePath, true)) {
                        throw new IllegalStateException("Cannot save mask " + savePath);
                    }
                    pathMap.put(path, savePath);
                    maskView.setMaskBitmap(result, true);//重新生成mask要设置到maskview中
                    svgView.setImageBitmap(result);
                } catch (Exception ex) {
                    Log.e("MaskLandscapeActivity", "Cannot save mask " + savePath, ex);
                    ToastUtil.show(R.string.text_try_again);
                    // A failed save also cancels the pending restore, so the saved placement is
                    // not applied to a missing file.
                    needsMaskRestore = false;
                }
                // Restore after re-entry: reloads the saved placement and reapplies it to the file
                // just written, as init does for a local path.
                if(needsMaskRestore) {
                    //从界面重进的情况
                    needsMaskRestore = false;
                    String clipLocalPath = savePath;
                    Gson gson = new Gson();
                    String maskJson = PrefsUtil.getString(App.instance, "mask_data", "");
                    Element.ClipMaskBean maskBean = null;
                    try {
                        maskBean = gson.fromJson(maskJson, Element.ClipMaskBean.class);
                    } catch(Exception ex) {
                    }

                    if(!TextUtils.isEmpty(clipLocalPath) && maskBean != null) {
                        pathMap.put(clipNetPath, clipLocalPath);

                        try {
                            int top = (int) (maskBean.getTop() / posterScale * imageScale);
                            int left = (int) (maskBean.getLeft() / posterScale * imageScale);
                            int width = (int) (maskBean.getWidth() / posterImgScale * imageScale);
                            int height = (int) (maskBean.getHeight() / posterImgScale * imageScale);

                            maskView.setLastMoveDistanceX(left);
                            maskView.setLastMoveDistanceY(top);
                            Bitmap bitmap = BitmapUtil.loadScaledBitmap(MaskLandscapeActivity.this, clipLocalPath, width, height);
                            maskView.setMaskBitmap(bitmap, false);
                            LogHelper.logTagged("aaaaaaaa", "bg:" + imageBitmap.getWidth() + ", " + imageBitmap.getHeight() + ", den:" + imageBitmap.getDensity() + " mask:" + bitmap.getWidth() + ", " + bitmap.getHeight() + ", den:" + bitmap.getDensity());
                        } catch (Exception ex) {
                        }
                    }
                }
            }
        }
    }

    @Override
    public MaskPresenter createPresenter() {
        return new MaskPresenter();
    }

    @Override
    public void showMasks(List<MaskBean> masks) {
        // Page 1 replaces the list; later pages append.
        if(pageIndex == 1) {
            maskList.clear();
        }
        maskList.addAll(masks);
        // An empty page with items already present calls setCanLoadMore(true) on the last item.
        if(maskList.size() > 0 && masks.size() == 0) {
            maskList.get(maskList.size() - 1).setCanLoadMore(true);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the display's densityDpi, the value stamped on each bitmap handed to maskView.
     */
    public int getDensityDpi() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        return dm.densityDpi;
    }
    /**
     * Always returns false.
     */
    @Override
    public boolean useImmersionBar() {
        boolean isLandscape = PrefsUtil.getBoolean(App.instance, "ket_screen_landscape", false);
        return false;
    }

    /**
     * Clears the path map and frees the background bitmap when the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        pathMap.clear();
        if(imageBitmap != null && !imageBitmap.isRecycled()) {
            imageBitmap.recycle();
            imageBitmap = null;
        }
    }

    /**
     * Shared by back, tv_sure and iv_finish, all routed to onButtonClick.
     */
    public View.OnClickListener clickListener = v -> onButtonClick(v);
}
