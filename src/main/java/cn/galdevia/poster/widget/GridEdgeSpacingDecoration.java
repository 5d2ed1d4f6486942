/*
 * Gives grid cells half the spacing on each horizontal side and a full spacing above every row
 * except the first, which sits flush at the top. It requires a GridLayoutManager and leaves
 * offsets untouched when there is no adapter or the view has no adapter position.
 */
package cn.galdevia.poster.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridEdgeSpacingDecoration extends RecyclerView.ItemDecoration {

  public int spacing;

  public GridEdgeSpacingDecoration(int spacing) {
    this.spacing = spacing;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
      RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    if (parent.getAdapter() == null) {
      return;
    }
    // NO_POSITION (-1) comes back for views not bound to an adapter item, such as ones being
    // removed.
    int pos = parent.getChildAdapterPosition(view);
    if (pos == -1) {
      return;
    }
    GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
    int column = layoutManager.getSpanCount();
    parent.getChildLayoutPosition(view);
    if (parent.getAdapter() == null || pos == -1) {
      return;
    }
    // Treats the first span-count positions as the top row, so it assumes each item takes one
    // span; with 3 columns, positions 0 to 2 get top 0 and position 3 onward get spacing.
    if (pos < column) {
      outRect.top = 0;
      outRect.left = spacing / 2;
      outRect.right = spacing / 2;
    } else {
      outRect.top = spacing;
      outRect.left = spacing / 2;
      outRect.right = spacing / 2;
    }

  }
}
