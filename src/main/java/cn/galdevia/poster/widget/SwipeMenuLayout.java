/*
 * Lays out the first child at full width and the other children side by side past one of its
 * edges, then reveals them by scrolling the whole view rather than by moving children.
 * onInterceptTouchEvent takes over a horizontal drag once it passes the touch slop, onTouchEvent
 * turns each move into a clamped scroll, and the finger's release snaps the view open or closed.
 * menuWidth, set in onMeasure, bounds every scroll, so measuring must happen before a swipe means
 * anything.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import cn.galdevia.poster.R;

/**
 * List item whose first child is the content and whose other children are menu buttons laid out
 * beside it. Swiping (left by default, right with leftSwipe false) slides the menu in; letting go
 * past half its width opens it, otherwise it closes.
 */
public class SwipeMenuLayout extends ViewGroup {
    public boolean swipeEnable = true;
    public boolean leftSwipe = true;
    public boolean ios = true;
    /**
     * Sum of the measured widths of the visible children after the first; reset and recomputed on
     * each measure.
     */
    public int menuWidth;
    /**
     * downX is where the gesture began, used for the slop test; lastX is the last x seen, used for
     * per-move deltas.
     */
    public float downX, lastX;
    public boolean swiping;
    /**
     * System minimum drag distance in pixels before movement counts as a swipe.
     */
    public int touchSlop;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwipeMenuLayout);
        swipeEnable = a.getBoolean(R.styleable.SwipeMenuLayout_swipeEnable, true);
        leftSwipe = a.getBoolean(R.styleable.SwipeMenuLayout_leftSwipe, true);
        ios = a.getBoolean(R.styleable.SwipeMenuLayout_ios, true);
        a.recycle();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (i == 0) {
                // The content child gets exactly the parent's width; menu children are measured
                // with UNSPECIFIED width so each takes its natural width.
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
                height = child.getMeasuredHeight();
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
                menuWidth += child.getMeasuredWidth();
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        // The row is as tall as its tallest visible child, fitted into the parent's height spec.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (i == 0) {
                // The content stretches to the row's full height even if it measured shorter; left
                // now marks its right edge.
                child.layout(0, 0, child.getMeasuredWidth(), getMeasuredHeight());
                left = child.getMeasuredWidth();
            } else if (leftSwipe) {
                // Menus stack to the right of the content, outside the view. Example: content 300
                // wide and menus 60 and 80 wide give 300..360 and 360..440.
                child.layout(left, 0, left + child.getMeasuredWidth(), getMeasuredHeight());
                left += child.getMeasuredWidth();
            } else {
                // Mirrored to the left of x 0. With content 300, a first menu of 60 sits at
                // -60..0; then left is 360, so a second menu of 80 sits at -140..-60.
                child.layout(-child.getMeasuredWidth() - (left - getChildAt(0).getMeasuredWidth()), 0,
                        -(left - getChildAt(0).getMeasuredWidth()), getMeasuredHeight());
                left += child.getMeasuredWidth();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = lastX = ev.getX();
            swiping = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            swiping = true;
            // Only horizontal distance is tested; past the slop, the parent is stopped from
            // intercepting, and returning true routes the rest of the gesture to onTouchEvent.
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // Claiming the down makes the later moves arrive here when no child took the
                // gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises the scroll. Example: scrollX 20, lastX 200, new x
                // 190 gives 30; the cast drops fractions.
                int x = (int) (getScrollX() + lastX - ev.getX());
                // Clamped to 0..menuWidth for left swipe and -menuWidth..0 otherwise; with
                // menuWidth 140, a target of 150 becomes 140.
                scrollTo(leftSwipe ? Math.max(0, Math.min(menuWidth, x)) : Math.min(0, Math.max(-menuWidth, x)), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Integer halving: with menuWidth 141 the threshold is 70, so a scroll of 71 opens
                // the menu and 70 closes it.
                if (Math.abs(getScrollX()) > menuWidth / 2) {
                    smoothExpand();
                } else {
                    smoothClose();
                }
                swiping = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    public void smoothExpand() {
        // Jumps straight to fully open in one scrollTo, with no animation.
        scrollTo(leftSwipe ? menuWidth : -menuWidth, 0);
    }

    public void smoothClose() {
        scrollTo(0, 0);
    }
}
