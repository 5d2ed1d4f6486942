/*
 * Image view that shows either its normal drawable or a cropped region of a bitmap fetched by
 * path, with a square or rounded border stroked on top. loadBitmap stores the crop settings, then
 * a background thread loads and crops the bitmap, stores it and posts a redraw. When useBitmap is
 * set, onDraw draws that bitmap unscaled at the top-left corner. A generation counter keeps only
 * the latest load's result.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galdevia.poster.R;
import cn.galdevia.poster.loader.ImageLoader;
import app.util.LogHelper;

/**
 * 带边框的图片
 */

public class BorderImageView extends AppCompatImageView {

    public Paint borderPaint;
    public int borderWidth;
    public int borderCorner;
    public int borderColor;

    public Bitmap croppedBitmap;

    public int cropX, cropY;
    public int cropWidth, cropHeight;
    public int reqWidth, reqHeight;

    public boolean useBitmap;

    /**
     * Each loadBitmap call increments this under the view's lock. A finished load whose number no
     * longer matches has been superseded and drops its result, so a slow earlier load cannot
     * replace a newer image.
     */
    private int loadGeneration;

    public BorderImageView(Context context) {
        this(context, null);
    }

    public BorderImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    public final void initAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.borderImageView);
            borderWidth = (int) typedArray.getDimension(R.styleable.borderImageView_borderWidth, 0);
            borderCorner = (int) typedArray.getDimension(R.styleable.borderImageView_borderConner, 0);
            borderColor = typedArray.getColor(R.styleable.borderImageView_borderColor, getResources().getColor(R.color.color_d8d8d8));
            typedArray.recycle();
        }

        borderPaint = new Paint();
        borderPaint.setDither(true);
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);
    }

    public void loadBitmap(final boolean useBitmap, final String path, final int reqWidth, final int reqHeight,
                           final int cropWidth, final int cropHeight, final int cropX, final int cropY) {
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        this.cropX = cropX;
        this.cropY = cropY;
        this.useBitmap = useBitmap;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        final int generation;
        synchronized (this) {
            generation = ++loadGeneration;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bd = ImageLoader.getInstance().getBitmapFromInternet(path, reqWidth, reqHeight);
                LogHelper.logTagged("aaaaaa", "bitmap:" + bd.getWidth() + " h:" + bd.getHeight());
                // When useBitmap is false the loaded bitmap is not kept, and onDraw falls back to
                // the normal drawable.
                if (useBitmap) {
                    int width = cropWidth;
                    int height = cropHeight;
                    // Crop offsets and size apply to whatever bitmap the loader returned.
                    // Bitmap.createBitmap throws if the region reaches outside it.
                    Bitmap cropped = Bitmap.createBitmap(bd, cropX, cropY, width, height);
                    synchronized (BorderImageView.this) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        croppedBitmap = cropped;
                    }
                    // postInvalidate is used because this runs off the UI thread.
                    postInvalidate();
                }
            }
        }).start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With useBitmap set, the drawable is never drawn, so until a load finishes only the
        // border shows.
        if (!useBitmap) {
            super.onDraw(canvas);
        } else {
            if (croppedBitmap != null) {
                canvas.drawBitmap(croppedBitmap, 0, 0, null);
                LogHelper.logTagged("aaaaaa", "bmp----------------------------------" + getWidth() + " " + getHeight());
            }
        }
        if (borderWidth > 0) {
            // A corner of 0 strokes the full bounds, so half of the stroke falls outside the view
            // and is clipped.
            if (borderCorner == 0) {
                canvas.drawRect(0, 0, getWidth(), getHeight(), borderPaint);
            } else {
                // The rounded rectangle is inset by half the stroke minus 1 px: width 100 with
                // border 6 gives left 2 and right 98.
                canvas.drawRoundRect(borderWidth / 2 - 1, borderWidth / 2 - 1,
                        getWidth() - borderWidth / 2 + 1, getHeight() - borderWidth / 2 + 1, borderCorner, borderCorner, borderPaint);
            }
        }
    }

    /**
     * invalidate must be called on the UI thread, unlike the loader's postInvalidate.
     */
    public void setBorderColor(int color) {
        borderColor = color;
        borderPaint.setColor(color);
        invalidate();
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    /**
     * Only the field changes; onDraw passes the corner radius straight to drawRoundRect.
     */
    public void setConner(int conner) {
        borderCorner = conner;
        invalidate();
    }
}
