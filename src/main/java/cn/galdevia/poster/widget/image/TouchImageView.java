/*
 * Keeps one Matrix that maps the drawable into the view. resetZoom rebuilds it as a centred fit,
 * then pinch and drag gestures post scaling and translation onto it. scale tracks zoom relative to
 * that fit so pinches can be clamped. Every new drawable and every size change runs resetZoom,
 * which restarts both.
 */
package cn.galdevia.poster.widget.image;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that fits its picture in the centre, then lets two fingers zoom it (1x to 5x of the
 * fitted size) and one finger move it.
 */
public class TouchImageView extends AppCompatImageView {
    public static final float MAX_SCALE = 5f;

    /**
     * Edited in place and pushed again with setImageMatrix after every change.
     */
    public final Matrix imageMatrix = new Matrix();
    public ScaleGestureDetector scaleDetector;
    public float scale = 1f;
    public float lastX, lastY;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // MATRIX scale type makes the view draw with imageMatrix as given.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the step so scale stays between 1 and MAX_SCALE. Example: scale 4 and a
                // detector factor of 1.5 give min(1.5, 1.25) = 1.25, so scale becomes 5; at scale
                // 1, a factor of 0.8 becomes 1, with no shrink.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                scale *= factor;
                // Scaling about the focus point keeps the spot between the fingers fixed on
                // screen.
                imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(imageMatrix);
                return true;
            }
        });
    }

    /** Puts the picture back to fitting the view, centred. */
    public void resetZoom() {
        Drawable d = getDrawable();
        imageMatrix.reset();
        scale = 1f;
        // Without a drawable, with a non-positive intrinsic size, or before the view has a size,
        // the matrix stays identity.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && getWidth() > 0 && getHeight() > 0) {
            // The smaller ratio keeps the whole picture visible. Example: a 1000x500 view and a
            // 2000x2000 picture give 0.25, so the picture is 500x500 and is shifted to (250, 0).
            float fit = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
            imageMatrix.postScale(fit, fit);
            imageMatrix.postTranslate((getWidth() - d.getIntrinsicWidth() * fit) / 2f, (getHeight() - d.getIntrinsicHeight() * fit) / 2f);
        }
        setImageMatrix(imageMatrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // An android:src in the layout arrives from the super constructor, before imageMatrix is
        // set; onSizeChanged fits that picture later.
        if (imageMatrix != null) {
            resetZoom();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetZoom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees each event first, so isInProgress below reflects this event.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(imageMatrix);
                }
                // Updated even when not panning, so a pan that follows a pinch starts from the
                // current finger position instead of jumping.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When one of two fingers lifts, tracking moves to the other one (index 1 if index
                // 0 lifted, else 0), so the next pan does not jump.
                lastX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
                lastY = event.getY(event.getActionIndex() == 0 ? 1 : 0);
                break;
            default:
                break;
        }
        // Consuming every event, including the down, keeps the later moves coming here.
        return true;
    }
}
