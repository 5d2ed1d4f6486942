/*
 * Lets the user place a downloadable SVG mask over a poster image and returns that placement to
 * the caller. init loads the image named by the intent, crops it to the element's aspect ratio,
 * fits it into the free screen area and hands it to MaskView, which records displayScale along the
 * way. It then restores any earlier placement stored as JSON under the "mask_data" preference,
 * either from a local file or by downloading the mask with MaskLoadTask. The mask list is paged in
 * through the presenter into a RecyclerView. On confirm, view offsets are converted back to poster
 * units with posterScale, imgScale and displayScale and saved to the same preference, and the
 * local file path is returned.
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
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MaskAdapter;
import app.util.AppConfig;
import app.util.BitmapUtil;
import app.util.DensityUtil;
import app.util.FileUtil2;
import app.util.LogHelper;
import app.util.HashUtils;
import app.util.PrefsUtil;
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

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class MaskActivity extends CommonMvpActivity<MaskPresenter> implements MaskView2 {

    // always been zero
    public int selectedIndex = 0;
    /**
     * Pages of masks from the presenter; adapter position 0 is a clear entry, so list index is
     * position minus one.
     */
    public List<MaskBean> maskBeans = new ArrayList<>();
    public RecyclerView maskRecyclerView;

    public MaskAdapter maskAdapter;
    public MaskView maskView;

    public ImageView finishButton, svgImage, previewImage;
    public TextView sureButton;
    public int page = 1;
    /**
     * Maps a mask's network path to the local file it was saved or found at; handleClick returns
     * the entry for clipNetPath as the "path" result.
     */
    public ArrayMap<String, String> localPathMap = new ArrayMap<>();
    /**
     * Network path of the mask currently chosen; set to the empty string when the clear entry is
     * tapped.
     */
    public String clipNetPath;

    /**
     * View pixels per element unit, computed in init when the base image is fitted; every
     * conversion between stored mask data and view offsets divides or multiplies by it.
     */
    public float displayScale = 1.0F;
    public float imgScale = 1.0F;
    /**
     * posterScale converts stored top and left, imgScale converts stored width and height; both
     * come from intent extras and default to 1.
     */
    public float posterScale = 1.0F;
    public boolean landscape = false;
    /**
     * True only while init waits for a download to restore an earlier mask, telling onPostExecute
     * to reposition it from the preference data.
     */
    public boolean loadingClipData = false;
    public SVG svgDrawable;

    public Bitmap baseBitmap;

    // 创建一个按照alpha规律变化的bitmap
    public static Bitmap applyAlpha(Bitmap bitmap, int alpha) {
        // Rebuilds the bitmap with every pixel's alpha replaced by one value while keeping its
        // RGB; alpha is given as 0 to 100, so 50 becomes 50 * 255 / 100 = 127 with integer
        // division.
        int[] argb = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(argb, 0, bitmap.getWidth(), 0, 0,
                bitmap.getWidth(), bitmap.getHeight());
        alpha = alpha * 255 / 100;//alpha 取值 0~100，换算成 0~255

        for (int i = 0; i < argb.length; i++) {
            argb[i] = alpha << 24 | argb[i] & 0x00FFFFFF;
        }
        bitmap = Bitmap.createBitmap(argb, bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        bitmap.setDensity(DensityUtil.getDensityDpi());
        return bitmap;
    }

    /**
     * 异步加载url路径的svg遮罩图片
     *
     */
    public class MaskLoadTask extends AsyncTask<MaskBean, Void, Bitmap> {
        public String path;
        @Override
        public Bitmap doInBackground(MaskBean... params) {
            try {
                // Kept in a field so onPostExecute can name the saved file after it and key
                // localPathMap with it.
                path = params[0].getPath();
                // The full URL is the CDN base chosen for this path followed by the path itself.
                URL url = new URL(AppConfig.getCdnUrl(params[0].getPath()) + params[0].getPath());
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                try (InputStream is = conn.getInputStream()) {
                    svgDrawable = SVG.getFromInputStream(is);
                } finally {
                    conn.disconnect();
                }

                // Mask side length: half the fitted base image's width, or half the screen width
                // when no base image was loaded.
                int size = DensityUtil.getScreenWidth(MaskActivity.this) / 2;
                if (baseBitmap != null) {
                    size = baseBitmap.getWidth() / 2;
                    baseBitmap.getHeight();
                }
                // Whether or not the SVG declares a width, the document is forced to a size by
                // size square before rendering.
                if (svgDrawable.getDocumentWidth() != -1) {
                    float sv = size;
                    svgDrawable.setDocumentWidth(sv);
                    svgDrawable.setDocumentHeight(sv);

                    Bitmap bitmap = BitmapUtil.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    svgDrawable.renderToCanvas(canvas);
                    return bitmap;
                } else {
                    float sv = size;
                    svgDrawable.setDocumentWidth(sv);
                    svgDrawable.setDocumentHeight(sv);

                    Bitmap bitmap = BitmapUtil.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    svgDrawable.renderToCanvas(canvas);
                    return bitmap;
                }

            } catch (Exception e) {
                Log.e("MainActivity", e.getMessage(), e);
            }
            return null;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // A null bitmap means download or parsing failed; nothing is shown or saved then.
            if (bitmap != null) {


                // 将图片保存到本地

                String md5 = HashUtils.md5(path);
                // The file name is the MD5 of the network path, the same name the item click
                // checks for before downloading again.
                final String p = FileUtil2.getSystemDir() + md5;
                try {
                    if (!BitmapUtil.saveBitmapCreatingFile(bitmap, p, true)) {
                        throw new IllegalStateException("Cannot save mask " + p);
                    }
                    localPathMap.put(path, p);
                    maskView.setMaskBitmap(bitmap, true);
                    svgImage.setImageBitmap(bitmap);
                } catch (Exception ex) {
                    Log.e("MaskActivity", "Cannot save mask " + p, ex);
                    ToastUtil.show(R.string.text_try_again);
                    // A failed save cancels the restore step below, since the saved file is what
                    // it decodes.
                    loadingClipData = false;
                }
                if (loadingClipData) {
                    loadingClipData = false;

                    Gson gson = new Gson();
                    Element.ClipMaskBean clipMaskBean = null;
                    try {
                        clipMaskBean = gson.fromJson(PrefsUtil.getString(App.instance, "mask_data", ""), Element.ClipMaskBean.class);
                    } catch (Exception e) {
                    }

                    if (!TextUtils.isEmpty(p) && clipMaskBean != null) {
                        // While restoring, path is the clipNetPath passed from init, so this maps
                        // it to the file just saved.
                        localPathMap.put(clipNetPath, p);
                        try {
                            // Stored values are in poster units; for example with posterScale 2
                            // and displayScale 0.5, a stored top of 400 gives 400 / 2 * 0.5 = 100
                            // view pixels, the inverse of handleClick.
                            int top = (int) (clipMaskBean.getTop() / posterScale * displayScale);
                            int left = (int) (clipMaskBean.getLeft() / posterScale * displayScale);
                            int width = (int) (clipMaskBean.getWidth() / imgScale * displayScale);
                            int height = (int) (clipMaskBean.getHeight() / imgScale * displayScale);
                            maskView.setLastMoveDistanceX(left);
                            maskView.setLastMoveDistanceY(top);

                            // Decodes the saved file at the stored size, replacing the
                            // default-size mask set above.
                            Bitmap bmp = BitmapUtil.loadScaledBitmap(MaskActivity.this, p, width, height);
                            maskView.setMaskBitmap(bmp, false);
                            LogHelper.logTagged("aaaaaaaa", "bg:" + baseBitmap.getWidth() + ", " + baseBitmap.getHeight() + ", den:" + baseBitmap.getDensity() + " mask:" +
                                    bmp.getWidth() + ", " + bmp.getHeight() +  ", den:" + bmp.getDensity());
                        } catch (Exception e) {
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

    /**
     * 中心缩放填充裁剪
     *
     * @return Bitmap
     */
    public final Bitmap centerCrop(Bitmap source, float newWidth, float newHeight) {
        //获取图片的宽和高
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        if (newWidth < 1.0f || newHeight < 1.0f) {
            //处理非法情况，避免后续计算出现异常
            newWidth = 1.0f;
            newHeight = 1.0f;
        }

        //确定新图缩放的宽高
        int newHeightTmp = (int) Math.ceil(newHeight);
        int newWidthTmp = (int) Math.ceil(newWidth);

        //计算图像的宽和高的缩放或者放大因子
        float scaleWidth = newWidth * 1f / sourceWidth;
        float scaleHeight = newHeight * 1f / sourceHeight;

        //选取适当的放大或者缩小因子，保证缩放或者放大后的图像宽高大于原来的宽高
        float scale = Math.max(scaleWidth, scaleHeight);

        //计算出实际缩放的宽高值
        int scaledWidth = (int) Math.ceil(sourceWidth * scale);
        int scaledHeight = (int) Math.ceil(sourceHeight * scale);

        //针对因精度问题等导致的越界值做特殊处理：
        if (scaledWidth < 1) scaledWidth = 1;
        if (scaledHeight < 1) scaledHeight = 1;

        // Rounding can leave the scaled side one pixel short of the target; raising it keeps the
        // crop inside the bitmap.
        if (scaledWidth < newWidthTmp) {
            scaledWidth = newWidthTmp;
        }

        if (scaledHeight < newHeightTmp) {
            scaledHeight = newHeightTmp;
        }

        //先根据原图缩放因子获得重新缩放后的图像
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(source, scaledWidth, scaledHeight, true);

        //计算出目标图像最后的x坐标位置
        int leftOffset = Math.abs(scaledBitmap.getWidth() - newWidthTmp) / 2;
        int topOffset = Math.abs(scaledBitmap.getHeight() - newHeightTmp) / 2;
        if (leftOffset < 0) leftOffset = 0;
        if (topOffset < 0) topOffset = 0;


        //此时，将重新缩放后的图像从坐标(leftOffset,topOffset)处裁剪出宽高为newWidth,newHeight的图像
        int with = leftOffset + newWidthTmp;
        int height = topOffset + newHeightTmp;
        // Trims the crop size if offset plus size would pass the scaled bitmap's edge.
        newWidthTmp = with > scaledBitmap.getWidth() ?
                scaledBitmap.getWidth() - leftOffset : newWidthTmp;
        newHeightTmp = height > scaledBitmap.getHeight() ?
                scaledBitmap.getHeight() - topOffset : newHeightTmp;
        //针对极端条件避免越界
        Bitmap resizeBitmap = Bitmap.createBitmap(scaledBitmap, leftOffset, topOffset, newWidthTmp, newHeightTmp);
        // Recycles only an intermediate bitmap, never the returned one nor the caller's source.
        if (scaledBitmap != resizeBitmap && scaledBitmap != source) {
            scaledBitmap.recycle();
            scaledBitmap = null;
        }

        return resizeBitmap;
    }

    @Override
    public View getLayoutView() {
        // The same "ket_screen_landscape" preference picks the layout here, the list direction and
        // button visibility in init, and isBaseOnWidth.
        if (PrefsUtil.getBoolean(App.instance, "ket_screen_landscape", false)) {
            return getLayoutInflater().inflate(R.layout.activity_mask_landscape, null);
        }
        return getLayoutInflater().inflate(R.layout.activity_mask, null);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        fullScreenNotch();
        landscape = PrefsUtil.getBoolean(App.instance, "ket_screen_landscape", false);
        if (!landscape) {
            setStatusBarBgNoFitsSystemWindows(R.color.black);
        }
        maskView = findViewById(R.id.iv_mask);
        finishButton = findViewById(R.id.iv_finish);
        sureButton = findViewById(R.id.tv_sure);
        maskRecyclerView = findViewById(R.id.rv_view);
        svgImage = findViewById(R.id.iv_svg);


        // In landscape the confirm action moves from tv_sure to iv_finish; both go to the same
        // click handling.
        if (landscape) {
            finishButton.setVisibility(View.VISIBLE);
            sureButton.setVisibility(View.GONE);
        }

        String clipLocalPath = getIntent().getStringExtra("clipLocalPath");
        clipNetPath = getIntent().getStringExtra("clipNetPath");
        posterScale = getIntent().getFloatExtra("posterScale", 1);
        imgScale = getIntent().getFloatExtra("posterImgScale", 1);
        int width = getIntent().getIntExtra("elementWidth", 0);
        int height = getIntent().getIntExtra("elementHeight", 0);
        // Compound division on ints truncates; an element of 600x400 with imgScale 2 becomes
        // 300x200.
        width /= imgScale;
        height /= imgScale;
        String imgPath = getIntent().getStringExtra("imgPath");

        // Without an image path init returns here, so no mask list, restore or button listeners
        // are set up.
        if (TextUtils.isEmpty(imgPath)) {
            return;
        }

        baseBitmap = BitmapUtil.loadBitmap(this, imgPath, 2000, 2000);
        if (baseBitmap != null) {
            int bw = baseBitmap.getWidth();
            int bh = baseBitmap.getHeight();
            // Target aspect ratio; it is only compared when both sides are positive, so a zero
            // height never matters.
            float scaleX = (float) (width * 1.0f / height * 1.0f);

            // Pre-crops the decoded image to the element's aspect before centerCrop. Example:
            // 1000x500 against 300x200 (ratio 1.5) is wider, so cropX = (1000 - 750) / 2 - 1 =
            // 124, leaving 752x500.
            if (width > 0 && height > 0 && ((bw * 1.0f) / (bh * 1.0f)) != scaleX) {
                int cropX = 0;
                int cropY = 0;
                if (((bw * 1.0f) / (bh * 1.0f)) > scaleX) {
                    // srcBw 有多的
                    cropX = (bw - (int) (bh * 1.0 / height * width)) / 2 - 1;
                } else {
                    // srcBh 有多的
                    cropY = (bh - (int) (bw * 1.0 / width * height)) / 2 - 1;
                }
                if (cropX < 0) cropX = 0;
                if (cropY < 0) cropY = 0;
                if (cropX != 0 || cropY != 0) {
                    baseBitmap = BitmapUtil.cropBitmap(baseBitmap, cropX, cropY, bw - cropX * 2, bh - cropY * 2);
                }
            }

            if (width > 0 && height > 0) {
                baseBitmap = centerCrop(baseBitmap, width, height);
            }

            // Available area is 90% of screen width by screen height minus 211dp and the status
            // bar; landscape swaps the two.
            int w = (int) (DensityUtil.getScreenWidth(this) * 0.9f);
            int h = DensityUtil.getScreenHeight(this) - DensityUtil.dp2px(211) - getStatusBarHeight();
            if (landscape) {
                h = (int) (DensityUtil.getScreenWidth(this) * 0.9f);
                w = DensityUtil.getScreenHeight(this) - DensityUtil.dp2px(211) - getStatusBarHeight();
            }

            // 按宽度适配，高度超出可用区域时改为按高度适配
            int fitHeight = (int) (baseBitmap.getHeight() * w / (baseBitmap.getWidth() * 1.0));
            displayScale = (float) (w / (baseBitmap.getWidth() * 1.0));

            if (fitHeight > h) {
                w = (int) (baseBitmap.getWidth() * h / (baseBitmap.getHeight() * 1.0));
                displayScale = (float) ((h) / (baseBitmap.getHeight() * 1.0));
            } else {
                h = fitHeight;
            }

            // Resizes the base image to exactly the on-screen size, so its pixels match view
            // pixels.
            baseBitmap = centerCrop(baseBitmap, w, h);
            baseBitmap.setDensity(DensityUtil.getDensityDpi());
            maskView.setBaseBitmap(baseBitmap);
            maskView.setCoverSize(w, h);
        }

        Gson gson = new Gson();
        Element.ClipMaskBean clipMaskBean = null;
        try {
            clipMaskBean = gson.fromJson(PrefsUtil.getString(App.instance, "mask_data", ""), Element.ClipMaskBean.class);
        } catch (Exception e) {
        }

        // A local file and saved data restore the mask directly; otherwise a known network path is
        // downloaded and restored in onPostExecute.
        if (!TextUtils.isEmpty(clipLocalPath) && clipMaskBean != null) {
            // Maps the network path to the caller's local file so confirming without changes still
            // returns that file.
            localPathMap.put(clipNetPath, clipLocalPath);
            try {
                int top = (int) (clipMaskBean.getTop() / posterScale * displayScale);
                int left = (int) (clipMaskBean.getLeft() / posterScale * displayScale);
                int maskWidth = (int) (clipMaskBean.getWidth() / imgScale * displayScale);
                int maskHeight = (int) (clipMaskBean.getHeight() / imgScale * displayScale);
                maskView.setLastMoveDistanceX(left);
                maskView.setLastMoveDistanceY(top);

                Bitmap bmp = BitmapUtil.loadScaledBitmap(this, clipLocalPath, maskWidth, maskHeight);
                if (bmp == null) {
                    throw new IllegalStateException("Cannot decode mask " + clipLocalPath);
                }
                maskView.setMaskBitmap(bmp, false);
                LogHelper.logTagged("aaaaaaaa", "bg:" + baseBitmap.getWidth() + ", " + baseBitmap.getHeight() + ", den:" + baseBitmap.getDensity() + " mask:" +
                        bmp.getWidth() + ", " + bmp.getHeight() +  ", den:" + bmp.getDensity());
            } catch (Exception e) {
                Log.e("MaskActivity", "Cannot restore mask " + clipLocalPath, e);
            }
        } else if (!TextUtils.isEmpty(clipNetPath)) {
            loadingClipData = true;
            MaskBean maskBean = new MaskBean();
            maskBean.setPath(clipNetPath);
            new MaskLoadTask().execute(maskBean);
        }

        maskAdapter = new MaskAdapter(this, maskBeans);
        if (landscape) {
            maskRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        } else {
            maskRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        }
        maskRecyclerView.setAdapter(maskAdapter);
        maskAdapter.setListener(new MaskAdapter.MaskItemListener() {
            @Override
            public void onItemClick(View view) {
                // Position 0 is the clear entry, so positions 0 to maskBeans.size() are valid, and
                // maskBeans is read at position - 1.
                int position = maskRecyclerView.getChildAdapterPosition(view);
                if (position >= 0 && position <= maskBeans.size()) {
                    //判断是否点击了清除按钮
                    if (position == 0) {
                        //清除数据
                        maskAdapter.setSelectedMask("");
                        // Hiding the mask makes confirm take the branch that saves an empty
                        // ClipMaskBean.
                        maskView.setShowMask(false);
                        clipNetPath = "";
                        return;
                    }
                    MaskBean maskBean = maskBeans.get(position - 1);
                    maskAdapter.setSelectedMask(maskBean.getCover());
                    clipNetPath = maskBean.getPath();
                    final String path = clipNetPath;
                    String md5 = HashUtils.md5(path);
                    String localPath = FileUtil2.getSystemDir() + md5;
                    File file = new File(localPath);
                    // A file named by the path's MD5 means this mask was saved before, so it is
                    // decoded locally instead of downloaded.
                    if (file.exists()) {
                        localPathMap.put(path, localPath);

                        // New masks start at half the base image's size per side, or a square of
                        // half the screen width when no usable base image exists.
                        int maskWidth = DensityUtil.getScreenWidth(MaskActivity.this) / 2;
                        int maskHeight;
                        if (baseBitmap != null && !baseBitmap.isRecycled()) {
                            maskWidth = baseBitmap.getWidth() / 2;
                            maskHeight = baseBitmap.getHeight() / 2;
                        } else {
                            maskHeight = maskWidth;
                        }
                        Bitmap maskBitmap = BitmapUtil.loadBitmap(MaskActivity.this, localPath, maskWidth, maskHeight);
                        maskView.setMaskBitmap(maskBitmap, true);
                    } else {
                        //异步加载网络图片
                        new MaskLoadTask().execute(maskBean);
                    }
                }
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });

        maskRecyclerView.addOnScrollListener(new LoadMoreScrollListener(maskBeans) {
            @Override
            public void onLoadMore() {
                // The page counter is advanced before the request, so showMasks sees the page it
                // is appending.
                presenter.loadMasks(++page);
            }
        });

        presenter.loadMasks(page);
        findViewById(R.id.back).setOnClickListener(clickListener);
        findViewById(R.id.tv_sure).setOnClickListener(clickListener);
        findViewById(R.id.iv_finish).setOnClickListener(clickListener);
    }

    @Override
    public boolean useImmersionBar() {
        PrefsUtil.getBoolean(App.instance, "ket_screen_landscape", false);
        // The preference is read but this always returns false.
        return false;
    }

    @Override
    public boolean isBaseOnWidth() {
        if (PrefsUtil.getBoolean(App.instance, "ket_screen_landscape", false)) {
            return false;
        }
        return true;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        localPathMap.clear();
        // The base image was handed to maskView in init; recycling it here frees its pixels when
        // the activity goes away.
        if (baseBitmap != null && !baseBitmap.isRecycled()) {
            baseBitmap.recycle();
            baseBitmap = null;
        }
    }

    @Override
    public void showMasks(List<MaskBean> maskBeans) {
        // The first page replaces the list; later pages append to it.
        if (page == 1) {
            this.maskBeans.clear();
        }
        this.maskBeans.addAll(maskBeans);
        // When a later page comes back empty, the last item already in the list gets
        // setCanLoadMore(true) before the adapter is refreshed.
        if (this.maskBeans.size() > 0 && maskBeans.size() == 0) {
            this.maskBeans.get(this.maskBeans.size() - 1).setCanLoadMore(true);
        }
        maskAdapter.notifyDataSetChanged();
    }

    private void handleClick(View view) {
        int id = view.getId();
        // Back closes without setting a result, so the "mask_data" preference keeps its earlier
        // value.
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.tv_sure || id == R.id.iv_finish) {
            // With no mask shown, an empty ClipMaskBean is saved and the result path is whatever
            // localPathMap holds for clipNetPath, which is null when nothing was mapped.
            if (!maskView.isShowMask() || maskView.getMaskBitmap() == null) {
                PrefsUtil.putValue(MaskActivity.this, "mask_data", new Gson().toJson(new Element.ClipMaskBean()));

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("path", localPathMap.get(clipNetPath));
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                return;
            }
            Bitmap bitmap = maskView.getMaskBitmap();
            if (bitmap == null) {
                ToastUtil.show(App.instance.getString(R.string.text_try_again));
                return;
            }

            // Converts the view placement back to poster units, the inverse of the restore in
            // init; the mask's size also includes the user's zoom from maskView.getScale().
            float scale = maskView.getScale();
            Element.ClipMaskBean clipMaskBean = new Element.ClipMaskBean();
            clipMaskBean.top = maskView.getLastMoveDistanceY() * posterScale / displayScale;
            clipMaskBean.left = maskView.getLastMoveDistanceX() * posterScale / displayScale;
            // right and bottom add the scaled mask size to left and top; width and height are then
            // taken from those differences.
            clipMaskBean.right = clipMaskBean.left + bitmap.getWidth() * imgScale * scale / displayScale;
            clipMaskBean.bottom = clipMaskBean.top + bitmap.getHeight() * imgScale * scale / displayScale;
            clipMaskBean.setWidth(clipMaskBean.right - clipMaskBean.left);
            clipMaskBean.setHeight(clipMaskBean.bottom - clipMaskBean.top);
            clipMaskBean.setKind("img");
            clipMaskBean.setVisible(true);
            clipMaskBean.setAlpha(255);
            clipMaskBean.setImg(clipNetPath);
            PrefsUtil.putValue(MaskActivity.this, "mask_data", new Gson().toJson(clipMaskBean));

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("path", localPathMap.get(clipNetPath));
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * One listener shared by back, tv_sure and iv_finish; handleClick tells them apart by view id.
     */
    public View.OnClickListener clickListener = this::handleClick;
}
