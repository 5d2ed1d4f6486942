/*
 * All of the scale's position is held in offset, the pixels the scale has moved left from its
 * first value. While dragging, onTouchEvent changes it. During a fling, a Scroller changes it
 * through computeScroll. snap rounds it to a whole step and reports the value. onDraw and
 * getCurrentValue both work it out again from offset and itemSpacing, so the index of the value at
 * the centre is offset / itemSpacing.
 */
package cn.calbedex.ruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import listener.ValueChangeListener;

/**
 * Horizontal scale of the values min, min + between, ... below max. Each value has a long,
 * labelled tick, with four short ticks between two values. The value under the centre of the view
 * is the current one; dragging or flinging moves the scale, and where it comes to rest it snaps
 * to the nearest value and tells the listener.
 */
public class RulerView extends View {
    /**
     * Sub-divisions per step: MINOR_TICKS - 1, so 4 short ticks are drawn between two values.
     */
    public static final int MINOR_TICKS = 5;

    public int min;
    public int max;
    public int between = 1;
    public float itemSpacing;
    /**
     * Each setter clamps it to 0..maxOffset(). computeScroll takes the scroller's position
     * instead, which fling keeps within the same bounds.
     */
    public float offset;
    /**
     * Finger x at the previous event, so each move shifts offset only by the distance since then.
     */
    public float lastX;
    public ValueChangeListener listener;
    public Paint linePaint;
    public Paint textPaint;
    public Scroller scroller;
    public VelocityTracker velocityTracker;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        itemSpacing = 60 * density;
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.parseColor("#999999"));
        linePaint.setStrokeWidth(density);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        scroller = new Scroller(context);
    }

    /** Values run from min in steps of between while they stay below max. */
    public void setRange(int min, int max, int between) {
        this.min = min;
        this.max = max;
        this.between = between;
        offset = 0;
        invalidate();
    }

    public int getValueCount() {
        if (between <= 0 || max <= min) {
            return 0;
        }
        // Counts the values strictly below max. With min 0, max 10 and between 3, it gives (10 - 0
        // - 1) / 3 + 1 = 4 values: 0, 3, 6, 9. With max 9 it gives 8 / 3 + 1 = 3, so 9 itself is
        // left out.
        return (max - min - 1) / between + 1;
    }

    public float maxOffset() {
        return Math.max(0, getValueCount() - 1) * itemSpacing;
    }

    private int getCurrentValue() {
        // Nearest value to the offset. With itemSpacing 60 and offset 100, round(1.67) = 2 steps,
        // giving min + 2 * between.
        return min + Math.round(offset / itemSpacing) * between;
    }

    /** Moves the scale to the value the text names and reports it; text that is no number is ignored. */
    public void setCurrentItem(String text) {
        int value;
        try {
            value = Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return;
        }
        // A value between ticks goes to the nearest one, and a value out of range is clamped. For
        // example, min 0, between 5 and text "12" give round(2.4) = 2, and the listener hears
        // "10".
        int index = Math.round((value - min) / (float) between);
        offset = Math.max(0, Math.min(maxOffset(), index * itemSpacing));
        invalidate();
        notifyValue();
    }

    public void setScrollSelected(ValueChangeListener listener) {
        this.listener = listener;
    }

    public void release() {
        listener = null;
        scroller.forceFinished(true);
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public void notifyValue() {
        if (listener != null) {
            listener.onValueChanged(String.valueOf(getCurrentValue()));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float height = getHeight();
        for (int i = 0; i < getValueCount(); i++) {
            float x = centerX + i * itemSpacing - offset;
            // Skips ticks more than one spacing off-screen. The margin keeps drawing a value whose
            // minor ticks still reach into view.
            if (x < -itemSpacing || x > getWidth() + itemSpacing) {
                continue;
            }
            canvas.drawLine(x, 0, x, height * 0.45f, linePaint);
            canvas.drawText(String.valueOf(min + i * between), x, height * 0.45f + textPaint.getTextSize() * 1.3f, textPaint);
            if (i < getValueCount() - 1) {
                for (int j = 1; j < MINOR_TICKS; j++) {
                    float mx = x + j * itemSpacing / MINOR_TICKS;
                    canvas.drawLine(mx, 0, mx, height * 0.25f, linePaint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastX = event.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises offset and brings larger values to the centre.
                offset = Math.max(0, Math.min(maxOffset(), offset + lastX - event.getX()));
                lastX = event.getX();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                // Negated, because the finger and the offset run in opposite directions. The value
                // is in pixels per second after computeCurrentVelocity(1000).
                int velocity = (int) -velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // Only a release faster than 300 pixels per second flings; a slower one snaps at
                // once.
                if (Math.abs(velocity) > 300) {
                    // computeScroll carries the fling out frame by frame until it ends.
                    scroller.fling((int) offset, 0, velocity, 0, 0, (int) maxOffset(), 0, 0);
                    invalidate();
                } else {
                    snap();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Comes to rest on the nearest value. */
    public void snap() {
        offset = Math.max(0, Math.min(maxOffset(), Math.round(offset / itemSpacing) * itemSpacing));
        invalidate();
        notifyValue();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrX();
            // When the fling has finished, the offset is snapped and the value reported. Until
            // then, each frame asks for another draw.
            if (scroller.isFinished()) {
                snap();
            } else {
                invalidate();
            }
        }
    }
}
