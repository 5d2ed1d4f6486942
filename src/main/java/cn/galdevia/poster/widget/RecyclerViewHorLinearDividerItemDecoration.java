/*
 * Spaces the items of a horizontal LinearLayoutManager list through getItemOffsets, using the
 * child's layout position and the manager's item count; nothing is drawn. Widths are used as
 * pixels, exactly as passed in.
 */
package cn.galdevia.poster.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHorLinearDividerItemDecoration extends RecyclerView.ItemDecoration {
    private int firstWidth = 0;
    private int topWdith = 0;
    private int dividerWidth;

    public RecyclerViewHorLinearDividerItemDecoration(int dividerWidth){
        this.dividerWidth = dividerWidth;
    }

    public  RecyclerViewHorLinearDividerItemDecoration(int dividerWidth, int firstWidth){
        this.dividerWidth = dividerWidth;
        this.firstWidth = firstWidth;
    }

    public  RecyclerViewHorLinearDividerItemDecoration(int dividerWidth, int firstWidth, int topWdith){
        this.dividerWidth = dividerWidth;
        this.firstWidth = firstWidth;
        this.topWdith = topWdith;
    }



    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        LinearLayoutManager manager = (LinearLayoutManager) parent.getLayoutManager();
        int position = parent.getChildLayoutPosition(view);
        int endPosition = manager.getItemCount()-1;
        // The first item's leading gap is firstWidth and every other item's is dividerWidth; for
        // example, dividerWidth 8 and firstWidth 16 give left margins 16, 8, 8.
        if(position == 0){
            outRect.left = firstWidth;
        }else {
            outRect.left = dividerWidth;
        }
        outRect.top = topWdith;
        // Only the last item gets a trailing gap; a single item is both first and last, so it gets
        // firstWidth on the left and dividerWidth on the right.
        if(position == endPosition){
            outRect.right = dividerWidth;
        }

    }
}
