/*
 * Hosts one MosaicView1 child and lets the user pinch to resize it and drag to pan it when it is
 * larger than this layout. dispatchTouchEvent resets gesture state on each first touch and records
 * the finger distance when a second finger lands. onInterceptTouchEvent takes the gesture from the
 * child once two pointers are seen. onTouchEvent then rewrites the child's layout params (pinch)
 * or the shared offsetX/offsetY (drag) and asks for layout, and onLayout centres the child,
 * applies and clamps those offsets and reports the child's top to the listener. Call setSize or
 * setSizeBounds before setPosterViewNew, and setPoster before any pinch.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.galdevia.poster.bean.Poster;

public class MosaicLayout extends ViewGroup {
    /**
     * The single child; while null, every touch method falls back to the ViewGroup default and
     * onLayout places nothing.
     */
    public MosaicView1 mosaicView;
    /**
     * The same params object given to addView; pinch edits its width and height in place and hands
     * it back, and drag compares it with this layout's measured size.
     */
    public ViewGroup.LayoutParams layoutParams;
    public Poster poster;
    public int maxWidth;
    /**
     * Height-to-width ratio for pinch: the new height is the new width times this value, and 0 is
     * replaced by 1 on the first pinch move.
     */
    public float scale = 1f;
    /**
     * Previous one-finger position; both 0 means there is none yet, so the first move after a down
     * only records the point.
     */
    public int lastX, lastY;
    public int touchX, touchY;
    public float touchSlop;
    /**
     * Pan distance in pixels from the centred position, added in onLayout and clamped there so the
     * child's edges never come inside this layout.
     */
    public int offsetX;
    public int offsetY;
    /**
     * Set once two pointers are seen and cleared only on ACTION_DOWN, so the rest of a pinch
     * gesture stays with this layout.
     */
    public boolean multiTouch;
    public int minWidth;
    public int minHeight;

    /**
     * Finger distance now and at the previous pinch step; their difference in pixels is added to
     * the child's width.
     */
    public float currentSpan;
    public float lastSpan;
    public float spanOffset;
    public float downX;
    public float downY;
    /**
     * Height reported by onMeasure, written by both setSize and setSizeBounds.
     */
    public int height;
    public OnLayoutFinishListener listener;

    /**
     * Straight-line distance, e.g. (0,0) to (3,4) gives 5.
     */
    public final float distance(float x0, float y0, float x1, float y1) {
        return (float) Math.sqrt(Math.pow(x1 - x0, 2) + Math.pow(y1 - y0, 2));
    }

    public interface OnLayoutFinishListener {
        void onLayoutFinished(int maxHeight);
    }

    public MosaicLayout(@NonNull Context context) {
        this(context, null);
    }

    public MosaicLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MosaicLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration conf = ViewConfiguration.get(context);
        touchSlop = conf.getScaledTouchSlop();
    }

    /**
     * Rotates (x, y) by angle degrees about (px, py) and returns the new x; rotateY returns the
     * new y. With angle 90, pivot (0,0) and point (1,0), x comes out about 0 and y 1.
     */
    public final float rotateX(float angle, float px, float py, float x, float y) {
        float r = 0;
        double radians = angle * (Math.PI / 180);
        r = (float) ((x - px) * Math.cos(radians) - (y - py) * Math.sin(radians) + px);
        return r;
    }

    public final float rotateY(float angle, float px, float py, float x, float y) {
        float v = 0;
        double radians = angle * (Math.PI / 180);
        v = (float) ((y - py) * Math.cos(radians) + (x - px) * Math.sin(radians) + py);
        return v;
    }

    /**
     * Uses one pair of values for the minimum child size and the reported height; maxWidth is left
     * as it was.
     */
    public void setSize(int width, int height) {
        this.minWidth = width;
        final int minHeight = height;
        this.height = minHeight;
        this.minHeight = minHeight;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mosaicView == null) {
            multiTouch = false;
            return super.dispatchTouchEvent(ev);
        }
        // A new gesture starts with no previous drag point and zero spans, so the next moves
        // measure from scratch.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            multiTouch = false;
            lastX = 0;
            lastY = 0;
            downX = ev.getX();
            downY = ev.getY();
            lastSpan = currentSpan = 0f;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            // Baseline for the pinch, so the first pinch move yields the change since the second
            // finger landed rather than from zero.
            lastSpan = distance(ev.getX(0), ev.getY(0), ev.getX(1), ev.getY(1));
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * maxHeight is stored as the height onMeasure reports.
     */
    public void setSizeBounds(int minWidth, int minHeight, int maxWidth, int maxHeight) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxWidth = maxWidth;
        this.height = maxHeight;
    }

    public Poster getPoster() {
        return poster;
    }

    public float getS() {
        return scale;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mosaicView == null) {
            return super.onInterceptTouchEvent(ev);
        }

        float dx = 0;
        float dy = 0;

        if (multiTouch) {
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {

            }
        }

        // Two or more pointers switch to multiTouch, which stays set until the next down, so even
        // one-finger moves after a finger lifts come to this layout.
        if (ev.getPointerCount() > 1) {
            multiTouch = true;
        } else {
            dx = Math.abs(ev.getX() - downX);
            dy = Math.abs(ev.getY() - downY);
        }

        // With one pointer and no earlier pinch, ViewGroup's default applies, so the child sees
        // single-finger touches first and they reach onTouchEvent here only if it does not consume
        // them.
        return multiTouch || super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mosaicView != null) {
            int left;
            int top;
            // A child wider than the layout has a negative centred left; offsetX is added and the
            // result kept in [layoutWidth - childWidth, 0]. With layout 400 and child 600, centred
            // left is -100; offsetX 150 gives 50, so left becomes 0 and offsetX 100, which
            // reproduces that edge next time.
            if (mosaicView.getMeasuredWidth() > getMeasuredWidth()) {
                left = (getMeasuredWidth() - mosaicView.getMeasuredWidth()) / 2 + offsetX;
                if (left > 0){
                    offsetX = (-getMeasuredWidth() + mosaicView.getMeasuredWidth()) / 2;
                    left = 0;
                } else if (left < getMeasuredWidth() - mosaicView.getMeasuredWidth()) {
                    // Same example at the other edge: left is clamped to -200 and offsetX becomes
                    // -100.
                    left = getMeasuredWidth() - mosaicView.getMeasuredWidth();
                    offsetX = (getMeasuredWidth() - mosaicView.getMeasuredWidth()) / 2;
                }
            } else {
                // A child that fits is centred and any pan is dropped.
                offsetX = 0;
                left = (getMeasuredWidth() - mosaicView.getMeasuredWidth()) / 2;
            }

            // Same rule on the vertical axis, using offsetY.
            if (mosaicView.getMeasuredHeight() > getMeasuredHeight()) {
                top = (getMeasuredHeight() - mosaicView.getMeasuredHeight()) / 2 + offsetY;
                if (top > 0) {
                    offsetY = (-getMeasuredHeight() + mosaicView.getMeasuredHeight()) / 2;
                    top = 0;
                } else if (top < getMeasuredHeight() - mosaicView.getMeasuredHeight()) {
                    top = getMeasuredHeight() - mosaicView.getMeasuredHeight();
                    offsetY = (getMeasuredHeight() - mosaicView.getMeasuredHeight()) / 2;
                }
            } else {
                offsetY = 0;
                top = (getMeasuredHeight() - mosaicView.getMeasuredHeight()) / 2;
            }

            mosaicView.layout(left, top,
                    left + mosaicView.getMeasuredWidth(), top + mosaicView.getMeasuredHeight());

            if (listener != null) {
                // Passes the child's final top edge, negative when a tall child is panned.
                listener.onLayoutFinished(top);
            }
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mosaicView != null) {
            // The child gets its size from its layout params, which pinch changes.
            measureChild(mosaicView, widthMeasureSpec, heightMeasureSpec);
        }
        // The reported height comes from setSize or setSizeBounds, not from the parent.
        setMeasuredDimension(widthMeasureSpec, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mosaicView == null) {
            return super.onTouchEvent(event);
        }
        float x, y;
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {

            if (event.getPointerCount() > 1) {

                currentSpan = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));

                // A span below 0.01 means no baseline was recorded, so this move only sets one.
                if (lastSpan < 0.01f) {
                    lastSpan = currentSpan;
                    return true;
                }

                // The span change is cut to whole pixels; when it is 0 the baseline still moves
                // on, so slow sub-pixel changes are dropped.
                int dx = (int) (currentSpan - lastSpan);

                if (dx == 0) {
                    lastSpan = currentSpan;
                    return true;
                }

                int changedW = layoutParams.width + dx;

                if (scale == 0) {
                    scale = 1;
                }

                // Width is kept between minWidth and half the poster's width; with a 2000-wide
                // poster, 990 plus 30 becomes 1000.
                if (changedW < minWidth) {
                    changedW = minWidth;
                } else if (changedW > poster.getWidth() / 2f) {
                    changedW = (int) (poster.getWidth() / 2f);
                }

                // E.g. width 500 at scale 1.5 gives height 750.
                int changedH = (int) (changedW * scale);

                // After the clamp the width checks always pass, so only a height under minHeight
                // skips the update; lastSpan still moves on.
                if (changedW >= minWidth && changedH >= minHeight && changedW <= poster.getWidth() / 2f) {

                    // At the smallest size the pan resets so onLayout recentres the child.
                    if (changedW == minWidth) {
                        offsetX = 0;
                    }

                    if (changedH == minHeight) {
                        offsetY = 0;
                    }

                    layoutParams.width = changedW;
                    layoutParams.height = changedH;
                    mosaicView.setLayoutParams(layoutParams);
                }

                lastSpan = currentSpan;

            } else {
                x = event.getX();
                y = event.getY();

                touchX = (int) x;
                touchY = (int) y;

                // Drag pans only on axes where the child is larger than the layout, adding the
                // finger's move to the offset; requestLayout lets onLayout clamp it.
                if (lastX != 0 || lastY != 0) {
                    if (layoutParams.width > getMeasuredWidth() || layoutParams.height > getMeasuredHeight()) {
                        if (layoutParams.width > getMeasuredWidth()) {
                            int dx = touchX - lastX;
                            offsetX += dx;
                        }
                        if (layoutParams.height > getMeasuredHeight()) {
                            int dy = touchY - lastY;
                            offsetY += dy;
                        }
                        requestLayout();
                    }
                }

                lastX = touchX;
                lastY = touchY;
            }
        }
        // Claims every event so the rest of the gesture keeps coming here.
        return true;
    }

    public void setOnPosterViewLayoutFinishListener(OnLayoutFinishListener listener) {
        this.listener = listener;
    }

    public void setPoster(Poster poster) {
        this.poster = poster;
    }

    /**
     * The child's starting size is the current minWidth by minHeight, so the size setters must run
     * first.
     */
    public void setPosterViewNew(MosaicView1 view) {
        mosaicView = view;
        if (mosaicView != null) {
            layoutParams = new LayoutParams(minWidth, minHeight);
            addView(view, layoutParams);
        }
    }

    /**
     * Sets the ratio pinch uses to derive height from width.
     */
    public void setS(float s) {
        this.scale = s;
    }
}
