/*
 * Gives every grid cell a full left offset of spacing and a top offset of half the spacing, except
 * that cells in the first column get no top offset. It requires a GridLayoutManager and skips
 * views with no adapter or adapter position.
 */
package cn.galdevia.poster.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

  public int spacing;

  public GridSpacingDecoration(int spacing) {
    this.spacing = spacing;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    if (parent.getAdapter() == null) {
      return;
    }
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
    // The modulo selects the first column, not the first row: with 3 columns, positions 0, 3 and 6
    // get top 0 and the others get spacing / 2. The right offset is never set.
    if (pos % column == 0) {
      outRect.top = 0;
      outRect.left = spacing;
    } else {
      outRect.top = spacing / 2;
      outRect.left = spacing;
    }

  }
}
