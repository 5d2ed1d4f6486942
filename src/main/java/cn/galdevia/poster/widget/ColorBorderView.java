/*
 * Draws a rounded rectangle filled with one color and, when the border width is not zero, outlined
 * with another. Colors, border width and corner radius come from XML attributes, with a corner
 * fallback from DensityUtil.dp2px of 5f. Without attributes the border is 2 px white. The fill and
 * border colors can be changed later from hex strings, and getFillColor reports the fill back as a
 * # hex string.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;

import app.util.DensityUtil;

public class ColorBorderView extends View {

    public Paint fillPaint;//填充
    public Paint strokePaint; //边框
    public int cornerRadius;//圆角半径
    public int strokeWidth;//边框的宽度

    public ColorBorderView(Context context) {
        this(context, null);
    }

    public ColorBorderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorBorderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ColorBorderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    public final void init(AttributeSet attrs) {
        // These defaults hold only when no attributes are given; with attributes the border width
        // defaults to 0, which turns the border off.
        strokeWidth = 2;
        strokePaint = new Paint();
        strokePaint.setColor(Color.WHITE);
        strokePaint.setDither(true);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2f);

        fillPaint = new Paint();
        fillPaint.setColor(Color.parseColor("#000001"));
        fillPaint.setDither(true);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        cornerRadius = DensityUtil.dp2px(App.instance,5f);
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.colorBorderView);
            int strokeColor = ta.getColor(R.styleable.colorBorderView_colorBorderColor, Color.parseColor("#ffffff"));
            strokeWidth = (int) ta.getDimension(R.styleable.colorBorderView_colorBorderWidth, 0);
            int fillColor = ta.getColor(R.styleable.colorBorderView_fillColor, Color.parseColor("#000000"));
            // The computed corner default is also the fallback when the colorCorner attribute is
            // absent.
            cornerRadius = (int) ta.getDimension(R.styleable.colorBorderView_colorCorner, cornerRadius);

            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            fillPaint.setColor(fillColor);

            ta.recycle();
        }
    }

    public String getFillColor() {
        // Only prefixes #; the digits and their count come from ColorPickerView.toHexString.
        return "#" + ColorPickerView.toHexString(fillPaint.getColor());
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), cornerRadius, cornerRadius, fillPaint);
        // The border is inset by 1 px so the 2 px default, centered on that line, ends exactly at
        // the view bounds; wider borders are clipped, and a 6 px one reaches 2 px past each edge.
        if (strokeWidth != 0) {
            canvas.drawRoundRect(1, 1, getWidth() - 1, getHeight() - 1, cornerRadius, cornerRadius, strokePaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }



    /**
     * Accepts hex with or without a leading #, such as ff8800 or #ff8800, and removes any # inside
     * as well; null, or text Color.parseColor rejects, is ignored and the old color stays.
     */
    public void setFillColor(String fillColor) {
        try {
            fillPaint.setColor(Color.parseColor("#" + fillColor.replace("#","")));
            invalidate();
        }catch (Exception ignore){

        }
    }

    /**
     * Same rules as setFillColor, for the border; with a border width of 0 the new color is never
     * drawn.
     */
    public void setStrokeColor(String strokeColor) {
        try {
            strokePaint.setColor(Color.parseColor("#"+strokeColor.replace("#","")));
            invalidate();
        }catch (Exception ignore){

        }
    }
}
