/*
 * Crops an image passed in by path using the CropView, with a ruler for rotation and buttons for
 * mirroring. init sizes the title bar, loads and screen-fits the bitmap, and wires the ruler.
 * Rotation is applied to a copy handed to the crop view, while bitmap keeps the unrotated and
 * possibly mirrored image. currentAngle links the two, so flips reapply the chosen angle.
 * Confirming crops the image, saves the result to a temp file and returns its path in the "path"
 * extra with RESULT_OK.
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
import cn.galdevia.poster.widget.CropView;
import cn.calbedex.ruler.ScrollRulerLayout;

import app.util.BitmapUtil;
import app.util.DensityUtil;
import cn.galdevia.poster.utils.LogUtil;

public class CropViewActivity extends CommonActivity {
    @BindView(R.id.cropView)
    public CropView cropView;
    @BindView(R.id.ruler_view)
    public ScrollRulerLayout rulerView;

    @BindView(R.id.top_layout)
    public FrameLayout frameLayoutTop;
    @BindView(R.id.iv_bm)
    public ImageView iv_bm;
    @BindView(R.id.tv_radius)
    public TextView tv_radius;
	
    /**
     * Unrotated source for every rotation; the flip buttons replace it with a mirrored copy, and
     * it is null when nothing was loaded.
     */
    public Bitmap bitmap;
    public int mode = 1;
    public String path;
    /**
     * Whole degrees from the ruler, -90 to 90, reapplied after each flip.
     */
    private int currentAngle = 0;

    /**
     * Always starts from bitmap rather than the crop view's current image, so angles replace each
     * other instead of adding up; bitmap itself is left unrotated.
     */
    public final void rotateBitmap(int angle) {
        Matrix matrix = new Matrix();
        matrix.setRotate(angle);
        if (bitmap != null) {
            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            cropView.setBitmap(rotatedBitmap);
        }
    }

    public int getLayoutId() {
        return R.layout.activity_cropview;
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
        ViewGroup.LayoutParams payoutParams = frameLayoutTop.getLayoutParams();
        // Makes the top bar tall enough to hold the status bar plus a 48dp title row.
        payoutParams.height = getStatusBarHeight() + DensityUtil.dp2px(this, 48f);
        frameLayoutTop.setLayoutParams(payoutParams);
        Bundle bundle = getIntent().getExtras();
	    float scale = getIntent().getFloatExtra("scale", 1.0f);
	    path = getIntent().getStringExtra("path");
	    int width = getIntent().getIntExtra("width", 0);
	    int height = getIntent().getIntExtra("height", 0);
        String uri = getIntent().getStringExtra("imgPath");
	    if(TextUtils.isEmpty(uri)){
		    return;
	    }
	    // 图片剪裁
	   bitmap = BitmapUtil.loadBitmap(this, uri,1000,1000);
	    if(null != bitmap){
            int bmWidth = bitmap.getWidth();
            int bmHeight = bitmap.getHeight();
            int showWidth = DensityUtil.getScreenWidth(this);
            // Space left for the image is the screen less 96dp and the status bar.
            int showHeight = DensityUtil.getScreenHeight(this) - DensityUtil.dp2px(96f) - getStatusBarHeight();
            // Clamps to the width, then to the height, then enlarges a smaller image to whichever
            // limit it reaches first, keeping the ratio. For example, an 800 by 600 image on a
            // 1080-wide screen with at least 810 of height becomes 1080 by 810.
            if(bmWidth > showWidth){
                bmHeight = (int) (showWidth/(bmWidth*1.0)*bmHeight);
                bmWidth = showWidth;
            }
            if(bmHeight > showHeight){
                bmWidth = (int) (showHeight/(bmHeight*1.0)*bmWidth);
                bmHeight = showHeight;
            }
            // 满足高度（允许宽度不是最大）
            if(bmHeight < showHeight && bmWidth < showWidth){
                int tmphHeight = (int)(showWidth/(bmWidth*1.0)*bmHeight);
                if(tmphHeight > showHeight){
                    // bitmap.getHeight() equals bmHeight here, since the enlarge branch runs only
                    // when neither clamp changed the size.
                    bmWidth = (int) (showHeight/(bitmap.getHeight()*1.0)*bmWidth);
                    bmHeight = showHeight;
                }else{
                    bmWidth = showWidth;
                    bmHeight = tmphHeight;
                }

            }
		    bitmap = Bitmap.createScaledBitmap(bitmap, bmWidth, bmHeight, true);
            // 设置剪裁尺寸
            cropView.setViewSize(bmWidth, bmHeight);
		    cropView.setBitmap(bitmap);
	    }
        // Runs even when loading failed, in which case the preview is given null.
        iv_bm.setImageBitmap(bitmap);

        rulerView.setOnRuleSelectedListener(new ScrollRulerLayout.RuleSelectedListener() {
            @Override
            public void onRuleSelected(String text) {
                // Ruler text is in tenths of a degree, so "450" gives 45; a parse failure keeps
                // angle at 0, so the log then shows 0.
                int angle = 0;
                try{
                    angle = Integer.parseInt(text);
                    currentAngle = angle/10;
                    rotateBitmap(angle/10);
                    tv_radius.setText(angle/10+"");
                }catch (Exception e){
                    // a non-numeric value leaves the rotation unchanged
                }

                LogUtil.d("aaaaaaa", "scale = " + angle/10);
            }
        });
        // A range of -900 to 900 in steps of 10 gives whole degrees from -90 to 90 after the
        // division by 10; setting the item to "0" starts with no rotation.
        rulerView.setRange(-900,900,10);
        rulerView.setCurrentItem("0");

    }


    /**
     * Only these four ids reach onWidgetClick; the ruler is driven by its own listener.
     */
    @OnClick({
            R.id.back,
            R.id.iv_left_right,
            R.id.iv_up_down,
            R.id.tv_sure
    })
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_left_right:
                if (bitmap != null) {
                    // Mirrors the stored source, then rebuilds the rotated copy, so a flip keeps
                    // the current angle; two flips of the same kind restore the image.
                    bitmap = mirrorHorizontal(bitmap);
                    rotateBitmap(currentAngle);
                }

                break;
            case R.id.iv_up_down:
                if (bitmap != null) {
                    bitmap = mirrorVertical(bitmap);
                    rotateBitmap(currentAngle);
                }
                break;
            case R.id.tv_sure:
	            // The crop comes from cropView, so it reflects the rotated and mirrored image set
	            // there; the temp-file path is returned under "path".
	            Bitmap itemBitmap = cropView.cropBitmap();
	            Log.i("aaa", "CropView width:"+itemBitmap.getWidth()+" "+ "height: "+itemBitmap.getHeight());
				iv_bm.setImageBitmap(itemBitmap);
				String itemBitmapPath = BitmapUtil.saveToTempFile(itemBitmap);
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("path", itemBitmapPath);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
                finish();
                break;
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
