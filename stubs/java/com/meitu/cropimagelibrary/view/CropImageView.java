// Stand-in for com.meitu.cropimagelibrary.view.CropImageView (a crop view library, not served by
// the registry here), with the member names the app's code uses. It shows a picture behind a
// centred crop frame; the picture can be dragged, pinched, turned by an angle and flipped, and
// always covers the frame. getCroppedBitmap returns what lies inside the frame, at the picture's
// own resolution.
package com.meitu.cropimagelibrary.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class CropImageView extends View {

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final RectF frame = new RectF();
    private final ScaleGestureDetector scaleDetector;

    private Bitmap bitmap;
    private int cropWidth;
    private int cropHeight;
    private boolean rotateEnable = true;
    private boolean nineCrop;
    private boolean dragging;
    private float baseRotation;
    private float angle;
    private boolean flipX;
    private boolean flipY;
    private float userScale = 1f;
    private float offsetX;
    private float offsetY;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        maskPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                userScale = Math.max(1f, Math.min(8f, userScale * detector.getScaleFactor()));
                updateMatrix();
                return true;
            }
        });
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        userScale = 1f;
        offsetX = 0;
        offsetY = 0;
        updateMatrix();
    }

    public void setRotateEnable(boolean enable) {
        rotateEnable = enable;
    }

    /** Shows the lines that cut the frame into a three by three grid. */
    public void setNineCrop(boolean nine) {
        nineCrop = nine;
        invalidate();
    }

    /** Ends a drag or pinch in progress, so the picture stays where it is. */
    public void O() {
        dragging = false;
    }

    /** Sets the size of the crop frame in view pixels. */
    public void setCropSize(int width, int height) {
        cropWidth = width;
        cropHeight = height;
        updateMatrix();
    }

    /** Sets the fine turn of the picture, in degrees, on top of its quarter turns. */
    public void setAngel(int degrees) {
        angle = degrees;
        updateMatrix();
    }

    /** Turns the picture further by the given degrees. */
    public void rotateImage(int degrees) {
        baseRotation = (baseRotation + degrees) % 360;
        updateMatrix();
    }

    public void flipHorizontal() {
        flipX = !flipX;
        updateMatrix();
    }

    public void flipVertical() {
        flipY = !flipY;
        updateMatrix();
    }

    /** What lies inside the crop frame, or null without a picture or a laid-out frame. */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null || frame.isEmpty()) {
            return null;
        }
        float scale = coverScale() * userScale;
        int outWidth = Math.max(1, Math.round(frame.width() / scale));
        int outHeight = Math.max(1, Math.round(frame.height() / scale));
        Bitmap out = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.scale(outWidth / frame.width(), outHeight / frame.height());
        canvas.translate(-frame.left, -frame.top);
        canvas.concat(matrix);
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        return out;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    /** The least scale at which the turned picture still covers the whole frame. */
    private float coverScale() {
        double radians = Math.toRadians(baseRotation + angle);
        double cos = Math.abs(Math.cos(radians));
        double sin = Math.abs(Math.sin(radians));
        double needWidth = frame.width() * cos + frame.height() * sin;
        double needHeight = frame.width() * sin + frame.height() * cos;
        return (float) Math.max(needWidth / bitmap.getWidth(), needHeight / bitmap.getHeight());
    }

    private void updateMatrix() {
        int w = getWidth();
        int h = getHeight();
        int fw = cropWidth > 0 ? Math.min(cropWidth, w) : w;
        int fh = cropHeight > 0 ? Math.min(cropHeight, h) : h;
        frame.set((w - fw) / 2f, (h - fh) / 2f, (w + fw) / 2f, (h + fh) / 2f);
        matrix.reset();
        if (bitmap != null && !frame.isEmpty()) {
            float scale = coverScale() * userScale;
            float maxOffsetX = Math.max(0, (bitmap.getWidth() * scale - frame.width()) / 2);
            float maxOffsetY = Math.max(0, (bitmap.getHeight() * scale - frame.height()) / 2);
            offsetX = Math.max(-maxOffsetX, Math.min(maxOffsetX, offsetX));
            offsetY = Math.max(-maxOffsetY, Math.min(maxOffsetY, offsetY));
            matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
            matrix.postScale(flipX ? -scale : scale, flipY ? -scale : scale);
            matrix.postRotate(baseRotation + angle);
            matrix.postTranslate(frame.centerX() + offsetX, frame.centerY() + offsetY);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.save();
        canvas.concat(matrix);
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        canvas.restore();
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.addRect(frame, Path.Direction.CW);
        canvas.drawPath(outside, maskPaint);
        canvas.drawRect(frame, framePaint);
        if (nineCrop) {
            for (int i = 1; i < 3; i++) {
                float x = frame.left + frame.width() * i / 3;
                float y = frame.top + frame.height() * i / 3;
                canvas.drawLine(x, frame.top, x, frame.bottom, framePaint);
                canvas.drawLine(frame.left, y, frame.right, y, framePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging && !scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    offsetX += event.getX() - lastX;
                    offsetY += event.getY() - lastY;
                    updateMatrix();
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            default:
                return true;
        }
    }
}
