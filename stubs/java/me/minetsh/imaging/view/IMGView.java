// Stand-in for me.minetsh.imaging.view.IMGView (the IMGView picture editor library, not served by
// the registry here), with the member names the app's code uses. In MOSAIC mode each stroke of a
// finger uncovers the mosaic layer (a bitmap the size of the picture) over the picture; strokes
// can be undone and redone, and saveBitmap() returns the picture with its strokes at full
// resolution.
package me.minetsh.imaging.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import me.minetsh.imaging.core.IMGMode;

public class IMGView extends FrameLayout {

    /** Told whether there is a stroke to undo and one to redo. */
    public interface OnPathListener {
        void onPath(boolean canUndo, boolean canRedo);
    }

    private static class Stroke {
        final Path path = new Path();
        final float width;
        final boolean round;

        Stroke(float width, boolean round) {
            this.width = width;
            this.round = round;
        }
    }

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint layerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    private final Matrix inverse = new Matrix();
    private final List<Stroke> strokes = new ArrayList<>();
    private final List<Stroke> undone = new ArrayList<>();

    private Bitmap image;
    private Bitmap mosaic;
    private IMGMode mode = IMGMode.NONE;
    private float paintSize = 30;
    private boolean paintRound = true;
    private OnPathListener pathListener;
    private Stroke current;

    public IMGView(Context context) {
        this(context, null);
    }

    public IMGView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IMGView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(0xff000000);
        layerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    public void setImageBitmap(Bitmap bitmap) {
        image = bitmap;
        strokes.clear();
        undone.clear();
        updateMatrix();
        notifyPath();
    }

    public void setMode(IMGMode mode) {
        this.mode = mode;
    }

    public void setMosaicBitmap(Bitmap bitmap) {
        mosaic = bitmap;
        invalidate();
    }

    /** Stroke width in view pixels. */
    public void setMosaicPaintSize(float size) {
        paintSize = size;
    }

    /** Round strokes when true, square ones when false. */
    public void setPaintRound(boolean round) {
        paintRound = round;
    }

    public void setonPathListener(OnPathListener listener) {
        pathListener = listener;
    }

    /** Undoes the last stroke. */
    public void J() {
        if (!strokes.isEmpty()) {
            undone.add(strokes.remove(strokes.size() - 1));
            invalidate();
            notifyPath();
        }
    }

    /** Redoes the last undone stroke. */
    public void n() {
        if (!undone.isEmpty()) {
            strokes.add(undone.remove(undone.size() - 1));
            invalidate();
            notifyPath();
        }
    }

    /** The picture with the mosaic strokes, at the picture's size. */
    public Bitmap saveBitmap() {
        if (image == null) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        drawContent(new Canvas(out));
        return out;
    }

    private void notifyPath() {
        if (pathListener != null) {
            pathListener.onPath(!strokes.isEmpty(), !undone.isEmpty());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    /** Fits the picture into the view, centred. */
    private void updateMatrix() {
        matrix.reset();
        if (image != null && getWidth() > 0 && getHeight() > 0) {
            matrix.setRectToRect(new RectF(0, 0, image.getWidth(), image.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        matrix.invert(inverse);
        invalidate();
    }

    /** Draws the picture and the uncovered mosaic in picture coordinates. */
    private void drawContent(Canvas canvas) {
        canvas.drawBitmap(image, 0, 0, bitmapPaint);
        if (mosaic == null || strokes.isEmpty()) {
            return;
        }
        int layer = canvas.saveLayer(0, 0, image.getWidth(), image.getHeight(), null);
        for (Stroke stroke : strokes) {
            strokePaint.setStrokeWidth(stroke.width);
            strokePaint.setStrokeCap(stroke.round ? Paint.Cap.ROUND : Paint.Cap.SQUARE);
            strokePaint.setStrokeJoin(stroke.round ? Paint.Join.ROUND : Paint.Join.MITER);
            canvas.drawPath(stroke.path, strokePaint);
        }
        canvas.drawBitmap(mosaic, new Rect(0, 0, mosaic.getWidth(), mosaic.getHeight()),
                new Rect(0, 0, image.getWidth(), image.getHeight()), layerPaint);
        canvas.restoreToCount(layer);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (image == null) {
            return;
        }
        canvas.save();
        canvas.concat(matrix);
        drawContent(canvas);
        canvas.restore();
    }

    /**
     * Only single-finger mosaic strokes are handled here; the picture stays fitted and centred by
     * the matrix, unlike the library's IMGView, which also pinch-zooms and drags the picture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (image == null || mode != IMGMode.MOSAIC) {
            return super.onTouchEvent(event);
        }
        float[] point = {event.getX(), event.getY()};
        inverse.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new Stroke(inverse.mapRadius(paintSize), paintRound);
                current.path.moveTo(point[0], point[1]);
                current.path.lineTo(point[0], point[1]);
                strokes.add(current);
                undone.clear();
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.path.lineTo(point[0], point[1]);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                current = null;
                notifyPath();
                return true;
            default:
                return true;
        }
    }
}
