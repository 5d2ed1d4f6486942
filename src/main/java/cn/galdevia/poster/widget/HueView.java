/*
 * Draws a horizontal hue slider: a rounded bar filled with a red-to-red rainbow gradient and a
 * white circular thumb the user drags along it. onSizeChanged builds and caches the bar bitmap for
 * the laid-out size, onDraw blits it and draws the thumb, and onTouchEvent moves the thumb and
 * turns its position into degrees through updateHue. thumbX and hue are kept in step both ways:
 * touches derive hue from thumbX, while setHue and resizes derive thumbX from hue, so a hue set
 * before layout still lands correctly once the real width is known.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import app.util.BitmapUtil;
import app.util.LogHelper;

public class HueView extends View {

    public int viewWidth;//色调条宽度
    public int viewHeight;//色调条高度

    public Paint gradientPaint;//画笔
    public Paint thumbPaint;
    public Shader gradientShader;//渐变
    /**
     * Stops pair with hueColors, spacing the seven colors about a sixth of the bar apart, so a
     * point at fraction f of the bar shows hue f times 360.
     */
    public static final float[] GRADIENT_POSITIONS = {0f, 0.17f, 0.33f, 0.5f, 0.67f, 0.83f, 1.0f};//渐变分界点

    public Bitmap barBitmap;

    /**
     * Set on every canvas this view draws on, it adds anti-aliasing and bitmap filtering to
     * whatever paint is used, including thumbPaint after its reset.
     */
    public PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public int[] hueColors = {0xFFFF0000, 0xFFFFFF00, 0xFF00FF00,
            0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFF0000};//色调颜色范围

    public int defaultWidth;//指定宽度
    public int defaultHeight;//指定高度
    public int thumbX = 0;
    public int thumbRadius;
    public float hue;
    public HueChangeListener hueChangeListener;

    public HueView(Context context) {
        super(context);
        initView();
    }

    public HueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void updateHue() {
        // Maps the thumb centre from the range thumbRadius to viewWidth - thumbRadius onto 0..360
        // over the track width viewWidth - 2*thumbRadius; e.g. width 1000, radius 30 and thumbX
        // 500 give 470 / 940 * 360 = 180.
        hue = ((thumbX - thumbRadius) * 1.0f / (viewWidth - thumbRadius * 2)) * 360;
        LogHelper.log(hue + "  ");
        if (hueChangeListener != null) {
            hueChangeListener.onHueChanged(hue);
        }
    }

    public final void initView() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Until onSizeChanged reports the real size, width is taken as screen width minus 40dp and
        // height as 6dp; 20dp is the preferred height and makes the thumb radius 10dp.
        viewWidth = (int) (dm.widthPixels - 40 * dm.density);
        defaultWidth = viewWidth;
        defaultHeight = (int) (20 * dm.density);
        viewHeight = (int) (6 * dm.density);
        thumbRadius = defaultHeight / 2;
        thumbX = thumbRadius;
        gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gradientPaint.setStyle(Paint.Style.FILL);

        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
    }

    public final int measureDimension(int measureSpec, int defaultDimen) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        // EXACTLY takes the parent's size, AT_MOST takes the default capped by it (default 400
        // with limit 300 gives 300), and UNSPECIFIED takes the default.
        if (mode == MeasureSpec.EXACTLY) {
            return size;
        } else if (mode == MeasureSpec.AT_MOST) {
            return Math.min(defaultDimen, size);
        } else {
            return defaultDimen;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);
        if (barBitmap != null) {
            // The bar is offset by thumbRadius so its left edge sits under the thumb at hue 0, and
            // by a quarter of the height so the half-height bar is vertically centred.
            canvas.drawBitmap(barBitmap, thumbRadius, viewHeight / 4f, thumbPaint);
            thumbPaint.setColor(Color.WHITE);
            canvas.drawCircle(thumbX, viewHeight / 2f, thumbRadius, thumbPaint);
            thumbPaint.reset();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureDimension(widthMeasureSpec, defaultWidth);
        int height = measureDimension(heightMeasureSpec, defaultHeight);
        setMeasuredDimension(width, height);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilds only for a real, changed size; the old bitmap is recycled before the fields are
        // overwritten.
        if (getWidth() != 0 && getHeight() != 0
                && (viewWidth != getWidth() || viewHeight != getHeight())) {
            if (barBitmap != null) {
                barBitmap.recycle();//回收原色调条位图
            }
            viewWidth = getWidth();
            viewHeight = getHeight();
            // Same inverse mapping as setHue, so the thumb keeps its hue across resizes; e.g. hue
            // 180 on a 940px track with radius 30 gives 30 + 470 = 500.
            thumbX = thumbRadius + (int) ((hue / 360) * (viewWidth - thumbRadius * 2));
            if (thumbX > viewWidth - thumbRadius) {
                thumbX = viewWidth - thumbRadius;
            }
            // The gradient spans exactly the track width, the same range updateHue divides by.
            gradientShader = new LinearGradient(0, 0,
                    viewWidth - thumbRadius * 2, 0, hueColors, GRADIENT_POSITIONS, Shader.TileMode.REPEAT);
            barBitmap = BitmapUtil.createBitmap(
                    viewWidth - thumbRadius * 2, viewHeight / 2, Bitmap.Config.ARGB_8888);
            gradientPaint.setShader(gradientShader);
            Canvas canvas = new Canvas(barBitmap);
            canvas.setDrawFilter(drawFilter);
            RectF rect = new RectF(0, 0, viewWidth - thumbRadius * 2, viewHeight / 2f);
            // A corner radius of a quarter of the view height is half the bar height, which gives
            // round ends.
            canvas.drawRoundRect(rect, viewHeight / 4f, viewHeight / 4f, gradientPaint);//按指定高度绘制色调条
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Gestures with more than one pointer are consumed without moving the thumb.
        if (event.getPointerCount() > 1) return true;
        thumbX = (int) event.getX();
        // Keeps the thumb centre one radius from each edge so the whole circle stays visible.
        if (thumbX < thumbRadius) {
            thumbX = thumbRadius;
        } else if (thumbX > viewWidth - thumbRadius) {
            thumbX = viewWidth - thumbRadius;
        }
        // Only down and move report a hue and redraw; an up event moves thumbX without notifying.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE || event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            updateHue();
            invalidate();
        }
        return true;
    }

    public void setHue(float hue) {
        this.hue = hue;
        // Only the upper end is clamped here, and the listener is not called, unlike on a touch.
        thumbX = thumbRadius + (int) ((hue / 360) * (viewWidth - thumbRadius * 2));
        if (thumbX > viewWidth - thumbRadius) {
            thumbX = viewWidth - thumbRadius;
        }
        invalidate();
    }

    public void setHueChangeListener(HueChangeListener hueChangeListener) {
        this.hueChangeListener = hueChangeListener;
    }

    public interface HueChangeListener {
        void onHueChanged(float hue);
    }
}
