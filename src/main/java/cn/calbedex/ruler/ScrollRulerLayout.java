/*
 * A layout that builds its own two children once inflation finishes: a RulerView, and an ImageView
 * pointer drawn over it. Values reported by the RulerView are passed on to an optional
 * RuleSelectedListener. setRange and setCurrentItem only reach the ruler between onFinishInflate
 * and onDetachedFromWindow, because both children are null outside that window. Layout stretches
 * the ruler over the padded area, leaving strokeWidth pixels free at the bottom, and centres the
 * pointer horizontally at full height.
 */
package cn.calbedex.ruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import listener.ValueChangeListener;

public class ScrollRulerLayout extends ViewGroup implements ValueChangeListener {
    public RulerView rulerView;
    public ImageView pointerView;
    public int sideMargin;
    public RuleSelectedListener selectionListener;
    public Paint paint;
    public int strokeWidth;

    public ScrollRulerLayout(Context context) {
        this(context, null);
    }

    public ScrollRulerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollRulerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    /**
     * The RulerView calls this because onFinishInflate registers this layout with
     * setScrollSelected; if no listener is set, the value is dropped.
     */
    @Override
    public void onValueChanged(String currentValue) {
        if (this.selectionListener != null) {
            this.selectionListener.onRuleSelected(currentValue);
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, so 2 dp at density 2.75 gives
     * 5.5 + 0.5 = 6.
     */
    public final int dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Runs from the constructor, so sideMargin is ready when onFinishInflate reads it and
     * strokeWidth is ready when onLayout reads it.
     */
    public final void initPaint(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        strokeWidth = dpToPx(2);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL);

        paint.setColor(Color.parseColor("#dddddd"));
        sideMargin = dpToPx(5);
    }

    /**
     * rulerView is dereferenced without a check, so call this only after inflation has finished
     * and before the view is detached.
     */
    public void setRulerMargins(int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rulerView.getLayoutParams();
        applyMargins(
                params,
                left,
                top,
                right,
                bottom);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    public void applyMargins(
            ViewGroup.MarginLayoutParams layoutParams,
            int left,
            int top,
            int right,
            int bottom) {
        layoutParams.leftMargin = left;
        layoutParams.topMargin = top;
        layoutParams.rightMargin = right;
        layoutParams.bottomMargin = bottom;
        // Setting the params again makes the ruler request a new layout, which picks up the
        // changed margins.
        rulerView.setLayoutParams(layoutParams);
    }

    /**
     * 设置刻度范围
     *
     * @param between 分割值
     */
    public void setRange(int min, int max, int between) {
        if (rulerView != null) {
            rulerView.setRange(min, max, between);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // release must come before the field is cleared, because it is the last reference this
        // layout holds to the ruler.
        rulerView.release();
        rulerView = null;
        pointerView = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        rulerView = new RulerView(getContext());
        pointerView = new ImageView(getContext());
        pointerView.setImageResource(R.drawable.icon_center_pointer);
        // This params object is passed to both children. The width and height set below therefore
        // also show up in the ruler's params, although onMeasure measures the ruler with the
        // parent's specs.
        MarginLayoutParams rulerLayoutParams = new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rulerLayoutParams.leftMargin = rulerLayoutParams.rightMargin = sideMargin;
        rulerView.setLayoutParams(rulerLayoutParams);
        // Sets the pointer to 12 dp wide, which is 33 px at density 2.75.
        rulerLayoutParams.width = dpToPx(12);
        rulerLayoutParams.height = LayoutParams.MATCH_PARENT;
        pointerView.setLayoutParams(rulerLayoutParams);
        rulerView.setScrollSelected(this);
        // The pointer is added second, so it draws on top of the ruler.
        addView(rulerView);
        addView(pointerView);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (rulerView != null) {
            MarginLayoutParams layoutParams = (MarginLayoutParams) rulerView.getLayoutParams();
            int paddingLeft = getPaddingLeft();
            int paddingTop = getPaddingTop();
            // The right edge is paddingRight plus the measured width, and the bottom is cut by
            // strokeWidth. With width 1080, zero padding, height 300 and strokeWidth 6, the ruler
            // spans (0, 0, 1080, 294).
            int paddingR = getPaddingRight() + getMeasuredWidth();
            int paddingB = getPaddingBottom() + getMeasuredHeight() - strokeWidth;
            rulerView.layout(
                    paddingLeft,
                    paddingTop,
                    paddingR,
                    paddingB
            );
        }
        if (pointerView != null) {
            int w = pointerView.getMeasuredWidth();
            int paddingH = getPaddingLeft() + getPaddingRight();
            // Both edges are taken from the centre using w / 2, so an odd width loses a pixel. For
            // width 1080, zero padding and w = 33, l = 524 and r = 556.
            int l = (getWidth() + paddingH) / 2 - w / 2;
            int r = (getWidth() + paddingH) / 2 + w / 2;
            pointerView.layout(
                    l,
                    0,
                    r,
                    getHeight());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (rulerView != null) {
            // The ruler is given the same specs this layout received.
            rulerView.measure(widthMeasureSpec, heightMeasureSpec);
        }
        if (pointerView != null) {
            LayoutParams l = pointerView.getLayoutParams();
            // The raw pixel width is passed as a measure spec, which reads as UNSPECIFIED mode
            // with that width as its size.
            pointerView.measure(l.width, heightMeasureSpec);
        }
    }

    public void setCurrentItem(String text) {
        if (rulerView != null) {
            rulerView.setCurrentItem(text);
        }
    }

    public void setOnRuleSelectedListener(RuleSelectedListener selectedListener) {
        this.selectionListener = selectedListener;
    }

    /**
     * Receives the text value the ruler currently has selected.
     */
    public interface RuleSelectedListener {
        void onRuleSelected(String text);
    }
}
