/*
 * Shows one bitmap loaded from an image path, centred in the view, and frees its memory whenever
 * the view is detached or set GONE. The path is kept so that reattaching or becoming VISIBLE again
 * reloads a recycled bitmap with the same BitmapUtil.loadBitmap call that setImagePath uses.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.BitmapUtil;

public class ImgPreview extends View {

    public Paint paint;
    public Bitmap bitmap;
    private String imagePath;

    public ImgPreview(Context context) {
        this(context, null);
    }

    public ImgPreview(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImgPreview(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ImgPreview(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setDither(true);//防抖动
        paint.setAntiAlias(true);//抗锯齿
        paint.setStyle(Paint.Style.FILL);//填充风格
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        reloadIfRecycled();
    }

    private void reloadIfRecycled() {
        // Reloads only when a path was set and the old bitmap exists but was recycled; a load that
        // returned null is not retried.
        if (imagePath != null && bitmap != null && bitmap.isRecycled()) {
            bitmap = BitmapUtil.loadBitmap(getContext(), imagePath, 600, 600);
            invalidate();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (bitmap != null && !bitmap.isRecycled())
            bitmap.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null && !bitmap.isRecycled()) {
            // Integer centring: a 600px bitmap in an 800px view starts at 100, and one wider than
            // the view gets a negative offset, so it is cropped evenly on both sides.
            canvas.drawBitmap(bitmap, (getWidth() - bitmap.getWidth()) / 2,
                    (getHeight() - bitmap.getHeight()) / 2, null);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    public void setImagePath(String path) {
        // The previous bitmap is recycled before the new one is loaded, so the two are never held
        // at once.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        imagePath = path;
        bitmap = BitmapUtil.loadBitmap(getContext(), path, 600, 600);
        invalidate();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // INVISIBLE keeps the bitmap; only GONE frees it.
        if (visibility == GONE && bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        } else if (visibility == VISIBLE) {
            reloadIfRecycled();
        }
    }
}
