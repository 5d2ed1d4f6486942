/*
 * An image view on which the user drags out a rectangular selection, then drags that rectangle
 * around, and finally crops the displayed image to it. While selecting is false, a gesture draws a
 * new rectangle. On lift, a rectangle larger than 50 px on both sides turns selecting on, and
 * after that gestures move the rectangle instead of redrawing it. onDraw outlines the rectangle,
 * getCroppedBitmap re-renders only the image to cut out the selected area, and resetSelection
 * returns the view to drawing mode.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class TouchShowRectImageView extends AppCompatImageView {
    public RectF selectionRect;
    public float lastTouchY, lastTouchX;
    public float downX, downY;
    /**
     * Both paints stroke the same rectangle: solid black underneath, with white dashes of 10 px
     * and 10 px gaps on top.
     */
    public Paint dashedPaint, borderPaint;
    public int viewWidth, viewHeight;
    /**
     * False while a new rectangle is being drawn; true while an accepted rectangle is being moved.
     */
    public boolean selecting = false;
    public OnTouchRectListener touchRectListener;

    public TouchShowRectImageView(Context context) {
        this(context, null);
    }

    public TouchShowRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchShowRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        dashedPaint = new Paint();
        dashedPaint.setStyle(Paint.Style.STROKE);
        dashedPaint.setDither(true);
        dashedPaint.setAntiAlias(true);
        dashedPaint.setStrokeWidth(2.0f);
        dashedPaint.setColor(Color.WHITE);
        dashedPaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setDither(true);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(2.0f);
        borderPaint.setColor(Color.BLACK);
        selectionRect = new RectF();
    }

    public Bitmap getCroppedBitmap() {
        // Returns null for selections under 50 px on either side. A side of exactly 50 px passes
        // here, although a lift at that size does not enter moving mode.
        if (selectionRect.width() < 50 || selectionRect.height() < 50) {
            return null;
        }
        // The bitmap is the size of the view, so the rectangle's view coordinates map directly to
        // bitmap pixels; the edges are truncated to ints when cutting.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            // Adds anti-aliasing and bitmap filtering to every paint used while rendering the
            // image for the crop.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            // The picture alone, without the selection border that onDraw adds.
            super.onDraw(canvas);
            // Any exception while rendering or cutting, such as a rectangle reaching past the
            // bitmap, ends in null.
            return Bitmap.createBitmap(bitmap, (int) selectionRect.left, (int) selectionRect.top, (int) selectionRect.width(), (int) selectionRect.height(), null, true);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Zeroing left and right gives the rectangle zero width. That is enough for onDraw to stop
     * drawing it and for the crop to return null. Top and bottom keep their old values.
     */
    public void resetSelection() {
        selecting = false;
        selectionRect.left = 0;
        selectionRect.right = 0;
        downX = 0;
        downY = 0;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The outline is drawn only when both sides are non-zero.
        if (selectionRect.width() != 0 && selectionRect.height() != 0) {
            canvas.drawRect(selectionRect, borderPaint);
            canvas.drawRect(selectionRect, dashedPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked() & event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stores the press point as the anchor corner. In moving mode it is also the
                // reference point for the first move delta.
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                downX = 0;
                downY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (selecting) {
                    float currentX = event.getX();
                    float currentY = event.getY();
                    float deltaX = currentX - lastTouchX;
                    float deltaY = currentY - lastTouchY;

                    // Deltas are taken between successive move events, so the rectangle follows
                    // the finger step by step.
                    lastTouchX = currentX;
                    lastTouchY = currentY;

                    selectionRect.left += deltaX;
                    selectionRect.right += deltaX;
                    selectionRect.top += deltaY;
                    selectionRect.bottom += deltaY;

                    // Keep the rectangle's size while clamping it to the view bounds
                    if (selectionRect.left < 0) {
                        // For example, a 200 px wide rectangle at left -30 ends up spanning 0 to
                        // 200.
                        selectionRect.right = selectionRect.width();
                        selectionRect.left = 0;
                    }
                    if (selectionRect.right > getWidth()) {
                        selectionRect.left = getWidth() - selectionRect.width();
                        selectionRect.right = getWidth();
                    }
                    if (selectionRect.top < 0) {
                        selectionRect.bottom = selectionRect.height();
                        selectionRect.top = 0;
                    }
                    if (selectionRect.bottom > getHeight()) {
                        selectionRect.top = getHeight() - selectionRect.height();
                        selectionRect.bottom = getHeight();
                    }
                } else {
                    // In drawing mode the current finger position is the corner opposite the press
                    // point.
                    downX = event.getX();
                    downY = event.getY();
                    // Moves outside the view leave the rectangle unchanged.
                    if (downX <= 0 || downX >= getWidth() || downY <= 0 || downY >= getHeight()) {
                        break;
                    }
                    if (downX != 0 && downY != 0) {
                        if (touchRectListener != null) {
                            touchRectListener.onRectTouched(true);
                        }
                    }
                    // The four branches order the corners so that left is less than right and top
                    // is less than bottom, whichever way the finger went. For example, pressing at
                    // (300,300) and moving to (100,400) gives left 100, top 300, right 300, bottom
                    // 400. A move level with the press point in x or y matches no branch and keeps
                    // the previous rectangle.
                    if (downX > lastTouchX && downY > lastTouchY) {
                        selectionRect.set(lastTouchX, lastTouchY, downX, downY);
                        invalidate();
                        break;
                    } else if (downX > lastTouchX && downY < lastTouchY) {
                        selectionRect.set(lastTouchX, downY, downX, lastTouchY);
                        invalidate();
                        break;
                    } else if (downX < lastTouchX && downY > lastTouchY) {
                        selectionRect.set(downX, lastTouchY, lastTouchX, downY);
                        invalidate();
                        break;
                    } else if (downX < lastTouchX && downY < lastTouchY) {
                        selectionRect.set(downX, downY, lastTouchX, lastTouchY);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Only a rectangle larger than 50 px both ways becomes movable. A smaller one
                // stays drawn, but the next gesture replaces it.
                if (selectionRect.width() > 50 && selectionRect.height() > 50) {
                    selecting = true;
                } else {
                    selecting = false;
                }
                break;
        }
        // Returns true for every event so that move and up events keep arriving after the press.
        return true;
    }

    public void setOnTouchRectListener(OnTouchRectListener touchRectListener) {
        this.touchRectListener = touchRectListener;
    }

    /**
     * This class calls onRectTouched only with true, once for each in-bounds move while a
     * rectangle is being drawn.
     */
    public interface OnTouchRectListener {
        void onRectTouched(boolean touch);
    }
}
