/*
 * Clips the image to a shape and strokes a border along the same shape. Both steps use buildPath,
 * which refills one shared Path and RectF for the current width and height. The clip and the
 * border therefore always follow the view's size.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galdevia.poster.R;

/**
 * ImageView whose picture is clipped to a rounded rectangle (r_type 0) or a circle (r_type 1),
 * with an optional border. r_corner_radius sets every corner; a corner's own radius, when given,
 * wins over it.
 */
public class RoundImageView2 extends AppCompatImageView {
    public static final int TYPE_ROUND = 0;
    public static final int TYPE_CIRCLE = 1;

    /**
     * Any value other than TYPE_CIRCLE draws the rounded rectangle.
     */
    public int type;
    public float leftTopRadius, rightTopRadius, rightBottomRadius, leftBottomRadius;
    public float borderWidth;
    public int borderColor;
    public final Path clipPath = new Path();
    public final RectF rect = new RectF();
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundImageView2(Context context) {
        this(context, null);
    }

    public RoundImageView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView2);
        // Defaults to 0, so with no radius attributes the picture stays a plain rectangle.
        float radius = a.getDimension(R.styleable.RoundImageView2_r_corner_radius, 0);
        leftTopRadius = a.getDimension(R.styleable.RoundImageView2_leftTop_corner_radius, radius);
        rightTopRadius = a.getDimension(R.styleable.RoundImageView2_rightTop_corner_radius, radius);
        rightBottomRadius = a.getDimension(R.styleable.RoundImageView2_rightBottom_corner_radius, radius);
        leftBottomRadius = a.getDimension(R.styleable.RoundImageView2_leftBottom_corner_radius, radius);
        borderWidth = a.getDimension(R.styleable.RoundImageView2_r_border_width, 0);
        borderColor = a.getColor(R.styleable.RoundImageView2_r_border_color, 0xFFFFFFFF);
        type = a.getInt(R.styleable.RoundImageView2_r_type, TYPE_ROUND);
        a.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    /** Builds the outline for the current size: the circle fits the shorter side. */
    public Path buildPath(float inset) {
        // Reused on every call; the returned Path is the shared clipPath, so it holds only until
        // the next call.
        clipPath.reset();
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        if (type == TYPE_CIRCLE) {
            // Centred on the view whatever the inset; e.g. a 200x120 view with no inset gives
            // radius 60.
            clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(rect.width(), rect.height()) / 2f, Path.Direction.CW);
        } else {
            // Radii are given as x,y pairs, clockwise from the top left.
            clipPath.addRoundRect(rect, new float[]{leftTopRadius, leftTopRadius, rightTopRadius, rightTopRadius,
                    rightBottomRadius, rightBottomRadius, leftBottomRadius, leftBottomRadius}, Path.Direction.CW);
        }
        return clipPath;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        // Only the image is clipped; restoring the canvas drops the clip before the border is
        // drawn.
        canvas.clipPath(buildPath(0));
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            // Inset by half the stroke so the border stays inside the view: width 4 on a 200-wide
            // view strokes the path at 2 and 198, covering 0 to 200.
            canvas.drawPath(buildPath(borderWidth / 2f), borderPaint);
        }
    }
}
