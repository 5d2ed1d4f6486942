/*
 * Image view that paints a QR bitmap, recolored with a fill color, over a background color, or
 * over nothing when alphaBgTranslate is set. onDraw scales it into the view with a 15-pixel inset.
 * getQRBitmapOutput renders the same picture at native size into a new bitmap with a 20-pixel
 * margin. Colors are kept as hex strings and parsed on every draw, and each setter calls
 * invalidate so the view repaints.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.util.BitmapUtil;
import app.util.DensityUtil;

/**
 * 二维码图片
 */
public class QRShowImage extends AppCompatImageView {

    public Paint   paint;
    public String  fillColor;
    public String  bgColor;
    public boolean alphaBgTranslate;
    public Bitmap  bitmapQR;

    public QRShowImage(@NonNull Context context) {
        this(context, null);
    }

    public QRShowImage(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRShowImage(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    /**
     * Starts as black on white; the context argument is not read.
     */
    public final void initPaint(Context context) {
        bgColor = "#FFFFFF";
        fillColor = "#000000";
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor(fillColor));
    }

    public boolean isAlphaBgTranslate() {
        return alphaBgTranslate;
    }

    public String getBgColor() {
        return bgColor;
    }

    public Bitmap getBitmapQR() {
        return bitmapQR;
    }

    public String getFillColor() {
        return fillColor;
    }


    /**
     * A 200 × 200 QR gives a 240 × 240 bitmap with the QR drawn at (20, 20); with alphaBgTranslate
     * set, the margin stays transparent.
     */
    public Bitmap getQRBitmapOutput() {
        Bitmap bitmap = BitmapUtil.createBitmap(bitmapQR.getWidth() + 40, bitmapQR.getHeight() + 40, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        if (!alphaBgTranslate) {
            canvas.drawColor(Color.parseColor(bgColor));
        }
        if (bitmapQR != null && !bitmapQR.isRecycled()) {
            // SRC_IN keeps each QR pixel's alpha but replaces its color with the fill color, so
            // opaque pixels take the fill and transparent ones stay clear. fillColor is stored as
            // given, so a missing '#' is added before parsing.
            paint.setColorFilter(new PorterDuffColorFilter(
                    Color
                            .parseColor(fillColor.contains("#") ? fillColor : "#" + fillColor),
                    PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(
                    bitmapQR, (bitmap.getWidth() - bitmapQR
                            .getWidth()) / 2, (bitmap.getHeight() - bitmapQR
                            .getHeight()) / 2,
                    paint);
        }
        return bitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!alphaBgTranslate) {
            canvas.drawColor(Color.parseColor(bgColor));
        }
        if (bitmapQR != null && !bitmapQR.isRecycled()) {
            paint.setColorFilter(new PorterDuffColorFilter(
                    Color
                            .parseColor(fillColor.contains("#") ? fillColor : "#" + fillColor),
                    PorterDuff.Mode.SRC_IN));
            // The QR is resized to the view size minus 30 pixels and drawn at (15, 15), which
            // leaves a 15-pixel border on each side.
            canvas.drawBitmap(
                    BitmapUtil.scaleBitmap(bitmapQR, getWidth() - 30, getHeight() - 30), 15, 15,
                    paint);
        }
    }

    public void setAlphaBgTranslate(boolean alphaBgTranslate) {
        this.alphaBgTranslate = alphaBgTranslate;
        invalidate();
    }

    public void setBgColor(String bgColor) {
        // Normalizes to exactly one leading '#': "ff0000" and "#ff0000" both store "#ff0000".
        String colorStr = bgColor.replace("#", "");
        this.bgColor = "#" + colorStr;
        invalidate();
    }

    public void setBitmapQR(Bitmap bitmapQR) {
        this.bitmapQR = bitmapQR;
        // Sets the bitmap's density to the value DensityUtil reports; Canvas uses a bitmap's
        // density to scale what drawBitmap outputs.
        bitmapQR.setDensity(DensityUtil.getDensityDpi());
        invalidate();
    }

    public void setFillColor(String fillColor) {
        this.fillColor = fillColor;
        String color = fillColor.replace("#", "");
        paint.setColor(Color.parseColor("#" + color));
        invalidate();
    }
}
