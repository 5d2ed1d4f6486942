/*
 * Draws a circular progress ring over a text view: a full background circle with a partial arc on
 * top for progress from 0 to 100. init reads colors, stroke width, radius, start angle and cap
 * style from XML attributes and fixes the arc's bounding rectangle once. onMeasure sizes the view
 * to that ring plus padding, whatever the parent allows. setProgress clamps the value and
 * schedules a redraw, and onDraw turns it into a sweep angle.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import cn.galdevia.poster.R;

public class CircleProgressView extends AppCompatTextView {

    public Paint progressPaint;//进度
    public Paint bgPaint; //背景色
    public int progress;
    public float strokeWidth = 10f;//进度条的宽度
    public int radius;//半径
    /**
     * Rotation of the ring's start, in degrees clockwise from 12 o'clock.
     */
    public int fromAngle = 0;
    public RectF arcRect;
    public Paint fillPaint;
    public boolean capRound = true;
    public boolean hasPendingRedraw = false;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setDither(true);
        bgPaint.setStyle(Paint.Style.STROKE);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        fillPaint.setStyle(Paint.Style.FILL);
        int strokeColor = Color.parseColor("#ff0000");
        int strokeBgColor = Color.parseColor("#f6f6f6");
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.circleProgressView);
            strokeBgColor = ta.getColor(R.styleable.circleProgressView_strokeBgColor, Color.parseColor("#f6f6f6"));
            strokeColor = ta.getColor(R.styleable.circleProgressView_strokeColor, Color.parseColor("#ff0000"));
            // Dimensions arrive in pixels and are cut to whole pixels; the 10f defaults are raw
            // pixels, not dp.
            strokeWidth = (int) ta.getDimension(R.styleable.circleProgressView_strokeWidth, 10f);
            radius = (int) ta.getDimension(R.styleable.circleProgressView_radius, 10f);
            progress = ta.getInteger(R.styleable.circleProgressView_circle_progress, 0);
            fromAngle = ta.getInteger(R.styleable.circleProgressView_fromAngle, 0);
            capRound = ta.getBoolean(R.styleable.circleProgressView_isCapRound, true);
            if (fromAngle < 0) {
                fromAngle = 0;
            } else if (fromAngle > 360) {
                // Angles above 360 wrap, e.g. 450 becomes 90.
                // Exactly 360 is kept, and negatives become 0.
                fromAngle = fromAngle % 360;
            }
            ta.recycle();
        }
        if (capRound){
            // Round caps reach half a stroke beyond each end of the progress arc.
            progressPaint.setStrokeCap(Paint.Cap.ROUND);
        }
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(strokeColor);
        bgPaint.setStrokeWidth(strokeWidth);
        bgPaint.setColor(strokeBgColor);
        // The rectangle is inset by half a stroke so the stroke, drawn centered on the oval,
        // touches the padded edge: radius 40 and stroke 10 with no padding give 5..95, the stroke
        // covers 0..100, and onMeasure makes the view 100 px wide. Padding is read only here, so
        // later padding changes do not move the ring.
        arcRect = new RectF(getPaddingLeft() + strokeWidth / 2, getPaddingTop() + strokeWidth / 2,
                getPaddingLeft() + radius * 2 + strokeWidth * 3 / 2, getPaddingTop() + radius * 2 + strokeWidth * 3 / 2);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // drawArc measures from 3 o'clock, so subtracting 90 starts both arcs at 12 o'clock,
        // turned by fromAngle, sweeping clockwise.
        canvas.drawArc(arcRect, fromAngle - 90, 360, false, bgPaint);
        // Integer math: progress 37 gives 37 * 360 / 100 = 133 degrees, with the fraction dropped.
        canvas.drawArc(arcRect, fromAngle - 90, progress * 360 / 100, false, progressPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int w = (int) (getPaddingLeft() + (radius + strokeWidth) * 2 + getPaddingRight());
        int h = (int) (getPaddingTop() + (radius + strokeWidth) * 2 + getPaddingBottom());
        setMeasuredDimension(w, h);
    }

    /**
     * 进度值为0-100
     */
    public void setProgress(int progress) {
        // Values at or below 0 become 0 and those above 100 become 100, so the sweep never exceeds
        // one full turn; postInvalidate allows calls from threads other than the UI thread.
        if (progress <= 0) {
            progress = 0;
            this.progress = 0;

        } else if (progress > 100) {
            progress = 100;
        }
        this.progress = progress;
        postInvalidate();
    }

}
