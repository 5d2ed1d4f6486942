/*
 * Shows a saturation/value square for one hue and lets the user pick a point on it by touch.
 * Drawing multiplies a vertical white-to-black gradient by a horizontal white-to-hue gradient
 * inside a density-scaled padding, then marks the current point with two rings. Touches are
 * clamped to the padded square and turned into saturation from left to right and value from bottom
 * to top; each down or move event rebuilds the HSV colour and passes it to the registered
 * listener. setHue changes the gradient and notifies, while setColor only stores the new HSV and
 * redraws.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

public class SatValView extends View {

    public interface OnColorChangeListener {
        void onColorChanged(int color);
    }

    /**
     * Current HSV state; hue is in degrees, and touch input keeps saturation and value within
     * 0..1.
     */
    public float hue = 360f;
    public float saturation = 0.5f;
    public float value = 0.5f;

    public Paint strokePaint;

    public Paint gradientPaint;

    public Paint cursorPaint;

    /**
     * Built once on the first createShader call and reused, so its span follows the height at that
     * first draw.
     */
    public Shader valueShader;

    public int cursorColor = Color.WHITE;
    public int cursorStrokeWidth = 1;

    /**
     * Inset on every side of the gradient square, also used as the outer cursor ring's radius.
     */
    public int padding;
    public int cursorRadius;

    public OnColorChangeListener colorChangeListener;

    public float density = 1f;

    public SatValView(Context context) {
        this(context, null);
    }

    public SatValView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SatValView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaints();
    }

    public final void notifyColorChanged() {
        int c = Color.HSVToColor(new float[]{hue, saturation, value});
        if (colorChangeListener != null) {
            colorChangeListener.onColorChanged(c);
        }
    }

    public final ComposeShader createShader() {
        if (valueShader == null) {
            // Vertical gradient running from white at the top to black.
            valueShader = new LinearGradient(0, 0, 0, getHeight() - padding * 2, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
        }
        int hue = Color.HSVToColor(new float[]{this.hue, 1f, 1f});
        // Horizontal gradient from white to the pure hue (full saturation and value), rebuilt on
        // every draw so hue changes show at once.
        Shader hueShader = new LinearGradient(0, 0, getWidth() - padding * 2, 0, Color.WHITE, hue, Shader.TileMode.CLAMP);
        // MULTIPLY takes the product of both shaders, so the top-right corner is the pure hue and
        // the bottom edge is black.
        return new ComposeShader(valueShader, hueShader, PorterDuff.Mode.MULTIPLY);
    }

    public final void initPaints() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        density = getContext().getResources().getDisplayMetrics().density;
        // At density 2.0 this gives padding 16 px and cursorRadius 15 px.
        padding = (int) (8 * density);
        cursorRadius = (int) (7.5f * density);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(cursorColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(cursorStrokeWidth);

        gradientPaint = new Paint();
        gradientPaint.setAntiAlias(true);

        cursorPaint = new Paint();
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setStrokeWidth(2 * density);
        cursorPaint.setAntiAlias(true);
    }

    /**
     * EXACTLY takes the spec size, AT_MOST caps the preferred size (AT_MOST 300 with 360 gives
     * 300), and UNSPECIFIED keeps the preferred size.
     */
    public final int measureSize(int measureSpec, int preferred) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            preferred = size;
        } else if (mode == MeasureSpec.AT_MOST) {
            preferred = Math.min(preferred, size);
        }
        return preferred;
    }
    /**
     * Returns six lowercase hex digits rrggbb with no alpha or '#', each channel padded to two
     * digits, e.g. red 10, green 255, blue 0 give "0aff00".
     */
    public final String toHexString(int color){
        int r = Color.red(color);
        int b = Color.blue(color);
        int g = Color.green(color);
        String string = "";
        if(Integer.toHexString(r).length() == 1){
            string += "0" + Integer.toHexString(r);
        }else{
            string += "" + Integer.toHexString(r);
        }
        if(Integer.toHexString(g).length() == 1){
            string += "0" + Integer.toHexString(g);
        }else{
            string += Integer.toHexString(g);
        }
        if(Integer.toHexString(b).length() == 1){
            string += "0"+Integer.toHexString(b);
        }else{
            string += Integer.toHexString(b);
        }
        return string;
    }
    /**
     * Value 1 maps to the top edge; with width 200 and padding 16 the square is 168 wide, so sat
     * 0.5 gives x = 84 + 16 = 100.
     */
    public final Point satValToPoint(float sat, float val) {
        float height = getHeight() - padding * 2;
        float width = getWidth() - padding * 2;
        Point p = new Point();
        p.x = (int) (sat * width + padding);
        p.y = (int) ((1f - val) * height + padding);
        return p;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        Shader shader = createShader();
        gradientPaint.setShader(shader);
        canvas.drawRect(padding, padding, getWidth() - padding, getHeight() - padding, gradientPaint);

        Point p = satValToPoint(saturation, value);
        // Clipping after the gradient is drawn cuts the cursor rings off at the square's edges.
        canvas.clipRect(padding,padding,getWidth() - padding,getHeight() - padding);
        cursorPaint.setColor(Color.BLACK);
        // Outer black ring at the padding radius, inner light-grey ring at cursorRadius.
        canvas.drawCircle(p.x,p.y,padding,cursorPaint);
        cursorPaint.setColor(0xFFDDDDDD);
        canvas.drawCircle(p.x,p.y,cursorRadius,cursorPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Preferred size in raw pixels, used when the parent leaves the size unconstrained or
        // allows more.
        int w = 360;
        int h = 370;
        w = measureSize(widthMeasureSpec, w);
        h = measureSize(heightMeasureSpec, h);

        setMeasuredDimension(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return false;
        }
        // Multi-touch gestures are consumed but change nothing.
        if (event.getPointerCount() > 1) {
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        // Clamping keeps the saturation and value computed below within 0..1.
        if (y > getHeight() - padding) {
            y = getHeight() - padding;
        }
        if (y < padding) {
            y = padding;
        }
        if (x < padding) {
            x = padding;
        }
        if (x > getWidth() - padding) {
            x = getWidth() - padding;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE || event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // With width 200 and padding 16, x 58 gives (58 - 16) / 168 = 0.25.
            saturation = (x - padding) / (getWidth() - padding * 2);
            value = 1f - (y - padding) / (getHeight() - padding * 2);
            notifyColorChanged();
            invalidate();
        }
        // Returning true for every event keeps the following move and up events coming to this
        // view.
        return true;
    }

    /**
     * 设置当前颜色
     * @param color
     */
    public void setColor(int color) {
        float[] hsv = {360f, 1f, 1f};
        // colorToHSV overwrites all three entries; the listener is not notified here, unlike in
        // setHue.
        Color.colorToHSV(color, hsv);
        hue = hsv[0];
        saturation = hsv[1];
        value = hsv[2];
        invalidate();
    }

    /**
     * 通过参数设置色相
     * @param hue
     */
    public void setHue(float hue) {
        // createShader reads the new hue on the next draw; the listener gets it with the current
        // saturation and value.
        this.hue = hue;
        notifyColorChanged();
        invalidate();
    }

    public void setOnColorChangeListener(OnColorChangeListener colorChangeListener) {
        this.colorChangeListener = colorChangeListener;
    }
}
