/*
 * Draws a rounded-rectangle or circular background behind a text view's text, with an optional
 * outline. The constructor reads radius, colours, stroke width and shape from the RoundRectView
 * styleable and builds one fill paint and one stroke paint. onSizeChanged computes the rectangle
 * that onDraw uses, and onDraw paints the shape before calling super so the text lands on top.
 * Setters update the paints and cached values and then ask for a redraw or a new layout. Shape and
 * radius are kept across state saving through a Bundle.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;

import cn.galdevia.poster.R;

public class RoundRectBgTextView extends AppCompatTextView {
    public static final int DEFAULT_RADIUS = 10;
    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_RECT = 1;
    public Paint fillPaint;
    public RectF fillRect;
    public int fillColor;// 圈所在区域颜色
    public Paint strokePaint;
    public RectF strokeRect; // 圈所在区域
    public int radius; // 圆圈半径
    public int strokeSize; //圈大小
    public int strokeColor; // 圈颜色
    /**
     * TYPE_RECT draws a rounded rectangle in onDraw; every other value takes the circle branch.
     */
    public int rectType;

    public int spareInt;

    /**
     * Bundle keys for onSaveInstanceState and onRestoreInstanceState; the superclass state sits
     * nested under STATE_INSTANCE.
     */
    public static final String STATE_INSTANCE = "state_instance";
    public static final String STATE_TYPE = "state_type";
    public static final String STATE_BORDER_RADIUS = "state_border_radius";

    public RoundRectBgTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundRectView);

        this.radius = (int) array.getDimension(R.styleable.RoundRectView_strokeRadius, dpToPx(0));
        // 0xFFFFFF has a zero alpha byte, so the default stroke and fill colours are fully
        // transparent.
        this.strokeColor = array.getColor(R.styleable.RoundRectView_strokeColor, 0xFFFFFF);
        this.fillColor = array.getColor(R.styleable.RoundRectView_fillColor, 0xFFFFFF);
        this.strokeSize = (int) array.getDimension(R.styleable.RoundRectView_strokeSize, 0);
        this.rectType = array.getInt(R.styleable.RoundRectView_rectType, TYPE_RECT);
        // Recycling returns the TypedArray to its pool, so every attribute must be read before
        // this line.
        array.recycle();

        strokePaint = new Paint();
        strokePaint.setDither(true);
        strokePaint.setAntiAlias(true); //空心矩阵
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeSize);
        strokePaint.setColor(strokeColor);

        fillPaint = new Paint();
        fillPaint.setDither(true);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);

    }

    public RoundRectBgTextView(Context context) {
        this(context, null);
    }

    public int dpToPx(int dp) {
        // Scales by display density and truncates, e.g. 10 dp at density 2.0 gives 20 px.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());

        return px;
    }


    // 外部调用set颜色
    public void setColors(@ColorInt int strokeColor, @ColorInt int fillColor) {
        // Each paint changes only when its colour differs, but the view is invalidated on every
        // call.
        try {
            if (this.strokeColor != strokeColor) {
                strokePaint.setColor(strokeColor);
                this.strokeColor = strokeColor;
            }

            if (this.fillColor != fillColor) {
                fillPaint.setColor(fillColor);
                this.fillColor = fillColor;
            }
            invalidate(); // 重绘
        } catch (Exception e) {

        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Fill and outline share strokeRect; the outline is drawn second so it covers the fill's
        // edge.
        if (rectType == TYPE_RECT) {
            try { // 圆角矩形
                canvas.drawRoundRect(strokeRect, radius, radius, fillPaint);
                // A stroke width of 0 would draw a hairline, so the outline is skipped entirely
                // when strokeSize is 0.
                if (strokeSize > 0) {
                    canvas.drawRoundRect(strokeRect, radius, radius, strokePaint);
                }
            } catch (Exception e) {
            }
        } else { // 圆
            // Centred at (radius, radius), the circle sits in the top-left square of side 2*radius
            // whatever the view size; with radius 20 and strokeSize 4 the ring is centred on 20
            // and the fill covers up to 16.
            canvas.drawCircle(radius, radius, radius, strokePaint);
            canvas.drawCircle(radius, radius, radius - strokeSize, fillPaint);
        }
        // Called last so the text is painted over the background.
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only the Bundle made by onSaveInstanceState is unpacked; any other Parcelable goes
        // straight to the superclass.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable(STATE_INSTANCE));
            rectType = bundle.getInt(STATE_TYPE); //获得样式设置
            // Only shape and radius come back; colours and stroke width keep what the constructor
            // and setters gave them.
            radius = bundle.getInt(STATE_BORDER_RADIUS);  //获取弧度大小
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(STATE_INSTANCE, super.onSaveInstanceState());
        bundle.putInt(STATE_TYPE, rectType); //设置样式
        bundle.putInt(STATE_BORDER_RADIUS, radius);  //设置弧度大小
        return bundle;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A stroke is centered on its path, so the rect is inset by half the stroke width, e.g.
        // strokeSize 4 and w 100 give 2..98, and the line covers 0..100.
        // 确定矩形区域，然后画矩形
        strokeRect = new RectF(strokeSize / 2, strokeSize / 2, w - strokeSize / 2, h - strokeSize / 2);
        // Inset one pixel less than the stroke width, e.g. strokeSize 4 and w 100 give 3..97.
        fillRect = new RectF(strokeSize - 1, strokeSize - 1, w - strokeSize + 1, h - strokeSize + 1);
    }

    public void setBorderRadius(int borderRadiusInt) {
        // The argument is in dp and is converted before comparing, so a repeat call with the same
        // dp does not redraw.
        int radiusDp = dpToPx(borderRadiusInt);
        if (radius != radiusDp) {
            radius = radiusDp;
            invalidate();
        }

    }


    /**
     * 设置背景颜色
     *
     * @param fillColor 颜色值
     */
    public void setFillColor(@ColorInt int fillColor) {
        try {
            if (this.fillColor != fillColor) {
                fillPaint.setColor(fillColor);
                this.fillColor = fillColor;
            }
            invalidate(); // 重绘
        } catch (Exception e) {

        }
    }

    /**
     * 设置边框颜色
     *
     * @param strokeColor 颜色值
     */
    public void setStrokeColor(@ColorInt int strokeColor) {
        try {
            // The paint colour is set on every call, but a redraw happens only when the cached
            // value changes.
            strokePaint.setColor(strokeColor);
            if (this.strokeColor != strokeColor) {
                // 记录当前颜色
                this.strokeColor = strokeColor;
                invalidate();
            }
        } catch (Exception e) {

        }
    }

    /**
     * 设置类型
     * 不是0或1时按圆形处理
     *
     * @param type type
     */
    public void setType(int type) {
        // Compared against the raw argument, so with rectType 0, setType(5) still assigns 5,
        // coerces it back to 0 and requests a layout.
        if (this.rectType != type) {
            this.rectType = type;
            if (type != TYPE_RECT && type != TYPE_CIRCLE) { //当设置的属性不在范围，则设置为圆形
                this.rectType = TYPE_CIRCLE;
            }
            requestLayout(); //请求重新布局
        }
    }
}
