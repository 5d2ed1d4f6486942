/*
 * Draws one bitmap onto another through a Porter-Duff transfer mode, which starts as ADD.
 * setBitmaps stores the destination and source bitmaps, and setDuffXfermode swaps the mode; both
 * trigger a repaint. onDraw composites the pair inside an offscreen layer so the mode acts only
 * between the two bitmaps.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class DuffModeView extends View {
    public Paint paint;

    public Bitmap destBitmap;
    public Bitmap srcBitmap;

    public PorterDuffXfermode xfermode;

    public int mode;
    public int flags;

    public DuffModeView(Context context) {
        this(context, null);
    }

    public DuffModeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DuffModeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaint();
    }

    public final void initPaint() {
        // The view is drawn in software, so the layer and the transfer mode below are rendered on
        // a CPU canvas.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        paint = new Paint();

        xfermode = new PorterDuffXfermode(PorterDuff.Mode.ADD);
    }

    public boolean isShowMask() {
        return showMask;
    }

    public void setBitmaps(Bitmap bitmapDest, Bitmap mask) {
        this.destBitmap = bitmapDest;
        this.srcBitmap = mask;

        invalidate();
    }

    public boolean showMask;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // This offscreen layer covers the whole view, so the source is blended only with the
        // destination bitmap. restoreToCount then draws the result over whatever lies beneath the
        // view.
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), paint,  Canvas.ALL_SAVE_FLAG);

        if (destBitmap != null)
            canvas.drawBitmap(destBitmap, 0, 0, paint);

        paint.setXfermode(xfermode);
        if (srcBitmap != null)
            canvas.drawBitmap(srcBitmap, 0, 0, paint);
        // The mode is cleared so that on the next frame the shared paint draws the layer and the
        // destination bitmap without it.
        paint.setXfermode(null);

        canvas.restoreToCount(saveCount);
    }

    public void setDuffXfermode(PorterDuffXfermode xfermode) {
        this.xfermode = xfermode;
        invalidate();
    }

    public void setShowMask(boolean b) {
        invalidate();
        showMask = b;
    }
}
