/*
 * Vertical list spacing. The first item gets firstItemTop above it, every other item gets
 * itemSpacing, and the last item also gets lastItemBottom below it. A LinearLayoutManager is
 * required.
 */
package cn.galdevia.poster.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class VerticalSpacingDecoration extends RecyclerView.ItemDecoration {
    public int itemSpacing;
    public int firstItemTop = 0;

    public int lastItemBottom;


    /**
     * With no explicit bottom, the last item gets four gaps below it, so an itemSpacing of 8 gives
     * 32.
     */
    public VerticalSpacingDecoration(int itemSpacing) {
        this.itemSpacing = itemSpacing;
        this.lastItemBottom = 4 * itemSpacing;
    }

    public VerticalSpacingDecoration(int itemSpacing, int lastItemBottom) {
        this.itemSpacing = itemSpacing;
        this.lastItemBottom = lastItemBottom;
    }

    /**
     * The argument order differs from the two-argument form: firstItemTop comes first and
     * itemSpacing comes last.
     */
    public VerticalSpacingDecoration(int firstItemTop, int lastItemBottom, int itemSpacing) {
        this.firstItemTop = firstItemTop;
        this.lastItemBottom = lastItemBottom;
        this.itemSpacing = itemSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int childPosition = parent.getChildLayoutPosition(view);
        int childrenSize = layoutManager.getItemCount();

        if (childPosition == 0){
            outRect.top = firstItemTop;
        } else {
            outRect.top = itemSpacing;
        }

        // With 5 items, only position 4 gets lastItemBottom; in a one-item list, position 0 gets
        // both firstItemTop and lastItemBottom.
        if (childPosition == childrenSize -1){
            outRect.bottom = lastItemBottom;
        }
    }
}
