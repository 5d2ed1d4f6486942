/*
 * Lets the user rotate, flip and crop an image and returns the crop as a temporary file. init
 * loads the image from the imgPath extra, fits it to the display area, sizes the crop window from
 * the width and height extras, and links the ruler to the rotation angle. onWidgetClick handles
 * back, the two flips and confirm; confirm saves the crop and finishes with RESULT_OK and its path
 * under "path". The "ket_screen_landscape" preference picks the layout, the sizing and the
 * base-class width rule, and is read again in each method that needs it.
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

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.mvp.base.CommonActivity;
import cn.galdevia.poster.widget.ScrollRulerView;

import com.meitu.cropimagelibrary.view.CropImageView;

import app.util.BitmapUtil;
import app.util.DensityUtil;
import cn.galdevia.poster.utils.LogUtil;
import app.util.PrefsUtil;

public class CropPicActivity extends CommonActivity {
    public String picPath;

    @BindView(R.id.crop_photo_civ)
    public CropImageView mNeedCropView;

    @BindView(R.id.rulerView)
    public ScrollRulerView mRulerView;

    @BindView(R.id.tv_radius)
    public TextView tv_radius;
    @BindView(R.id.iv_bm)
    public ImageView iv_bm;
    @BindView(R.id.top_layout)
    public FrameLayout frameLayoutTop;
    public boolean landscape = false;

    public int mScaleMode = 1;
    /**
     * Loaded image, replaced by its rescaled copy in init; stays null when imgPath is empty or
     * loading fails, which the flip cases check.
     */
    public Bitmap bitmap;

    /**
     * Replaces bitmap with a copy rotated by angle degrees; createBitmap moves the rotated bounds
     * back to the origin, so a 90 degree turn swaps width and height. A null bitmap is left as is,
     * and the crop view is not updated.
     */
    public final void rotateBitmap(int angle) {

        Matrix matrix = new Matrix();
        matrix.setRotate(angle);
        if (bitmap != null) {
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);

        }

    }
    /**
     * 按水平方向翻转图片
     *
     * @param bitmap
     *            原图像
     * @return 返回翻转后的图像
     */
    public final Bitmap flipHorizontal(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(-1, 1);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }
    /**
     * 按垂直方向翻转图片
     *
     * @param bitmap 原图像
     * @return 返回翻转后的图像
     */
    public final Bitmap flipVertical(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(1, -1);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        fullScreenNotch();
        landscape = PrefsUtil.getBoolean(App.context, "ket_screen_landscape", false);
        if (landscape) {
            // In landscape the ruler is widened to the full screen width at 60dp high; portrait
            // only sets the status bar color.
            ConstraintLayout.LayoutParams lpParams = (ConstraintLayout.LayoutParams) mRulerView.getLayoutParams();
            lpParams.width = DensityUtil.getScreenWidth();
            lpParams.height = DensityUtil.dp2px(60);
            mRulerView.setLayoutParams(lpParams);
        } else {
            setStatusBarBgNoFitsSystemWindows(R.color.poster_edit_bg);
        }


        getIntent().getExtras();
        getIntent().getFloatExtra("scale", 1);
        picPath = getIntent().getStringExtra("path");
        int iwidth = getIntent().getIntExtra("width", 0);
        int iheight = getIntent().getIntExtra("height",0);
        LogUtil.log("aaaaaa", "width:height " + (iwidth * 1.0 / iheight));
        String imgPath = getIntent().getStringExtra("imgPath");
        if (TextUtils.isEmpty(imgPath)) return;

        // Requests the image at a 1000 by 1000 target size; a null result ends init with no image
        // shown.
        bitmap = BitmapUtil.loadBitmap(this, imgPath, 1000, 1000);

        if (bitmap == null) return;

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        /**
         * 原始显示区域宽高
         */
        int defaultWidth = DensityUtil.getScreenWidth(this);
        // Display area is screen width by screen height less 48dp in portrait; landscape swaps it
        // to screen height by screen width.
        int defaultHeight = DensityUtil.getScreenHeight(this) - DensityUtil.dp2px(48);
        if (landscape) {
            defaultHeight = (int) (DensityUtil.getScreenWidth(this) * 1F);
            defaultWidth = DensityUtil.getScreenHeight(this);
        }
        // Despite its name, this bounds the image height: screen height less 156dp.
        int maxCropWidth = DensityUtil.getScreenHeight(this) - DensityUtil.dp2px(156);//最大crop区域&默认显示区域 一定小于原始显示区域
        int newWidth = width;
        int newHeight = height;
        // Fit width first, then cap the height, keeping the aspect ratio. Example: a 2000x1000
        // image with a 1080 display width and a 1764 cap becomes 1080x540, and the next branch is
        // skipped since the width already equals 1080.
        if (width > defaultWidth) {
            newHeight = (int) (defaultWidth * 1.0 * height / width);
            newWidth = defaultWidth;
        }
        if (newHeight > maxCropWidth) {
            newWidth = (int) (maxCropWidth * 1.0 * newWidth / newHeight);
            newHeight = maxCropWidth;
        }
        // An image smaller both ways is enlarged to the full width; if that makes it taller than
        // the cap, it is resized from the original ratio to the cap height. Example: 500x400 with
        // width 1080 becomes 1080x864.
        if (newHeight < maxCropWidth && newWidth < defaultWidth) {//宽高都小
            //先保证 宽
            newHeight = (int) (defaultWidth * 1.0 * newHeight / newWidth);
            newWidth = defaultWidth;
            if (newHeight > maxCropWidth) {//高过高了
                double v = 1.0F * maxCropWidth / (height * 1.0);
                newWidth = (int) (width * v);
                newHeight = maxCropWidth;
            }
        }
        //再对比原始参数
        if (iwidth > defaultWidth) {
            iheight = (int) (defaultWidth * 1.0 * iheight / iwidth);
            iwidth = defaultWidth;
        }
        if (iheight > defaultHeight) {
            iwidth = (int) (defaultHeight * 1.0 * iwidth / iheight);
            iheight = defaultHeight;
        }
        if (iheight < defaultHeight && iwidth < defaultWidth) {//宽高都小
            //先保证 宽
            double oldHeight = iheight;
            double oldWidth = iwidth;
            iheight = (int) (defaultWidth * 1.0 * oldHeight / oldWidth);
            iwidth = defaultWidth;
            if (iheight > defaultHeight) {//高过高了
                iwidth = (int) (defaultHeight / (oldHeight * 1.0) * oldWidth);
                iheight = defaultHeight;
            }
        }
        LogUtil.log("aaaaaa", "width:height " + (iwidth * 1.0 / iheight));


        // The scaled copy replaces bitmap, so the crop view, the preview and the flip checks all
        // use the fitted size.
        bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);

        // The crop view takes the full display area, not the image's size.
        ViewGroup.LayoutParams lp = mNeedCropView.getLayoutParams();
        lp.width = defaultWidth;
        lp.height = defaultHeight;
        mNeedCropView.setLayoutParams(lp);

        // The crop window starts at 80% of the fitted request; if that height passes the cap less
        // 20dp, the height becomes 90% of that limit and the width follows the iwidth:iheight
        // ratio. Example: 1080x2000 with a limit of 1500 gives 729x1350.
        int maWidth = (int) (iwidth * 0.8);
        int maHeight = (int) (iheight * 0.8);
        int maxHeight = maxCropWidth - DensityUtil.dp2px(20);
        if (maHeight > maxHeight) {//缩放高度 等比缩放
            maHeight = maxHeight;
            mNeedCropView.setCropSize((int) (iwidth * maxHeight * 1F / iheight * 0.9), (int) (maHeight * 0.9));
        } else {
            mNeedCropView.setCropSize(maWidth, maHeight);
        }
        mNeedCropView.setImageBitmap(bitmap);
        mNeedCropView.setRotateEnable(false);
        iv_bm.setImageBitmap(bitmap);
        mRulerView.setOnScrollValueChooseListener(new ScrollRulerView.OnScrollValueChooseListener() {

            @Override
            public void onValueChoose(int value) {
                // The chosen ruler value is shown in tv_radius and applied to the crop view as its
                // angle.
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

    @Override
    public boolean isBaseOnWidth() {
        // Reads the preference directly rather than the landscape field, so the answer does not
        // depend on init having run; landscape returns false, portrait defers to the base class.
        boolean landscape = PrefsUtil.getBoolean(App.context, "ket_screen_landscape", false);
        if (landscape) {
            return false;
        }
        return super.isBaseOnWidth();
    }

    public int getLayoutId() {
        // Both layouts must contain every id bound in this class, since binding throws on a
        // missing required view.
        boolean landscape = PrefsUtil.getBoolean(App.context, "ket_screen_landscape", false);
        if (landscape) {
            return R.layout.activity_croppic_landscape;
        }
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

    @Override
    public boolean useImmersionBar() {
        PrefsUtil.getBoolean(App.context, "ket_screen_landscape", false);
        return false;
    }

    /**
     * rulerView and rulerView_bg are wired but have no case, so their clicks do nothing here.
     */
    @OnClick({R.id.back, R.id.iv_finish, R.id.tv_sure, R.id.iv_left_right, R.id.iv_up_down, R.id.rulerView, R.id.rulerView_bg})
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_left_right:
                // The flip cases need a loaded image; they flip the crop view's image, not the
                // bitmap field.
                if (bitmap == null) return;

                mNeedCropView.flipHorizontal();
                break;
            case R.id.iv_up_down:
                if (bitmap == null) return;

                mNeedCropView.flipVertical();
                break;
            case R.id.iv_finish:
            case R.id.tv_sure://裁切图片

                // This local shadows the field. A null crop result leaves the screen open with no
                // result set.
                Bitmap bitmap = mNeedCropView.getCroppedBitmap();
                if (bitmap != null) {
                    bitmap.setDensity(DensityUtil.getDensityDpi());
                    Log.i("aaa", "CropView width:" + bitmap.getWidth() + " height: " + bitmap.getHeight());
                    iv_bm.setImageBitmap(bitmap);
                    // The temp file's path is returned to the caller as the "path" extra of the
                    // result intent.
                    String path = BitmapUtil.saveToTempFile(bitmap);

                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("path", path);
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
