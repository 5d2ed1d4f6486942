/*
 * A SeekBar that only accepts a press near its thumb. On ACTION_DOWN it places the thumb at
 * progress / max of the view width; a press farther than touchArea from there returns false, so
 * the bar does not take the gesture and a tap on the track does not move the value. Every other
 * event goes to the normal SeekBar handling.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

import app.util.DensityUtil;
import app.util.LogHelper;

public class NoClickSeekBar extends AppCompatSeekBar {
    /**
     * 20 dp converted to pixels once for each instance.
     */
    public final int touchArea = DensityUtil.dp2px(20.0F);

    public NoClickSeekBar(Context context) {
        this(context, null);
    }

    public NoClickSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoClickSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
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
                break;
        }

        LogHelper.logTagged("NoClickSeekBar", "2222222222222222222222222222222");
        return super.onTouchEvent(event);
    }
}
