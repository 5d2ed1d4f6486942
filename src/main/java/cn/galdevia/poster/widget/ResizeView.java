/*
 * Fixed-size view with a border that lets one finger drag a mask bitmap while keeping it wholly
 * inside the view. The drawn offset is lastMoveDistance, the committed position, plus
 * moveDistance, the current drag. On lift, a task posted 100 ms later folds the drag and
 * scaleDelta into the committed values. setMaskBitmap and setShowMask reset position and scale,
 * and the touch listener hears each press and lift.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.galdevia.poster.R;

import app.util.BitmapUtil;
import app.util.LogHelper;

public class ResizeView extends View {

    public boolean           showMask   = false;         //是否为掩模装饰图片效果
    public int               zoomLimit  = 1000;          //缩放最大倍数
    public float             scale      = 1;        //缩放倍数
    public float             scaleDelta = 0; //单次缩放系数

    public Paint maskPaint;

    public Matrix    maskMatrix;
    public Bitmap    baseBitmap;
    public int       viewWidth;
    public int       viewHeight;
    public Bitmap    maskBitmap;

    public float pointer1X, pointer1Y;        //主手指按下点的坐标
    public float pointer2X, pointer2Y;        //第二根手指按下点的坐标

    public float pinchDistance;        //双指按下时两指之间的距离
    public float downX, downY;                //主手指按下点的坐标

    public TouchListener touchListener;

    public int moveDistanceX;                 //用户手指滑动的距离
    public int moveDistanceY;                 //用户手指滑动的距离
    public int lastMoveDistanceX;             //记录上一次滑动的距离

    public int lastMoveDistanceY;             //记录上一次滑动的距离
    public Paint      borderPaint;
    /**
     * While true, single-finger moves are ignored; every UP or CANCEL clears it.
     */
    public boolean    touchLocked = false;

    public ResizeView(Context context) {
        this(context, null);
    }

    public ResizeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResizeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }


    /**
     * Euclidean distance; the abs calls make no difference once the values are squared.
     */
    public final float distance(float x, float y, float x1, float y1) {
        float disX = Math.abs(x - x1);
        float disY = Math.abs(y - y1);
        return (float) Math.sqrt(disX * disX + disY * disY);
    }

    /**
     * Draws the drawable stretched to w × h onto a new ARGB_8888 bitmap.
     */
    public Bitmap drawableToBitmap(Drawable drawable, int w, int h) {
        Bitmap bitmap = BitmapUtil.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }


    public final void initPaints() {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        maskPaint = new Paint();
        maskPaint.setStyle(Paint.Style.STROKE);
        maskPaint.setDither(true);
        maskPaint.setAntiAlias(true);
        maskPaint.setStrokeWidth(3);
        maskPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_30a3ff));
        maskMatrix = new Matrix();
        // Scaling by 1 leaves the matrix at identity, so the mask draws at its own pixel size.
        maskMatrix.postScale(1, 1);


        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setDither(true);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(3);
        borderPaint.setColor(getResources().getColor(R.color.color_30a3ff));
    }


    public boolean isShowMask() {
        return showMask;
    }

    /**
     * 设置遮罩图片，恢复到原始大小和位置
     */
    public void setMaskBitmap(Bitmap maskBitmap, boolean isMask) {


        // The previous mask is recycled here, so a caller still holding it must not draw it
        // afterwards.
        if (this.maskBitmap != null && !this.maskBitmap.isRecycled()) {
            this.maskBitmap.recycle();
            this.maskBitmap = null;
        }


        // A null argument only clears the mask; showMask and the offsets keep their values.
        if (maskBitmap == null) {
            invalidate();
            return;
        }

        showMask = true;

        //把点移动到中心
        if (isMask) {
            this.scaleDelta = 0;
            this.scale = 1;
            moveDistanceX = 0;
            moveDistanceY = 0;
            // Centers the mask: in a 500 × 400 view, a 200 × 100 bitmap starts at (150, 150).
            lastMoveDistanceX = (getWidth() - maskBitmap.getWidth()) / 2;
            lastMoveDistanceY = (getHeight() - maskBitmap.getHeight()) / 2;
            maskMatrix.reset();
        } else {
            this.scaleDelta = 0;
            this.scale = 1;
            this.moveDistanceX = 0;
            this.moveDistanceY = 0;
            // Otherwise the mask starts at the top-left corner.
            this.lastMoveDistanceX = 0;
            this.lastMoveDistanceY = 0;
            maskMatrix.reset();
        }

        this.maskBitmap = maskBitmap;
        invalidate();
    }

    public void setSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
        requestLayout();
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

    public float getScale() {
        return scale;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        canvas.save();
        // Committed position plus the live drag; the matrix then applies within that translated
        // space.
        canvas.translate(lastMoveDistanceX + moveDistanceX, lastMoveDistanceY + moveDistanceY);
        if (maskBitmap != null) {
            canvas.drawBitmap(maskBitmap, maskMatrix, maskPaint);
        }
        canvas.restore();

        // Drawn after restore so the border sits at the view's edges, on top of the mask.
        canvas.drawRect(0, 0, getWidth(), getHeight(), borderPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Size comes only from setSize and is 0 by 0 until it is called; the parent's specs are
        // ignored.
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked() & event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Moves with more than one finger change nothing.
                if (event.getPointerCount() > 1) {
                    break;
                } else if (event.getPointerCount() == 1 && !touchLocked) {
                    //单指的滑动
                    float moveX = event.getX();
                    float moveY = event.getY();
                    // A move whose point lies on or beyond the view's edge is dropped, so the last
                    // in-bounds offset stays.
                    if (moveX <= 0 || moveX >= getWidth() || moveY <= 0 || moveY >= getHeight()) {
                        return true;
                    }

                    // Measured from the down point, so this is the total drag of the gesture, not
                    // the step since the last event.
                    moveDistanceX = (int) (moveX - downX);
                    moveDistanceY = (int) (moveY - downY);

                    if (maskBitmap == null) {
                        return true;
                    }
                    //防止视图滑动出界
                    if (lastMoveDistanceX + moveDistanceX < 0) {
                        moveDistanceX = 0 - lastMoveDistanceX;
                    }
                    // The clamps keep the whole bitmap inside the view. In a 500-wide view with a
                    // 200-wide mask committed at 250, a +100 drag would reach 550, so
                    // moveDistanceX becomes 500 - 250 - 200 = 50.
                    if (lastMoveDistanceX + moveDistanceX + maskBitmap.getWidth() > getWidth()) {
                        moveDistanceX = getWidth() - lastMoveDistanceX - maskBitmap.getWidth();
                    }
                    if (lastMoveDistanceY + moveDistanceY < 0) {
                        moveDistanceY = 0 - lastMoveDistanceY;
                    }
                    if (lastMoveDistanceY + moveDistanceY + maskBitmap.getHeight() > getHeight()) {
                        moveDistanceY = getHeight() - lastMoveDistanceY - maskBitmap.getHeight();
                    }


                    invalidate();
                    LogHelper.logTagged("aaaaaa", "平移----------------------------" + "moveDistanceX:" + moveDistanceX + " moveDistanceY:" + moveDistanceY);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (touchListener != null) {
                    touchListener.onTouchUp();
                }
                // Pinch state and the lock clear at once, while folding the offsets waits 100 ms.
                pinchDistance = 0;
                touchLocked = false;
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Moves the live values into the committed ones: scaleDelta is added to
                        // scale, and both drag offsets are added to the last positions.
                        scale = scale + scaleDelta;
                        scaleDelta = 0;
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
            case MotionEvent.ACTION_DOWN:
                if (touchListener != null) {
                    touchListener.onTouchDown();
                }
                // With two pointers, both positions and the distance between them are recorded.
                if (event.getPointerCount() > 1) {
                    pointer1X = event.getX(0);
                    pointer1Y = event.getY(0);
                    pointer2X = event.getX(1);
                    pointer2Y = event.getY(1);
                    pinchDistance = distance(pointer1X, pointer1Y, pointer2X, pointer2Y);
                    LogHelper.logTagged("aaaaaa", "MaskView:  MotionEvent.ACTION_DOWN------------");
                } else if (event.getPointerCount() == 1) {//单指按下
                    // A drag not folded yet, within 100 ms of the last lift, goes on in this one.
                    downX = event.getX() - moveDistanceX;
                    downY = event.getY() - moveDistanceY;
                    LogHelper.logTagged("aaaaaa", "downX:" + downX + " downY:" + downY);
                }
                break;
        }
        // Returning true for every event keeps this view receiving the whole gesture.
        return true;
    }

    public void setBaseBitmap(Bitmap baseBitmap) {
        this.baseBitmap = baseBitmap;
        invalidate();
    }

    /**
     * Sets the committed offset directly and requests no redraw.
     */
    public void setLastMoveDistanceX(int lastMoveDistanceX) {
        this.lastMoveDistanceX = lastMoveDistanceX;
    }

    public void setLastMoveDistanceY(int lastMoveDistanceY) {
        this.lastMoveDistanceY = lastMoveDistanceY;
    }

    public void setOnTouchLisenter(TouchListener listener) {
        this.touchListener = listener;
    }

    public void setShowMask(boolean showMask) {
        // Resets scale and both offsets to zero whatever the flag, which moves any mask to the
        // top-left corner.
        this.scaleDelta = 0;
        this.scale = 1;
        this.moveDistanceX = 0;
        this.moveDistanceY = 0;
        this.lastMoveDistanceX = 0;
        this.lastMoveDistanceY = 0;
        invalidate();
        this.showMask = showMask;
    }

    /**
     * Notified on each DOWN and on each UP or CANCEL, before the offsets fold.
     */
    public interface TouchListener {
        void onTouchDown();

        void onTouchUp();
    }
}
