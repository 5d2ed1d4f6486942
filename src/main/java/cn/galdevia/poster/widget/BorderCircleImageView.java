/*
 * Draws the image as usual, then strokes a circle centred in the view on top of it when the border
 * width is positive. Width and color come from XML attributes, and the width can be changed at
 * runtime.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galdevia.poster.R;

/**
 * 带边框的圆形图片
 */

public class BorderCircleImageView extends AppCompatImageView {

    public Paint borderPaint;
    public int borderColor = 0;
    public int borderWidth = 0;

    public BorderCircleImageView(Context context) {
        this(context, null);
    }

    public BorderCircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public int getBorder_width() {
        return borderWidth;
    }

    public final void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BorderCircleImageView);
            // A border color of 0, which is what remains when no attributes are given, is replaced
            // with white below.
            borderColor = ta.getColor(R.styleable.BorderCircleImageView_iv_border_color, Color.parseColor("#00ffffff"));
            borderWidth = (int) ta.getDimension(R.styleable.BorderCircleImageView_iv_border_width, 0);
            ta.recycle();
        }
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setDither(true);
        if (borderColor == 0) {
            borderPaint.setColor(Color.WHITE);
        } else {
            borderPaint.setColor(borderColor);
        }
        borderPaint.setStrokeWidth(borderWidth);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the path, so subtracting the width keeps it inside the view
        // height: height 100 and width 4 give radius 48, with the outer edge at 50. Only the
        // height sets the radius, not the width.
        if (borderWidth > 0)
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, (getHeight() - borderWidth) / 2f, borderPaint);
    }


    /**
     * A width of 0 hides the border, because onDraw skips drawing it.
     */
    public void setBorder_width(int border_width) {
        this.borderWidth = border_width;
        borderPaint.setStrokeWidth(border_width);
        postInvalidate();
    }
}
