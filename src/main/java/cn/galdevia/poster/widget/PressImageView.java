/*
 * Image view that calls its press listener over and over while a finger is held down. Every DOWN
 * replaces the java.util.Timer with a fresh one that fires the listener after 300 ms and then
 * every 300 ms. UP, CANCEL or detaching from the window cancels it. The listener runs on the
 * timer's background thread, not the UI thread.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import java.util.Timer;
import java.util.TimerTask;

public class PressImageView extends AppCompatImageView {

    public Timer       timer;
    public TimerTask   timerTask;
    public long        pressStartTime;
    /**
     * Serves as both the first delay and the repeat period, in milliseconds.
     */
    public final int   pressDelay = 300;

    public OnPressListener onPressListener;

    public PressImageView(Context context) {
        this(context, null);
    }

    public PressImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PressImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (onPressListener != null) {
                    onPressListener.OnPress();
                }
            }
        };
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        timer.cancel();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressStartTime = System.currentTimeMillis();
                // A cancelled Timer cannot schedule again and a TimerTask cannot be scheduled
                // twice, so init builds both anew before scheduling.
                timer.cancel();
                init();
                timer.schedule(timerTask, pressDelay, pressDelay);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                timer.cancel();
                break;
        }
        // UP and CANCEL only arrive if DOWN is consumed, which needs the view to be clickable,
        // long-clickable or to have a press listener set.
        return super.onTouchEvent(event) || onPressListener != null;
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }


    public interface OnPressListener {
        /**
         * Called from the timer thread, so implementations that touch views must post to the UI
         * thread.
         */
        void OnPress();
    }


    public void setOnPressListener(OnPressListener listener) {
        this.onPressListener = listener;
    }

}
