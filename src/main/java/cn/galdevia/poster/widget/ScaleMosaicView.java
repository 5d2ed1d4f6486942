/*
 * Draws a base bitmap and, over it, a mask bitmap that the user drags with one finger and
 * pinch-zooms with two, with the mask rendered inside an offscreen layer. Touch handling keeps the
 * pan and zoom of the current gesture in pending fields (moveDistanceX/Y, scaleDelta). Then, 100
 * ms after the last finger lifts, it folds them into the committed ones (lastMoveDistanceX/Y,
 * scale). onDraw translates the mask by the sum of committed and pending offsets and scales it,
 * and the base bitmap, through the shared matrix. The view's size comes from setViewSize, and
 * setShowMask, or setMaskBitmap when centring, resets the transform.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import app.util.BitmapUtil;
import app.util.LogHelper;

public class ScaleMosaicView extends View {

    /**
     * Pointer position at touch-down minus any pending pan offset, so a move's offset is its X (or
     * Y) minus this value.
     */
    public float downX;
    public float downY;
    /**
     * Drawn first, outside the offscreen layer, with the same matrix as the mask but without the
     * mask's translation.
     */
    public Bitmap baseBitmap;
    public Paint bitmapPaint;
    /**
     * Replaced masks are recycled in setMaskBitmap, so a bitmap handed in belongs to the view from
     * then on.
     */
    public Bitmap maskBitmap;
    public PorterDuffXfermode xfermode;
    /**
     * Holds only the current scale, rebuilt from scale + scaleDelta on each pinch move;
     * translation is applied separately on the canvas.
     */
    public Matrix matrix;
    public RectF rect;
    public Paint maskPaint;
    /**
     * The mask is drawn only when this is true and a mask bitmap is set.
     */
    public boolean showMask = false;

    public Handler handler;

    public int scaleDivisor = 1000;  //缩放的比例 数值越大 缩放越慢
    public float scale = 1f; //缩放值
    /**
     * Scale change of the pinch in progress, measured from the finger distance at its first
     * two-finger move; added to scale and cleared 100 ms after lift.
     */
    public float scaleDelta = 0f;

    public boolean isZooming = false;
    public boolean isMoving = false;

    public float lastDistance;  //上二次距离
    public float firstPointerY;
    public float firstPointerX;
    public float secondPointerX;
    public float secondPointerY;
    /**
     * Pending pan of the current gesture; the mask is drawn at lastMoveDistance + moveDistance.
     */
    public int moveDistanceX; //移动的距离
    public int moveDistanceY;
    public int lastMoveDistanceX; //上次移动的距离
    public int lastMoveDistanceY;

    /**
     * Size reported by onMeasure, set through setViewSize; both are 0 until then, so the view
     * measures 0 × 0.
     */
    public int viewWidth;
    public int viewHeight;

    public ScaleMosaicView(Context context) {
        this(context, null);
    }

    public ScaleMosaicView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleMosaicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Euclidean distance between two points, used for the spread of two fingers.
     */
    public final float distance(float x1, float y1, float x2, float y2) {
        float x = Math.abs(x1 - x2);
        float y = Math.abs(y1 - y2);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Renders the drawable stretched to w × h into a new ARGB_8888 bitmap; the drawable's bounds
     * stay at that size afterwards.
     */
    public Bitmap drawableToBitmap(Drawable drawable, int w, int h) {
        Bitmap bitmap = BitmapUtil.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Builds the paints and the identity matrix; the software layer type makes the view draw in
     * software rather than through hardware acceleration.
     */
    public final void init() {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        bitmapPaint = new Paint();
        matrix = new Matrix();
        matrix.postScale(1, 1);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
        rect = new RectF();
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setDither(true);
        maskPaint.setARGB(30, 255, 0, 0);
        maskPaint.setStyle(Paint.Style.FILL);
        handler = new Handler();
    }


    public boolean isShowMask() {
        return showMask;
    }

    /**
     * Replaces the mask, recycling the previous one, and turns the mask on. With isCenter, the
     * pending and committed transforms are cleared and the committed offset centres the unscaled
     * mask: a 400 px mask in a 1080 px view gets (1080 − 400) / 2 = 340. The new bitmap must be
     * non-null when isCenter is true, because its size is read.
     */
    public void setMaskBitmap(Bitmap maskBitmap, boolean isCenter) {
        if (this.maskBitmap != null && !this.maskBitmap.isRecycled()) {
            this.maskBitmap.recycle();
            this.maskBitmap = null;
        }

        showMask = true;

        if (isCenter) {
            scaleDelta = 0f;
            scale = 1f;
            moveDistanceX = 0;
            moveDistanceY = 0;
            lastMoveDistanceX = (getWidth() - maskBitmap.getWidth()) / 2;
            lastMoveDistanceY = (getHeight() - maskBitmap.getHeight()) / 2;
            matrix.reset();
        }

        this.maskBitmap = maskBitmap;
        invalidate();
    }

    /**
     * Only invalidate is called, so the new size takes effect at the next measure pass.
     */
    public void setViewSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
        invalidate();
    }

    /**
     * Committed offset only; a drag or pinch still waiting for its 100 ms fold is not included.
     */
    public int getLastMoveDistanceX() {
        return lastMoveDistanceX;
    }

    public int getLastMoveDistanceY() {
        return lastMoveDistanceY;
    }

    public Bitmap getMaskBitmap() {
        return maskBitmap;
    }

    /**
     * Committed scale only; the scaleDelta of a pinch in progress is not included.
     */
    public float getScale() {
        return scale;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (baseBitmap != null) {
            canvas.drawBitmap(baseBitmap, matrix, bitmapPaint);
        }

        int saveFlags = Canvas.ALL_SAVE_FLAG;
        int mosaicLayer = canvas.saveLayer(0, 0,
                getWidth(),
                getHeight(), bitmapPaint, saveFlags);

        if (maskBitmap != null && showMask) {
            canvas.save();
            // Translation is applied to the canvas, not the matrix, so the matrix scales about the
            // mask's own top-left corner.
            canvas.translate(lastMoveDistanceX + moveDistanceX, lastMoveDistanceY + moveDistanceY);
            canvas.drawBitmap(maskBitmap, matrix, bitmapPaint);
            canvas.restore();
        }

        bitmapPaint.setXfermode(xfermode);

        bitmapPaint.setXfermode(null);
        canvas.restoreToCount(mosaicLayer);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Overrides whatever super measured: the parent's specs are ignored and the size from
        // setViewSize is used.
        setMeasuredDimension(viewWidth, viewHeight);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked() & event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (event.getPointerCount() > 1) {
                    firstPointerX = event.getX(0);
                    firstPointerY = event.getY(0);
                    secondPointerX = event.getX(1);
                    secondPointerY = event.getY(1);
                    // Baseline for the pinch; a later move that finds lastDistance still 0 takes
                    // its own distance instead.
                    lastDistance = distance(firstPointerX, firstPointerY, secondPointerX, secondPointerY);
                    LogHelper.logTagged("aaaaaa", "MaskView:  MotionEvent.ACTION_DOWN------------lastDistance" + lastDistance);
                } else if (event.getPointerCount() == 1) {
                    // A drag not folded yet, within 100 ms of the last lift, goes on in this one.
                    downX = event.getX() - moveDistanceX;
                    downY = event.getY() - moveDistanceY;
                    LogHelper.logTagged("aaaaaa", "downX:" + downX + " downY:" + downY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing lastDistance makes the next pinch take its baseline from its first
                // two-finger move.
                lastDistance = 0;
                // isZooming blocks one-finger panning until the whole gesture ends, so lifting one
                // finger of a pinch does not start a drag.
                isZooming = false;
                // Commit the pending scale and offset once the gesture has ended
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scale = scale + scaleDelta;
                        scaleDelta = 0f;
                        // Example: committed 340 plus a drag of 60 gives 400, and the pending
                        // offset returns to 0, so the drawn position does not change.
                        lastMoveDistanceX = moveDistanceX + lastMoveDistanceX;
                        lastMoveDistanceY = moveDistanceY + lastMoveDistanceY;
                        // A drag begun since then goes on from the folded position.
                        downX += moveDistanceX;
                        downY += moveDistanceY;
                        moveDistanceX = 0;
                        moveDistanceY = 0;
                    }
                }, 100);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    isZooming = true;
                    float currentDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    if (lastDistance == 0) lastDistance = currentDistance;

                    // Measured against the baseline, not the previous move, so scaleDelta is the
                    // whole change of this pinch: fingers spreading from 200 to 700 px give (700 −
                    // 200) / 1000 = 0.5.
                    scaleDelta = (currentDistance - lastDistance) / scaleDivisor;
                    // Clamps at 3.
                    if (scale + scaleDelta > 3f) {
                        // With scale 2.8 and a raw delta of 0.5, delta becomes 0.2, so the drawn
                        // scale stops at 3.
                        scaleDelta = 3f - scale;
                    }
                    // Lower bound 0.1 for scale + scaleDelta, kept the same way.
                    if (scale + scaleDelta < 0.1) {
                        scaleDelta = (float) (0.1 - scale);
                    }
                    if (maskBitmap != null) {
                        // Shifts the mask by half its growth so the zoom stays centred on it. A
                        // 400 px mask at delta 0.5 moves −100 px, and its 600 px scaled width
                        // keeps the centre 200 px from the old left edge. This replaces any
                        // pending pan offset.
                        moveDistanceX = (int) (-maskBitmap.getWidth() * scaleDelta / 2);
                        moveDistanceY = (int) (-maskBitmap.getHeight() * scaleDelta / 2);
                    }
                    matrix.reset();
                    // Rebuilt from scratch each move so the matrix holds exactly scale +
                    // scaleDelta; it also scales the base bitmap.
                    matrix.postScale(scale + scaleDelta, scale + scaleDelta);
                    invalidate();
                    break;
                } else if (event.getPointerCount() == 1) {
                    if (isZooming) break;
                    float eventX = event.getX();
                    float eventY = event.getY();
                    // Moves at or past any edge of the view are dropped, leaving the mask at its
                    // last in-bounds offset.
                    if (eventX <= 0) break;
                    if (eventX >= getWidth()) break;
                    if (eventY <= 0) break;
                    if (eventY >= getHeight()) break;
                    // A finger moved 60 px right of its down point gives moveDistanceX 60,
                    // truncated to int.
                    moveDistanceX = (int) (eventX - downX);
                    moveDistanceY = (int) (eventY - downY);
                    invalidate();
                    LogHelper.logTagged("aaaaaa", "平移----------------------------moveDistanceX:" + moveDistanceX + " moveDistanceY:" + moveDistanceY);
                }
                break;
        }

        // Every event is consumed, so the view keeps receiving the rest of each gesture.
        return true;
    }

    public void setBaseBitmap(Bitmap bitmap) {
        // Kept by reference and drawn under the mask on the next redraw.
        this.baseBitmap = bitmap;
        invalidate();
    }

    public void setDuffXfermode(PorterDuffXfermode xfermode) {
        this.xfermode = xfermode;
        invalidate();
    }

    /**
     * Sets the committed offset without invalidating, so it shows at the next redraw.
     */
    public void setLastMoveDistanceX(int lastMoveDistanceX) {
        this.lastMoveDistanceX = lastMoveDistanceX;
    }

    public void setLastMoveDistanceY(int lastMoveDistanceY) {
        this.lastMoveDistanceY = lastMoveDistanceY;
    }

    public void setShowMask(boolean showMask) {
        // Resets scale and both offsets to zero, so the mask shows unscaled at the view's
        // top-left, unlike the centring in setMaskBitmap.
        scaleDelta = 0f;
        scale = 1f;
        moveDistanceX = 0;
        moveDistanceY = 0;
        lastMoveDistanceX = 0;
        lastMoveDistanceY = 0;
        matrix.reset();
        invalidate();
        this.showMask = showMask;
    }
}
