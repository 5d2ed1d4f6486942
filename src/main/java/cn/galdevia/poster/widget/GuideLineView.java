/*
 * Draws two draggable alignment guides. One is a vertical line whose handle bitmap sits near the
 * screen bottom and drags sideways; the other is a horizontal line whose handle sits at the right
 * edge and drags up and down. setShowGuides picks which guides appear. Each guide's position is a
 * committed base plus a live offset. Touch down hit-tests the handles to choose dragMode, each
 * move recomputes and clamps the offset from the down point, and shortly after release the offset
 * is folded into the base. All positions use the screen dimensions from DensityUtil rather than
 * the view's own size.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import cn.galdevia.poster.R;

import app.util.DensityUtil;

public class GuideLineView extends View {

    public Bitmap upDownBitmap;
    public Bitmap leftRightBitmap;

    public Paint paint;

    public GuideLineView(Context context) {
        this(context, null);
    }

    public GuideLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public GuideLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.color_30a3ff));
        paint.setStrokeWidth(DensityUtil.dp2px(1f));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);

        // The handle images are decoded once here and reused by onDraw and by the touch hit tests.
        upDownBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_guidline_up_down);
        leftRightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_guidline_left_right);
    }

    public boolean showUpDown;
    public boolean showLeftRight;

    public void setShowGuides(boolean upDown, boolean leftRight) {
        showUpDown = upDown;
        showLeftRight = leftRight;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (showLeftRight) {
            // The vertical guide's handle sits 10dp right of its x position and 150dp above the
            // screen bottom. Its line passes through the handle's centre, running from 40dp below
            // the top to 40dp above the bottom.
            canvas.drawBitmap(leftRightBitmap,
                    baseX + offsetX + DensityUtil.dp2px(10f), DensityUtil.getScreenHeight(getContext()) - DensityUtil.dp2px(150f), paint);

            canvas.drawLine(baseX + offsetX + DensityUtil.dp2px(10f) + leftRightBitmap.getWidth() / 2, DensityUtil.dp2px(40f),
                    DensityUtil.dp2px(10f) + leftRightBitmap.getWidth() / 2 + offsetX + baseX,
                    DensityUtil.getScreenHeight(getContext()) - DensityUtil.dp2px(40f), paint);
        }

        if (showUpDown) {
            // The horizontal guide's handle sits 10dp in from the right edge, with its top at
            // 100dp plus the y position. Its line spans the full screen width through the handle's
            // centre.
            canvas.drawBitmap(upDownBitmap,
                    DensityUtil.getScreenWidth(getContext()) - DensityUtil.dp2px(10f) - upDownBitmap.getWidth(),
                    DensityUtil.dp2px(100f) + offsetY + baseY, paint);

            canvas.drawLine(0, offsetY + baseY + DensityUtil.dp2px(100f) + upDownBitmap.getHeight() / 2,
                    DensityUtil.getScreenWidth(getContext()),
                    DensityUtil.dp2px(100f) + upDownBitmap.getHeight() / 2 + offsetY + baseY, paint);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Touch point at the start of the gesture; each move's offset is measured from here, not from
     * the previous move.
     */
    public float touchDownX = 0;
    public float touchDownY = 0;

    /**
     * Committed guide positions in pixels. offsetX and offsetY hold the uncommitted part of a drag
     * in progress, and both drawing and hit testing use the sum of base and offset.
     */
    public int baseX = 0;
    public int baseY = 0;

    public int offsetX = 0;
    public int offsetY = 0;

    public int dragMode = 0; // 1 left right; 2 up down

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked() & event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The offset is merged into the base 100ms later on the UI thread, so the next
                // drag is measured from the committed position.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        baseX = offsetX + baseX;
                        baseY = offsetY + baseY;

                        offsetX = 0;
                        offsetY = 0;
                    }
                }, 100);
                break;
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();

                dragMode = 0;

                // These hit boxes match the handle bitmaps exactly as onDraw places them.
                Rect leftRight = new Rect(baseX + offsetX + DensityUtil.dp2px(10f),
                        DensityUtil.getScreenHeight(getContext()) - DensityUtil.dp2px(150f),
                        baseX + offsetX + DensityUtil.dp2px(10f) + leftRightBitmap.getWidth(),
                        DensityUtil.getScreenHeight(getContext()) - DensityUtil.dp2px(150f) + leftRightBitmap.getHeight());
                Rect upDown = new Rect(DensityUtil.getScreenWidth(getContext()) - DensityUtil.dp2px(10f) - upDownBitmap.getWidth(),
                        DensityUtil.dp2px(100f) + offsetY + baseY,
                        DensityUtil.getScreenWidth(getContext()) - DensityUtil.dp2px(10f),
                        DensityUtil.dp2px(100f) + offsetY + baseY + upDownBitmap.getHeight());

                if (leftRight.contains((int) touchDownX, (int) touchDownY)) {
                    dragMode = 1;
                } else if (upDown.contains((int) touchDownX, (int) touchDownY)) {
                    dragMode = 2;
                } else {
                    // Returning false for a touch outside both handles declines the gesture, so
                    // its later events are not delivered here and can reach views beneath.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();

                if (dragMode == 1) {
                    offsetX = (int) (moveX - touchDownX);

                    // Keeps the vertical guide between the left edge and the point where the
                    // handle's right side meets the screen edge. At density 3, with a 60-pixel
                    // handle on a 1080-pixel screen, base plus offset stays within 0 to 990.
                    if (baseX + offsetX < 0) {
                        offsetX = 0 - baseX;
                    }

                    if (baseX + offsetX + DensityUtil.dp2px(10f) + leftRightBitmap.getWidth() > DensityUtil.getScreenWidth(getContext())) {
                        offsetX = DensityUtil.getScreenWidth(getContext()) - (baseX + DensityUtil.dp2px(10f) + leftRightBitmap.getWidth());
                    }
                } else if (dragMode == 2) {
                    offsetY = (int) (moveY - touchDownY);

                    // Keeps the horizontal handle's top at least 40dp below the screen top (100dp
                    // minus 60dp) and its bottom at least 130dp above the screen bottom.
                    if (offsetY + baseY < 0 - DensityUtil.dp2px(60f)) {
                        offsetY = 0 - baseY - DensityUtil.dp2px(60f);
                    }

                    if (offsetY + baseY + DensityUtil.dp2px(100f) + upDownBitmap.getHeight() >
                            DensityUtil.getScreenHeight(getContext()) - DensityUtil.dp2px(130f)) {
                        offsetY = DensityUtil.getScreenHeight(getContext()) - DensityUtil.dp2px(130f) - (DensityUtil.dp2px(100f) + baseY + upDownBitmap.getHeight());
                    }
                }

                invalidate();
                break;
        }

        return true;
    }
}
