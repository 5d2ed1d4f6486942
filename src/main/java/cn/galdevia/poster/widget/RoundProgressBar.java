/*
 * Draws a circular progress ring: a full background circle, then a clockwise arc from the top
 * whose sweep is progress over max. The constructor reads the radius, colours, line width and
 * initial progress from attributes and builds both stroke paints from them once. onMeasure sizes
 * the view to the diameter plus the stroke and padding unless an exact size is imposed. onDraw
 * lazily centres the arc bounds in the view on the first draw, and setProgress triggers a redraw.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import cn.galdevia.poster.R;

/**
 * 圆形进度条
 *
 * @类名: RoundProgressBar
 * @描述: 自定义圆形进度条
 */
public class RoundProgressBar extends View {

    public Paint bgPaint;//画笔对象

    public Paint progressPaint;

    public RectF arcRect;

    public int radius;  //半径

    public float lineWidth;  //画笔宽度

    public int progressColor; //进度条颜色

    public int bgColor;

    /**
     * setProgress stores the value without clamping it to the range 0 to max.
     */
    public int progress;

    public int max = 100;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);

        // Stored as whole pixels, truncated; defaults to 30dp.
        radius = (int) a.getDimension(R.styleable.RoundProgressBar_radius, dpToPx(30));

        progressColor = a.getColor(R.styleable.RoundProgressBar_progress_color, 0xff30a3ff);
        bgColor = a.getColor(R.styleable.RoundProgressBar_bg_color, 0xffffffff);

        // Cast to int before being stored, so a fractional pixel width is dropped.
        lineWidth = (int) a.getDimension(R.styleable.RoundProgressBar_line_width, dpToPx(3));

        progress = a.getInt(R.styleable.RoundProgressBar_android_progress, 30);

        a.recycle();

        // Must run after the attributes are read, because each paint copies the colour and width
        // when it is built; later changes to those fields do not reach the paints.
        initPaints();

    }

    public final float dpToPx(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                .getDisplayMetrics());
    }

    public final void initPaints() {
        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(lineWidth);

        bgPaint = new Paint();
        bgPaint.setColor(bgColor);
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(lineWidth);
    }

    /**
     * The bounds are computed only once, from the size at the first draw, so a later resize leaves
     * the arc where it was. For example, w=100, h=80 and radius 30 give (20, 10, 80, 70). Padding
     * is not considered here.
     */
    public final void initRect() {
        int w = getWidth();
        int h = getHeight();

        if (arcRect == null) {
            arcRect = new RectF();

            int left = (w - (radius * 2)) / 2;
            int top = (h - (radius * 2)) / 2;
            int right = left + radius * 2;
            int bottom = top + radius * 2;
            arcRect.set(left, top, right, bottom);
        }
    }

    /**
     * Diameter only; onMeasure adds the stroke width and padding.
     */
    public final int getContentHeight() {
        // 内容高度
        return radius * 2;
    }

    public final int getContentWidth() {
        return radius * 2;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * The sweep is 360 × progress / max, so 30 of 100 gives 108°. Starting at -90 puts the arc's
     * start at 12 o'clock, and the full background circle is drawn first so the progress arc
     * paints over it.
     */
    @Override
    public void onDraw(Canvas canvas) {
        // 初始化矩形
        initRect();

        getWidth();
        getHeight();

        // 转多少度
        float degress = 360.0f * ((float) progress / max);

        //绘制圆形
        canvas.drawArc(arcRect, -90, 360, false, bgPaint);

        //绘制内圆弧
        canvas.drawArc(arcRect, -90, degress, false, progressPaint);

    }

    /**
     * For a mode other than EXACTLY, the content size is, for example, radius 60px, lineWidth 6
     * and no padding giving 126. AT_MOST 100 caps it at 100, while UNSPECIFIED keeps 126.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 自适应大小
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int width = widthSpecSize;
        // 自适应宽度 分为AT_MOST、EXACTLY、UNSPECIFIED三种(EXACTLY表示已经有精确值比如30dp或者match_parent，这个时候用Measure过的值就行了。另外两种情况则需要画图需要尺寸了)
        if (widthMode != MeasureSpec.EXACTLY) {
            // Content size is the diameter plus lineWidth plus padding, since the stroke centred on
            // the circle extends half of lineWidth beyond the diameter on each side.
            int contentWidth = getContentWidth() + (int) lineWidth + getPaddingLeft() + getPaddingRight();
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(contentWidth, widthSpecSize);
            } else {
                width = contentWidth;
            }
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int height = heightSpecSize;
        // 自适应高度
        if (heightMode != MeasureSpec.EXACTLY) {
            int contentHeight = getContentHeight() + (int) lineWidth + getPaddingTop() + getPaddingBottom();
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(contentHeight, heightSpecSize);
            } else {
                height = contentHeight;
            }
        }

        // 存储下测量结果
        setMeasuredDimension(width, height);

    }

    /**
     * Only a redraw is requested, since the measured size does not depend on progress.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
