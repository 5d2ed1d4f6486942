// Stand-in for com.android.yzl.lib.PullLeftToRefreshLayout (a pull-left-to-refresh layout library,
// not served by the registry here): wraps a horizontal list; pulling it left past its end and
// letting go far enough calls the refresh listener, and the content springs back.
package com.android.yzl.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class PullLeftToRefreshLayout extends FrameLayout {

    /** Refresh listener. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    private final float refreshDistance;
    private float downX;
    private float downY;
    private boolean pulling;
    private OnRefreshListener refreshListener;
    private OnScrollListener scrollListener;

    public PullLeftToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullLeftToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullLeftToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void lock(boolean locked) {
        if (scrollListener != null) {
            scrollListener.onScrollChange(locked);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                pulling = false;
                lock(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (dx < -touchSlop && Math.abs(dx) > Math.abs(dy) && !content.canScrollHorizontally(1)) {
                    pulling = true;
                    downX = ev.getX();
                    return true;
                }
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    lock(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lock(false);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || !pulling) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float offset = Math.min(0, (ev.getX() - downX) * DRAG_RATE);
                content.setTranslationX(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean refresh = ev.getActionMasked() == MotionEvent.ACTION_UP
                        && -content.getTranslationX() >= refreshDistance;
                content.animate().translationX(0).setDuration(200).start();
                pulling = false;
                lock(false);
                if (refresh) {
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
