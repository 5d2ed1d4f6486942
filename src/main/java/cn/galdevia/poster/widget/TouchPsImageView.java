/*
 * A custom view that draws a mask bitmap, offset and scaled, over whatever lies beneath it. A
 * two-finger pinch scales the mask and drags it, while single-finger moves are only reported to an
 * OnTouchPSEventListener. The view's size comes from setMeasuredSize and not from layout specs.
 * The drawing position is a committed offset (lastMoveDistanceX/Y) plus a gesture offset
 * (moveX/Y), and the zoom is scale plus scaleDelta. When the fingers lift, both gesture values are
 * folded into the committed ones after 100 ms, and setMaskBitmap or setShowMask reset this
 * transform.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import app.util.BitmapUtil;
import app.util.LogHelper;

public class TouchPsImageView extends View {
    /**
     * The mask is drawn only when this flag is set and the mask bitmap is non-null.
     */
    public boolean maskVisible = false;
    public Bitmap maskBitmap;
    public Paint bitmapPaint;
    public Matrix matrix;
    public PorterDuffXfermode xfermode;
    public Paint overlayPaint;
    public int measuredWidth, measuredHeight;
    /**
     * Pixels of pinch-span change per unit of zoom: widening the finger gap by 500 px adds 0.5 to
     * the zoom.
     */
    public int zoomSensitivity = 1000;

    /**
     * Pointer positions captured on ACTION_DOWN. initialSpan is the finger distance the pinch is
     * measured against, and zero means it has not been set yet.
     */
    public float firstPointerX, firstPointerY;
    public float secondPointerX, secondPointerY;
    public float downX, downY;
    public float initialSpan;
    /**
     * Gesture offset in pixels, added to the committed offset until the fingers lift.
     */
    public int moveX, moveY;
    /**
     * scale is the committed zoom, and scaleDelta is the pending change from the current pinch;
     * the pinch code clamps it so that scale + scaleDelta stays within 0.1 to 3.
     */
    public float scale = 1, scaleDelta = 0;
    public OnTouchPSEventListener touchListener;

    /**
     * Committed top-left offset of the mask inside the view.
     */
    public int lastMoveDistanceX, lastMoveDistanceY;
    public Handler handler;
    /**
     * Set once a second finger moves and cleared on lift, so single-finger moves left over after a
     * pinch are not reported.
     */
    public boolean multiTouch = false;

    public TouchPsImageView(Context context) {
        this(context, null);
    }

    public TouchPsImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchPsImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Straight-line distance between two points: for example, (0,0) to (3,4) gives 5.
     */
    public final float distance(float x0, float y0, float x1, float y1) {
        float dx = Math.abs(x0 - x1);
        float dy = Math.abs(y0 - y1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Renders the drawable, stretched to width x height, into a new ARGB_8888 bitmap; as a side
     * effect it changes the drawable's bounds.
     */
    public Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        Bitmap bitmap = BitmapUtil.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public final void init() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        bitmapPaint = new Paint();
        matrix = new Matrix();
        matrix.postScale(1, 1);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
        overlayPaint = new Paint();
        overlayPaint.setAntiAlias(true);
        overlayPaint.setDither(true);
        overlayPaint.setARGB(0x1e, 0xff, 0x00, 0x00);
        overlayPaint.setStyle(Paint.Style.FILL);
        handler = new Handler();
    }

    public boolean isMaskVisible() {
        return maskVisible;
    }

    public void setBaseBitmap(final Bitmap baseBitmap) {
        invalidate();
    }

    public void setDuffXfermode(PorterDuffXfermode duffXfermode) {
        xfermode = duffXfermode;
        invalidate();
    }

    public void setLastMoveDistanceX(int lastMoveDistanceX) {
        this.lastMoveDistanceX = lastMoveDistanceX;
    }

    public void setLastMoveDistanceY(int lastMoveDistanceY) {
        this.lastMoveDistanceY = lastMoveDistanceY;
    }

    /**
     * Recycles the mask it already holds before storing the new one, so passing the bitmap it
     * already holds recycles that bitmap before it is stored again.
     */
    public void setMaskBitmap(Bitmap maskBitmap, boolean fromSrc) {
        if (this.maskBitmap != null && !this.maskBitmap.isRecycled()) {
            this.maskBitmap.recycle();
            this.maskBitmap = null;
        }
        maskVisible = true;

        // fromSrc resets the zoom and centres the mask. For example, in a 1080x1920 view a 500x500
        // mask gets offsets 290 and 710. The bitmap must be non-null in this branch. Without
        // fromSrc the current transform is kept.
        if (fromSrc) {
            scaleDelta = 0;
            scale = 1;
            moveX = 0;
            moveY = 0;
            lastMoveDistanceX = (getWidth() - maskBitmap.getWidth()) / 2;
            lastMoveDistanceY = (getHeight() - maskBitmap.getHeight()) / 2;
            matrix.reset();
        }

        this.maskBitmap = maskBitmap;
        invalidate();
    }

    public void setMeasuredSize(int width, int height) {
        measuredWidth = width;
        measuredHeight = height;
        invalidate();
    }

    public void setOnTouchPSEventListener(OnTouchPSEventListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * Clears every transform value to zero offset and scale 1 before setting visibility, so hiding
     * and re-showing the mask discards earlier pinches and drags.
     */
    public void setShowMask(boolean showMask) {
        scaleDelta = 0;
        scale = 1;
        moveX = 0;
        moveY = 0;
        lastMoveDistanceX = 0;
        lastMoveDistanceY = 0;
        matrix.reset();
        invalidate();
        maskVisible = showMask;
    }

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
     * Returns only the committed scale; during a pinch, and for 100 ms after the lift, scaleDelta
     * is not included.
     */
    public float getScale() {
        return scale;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (maskBitmap != null && maskVisible) {
            canvas.save();
            // The committed and in-progress offsets place the mask's top-left corner, and the
            // matrix then scales it from that corner.
            canvas.translate(lastMoveDistanceX + moveX, lastMoveDistanceY + moveY);
            canvas.drawBitmap(maskBitmap, matrix, bitmapPaint);
            canvas.restore();
            LogHelper.logTagged("aaaaaaaa", "maskBm density:" + maskBitmap.getDensity() + " Application density:" + getContext().getApplicationContext().getResources().getDisplayMetrics().densityDpi);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the parent's measure spec and uses the values from setMeasuredSize, so the view
        // measures 0x0 until that method is called.
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Secondary-pointer down and up actions match no case and are ignored, so the pinch is
        // driven entirely by ACTION_MOVE.
        switch (event.getActionMasked() & event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (event.getPointerCount() > 1) {
                    firstPointerX = event.getX(0);
                    firstPointerY = event.getY(0);
                    secondPointerX = event.getX(1);
                    secondPointerY = event.getY(1);
                    initialSpan = distance(firstPointerX, firstPointerY, secondPointerX, secondPointerY);
                    LogHelper.logTagged("aaaaaa", "MaskView:  MotionEvent.ACTION_DOWN------------");
                } else if (event.getPointerCount() == 1) {
                    downX = event.getX();
                    downY = event.getY();
                    LogHelper.logTagged("aaaaaa", "downX:" + downX + " downY:" + downY);
                }

                if (touchListener != null) {
                    touchListener.onTouchDown();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    multiTouch = true;
                    float currentSpan = distance(event.getX(0), event.getY(0), event.getX(1),
                            event.getY(1));
                    // The first two-finger move sets the pinch baseline when ACTION_DOWN did not,
                    // so scaling starts from zero change.
                    if (initialSpan == 0) {
                        initialSpan = currentSpan;
                    }
                    float moveDistance = (currentSpan - initialSpan);
                    // For example, if the span grows from 200 to 700 px, the delta is 500/1000 =
                    // 0.5, and with scale 1 the previewed zoom is 1.5.
                    scaleDelta = moveDistance / zoomSensitivity;

                    // Clamps the total zoom to 0.1 to 3: at scale 2.8, a delta of 0.5 is cut to
                    // 0.2.
                    if (scale + scaleDelta > 3f) {
                        scaleDelta = 3f - scale;
                    } else if (scale + scaleDelta < 0.1) {
                        scaleDelta = (float) (0.1 - scale);
                    }

                    if (maskBitmap != null) {
                        // Shifts the mask back by half of its growth so it appears to zoom about
                        // its centre: a 400 px wide mask with delta 0.5 moves 100 px left.
                        moveX = (int) (-maskBitmap.getWidth() * scaleDelta / 2f);
                        moveY = (int) (-maskBitmap.getHeight() * scaleDelta / 2f);
                    }

                    // The matrix is rebuilt from scratch on each move, so it always holds the
                    // absolute zoom and deltas never compound.
                    matrix.reset();
                    matrix.postScale(scale + scaleDelta, scale + scaleDelta);

                    // Uses the first pointer only. When it lies inside the view, its displacement
                    // from downX/downY replaces the centring offset just computed, so the mask
                    // follows that finger. When it lies outside, the centring offset stays but no
                    // redraw is requested here.
                    float moveStartX = event.getX();
                    float moveStartY = event.getY();

                    int allowDistance = 0;
                    if (moveStartX <= allowDistance || moveStartX >= getWidth() || moveStartY <= allowDistance || moveStartY >= getHeight()) {

                    } else {
                        moveX = (int) (moveStartX - downX);
                        moveY = (int) (moveStartY - downY);
                        invalidate();
                        LogHelper.logTagged("aaaaaa", "MaskView:  MotionEvent.ACTION_MOVE------------ moveDistance:" + moveDistance);
                    }

                } else if (event.getPointerCount() == 1 && !multiTouch) {
                    if (touchListener != null) {
                        touchListener.onTouchMove((int) event.getX(), (int) event.getY());
                    }
                }


                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (touchListener != null) {
                    touchListener.onTouchUp();
                }
                // Resetting initialSpan makes the next pinch take a fresh baseline.
                initialSpan = 0;
                multiTouch = false;
                // Folds the gesture into the committed values after 100 ms. No redraw is needed
                // because committed plus pending stays the same sum. A gesture starting within
                // that window still sees the old split between the two.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scale += scaleDelta;
                        scaleDelta = 0;
                        lastMoveDistanceX += moveX;
                        lastMoveDistanceY += moveY;
                        moveX = 0;
                        moveY = 0;
                    }
                }, 100);
                break;
        }

        // Consumes every event so the view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * The onTouchMove coordinates are view-local pixels truncated to int.
     */
    public interface OnTouchPSEventListener {
        void onTouchDown();

        void onTouchUp();

        void onTouchMove(int x, int y);
    }

}
