/*
 * Draws a seek bar and maps touches to a float progress kept between min and max. The constructor
 * reads the styled attributes. setProgress is the one place that clamps and redraws. seekTo turns
 * an x position into progress through the same track ends that thumbX and onDraw use. Presses and
 * moves call seekTo, which reports onProgressChanged; lifting or cancelling also reports
 * onProgressActionUp and then onProgressFinally.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.galdevia.poster.R;

/**
 * Horizontal seek bar between min and max: a track, the part up to the progress in the second
 * track colour, and a round thumb that shows the progress as text above it unless
 * setShowProgressText(false). Dragging or tapping moves the thumb and reports to the listener.
 */
public class BubbleSeekBar extends View {
    public float min;
    public float max;
    /**
     * Kept as a float; getProgress and the drawn text round it.
     */
    public float progress;
    public int trackColor, secondTrackColor, thumbColor, textColor;
    public float trackSize, secondTrackSize, thumbRadius, textSize;
    public boolean showProgressText = true;
    /**
     * When false, a press must start within two thumb radii of the thumb centre.
     */
    public boolean touchToSeek;
    public OnProgressChangedListener listener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BubbleSeekBar, defStyleAttr, 0);
        min = a.getFloat(R.styleable.BubbleSeekBar_bsb_min, 0f);
        max = a.getFloat(R.styleable.BubbleSeekBar_bsb_max, 100f);
        progress = a.getFloat(R.styleable.BubbleSeekBar_bsb_progress, min);
        // Defaults build on each other: with density 3, trackSize is 6px, secondTrackSize 12px and
        // thumbRadius 18px.
        trackSize = a.getDimension(R.styleable.BubbleSeekBar_bsb_track_size, 2 * density);
        secondTrackSize = a.getDimension(R.styleable.BubbleSeekBar_bsb_second_track_size, trackSize + 2 * density);
        thumbRadius = a.getDimension(R.styleable.BubbleSeekBar_bsb_thumb_radius, secondTrackSize + 2 * density);
        trackColor = a.getColor(R.styleable.BubbleSeekBar_bsb_track_color, 0xFFB1B9C6);
        secondTrackColor = a.getColor(R.styleable.BubbleSeekBar_bsb_second_track_color, 0xFF30A3FF);
        // Thumb and text colours default to the second track colour.
        thumbColor = a.getColor(R.styleable.BubbleSeekBar_bsb_thumb_color, secondTrackColor);
        textColor = a.getColor(R.styleable.BubbleSeekBar_bsb_thumb_text_color, secondTrackColor);
        textSize = a.getDimension(R.styleable.BubbleSeekBar_bsb_thumb_text_size, 14 * density);
        touchToSeek = a.getBoolean(R.styleable.BubbleSeekBar_bsb_touch_to_seek, true);
        a.recycle();
    }

    public void setMax(float max) {
        this.max = max;
        // Re-clamps the current progress to the new max.
        setProgress(progress);
    }

    public void setProgress(float progress) {
        // Clamped to [min, max]; when min is above max the result is min.
        this.progress = Math.max(min, Math.min(max, progress));
        invalidate();
    }

    public int getProgress() {
        // Math.round, so 24.5 reports 25 and 24.4 reports 24.
        return Math.round(progress);
    }

    public void setShowProgressText(boolean show) {
        showProgressText = show;
        invalidate();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public float trackLeft() {
        // Both track ends are inset by the thumb radius, so the thumb stays inside the padding at
        // either end.
        return getPaddingLeft() + thumbRadius;
    }

    public float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    /** X of the thumb centre: min at the left end of the track, max at the right end. */
    public float thumbX() {
        // With max equal to min the thumb sits at the left end. E.g. width 300, no padding,
        // thumbRadius 18, range 0..100, progress 25: the track runs 18..282, so x = 18 + 0.25 *
        // 264 = 84.
        float fraction = max > min ? (progress - min) / (max - min) : 0f;
        return trackLeft() + fraction * (trackRight() - trackLeft());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Two thumb radii plus 1.5 text sizes for the label; with density 3 and defaults, 36 + 63
        // = 99px plus padding. Width follows the parent's spec.
        int height = (int) (thumbRadius * 2 + (showProgressText ? textSize * 1.5f : 0)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track runs through the thumb centre, one radius above the bottom padding, leaving
        // the space above for the text.
        float cy = getHeight() - getPaddingBottom() - thumbRadius;
        float x = thumbX();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(trackColor);
        paint.setStrokeWidth(trackSize);
        canvas.drawLine(trackLeft(), cy, trackRight(), cy, paint);
        paint.setColor(secondTrackColor);
        paint.setStrokeWidth(secondTrackSize);
        // The second track is drawn over the grey one from the left end to the thumb, then the
        // thumb over both; the paint's default fill style fills the circle.
        canvas.drawLine(trackLeft(), cy, x, cy, paint);
        paint.setColor(thumbColor);
        canvas.drawCircle(x, cy, thumbRadius, paint);
        if (showProgressText) {
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            // Baseline half a text size above the top of the thumb.
            canvas.drawText(String.valueOf(getProgress()), x, cy - thumbRadius - textSize / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false here refuses the whole gesture, so its later events do not
                // arrive.
                if (!touchToSeek && Math.abs(event.getX() - thumbX()) > thumbRadius * 2) {
                    return false;
                }
                // Keeps a scrolling parent from taking the drag once it starts here.
                getParent().requestDisallowInterceptTouchEvent(true);
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The lift point is applied first, which also reports onProgressChanged, before
                // the two end callbacks.
                seekTo(event.getX());
                if (listener != null) {
                    listener.onProgressActionUp(this, getProgress(), progress);
                    listener.onProgressFinally(this, getProgress(), progress, true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public void seekTo(float x) {
        float width = trackRight() - trackLeft();
        // With the track at 18..282, x = 150 gives (150 - 18) / 264 = 0.5, so progress 50 on
        // 0..100; any touch left of 18 gives min.
        float fraction = width > 0 ? Math.max(0f, Math.min(1f, (x - trackLeft()) / width)) : 0f;
        setProgress(min + fraction * (max - min));
        if (listener != null) {
            listener.onProgressChanged(this, getProgress(), progress, true);
        }
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void onProgressActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void onProgressFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }
}
