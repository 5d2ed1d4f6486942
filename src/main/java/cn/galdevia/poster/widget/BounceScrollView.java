package cn.galdevia.poster.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * Scroll view whose content follows the finger past either end at half the distance, and springs
 * back when the finger is lifted; a pull at the top is left to a refresh layout around it.
 */
public class BounceScrollView extends NestedScrollView {
    public float lastY;
    public boolean dragging;

    public BounceScrollView(Context context) {
        this(context, null);
    }

    public BounceScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BounceScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dy = ev.getY() - lastY;
                    lastY = ev.getY();
                    // At the top a pull goes on to a nested scrolling parent (a refresh layout) when
                    // there is one.
                    boolean atTop = !canScrollVertically(-1) && dy > 0 && !hasNestedScrollingParent();
                    boolean atBottom = !canScrollVertically(1) && dy < 0;
                    if (atTop || atBottom || content.getTranslationY() != 0) {
                        dragging = true;
                        content.setTranslationY(content.getTranslationY() + dy / 2f);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        dragging = false;
                        content.animate().translationY(0).setDuration(200).start();
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
