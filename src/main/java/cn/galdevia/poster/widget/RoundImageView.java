/*
 * Draws the view's drawable clipped to a circle or a rounded rectangle by painting it through a
 * scaled BitmapShader, optionally overlays a blurred strip cut from the image's bottom rows, and
 * strokes a border on top. In circle mode, onMeasure forces a square and sets size and radius; in
 * round-rect mode, onSizeChanged or setType builds rect from the view bounds. onDraw rebuilds the
 * shader on every frame, then draws the shape, the blur strip and the border in that order. Only
 * type and borderRadius survive a save and restore, packed into a Bundle around the superclass
 * state.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galdevia.poster.R;

import app.util.BitmapUtil;
import app.util.FastBlurUtility;

public class RoundImageView extends AppCompatImageView {

    /**
     * Carries the BitmapShader installed by updateShader; the circle, the rounded rect and the
     * blur strip are all drawn with this paint.
     */
    public Paint imagePaint;

    /**
     * setType maps any value other than these two to TYPE_CIRCLE, but the imgType attribute read
     * in the constructor is stored without that check.
     */
    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND_RECT = 1;
    public int type;

    /**
     * Given in dp and converted to pixels in the constructor, so at density 2 the default becomes
     * 20px; borderRadius always holds pixels after that.
     */
    public static final int DEFAULT_BORDER_RADIUS = 10;//默认圆角半径
    public int borderRadius;

    public int borderWidth;
    public int borderColor;
    public Paint borderPaint;
    public RectF rect;

    public static final String KEY_INSTANCE_STATE = "state_instance";
    public static final String KEY_TYPE = "state_type";
    public static final String KEY_BORDER_RADIUS = "state_border_radius";

    /**
     * Set only by onMeasure in circle mode: size is the smaller measured side and radius is half
     * of it, e.g. 120x90 gives size 90 and radius 45.
     */
    public int radius;
    public int size;
    public int defaultSize = 30;

    public BitmapShader shader;
    /**
     * Height in pixels of the blurred strip; the default stays 0 because 0dp converts to 0px, and
     * 0 turns the strip off in onDraw.
     */
    public int blurHeight = 0;
    public Bitmap blurBitmap;

    public PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Reused by updateShader, whose setScale call replaces any earlier contents instead of
     * combining with them.
     */
    public Matrix matrix = new Matrix();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        imagePaint = new Paint();
        imagePaint.setAntiAlias(true);// 设置抗锯齿
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);

        borderRadius = a.getDimensionPixelSize(R.styleable.RoundImageView_borderRadius,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_BORDER_RADIUS, getResources()
                        .getDisplayMetrics()));

        blurHeight = a.getDimensionPixelSize(R.styleable.RoundImageView_blurHeight,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, blurHeight, getResources()
                        .getDisplayMetrics()));

        borderWidth = (int) a.getDimension(R.styleable.RoundImageView_r_borderWidth, 0);
        borderColor = a.getColor(R.styleable.RoundImageView_r_borderColor, getResources().getColor(R.color.color_d8d8d8));

        type = a.getInt(R.styleable.RoundImageView_imgType, TYPE_CIRCLE); // CIRCLE

        borderPaint = new Paint();
        borderPaint.setDither(true);
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);

        a.recycle();


    }

    /**
     * A BitmapDrawable yields its own bitmap at its own size; any other drawable is rendered into
     * a new view-sized ARGB_8888 bitmap, so the view must already have a non-zero size, because
     * createBitmap rejects zero dimensions.
     */
    public final Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int bitmapWidth = getWidth();
        int bitmapHeight = getHeight();

        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth,
                bitmapHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, bitmapWidth, bitmapHeight);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The float result is truncated toward zero, e.g. 1dp at density 1.5 gives 1px.
     */
    public int dpToPx(int dp)
    {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }


    /**
     * Cuts the bottom stripHeight rows from the image and passes them with 16 to FastBlurUtility.
     * For example, a 400px-tall bitmap with blurHeight 60 yields rows 340 to 399. This is rerun on
     * every draw while blurHeight is positive.
     */
    public final void updateBlurBitmap() {
        Drawable drawable = getDrawable();
        if(drawable == null)
            return;

        Bitmap bitmap = drawableToBitmap(drawable);
        // Clamps the strip so a blurHeight taller than the bitmap takes the whole bitmap instead
        // of a negative start row.
        int stripHeight = Math.min(blurHeight, bitmap.getHeight());
        blurBitmap = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() - stripHeight, bitmap.getWidth(), stripHeight);
        blurBitmap = FastBlurUtility.blurBitmap(blurBitmap, 16);
    }

    private Bitmap roundBitmap(Bitmap bitmap, int roundPx)
    {
        Paint paint = new Paint();
        paint.setAntiAlias(true);// 设置抗锯齿
        paint.setDither(true);
        paint.setFilterBitmap(true);
        Bitmap bm = BitmapUtil.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888); //创建一个和原始图片一样大小位图
        Canvas canvas = new Canvas(bm); //创建位图画布
        canvas.setDrawFilter(drawFilter);

        paint.setShader(new BitmapShader(bitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP)); //设置相同的渲染器

        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), roundPx, roundPx, paint); //绘制圆角矩形

        paint.setShader(null);

        return bm;
    }

    /**
     * Scales the image so it covers the shape, with the shader anchored at the top-left and CLAMP
     * filling any area outside it. Circle: size 90 over a 300x200 bitmap gives 90/200 = 0.45, so
     * the shorter side spans the diameter. Round rect: a 300x200 view over a 150x150 bitmap gives
     * max(2.0, 1.33) = 2.0, so the image becomes 300x300 and its lower 100px fall outside. A
     * bitmap that already matches the view keeps scale 1.
     */
    public final void updateShader() {
        Drawable drawable = getDrawable();

        if(drawable == null)
            return;

        Bitmap bitmap = drawableToBitmap(drawable);
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        float scale = 1.0f;
        if (type == TYPE_CIRCLE) {
            // 拿到bitmap宽或高的小值
            int bSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
            scale = size * 1.0f / bSize;
        } else if (type == TYPE_ROUND_RECT) {
            if (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
                float scaleW = getWidth() * 1.0f / bitmap.getWidth();
                float scaleH = getHeight() * 1.0f / bitmap.getHeight();
                scale = Math.max(scaleW, scaleH);
            }
        }
        matrix.setScale(scale, scale);
        shader.setLocalMatrix(matrix);
        imagePaint.setShader(shader);
    }

    /**
     * Rebuilding the shader at the start of each draw means a new drawable shows up with no other
     * hook; the border comes last so it sits above the image and the blur strip.
     */
    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();

        if(drawable == null)
            return;

        updateShader();

        if (type == TYPE_ROUND_RECT) {
            try {
                // rect comes from onSizeChanged or setType; any exception thrown here is
                // swallowed, so drawing goes on to the blur strip and the border.
                canvas.drawRoundRect(rect, borderRadius, borderRadius, imagePaint);
            } catch (Exception e) {

            }
        } else {
            // Centred at (radius, radius), which fills the square that onMeasure forced in circle
            // mode.
            canvas.drawCircle(radius, radius, radius, imagePaint);
        }

        if(blurHeight > 0) {
            updateBlurBitmap();
            if(blurBitmap != null)
                canvas.drawBitmap(blurBitmap, 0, getHeight() - blurHeight, imagePaint);
        }

        if (borderWidth > 0) {

            // A stroke is centred on its edges, so with a plain rect half of borderWidth falls
            // outside the view. In circle mode the border follows the circle, inset by half its
            // width.
            if (type == TYPE_CIRCLE) {
                canvas.drawCircle(radius, radius, radius - borderWidth / 2f, borderPaint);
            } else if (borderRadius == 0) {
                int vWidth = getWidth();
                int vHeight = getHeight();
                canvas.drawRect(0, 0, vWidth, vHeight, borderPaint);

            } else {
                // 按描边宽度的一半内缩绘制边框
                canvas.drawRoundRect(new RectF(borderWidth / 2 - 1, borderWidth
                                / 2 - 1, getWidth() - borderWidth / 2 + 1, getHeight()
                                - borderWidth / 2 + 1), borderRadius, borderRadius,
                        borderPaint);
            }

        }

    }

    /**
     * Only circle mode overrides the measurement; round-rect mode keeps whatever the superclass
     * measured.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (type == TYPE_CIRCLE) {
            // 取控件宽和高相对应的小值
            size = Math.min(getMeasuredWidth(), getMeasuredHeight());
            radius = size / 2;
            setMeasuredDimension(size, size);
        }

    }

    /**
     * A Bundle is unpacked to restore the superclass state before type and borderRadius; any other
     * Parcelable goes straight to the superclass. borderRadius comes back as stored pixels, with
     * no dp conversion.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {

            Bundle state_bundle = (Bundle) state;
            Parcelable instanceState = state_bundle.getParcelable(KEY_INSTANCE_STATE);
            super.onRestoreInstanceState(instanceState);
            // 获得type和borderRadius
            type = state_bundle.getInt(KEY_TYPE);
            borderRadius = state_bundle.getInt(KEY_BORDER_RADIUS);

        } else {
            super.onRestoreInstanceState(state);
        }
    }

    /**
     * borderWidth, borderColor and blurHeight are not saved here.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Bundle stateBundle = new Bundle();
        stateBundle.putParcelable(KEY_INSTANCE_STATE, super.onSaveInstanceState());
        stateBundle.putInt(KEY_TYPE, type);
        stateBundle.putInt(KEY_BORDER_RADIUS, borderRadius);

        return stateBundle;
    }

    /**
     * rect is rebuilt here only in round-rect mode, matching the full new bounds.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (type == TYPE_ROUND_RECT) {
            rect = new RectF(0, 0, w, h);
        }
    }

    /**
     * Takes dp but compares in pixels: 8dp at density 3 becomes 24px, and invalidate runs only
     * when that differs from the stored value.
     */
    public void setBorderRadius(int borderRadius) {
        int px = dpToPx(borderRadius);
        if (this.borderRadius != px) {
            this.borderRadius = px;
            invalidate();
        }
    }

    public void setType(int type) {
        if (this.type != type) {
            this.type = type;
            if (this.type != TYPE_ROUND_RECT && this.type != TYPE_CIRCLE) {
                this.type = TYPE_CIRCLE;
            }
            if (this.type == TYPE_ROUND_RECT) {
                // rect is rebuilt here because onSizeChanged will not fire again if the size stays
                // the same.
                rect = new RectF(0, 0, getWidth(), getHeight());
            }
            // A new layout lets onMeasure square the view and recompute size and radius, which
            // circle drawing depends on.
            requestLayout();

        }
    }
}
