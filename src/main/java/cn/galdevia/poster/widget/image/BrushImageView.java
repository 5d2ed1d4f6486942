/*
 * Image view that draws two white stroked circles over its image: a small dot at (centerX,
 * centerY) and a larger ring offsetY above it. Every size is a dp value multiplied by the display
 * density and fixed in the constructors. onDraw reads the public fields on every pass, so changing
 * them takes effect on the next redraw. The dot is drawn only while offsetY is positive.
 */
package cn.galdevia.poster.widget.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

import app.util.DensityUtil;

public class BrushImageView extends androidx.appcompat.widget.AppCompatImageView {

    public Paint paint;
    public float density ;
    public int maxSize = 200;
    public DisplayMetrics displayMetrics;
    public float offsetY;
    public float centerX,centerY;
    public float ringRadius;
    public float dotRadius;

    public BrushImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        displayMetrics = getResources().getDisplayMetrics();
        // These sizes scale by the exact display density, so on a 2.75 screen ringRadius becomes
        // 90.75 px.
        density = displayMetrics.density;
        // At density 2, offsetY is 200, the centre is (332, 400), ringRadius is 66 and dotRadius
        // is 6.
        offsetY=100 * density;
        centerX = 166*density;
        centerY = 200 * density;
        ringRadius = 33 * density;
        dotRadius = 3 * density;;
        initPaint();
    }

    public BrushImageView(Context context) {
        super(context);
        displayMetrics = getResources().getDisplayMetrics();
        density = displayMetrics.density;
        offsetY=100 * density;
        centerX = 166*density;
        centerY = 200 * density;
        ringRadius = 33 * density;
        dotRadius = 3 * density;;
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        // Stroke width goes through DensityUtil; the other sizes use the display density.
        paint.setStrokeWidth(DensityUtil.dp2px(4));
        paint.setColor(Color.WHITE);
        //给画笔加上抗锯齿标志
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The image is drawn first, so both circles paint on top of it.
        super.onDraw(canvas);
        Log.e("SAVE_COUNT", canvas.getSaveCount()+"");
        // restoreToCount returns the canvas to the state it had before this save, even if extra
        // saves were made in between.
        int saveCount = canvas.save();
        // When offsetY is 0, the ring sits on the centre and the dot is skipped.
        if (offsetY > 0) {
            canvas.drawCircle(centerX, centerY, dotRadius, paint);
        }
        // At density 2, the ring's centre is at y = 400 - 200 = 200.
        canvas.drawCircle(centerX, centerY - offsetY, ringRadius, paint);
        canvas.restoreToCount(saveCount);
    }

}
