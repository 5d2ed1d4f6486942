/*
 * Lays out a horizontal strip of equal-size items from one scroll offset in pixels, and rebuilds
 * the children on every pass. onLayoutChildren measures the first item once to get itemWidth and
 * itemHeight. Both it and scrollHorizontallyBy clamp scrollOffset and then call layoutItems, which
 * recycles every child and binds only the leading item and up to two after it, with the later ones
 * scaled down. The snap helper is attached when the RecyclerView attaches to a window, and
 * calculateSnapDistance turns the offset into a distance to an item boundary.
 */
package cn.galdevia.poster.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import java.util.ArrayList;
import java.util.List;

public class PosterLayoutManger extends RecyclerView.LayoutManager {

    public boolean laidOut;
    public int itemWidth;
    public int itemCount;
    public int scrollOffset = 0;
    public int itemHeight;

    public final SnapHelper snapHelper = new PosterSnapHelper();

    /**
     * Rounds to the nearer boundary. With itemWidth 300 and direction 1, an offset of 450 has
     * remainder 150, which is not over half, so it gives 300 - 450 = -150. An offset of 480 has
     * remainder 180, which bumps the multiplier to 2 and gives 600 - 480 = 120. Returns 0 while
     * the item width is still unknown.
     */
    public int calculateSnapDistance(int direction) {
        if (itemWidth == 0) {
            return 0;
        }
        int targetDirection = scrollOffset % itemWidth > itemWidth / 2 ? direction + 1 : direction;
        return itemWidth * targetDirection - scrollOffset;
    }

    public List<IndexedScale> items = new ArrayList<>();

    public float scaleFactor;
    public RecyclerView recyclerView;

    public PosterLayoutManger(float scaleFactor, RecyclerView recyclerView) {
        this.scaleFactor = scaleFactor;
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    /**
     * Needs a non-zero itemWidth, which both callers check first. Example with itemWidth 300,
     * scrollOffset 450 and scaleFactor 0.8: the leading index is 1 and angleRate is 0.5. The lefts
     * are -150, 150 and 450, and the scales are 1, 0.8 × 1.2 = 0.96 and 0.64 × 1.2 = 0.768.
     */
    public final void layoutItems(RecyclerView.Recycler recycler) {
        int itemIndexOfLeaningItem;
        itemIndexOfLeaningItem = scrollOffset / itemWidth;
        //lay out the leading item and at most two items after it
        int front = itemIndexOfLeaningItem + 2;
        //fraction of the leading item that has been scrolled past
        float angleRate = ((scrollOffset % itemWidth) * 1f) / itemWidth;

        getContentWidth();
        items.clear();
        for (int i = itemIndexOfLeaningItem, index = 1; i <= front && i < getItemCount(); i++, index++) {
            // Left edge of item i relative to the scrolled origin, so the leading item starts at
            // zero or to its left.
            int rightWidthAtIndex = itemWidth * i - scrollOffset;
            // Items after the lead shrink by powers of scaleFactor, then grow by up to 40% as the
            // lead scrolls away, and are capped at full size below.
            float scale = itemIndexOfLeaningItem == i ? 1 : (float) (Math.pow(scaleFactor, index - 1) * (1 + 0.4f * angleRate));
            if (scale > 1)
                scale = 1;
            IndexedScale indexedWidth = new IndexedScale(rightWidthAtIndex, scale);
            items.add(indexedWidth);
        }
        //clear all views from RW
        removeAndRecycleAllViews(recycler);

        int count = 0;
        //layout only the relevant view holders
        for (int i = 0; i < items.size(); i++) {
            View view = recycler.getViewForPosition(itemIndexOfLeaningItem + count++);
            layoutItem(view, items.get(i));
        }
    }

    public final void layoutItem(View child, IndexedScale indexedWidth) {
        addView(child);
        measureItem(child);

        int left, top, right, bottom;
        top = getPaddingTop();
        left = indexedWidth.getIndex();
        right = left + itemWidth;
        bottom = top + itemHeight;
        layoutDecoratedWithMargins(child, left, top, right, bottom);
        child.setScaleY(indexedWidth.getScale());
        child.setScaleX(indexedWidth.getScale());
    }

    public final void measureItem(View child) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        // Exact specs minus the margins make the decorated size, margins included, equal itemWidth
        // by itemHeight.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(itemWidth - params.leftMargin - params.rightMargin, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(itemHeight - params.topMargin - params.bottomMargin, View.MeasureSpec.EXACTLY);
        child.measure(widthSpec, heightSpec);
    }

    /**
     * Returns the leading item's index only while the offset lies strictly between two boundaries.
     * At an exact boundary, including 0, or before the first layout, it returns -1.
     */
    public int getCurrentPosition() {
        int position = -1;
        if (laidOut && scrollOffset % itemWidth != 0) {
            position = scrollOffset / itemWidth;
        }
        return position;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        //clear any existing fling listener so the snap helper can attach
        view.setOnFlingListener(null);
        // attachToRecyclerView throws if another fling listener is still set, which is why the
        // reset comes first.
        snapHelper.attachToRecyclerView(view);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            return;
        }

        if (getChildCount() == 0 && state.isPreLayout()) {
            return;
        }

        detachAndScrapAttachedViews(recycler);
        if (!laidOut) {
            laidOut = true;
            //measure the first item once to get the item size
            if (itemWidth == 0 || itemHeight == 0) {
                View child = recycler.getViewForPosition(0);
                addView(child);
                measureChildWithMargins(child, 0, 0);
                itemWidth = getDecoratedMeasuredWidth(child);
                itemHeight = getDecoratedMeasuredHeight(child);
                removeAndRecycleView(child, recycler);
            }
        }

        itemCount = getItemCount();
        if (itemWidth == 0) {
            return;
        }
        // Keeps the offset at or before the start of the last item, for example after the adapter
        // shrinks; with width 300 and 4 items the maximum is 900.
        scrollOffset = Math.min(scrollOffset, itemWidth * (itemCount - 1));

        layoutItems(recycler);
    }

    public int getContentWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public int getScrollOffset() {
        return scrollOffset;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (itemWidth == 0 || getItemCount() == 0) {
            return 0;
        }

        int oldOffset = scrollOffset;
        int newOffset = oldOffset + dx;

        if (newOffset <= 0) {
            scrollOffset = 0;
        } else if (newOffset > itemWidth * (getItemCount() - 1)) {
            scrollOffset = itemWidth * (getItemCount() - 1);
        } else {
            scrollOffset = newOffset;
        }

        layoutItems(recycler);
        // Equals scrollOffset - oldOffset, the distance actually moved. From 100 with dx -150,
        // newOffset -50 is clamped to 0 and -100 is returned, less than asked, which RecyclerView
        // reads as reaching an edge.
        int scrolled = scrollOffset - newOffset + dx;

        return scrolled;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
