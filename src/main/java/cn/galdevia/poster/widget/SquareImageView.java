/*
 * Image view made square by measuring with the width spec for both sides, which draws a 5 dp
 * border in colour 0xff35A6FF around itself while chosen is set.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {
    public Paint borderPaint;
    public boolean chosen;

    public SquareImageView(Context context) {
        this(context, null);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        // 5 dp converted to pixels with the display density; the stroke is centred on the view's
        // edge, so its outer half lies outside the view's bounds.
        borderPaint.setStrokeWidth(5*context.getResources().getDisplayMetrics().density);
        borderPaint.setColor(0xff35A6FF);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(chosen) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), borderPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed as the height spec too, so the height follows the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    /**
     * Redraws so the border appears or disappears at once.
     */
    public void setChoose(boolean chosen) {
        this.chosen = chosen;
        invalidate();
    }
}
