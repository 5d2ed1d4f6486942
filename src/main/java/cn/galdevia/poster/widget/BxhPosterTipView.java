/*
 * Draws alignment guide lines over the poster. setTipLines stores the positions in poster units
 * with their scale and invalidates the view. onDraw then divides each value by scale and draws a
 * red vertical line and a red horizontal line. A line is drawn only when its position is above
 * zero, so passing 0 hides it.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class BxhPosterTipView extends View {
    public Paint paint;
    public float scale;
    public float verticalLineX;
    public float horizontalLineY;
    public float horizontalStartX;
    public float verticalStartY;
    public float horizontalEndX;
    public float verticalEndY;
    public boolean highlighted;

    public BxhPosterTipView(Context context) {
        this(context, (AttributeSet) null);
    }

    public BxhPosterTipView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BxhPosterTipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public BxhPosterTipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint(context);
    }

    // 绘制辅助线
    public final void drawTipLines(Canvas canvas){
        // The vertical line runs at verticalLineX from verticalStartY to verticalEndY.
        if (verticalLineX > 0) {
                if (highlighted) {
                    canvas.drawLine(verticalLineX / scale, verticalStartY / scale, verticalLineX / scale, verticalEndY / scale, paint);
                } else {
                    canvas.drawLine(verticalLineX / scale, verticalStartY / scale, verticalLineX / scale, verticalEndY / scale, paint);
                }
        }
        // The horizontal line runs at horizontalLineY from horizontalStartX to horizontalEndX.
        if (horizontalLineY > 0) {
                if (highlighted) {
                    canvas.drawLine(horizontalStartX / scale, horizontalLineY / scale, horizontalEndX / scale, horizontalLineY / scale, paint);
                } else {
                    canvas.drawLine(horizontalStartX / scale, horizontalLineY / scale, horizontalEndX / scale, horizontalLineY / scale, paint);
                }
        }

    }

   public final void initPaint(Context context){
       float density = getResources().getDisplayMetrics().density;
       paint = new Paint();
       paint.setAntiAlias(true);
       paint.setColor(Color.RED); // 设置线条颜色为红色
       paint.setStyle(Paint.Style.STROKE); // 设置为线条样式
       // Stroke width is 1dp.
       paint.setStrokeWidth(1.0f * density); // 设置线条宽度

    }

    /**
     * The arguments are not in field order: x is the vertical line's x, y0 the horizontal line's
     * y, x0 and x1 its ends, and y and y1 the vertical line's ends.
     */
    public void setTipLines(boolean isSelected, float scale, float x, float y0, float x0, float y, float x1, float y1) {
        this.highlighted = isSelected;
        this.scale=scale;
        this.verticalLineX = x;
        this.horizontalLineY = y0;
        this.horizontalStartX = x0;
        this.verticalStartY = y;
        this.horizontalEndX=x1;
        this.verticalEndY=y1;
        invalidate();
    }
    @Override
    public void onDraw(Canvas canvas) {
        drawTipLines(canvas);

    }

}
