/*
 * Horizontal list spacing. The first item gets firstItemLeft on its left, every other item gets
 * itemSpacing, every item gets topOffset on top, and the last item also gets itemSpacing on its
 * right.
 */
package cn.galdevia.poster.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView的横向间隔
 */
public class HorizontalSpacingDecoration extends RecyclerView.ItemDecoration {
    public int itemSpacing;
    public int firstItemLeft = 0;
    public int topOffset = 0;

    public HorizontalSpacingDecoration(int itemSpacing) {
        this.itemSpacing = itemSpacing;
    }

    public HorizontalSpacingDecoration(int itemSpacing, int firstItemLeft) {
        this.itemSpacing = itemSpacing;
        this.firstItemLeft = firstItemLeft;
    }

    public HorizontalSpacingDecoration(int itemSpacing, int firstItemLeft, int topOffset) {
        this.itemSpacing = itemSpacing;
        this.firstItemLeft = firstItemLeft;
        this.topOffset = topOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // The cast requires a LinearLayoutManager or a subclass of it.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int childPosition = parent.getChildLayoutPosition(view);
        // The item count comes from the layout manager, so it covers the whole adapter and not
        // only the attached views.
        int childrenSize = layoutManager.getItemCount();

        if (childPosition == 0){
            outRect.left = firstItemLeft;
        } else {
            outRect.left = itemSpacing;
        }
        outRect.top =topOffset;

        // In a list of one item, position 0 is both first and last, so it gets firstItemLeft on
        // the left and itemSpacing on the right.
        if (childPosition == childrenSize -1){
            outRect.right = itemSpacing;
        }
    }
}
