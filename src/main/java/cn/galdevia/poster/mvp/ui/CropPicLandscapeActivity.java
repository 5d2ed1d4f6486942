/*
 * Lets the user crop an image passed in by path. init loads the image, scales it to fit the
 * screen, sizes the crop frame from a requested width and height, and shows the image in both the
 * CropImageView and a preview ImageView. A ruler sets the crop view's angle and two buttons flip
 * it. The confirm button saves the cropped bitmap to a temp file and returns its path as the
 * "path" result extra. The annotated view fields are set only once getLayoutView has inflated the
 * layout and called ButterKnife.bind, which fills them through the generated binding class.
 */
package cn.galdevia.poster.mvp.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galdevia.poster.R;
import cn.galdevia.poster.mvp.base.CommonActivity;
import cn.galdevia.poster.widget.ScrollRulerView;

import com.meitu.cropimagelibrary.view.CropImageView;

import app.util.BitmapUtil;
import app.util.DensityUtil;
import cn.galdevia.poster.utils.LogUtil;

public class CropPicLandscapeActivity extends CommonActivity {
    @BindView(R.id.top_layout)
    public FrameLayout frameLayoutTop;
    @BindView(R.id.iv_bm)
    public ImageView iv_bm;
    @BindView(R.id.tv_radius)
    public TextView tv_radius;
    @BindView(R.id.crop_photo_civ)
    public CropImageView mNeedCropView;
    @BindView(R.id.rulerView)
    public ScrollRulerView mRulerView;
    /**
     * Holds the screen-fitted copy made in init; it stays null when the imgPath extra is empty or
     * loading fails, and the flip buttons then do nothing.
     */
    public Bitmap bitmap;
    public int mode = 1;
    public String path;

    /**
     * Replaces bitmap with a rotated copy; createBitmap sizes the result to the bounding box of
     * the rotated image, so angles that are not multiples of 90 give a larger bitmap.
     */
    public final void rotateBitmap(int angle) {
        Matrix matrix = new Matrix();
        matrix.setRotate(angle);
        if (bitmap != null) {
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
    }

    public int getLayoutId() {
        return R.layout.activity_croppic;
    }

    /**
     * Inflates getLayoutId() and binds the annotated views and clicks to it.
     */
    @Override
    public View getLayoutView() {
        View view = getLayoutInflater().inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 对 Bitmap 进行镜像翻转（左右翻转）
     * @param bitmap 原始的 Bitmap 对象
     * @return 翻转后的 Bitmap 对象
     */
    public final Bitmap mirrorHorizontal(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Scaling by -1 maps the pixels to negative x; createBitmap shifts the mapped bounds back
        // to the origin, so the result keeps the source size.
        matrix.postScale(-1, 1);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * 对 Bitmap 进行镜像翻转（上下翻转）
     * @param bitmap 原始的 Bitmap 对象
     * @return 翻转后的 Bitmap 对象
     */
    public final Bitmap mirrorVertical(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(1, -1);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setStatusBarBg(R.color.poster_edit_bg); // 状态栏背景色
        Bundle bundle = getIntent().getExtras();
        float scale = getIntent().getFloatExtra("scale", 1.0f);
        path = getIntent().getStringExtra("path");
        int width = getIntent().getIntExtra("width", 0);
        int height = getIntent().getIntExtra("height", 0);

        // Only logged; with the default height of 0 the double division gives Infinity or NaN
        // rather than throwing.
        double widthHeightScale = width*1.0/height;
        LogUtil.d("aaaaaa", "width:height" + " " + widthHeightScale);

        String uri = getIntent().getStringExtra("imgPath");
        if(TextUtils.isEmpty(uri)){
            return;
        }
        // 剪裁图片
        bitmap = BitmapUtil.loadBitmap(this, uri,1000,1000);
        if(null != bitmap){
            int bmWidth = bitmap.getWidth();
            int bmHeight = bitmap.getHeight();
            int showWidth = DensityUtil.getScreenWidth(this);
            // cropShowHeight is the screen less 48dp for the crop view, and showHeight is the
            // screen less 156dp for the image. For example, on a 1080 by 2340 screen where 48dp
            // and 156dp are 144 and 468 pixels, they are 2196 and 1872.
            int cropShowHeight = DensityUtil.getScreenHeight(this) - DensityUtil.dp2px(48f);
            int showHeight = DensityUtil.getScreenHeight(this) - DensityUtil.dp2px(156f);
            // Fits the bitmap inside showWidth by showHeight, keeping its aspect ratio: a 1500 by
            // 3000 bitmap becomes 1080 by 2160 here, then 936 by 1872 below.
            if(bmWidth > showWidth){
                bmHeight = (int) (showWidth*1.0*bmHeight/bmWidth);
                bmWidth = showWidth;
            }
            if(bmHeight > showHeight){
                bmWidth = (int) (showHeight*1.0*bmWidth/bmHeight);
                bmHeight = showHeight;
            }
            // 满足高度（允许宽度不是最大）
            if(bmHeight < showHeight && bmWidth < showWidth){
                int tmphHeight = (int)(showWidth*1.0*bmHeight/bmWidth);
                if(tmphHeight > showHeight){
                    // bitmap.getHeight() equals bmHeight here because this branch is reached only
                    // with the original size.
                    bmWidth = (int) (showHeight/(bitmap.getHeight()*1.0)*bmWidth);
                    bmHeight = showHeight;
                }else{
                    bmWidth = showWidth;
                    bmHeight = tmphHeight;
                }
            }
            // Fits the requested width and height into showWidth by cropShowHeight with the same
            // three steps; only the crop frame uses this result, not the bitmap.
            int tmpWidth = width;
            int tmpHeight = height;
            if(tmpWidth > showWidth){
                tmpHeight = (int) (showWidth*1.0*tmpHeight/tmpWidth);
                tmpWidth = showWidth;
            }
            if(tmpHeight > cropShowHeight){
                tmpWidth = (int) (cropShowHeight*1.0*tmpWidth/tmpHeight);
                tmpHeight = cropShowHeight;
            }
            // 满足高度（允许宽度不是最大）
            if(tmpHeight < cropShowHeight && tmpWidth < showWidth){
                int tmphHeight = (int)(showWidth*1.0*tmpHeight/tmpWidth);
                if(tmphHeight > cropShowHeight){
                    tmpWidth = (int) (cropShowHeight/(tmpHeight*1.0)*tmpWidth);
                    tmpHeight = cropShowHeight;
                }else{
                    tmpWidth = showWidth;
                    tmpHeight = tmphHeight;
                }
            }
            double newscale = tmpWidth*1.0/tmpHeight;
            LogUtil.d("aaaaaa", "width:height" + " " + newscale);
            // Replaces the loaded bitmap with the fitted copy; showHeight is changed only after
            // this, so that change affects the crop frame alone.
            bitmap = Bitmap.createScaledBitmap(bitmap, bmWidth, bmHeight, true);

            // 设置裁剪（mNeedCropView 未包括 titleBar）
            ViewGroup.LayoutParams layoutParams = mNeedCropView
                    .getLayoutParams();
            layoutParams.width = showWidth;
            layoutParams.height = cropShowHeight;
            mNeedCropView.setLayoutParams(layoutParams);
            // The frame is 80 percent of the fitted request, unless that height would exceed
            // showHeight less 20dp. In that case the frame is 90 percent of that reduced height,
            // with the width kept to the request's ratio. For a 1080 by 1920 request on the screen
            // above, 1536 is below 1812, so the frame is 864 by 1536.
            if((int)(tmpHeight*0.8) > showHeight - DensityUtil.dp2px(20f)){
                showHeight =  showHeight - DensityUtil.dp2px(20f);
                mNeedCropView.setCropSize((int)(tmpWidth*showHeight*1f/tmpHeight*0.9), (int)(showHeight*0.9));

                // view_bg gets the same size as the crop frame in both branches.
                View view_bg = findViewById(R.id.view_bg);
                android.view.ViewGroup.LayoutParams layoutParams1 = view_bg.getLayoutParams();
                layoutParams1.width = (int)(tmpWidth*showHeight*1f/tmpHeight*0.9);
                layoutParams1.height = (int)(showHeight*0.9);
                view_bg.setLayoutParams(layoutParams1);
            }else{
                mNeedCropView.setCropSize((int)(tmpWidth*0.8), (int)(tmpHeight*0.8));

                View view_bg = findViewById(R.id.view_bg);
                android.view.ViewGroup.LayoutParams layoutParams1 = view_bg.getLayoutParams();
                layoutParams1.width = (int)(tmpWidth*0.8);
                layoutParams1.height = (int)(tmpHeight*0.8);
                view_bg.setLayoutParams(layoutParams1);
            }
            mNeedCropView.setImageBitmap(bitmap);
            mNeedCropView.setRotateEnable(false);
            iv_bm.setImageBitmap(bitmap);

            // Each chosen ruler value is shown as text and passed unchanged to setAngel.
            mRulerView.setOnScrollValueChooseListener(new ScrollRulerView.OnScrollValueChooseListener() {
                @Override
                public void onValueChoose(int value) {
                    tv_radius.setText(value + "");
	                mNeedCropView.setAngel(value);
                }

                @Override
                public void onScrollStart() {

                }

                @Override
                public void onScrollEnd() {

                }
            });
            mNeedCropView.rotateImage(0);
        }
    }


    /**
     * rulerView and rulerView_bg are bound here but have no case below, so their clicks do
     * nothing.
     */
    @OnClick({
            R.id.back,
            R.id.iv_left_right,
            R.id.iv_up_down,
            R.id.tv_sure,
            R.id.rulerView,
            R.id.rulerView_bg
    })
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_left_right:
                // Flipping is delegated to the crop view; the bitmap check only skips it when init
                // loaded nothing.
                if (bitmap != null) {
                    mNeedCropView.flipHorizontal();
                }

                break;
            case R.id.iv_up_down:
                if (bitmap != null) {
                    mNeedCropView.flipVertical();
                }

                break;
            case R.id.tv_sure:
                // A null crop leaves the screen open with no result set.
                Bitmap cropBitmap = mNeedCropView.getCroppedBitmap();
                if (cropBitmap != null) {
                    // Stamps the crop with the device density before it is shown in iv_bm and
                    // written out by saveToTempFile, whose path returns to the caller under "path"
                    // with RESULT_OK.
                    cropBitmap.setDensity(DensityUtil.getDensityDpi());
                    Log.i("aaa", "CropView width:"+cropBitmap.getWidth()+" "+ "height: "+cropBitmap.getHeight());

                    iv_bm.setImageBitmap(cropBitmap);
				    String itemBitmapPath = BitmapUtil.saveToTempFile(cropBitmap);
				    Intent intent = new Intent();
				    Bundle bundle = new Bundle();
				    bundle.putString("path", itemBitmapPath);
				    intent.putExtras(bundle);
				    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
