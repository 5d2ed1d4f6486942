/*
 * Draws a horizontal ruler of ticks for values minValue to maxValue (−45 to 45) and lets the user
 * drag it sideways, reporting the value under the centre of the screen width. Dragging feeds each
 * finger step to smoothScrollBy, which moves a Scroller's target and clamps it so the screen
 * centre stays between the first and last tick. computeScroll then applies the scroller position
 * with scrollTo. On release, snapTo rounds the target to the nearest tick. The listener hears
 * onScrollStart and onScrollEnd around each touch, and onValueChoose when the scroller reaches its
 * target while a finger is down.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import androidx.annotation.Nullable;

import app.util.DensityUtil;

public class ScrollRulerView  extends View {


    public Paint tickPaint;
    /**
     * Pixel sizes converted from dp when the view is built.
     */
    public int smallTickLength = DensityUtil.dp2px(8.0F);
    public int majorTickLength = DensityUtil.dp2px(15.0F);
    public int tickSpacing = DensityUtil.dp2px(5.0F);
    /**
     * Value range of the ruler; each value's tick sits at tickSpacing × (value − minValue) on the
     * content's X axis.
     */
    public int minValue = -45;
    public int maxValue = 45;
    public float scrollOffset;
    /**
     * X of the previous event, so each move scrolls by the step since then.
     */
    public float lastTouchX;
    public float lastTouchY;
    public OnScrollValueChooseListener listener;
    public Scroller scroller;
    /**
     * True between down and up or cancel; values are reported only while it is set.
     */
    public boolean isTouching = false;

    public ScrollRulerView(Context context) {
        this(context, null);
    }

    public ScrollRulerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollRulerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ScrollRulerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    // Scrolls by dx, clamping the result to the ruler's bounds
    public final void smoothScrollBy(int dx, int dy, int maxDuration) {
        // Bounds for the scroll X: at minScrollX the screen centre sits on the first tick, at
        // maxScrollX on the last. With 15 px spacing and a 1080 px screen, these are −540 and 15 ×
        // 90 − 540 = 810.
        int minScrollX = -DensityUtil.getScreenWidth(getContext()) / 2;
        int maxScrollX = tickSpacing * (maxValue - minValue) - DensityUtil.getScreenWidth(getContext()) / 2;
        int diffx = dx;
        // Tests the target plus dx, so a call that would pass a bound stops on it.
        if (scroller.getFinalX() + dx < minScrollX) {
            diffx = minScrollX - scroller.getFinalX();
        }
        if (scroller.getFinalX() + dx > maxScrollX) {
            diffx = maxScrollX - scroller.getFinalX();
        }
        // Starts from the current target rather than the current position, so quick calls add up;
        // a duration of 0 makes the next computeScroll jump straight to the target.
        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), diffx, dy, maxDuration);
    }

    public final void drawTicks(Canvas canvas) {
        if (minValue < maxValue) {
            // One tick per integer value, maxValue − minValue + 1 in all (91 for −45 to 45), drawn
            // upward from the bottom padding. Every tenth from minValue is long, so −45, −35 … 45
            // get major ticks; nothing is drawn unless minValue < maxValue.
            for (int i = 0; i < maxValue - minValue + 1; i++) {
                if (i % 10 == 0) {
                    canvas.drawLine(tickSpacing * i, getHeight() - getPaddingBottom(), tickSpacing * i, getHeight() - majorTickLength - getPaddingBottom(), tickPaint);
                } else {
                    canvas.drawLine(tickSpacing * i, getHeight() - getPaddingBottom(), tickSpacing * i, getHeight() - smallTickLength - getPaddingBottom(), tickPaint);
                }
            }
        }
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, each frame scrolls to its current X and invalidates to ask for
        // the next frame; reaching the target reports the value.
        if (scroller.computeScrollOffset()) {
            if (scroller.getCurrX() == scroller.getFinalX()) {
                dispatchValue();
            }
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
        super.computeScroll();
    }

    public final void init(Context context) {
        tickPaint = new Paint();
        tickPaint.setColor(Color.WHITE);
        tickPaint.setStyle(Paint.Style.FILL);
        tickPaint.setAntiAlias(true);
        tickPaint.setDither(true);
        tickPaint.setStrokeWidth(DensityUtil.dp2px(1.0F));
        scroller = new Scroller(context);
        // Starts on the middle value: (90 / 2) × 15 − 540 = 135 with the example sizes, and
        // duration 0 makes it a jump.
        smoothScrollBy(((maxValue - minValue) / 2) * tickSpacing - (DensityUtil.getScreenWidth(context)) / 2, 0, 0);
    }

    public final void snapTo(int curX) {
        // Rounds to the nearest multiple of tickSpacing: with spacing 15, 142 / 15 ≈ 9.47 → 9 →
        // 135, a scroll of −7 over 10 ms.
        int finalx = (int) Math.round(curX * 1.0 / tickSpacing) * tickSpacing;
        smoothScrollBy(finalx - curX, 0, 10);
    }

    public void dispatchValue() {
        if (listener != null && isTouching) {
            // The X under the screen centre divided by the spacing, rounded to the nearest tick as
            // snapTo does. (135 + 540) / 15 − 45 = 0.
            listener.onValueChoose(Math.round((scroller.getFinalX() + DensityUtil.getScreenWidth(getContext()) / 2) * 1f / tickSpacing) + minValue);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTicks(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes both spec sizes as given, whatever the measure mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                // Stops any running snap; the next step still starts from the old target, because
                // smoothScrollBy reads getFinalX.
                scroller.forceFinished(true);
                isTouching = true;
                if (listener != null) {
                    listener.onScrollStart();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float disX = event.getX();
                // Dragging right gives a positive diff and a negative dx, moving the ruler with
                // the finger toward lower values.
                float diff = event.getX() - lastTouchX;
                scrollOffset += diff;
                if (-1 != diff) {
                    smoothScrollBy((int) (-1 * diff), 0, 0);
                    invalidate();
                }
                lastTouchX = disX;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps from the target the drag left behind, then clears isTouching.
                snapTo(scroller.getFinalX());
                isTouching = false;
                if (listener != null) {
                    listener.onScrollEnd();
                }
                break;
        }
        return true;
    }

    public void setOnScrollValueChooseListener(OnScrollValueChooseListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks: onScrollStart on touch-down, onScrollEnd on up or cancel, and onValueChoose with
     * the value under the screen centre.
     */
    public interface OnScrollValueChooseListener {
        void onValueChoose(int value);

        void onScrollEnd();

        void onScrollStart();
    }
}
