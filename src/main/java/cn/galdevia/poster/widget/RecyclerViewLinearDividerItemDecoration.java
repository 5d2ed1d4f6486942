/*
 * Spaces the items of a vertical LinearLayoutManager list by setting top and bottom offsets from
 * each child's layout position and the manager's item count; nothing is drawn.
 */
package cn.galdevia.poster.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewLinearDividerItemDecoration extends RecyclerView.ItemDecoration {
    private int topHeight = 0;
    private int bottomHeight;
    private int dividerWidth;

    /**
     * With one argument, the end of the list gets four dividers of space: 10 gives a bottomHeight
     * of 40.
     */
    public RecyclerViewLinearDividerItemDecoration(int dividerWidth){
        this.dividerWidth = dividerWidth;
        bottomHeight = dividerWidth*4;
    }

    public RecyclerViewLinearDividerItemDecoration(int dividerWidth ,int bottomHeight){
        this.dividerWidth = dividerWidth;
        this.bottomHeight = bottomHeight;
    }
    /**
     * The argument order differs from the two-int form: here the divider comes last, after
     * topHeight and bottomHeight.
     */
    public RecyclerViewLinearDividerItemDecoration(int topHeight ,int bottomHeight,int dividerWidth){
        this.topHeight = topHeight;
        this.bottomHeight = bottomHeight;
        this.dividerWidth = dividerWidth;
    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        LinearLayoutManager manager = (LinearLayoutManager) parent.getLayoutManager();
        int position = parent.getChildLayoutPosition(view);
        int endPosition = manager.getItemCount()-1;
        // The first item is pushed down by topHeight, which is zero unless the three-argument
        // constructor set it; each later item is pushed down by dividerWidth.
        if(position == 0){
            outRect.top = topHeight;
        }else {
            outRect.top = dividerWidth;
        }
        // Only the last item gets bottomHeight below it; the others keep the zero bottom that the
        // base call set.
        if(position == endPosition){
            outRect.bottom = bottomHeight;
        }

    }
}
