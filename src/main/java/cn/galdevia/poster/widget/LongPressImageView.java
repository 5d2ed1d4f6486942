/*
 * Image view that turns touches into either one short-press callback or a stream of long-press
 * callbacks. A down event schedules longPressRunnable on the handler after 500 ms; if the finger
 * is still down then, it reports onLongPressing and reposts itself every 100 ms until pressed
 * clears, while an up within 500 ms cancels it and reports onShortPress directly.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class LongPressImageView extends AppCompatImageView {

    public final Handler handler = new Handler();
    public long downTime;
    public long upTime;
    public boolean pressed;
    public Runnable longPressRunnable;

    public LongPressListener longPressListener;

    public LongPressImageView(Context context) {
        this(context, null);
    }

    public LongPressImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LongPressImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        longPressRunnable = new Runnable() {
            @Override
            public void run() {
                // E.g. holding for 820 ms gives calls near 500, 600, 700 and 800 ms; the run near
                // 900 ms sees pressed false and ends the chain, and its short-press check fails
                // because 820 is not under 500.
                if (pressed) {
                    if (longPressListener != null) longPressListener.onLongPressing();
                    handler.postDelayed(this, 100);
                } else {
                    if (upTime - downTime < 500 && longPressListener != null) {
                        longPressListener.onShortPress();
                    }
                }
            }
        };
    }

    @Override
    public void onDetachedFromWindow() {
        try {
            // Drops any queued repeat; init rebuilds the runnable on the next down.
            handler.removeCallbacksAndMessages(null);
            longPressRunnable = null;
        } catch (Exception e) {

        }
        super.onDetachedFromWindow();
    }

    public void setOnLongPressListener(LongPressListener longPressListener) {
        this.longPressListener = longPressListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                pressed = true;
                if (longPressRunnable == null) init();
                // Clears a repeat still queued from an earlier press so two chains never run at
                // once.
                handler.removeCallbacks(longPressRunnable);
                handler.postDelayed(longPressRunnable, 500);
                break;
            case MotionEvent.ACTION_UP:
                upTime = System.currentTimeMillis();
                pressed = false;
                if (upTime - downTime < 500) {
                    handler.removeCallbacks(longPressRunnable);
                    if (longPressListener != null) longPressListener.onShortPress();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                handler.removeCallbacks(longPressRunnable);
                break;
        }
        // Consuming every event keeps the move, up and cancel events coming to this view.
        return true;
    }

    public interface LongPressListener {
        void onShortPress();
        void onLongPressing();
    }
}
