/*
 * Frame layout that shows its background and children only inside the shape of a fixed mask image,
 * loaded at construction from a drawable at its intrinsic size and placed at the top-left. draw
 * clips everything to a path built from the mask's non-transparent pixels, and onDraw also blends
 * the mask with DST_IN over the layout's own content. The path is rebuilt from the bitmap on every
 * draw.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.galdevia.poster.R;

public class MaskedFrameLayout extends FrameLayout {

    public Bitmap maskBitmap;
    public Paint maskPaint;

    public MaskedFrameLayout(Context context) {
        super(context);
        initView();
    }

    public MaskedFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MaskedFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private Path getMaskPath(){
        Path path = new Path();
        Bitmap temp_bitmap = maskBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(temp_bitmap);
        Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);

        int width = temp_bitmap.getWidth();
        int height = temp_bitmap.getHeight();

        // Scans every pixel, so the work grows with the mask's area: a 200 by 200 mask means
        // 40,000 checks per frame.
        int[] pixels = new int[width * height];
        temp_bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Any alpha above zero counts as inside, so soft edges become hard one-pixel
                // steps.
                if (Color.alpha(pixels[y * width + x]) > 0) {
                    path.addRect(x, y, x + 1, y + 1, Path.Direction.CW);// 构建路径
                }
            }
        }
        return path;
    }

    public final Bitmap drawableToBitmap(Drawable drawable) {
        // The drawable must report a positive intrinsic width and height, because they size the
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap); //建立画布
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public final void initView(){
        maskBitmap = drawableToBitmap(getResources().getDrawable(R.drawable.ic_mask_test));
        maskPaint = new Paint();
    }

    @Override
    public void draw(Canvas canvas) {
        // The offscreen layer keeps the clip and blending from touching what lies beneath the
        // layout.
        final int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        canvas.clipPath(getMaskPath());
        super.draw(canvas);
        canvas.restoreToCount(count);
    }

    @Override
    public void onDraw(Canvas canvas) {
        final int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        // DST_IN keeps what was drawn only where the mask is opaque, scaled by its alpha.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
        canvas.restoreToCount(count);
    }

}
