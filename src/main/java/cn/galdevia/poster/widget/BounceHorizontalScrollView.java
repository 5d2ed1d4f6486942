/*
 * Horizontal scroll view that lets its first child be pulled past either scroll edge and springs
 * it back on release. dispatchTouchEvent sees every event first and tracks finger movement. Once a
 * move is mainly horizontal, it forwards events to handleTouch while still passing them on to
 * normal scrolling. handleTouch saves the child's bounds on the first pull and shifts the child by
 * half the finger travel. Lifting or cancelling animates it back and restores those bounds.
 */
package cn.galdevia.poster.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;

public class BounceHorizontalScrollView extends HorizontalScrollView {
    public static final String TAG = "BounceScrollView";

    public View content;
    public float lastTouchX;
    /**
     * Child bounds before the pull. Empty means not pulled, which is what hasOffset tests.
     */
    public Rect originalRect = new Rect();

    public boolean isMoving = false;

    public float prevX = 0, prevY = 0;
    public float touchX = 0, touchY = 0;

    public float deltaX = 0, deltaY = 0;

    public boolean isHorizontalDrag = false;

    public BounceHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void animateBack() {
        // Animate the content back to its original position
        TranslateAnimation anim = new TranslateAnimation(content.getLeft(),
                originalRect.left, 0, 0);

        anim.setDuration(200);

        // The layout is restored right after the animation starts, so the return is only visual.
        // Clearing the rect afterwards ends the pulled state.
        content.startAnimation(anim);

        // Restore the original layout
        content.layout(originalRect.left, originalRect.top, originalRect.right,
                originalRect.bottom);

        originalRect.setEmpty();
    }

    /**
     * Clears drag detection, so the next gesture must pass the 12 px horizontal test again.
     */
    public final void resetTouchState() {
        prevX = 0;
        prevY = 0;

        deltaX = 0;
        deltaY = 0;

        isHorizontalDrag = false;
    }

    public void handleTouch(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Calculate the distance traveled by the touch along X
                float x = ev.getX();
                // Positive when the finger moves left: from 300 to 280 gives 20, and the child
                // shifts left by 10.
                int offset = (int) (lastTouchX - x);

                // The first move has no previous position to measure from
                if (!isMoving)
                    offset = 0;

                lastTouchX = x;

                // Only pull the content while scrolled to an edge
                if (isAtEdge()) {
                    // Bounds are captured only once per pull, so later shifts keep adding up
                    // against the same origin.
                    if (originalRect.isEmpty()) {
                        originalRect.set(content.getLeft(), content.getTop(),
                                content.getRight(), content.getBottom());
                    }
                    // Shift the content horizontally by half the distance
                    content.layout(content.getLeft() - (offset / 2),
                            content.getTop(), content.getRight() - (offset / 2),
                            content.getBottom());
                }

                isMoving = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (this.hasOffset()) {
                    animateBack();
                }

                isMoving = false;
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

            // A move counts as a horizontal drag when it covers more than 12 px along X and more
            // along X than along Y. The flag stays set until release resets it.
            if (Math.abs(deltaY) < Math.abs(deltaX)
                    && Math.abs(deltaX) > 12) {
                isHorizontalDrag = true;
            }
        }

        // The previous position is stored for every event, ACTION_DOWN included, so the first move
        // is measured from the press point.
        prevX = touchX;
        prevY = touchY;

        if (isHorizontalDrag && content != null) {
            handleTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isAtEdge() {
        int scrollViewWidth = this.getWidth();
        int scrollContentWidth = content.getMeasuredWidth();
        // Largest scroll offset: a view 400 wide with a child 1000 wide gives 600, so the edges
        // are scrollX 0 and 600. A child narrower than the view gives a negative value, and only 0
        // matches.
        int scrollContentViewDelta = scrollContentWidth - scrollViewWidth;
        int scrollContentX = this.getScrollX();

        if (scrollContentX == 0
                || scrollContentX == scrollContentViewDelta) {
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
