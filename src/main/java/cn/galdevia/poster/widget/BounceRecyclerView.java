/*
 * RecyclerView that lets its first child be pulled past the top or bottom and eases it back on
 * release. dispatchTouchEvent tracks every event and, after a mainly vertical move, routes events
 * to handleTouch. handleTouch saves the child's bounds on the first pull and shifts the child by
 * half the finger travel, and ACTION_UP animates it back and restores those bounds. Every event
 * still reaches the normal RecyclerView handling.
 */
package cn.galdevia.poster.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.RecyclerView;

public class BounceRecyclerView extends RecyclerView {
    public static final String TAG = "BounceScrollView";

    /**
     * Set from the first child present when inflation finishes. It stays null if there is none,
     * which disables the bounce.
     */
    public View content;
    public float lastTouchY;
    public Rect originalRect = new Rect();

    public boolean isMoving = false;

    public float prevX = 0, prevY = 0;
    public float touchX = 0, touchY = 0;

    public float deltaX = 0, deltaY = 0;

    public boolean isVerticalDrag = false;

    public BounceRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void resetTouchState() {
        prevX = 0;
        prevY = 0;

        deltaX = 0;
        deltaY = 0;

        isVerticalDrag = false;
    }

    public void animateBack() {
        // Animate the content back to its original position
        TranslateAnimation anim = new TranslateAnimation(0, 0,
                content.getTop(), originalRect.top);

        anim.setDuration(200);

        // Layout is restored right after the animation starts, so the return is purely visual and
        // the child's real bounds snap back at once.
        content.startAnimation(anim);

        // Restore the original layout
        content.layout(originalRect.left, originalRect.top, originalRect.right,
                originalRect.bottom);

        originalRect.setEmpty();
    }

    public void handleTouch(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Calculate the distance traveled by the touch along Y
                float y = ev.getY();
                // Positive when the finger moves up: from 500 to 470 gives 30, and the child
                // shifts up by 15.
                int height = (int) (lastTouchY - y);

                // The first move has no previous position to measure from
                if (!isMoving)
                    height = 0;

                lastTouchY = y;

                // Only pull the content while scrolled to an edge
                if (isAtEdge()) {
                    // Captured once per pull, so repeated shifts stay relative to one origin.
                    if (originalRect.isEmpty()) {
                        originalRect.set(content.getLeft(), content.getTop(),
                                content.getRight(), content.getBottom());
                    }
                    // Shift the content vertically by half the distance
                    content.layout(content.getLeft(), content.getTop()
                                    - (height / 2), content.getRight(),
                            content.getBottom() - (height / 2));
                }

                isMoving = true;
                break;
            // Only ACTION_UP ends a pull here. isMoving is cleared only when the child had been
            // offset, while drag detection is reset either way.
            case MotionEvent.ACTION_UP:
                if (this.hasOffset()) {
                    animateBack();

                    isMoving = false;
                }

                resetTouchState();
        }
    }

    /**
     * Returns true while the content is moved away from its original position.
     */
    public boolean hasOffset() {
        return !originalRect.isEmpty();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        touchX = ev.getX();
        touchY = ev.getY();

        // Set up the distance traveled
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            deltaX = touchX - prevX;
            deltaY = touchY - prevY;

            // A vertical drag needs more than 12 px along Y in one move, and more along Y than
            // along X. Once set, the flag lasts until ACTION_UP.
            if (Math.abs(deltaX) < Math.abs(deltaY)
                    && Math.abs(deltaY) > 12) {
                isVerticalDrag = true;
            }
        }

        // Stored for every event, ACTION_DOWN included, so the first move is measured from the
        // press point.
        prevX = touchX;
        prevY = touchY;

        if (isVerticalDrag && content != null) {
            handleTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isAtEdge() {
        int scrollViewHeight = this.getHeight();
        int scrollContentHeight = content.getMeasuredHeight();
        // Largest scroll offset: a child 1200 tall in a view 800 tall gives 400, so the edges are
        // scrollY 0 and 400.
        int scrollContentViewDelta = scrollContentHeight - scrollViewHeight;
        int scrollContentY = this.getScrollY();

        if (scrollContentY == 0
                || scrollContentY == scrollContentViewDelta) {
            return true;
        } else {
            return false;
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onFinishInflate() {
        if (getChildCount() > 0) {
            content = getChildAt(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }
}
