/*
 * Adds a fixed left offset of spacing pixels to every item of a RecyclerView, leaving the other
 * sides at zero; nothing is set when there is no adapter or the view has no adapter position.
 */
package cn.galdevia.poster.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LeftSpacingDecoration extends RecyclerView.ItemDecoration {

  public int spacing;

  public LeftSpacingDecoration(int spacing) {
    this.spacing = spacing;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
      RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    if (parent.getAdapter() == null) {
      return;
    }
    int pos = parent.getChildAdapterPosition(view);
    if (pos == -1) {
      return;
    }

    outRect.left = spacing;

  }
}
