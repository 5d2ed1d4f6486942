/*
 * A SeekBar whose shown value runs from minProgress to maxProgress, while the underlying progress
 * runs from 0 to their difference. It ignores presses that start away from the thumb. Changes made
 * by the user reach OnShowProgressChangeListener as shown values: on every change, or once on
 * release when onlyTouchUpResponse is set.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import app.util.DensityUtil;
import app.util.LogHelper;

public class NoClickMaxAndMinSeekBar extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {
    /**
     * Distance in pixels on either side of the thumb within which a press is accepted.
     */
    public final int touchArea = DensityUtil.dp2px(20.0F);
    public int maxProgress = 100;
    public int minProgress = 0;


    public NoClickMaxAndMinSeekBar(Context context) {
        this(context, null);
    }

    public NoClickMaxAndMinSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoClickMaxAndMinSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The bar listens to itself so that user changes can be forwarded as shown values.
        setOnSeekBarChangeListener(this);
    }

    /**
     * Maximum comes first; e.g. setRange(50, -50) gives an underlying range of 0..100.
     */
    public void setRange(int maxProgress, int minProgress) {
        this.maxProgress = maxProgress;
        this.minProgress = minProgress;
        this.setMax(maxProgress - minProgress);
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getMinProgress() {
        return minProgress;
    }

    public int getShowProgress() {
        // With max 50 and min -50, underlying progress 30 shows 50 - (100 - 30) = -20.
        return maxProgress - (getMax() - getProgress());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            if (progressListener != null && !onlyTouchUpResponse) {
                progressListener.onShowProgressChanged(getShowProgress());
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The thumb position takes the track as spanning the full view width. A press
                // farther than touchArea from it returns false, so the bar does not take the
                // gesture and a tap on the track does not move the value.
                float progressX = ((float) getProgress()) / getMax() * getWidth();
                float mTouchDownX = event.getX();
                LogHelper.logTagged("NoClickSeekBar", " progressX:" + progressX + " mTouchDownX:" + mTouchDownX + " getWidth():" + getWidth() + " progress:" + getProgress()+" getMax:"+getMax()+ " TOUCH_AREA:"+touchArea);
                if (Math.abs(mTouchDownX - progressX) > touchArea) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // Reported after super handles the up, so the value is the one reached on
                // release.
                boolean handled = super.onTouchEvent(event);
                if (progressListener != null && onlyTouchUpResponse) {
                    progressListener.onShowProgressChanged(getShowProgress());
                }
                return handled;
        }

        LogHelper.logTagged("NoClickSeekBar", "2222222222222222222222222222222");
        return super.onTouchEvent(event);
    }

    public void setMaxProgress(int max) {
        maxProgress = max;
        // Keeps the underlying maximum equal to maxProgress minus minProgress.
        setMax(max - minProgress);
    }

    public void setMinProgress(int min) {
        minProgress = min;
        // Same rule as setMaxProgress, applied when the minimum changes.
        setMax(maxProgress - min);
    }

    public OnShowProgressChangeListener progressListener;

    public void setOnProgressChangeListener(OnShowProgressChangeListener progressListener) {
        this.progressListener = progressListener;
    }

    public boolean onlyTouchUpResponse = false;

    public void setOnlyTouchUpResponse(boolean onlyTouchUpResponse) {
        this.onlyTouchUpResponse = onlyTouchUpResponse;
    }

    public void setShowProgress(int progress) {
        // Inverse of getShowProgress: shown -20 with max 50 and min -50 sets progress 100 - 70 =
        // 30.
        super.setProgress(getMax() - (maxProgress - progress));
    }

    public interface OnShowProgressChangeListener {
        void onShowProgressChanged(int progress);
    }
}
