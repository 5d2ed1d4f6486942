/*
 * Sets item offsets for a RecyclerView laid out by a GridLayoutManager. Each cell gets half the
 * spacing on its left and right, the first row gets topSpacing above it and later rows get the
 * full spacing, and items after the last complete row get bottomSpacing below. The constructors
 * differ in units: the three-argument String constructor converts dp with DensityUtil, the int
 * constructors take pixels as given.
 */
package cn.galdevia.poster.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtil;

public class GridDividerDecoration extends RecyclerView.ItemDecoration {

  public Paint paint;

  /**
   * Defaults are 1 dp converted to pixels.
   */
  public int lineWidth = DensityUtil.dp2px(1);
  public int spacing = DensityUtil.dp2px(1);

  /**
   * topSpacing is applied only above the first row, bottomSpacing only below items in a trailing
   * incomplete row.
   */
  public int topSpacing = 0;
  public int bottomSpacing = 0;

  public GridDividerDecoration() {
    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setDither(true);
  }

  public GridDividerDecoration(String color) {
    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setDither(true);
    // Color.parseColor throws on a string it cannot read; the catch keeps the paint's default
    // color.
    try {
      paint.setColor(Color.parseColor(color));
    } catch (Exception e) {

    }
  }

  /**
   * Only this constructor passes spacing and lineWidth through DensityUtil.dpToPx; the int
   * constructors store spacing unchanged.
   */
  public GridDividerDecoration(String color, int spacing, int lineWidth) {
    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setDither(true);
    try {
      paint.setColor(Color.parseColor(color));
    } catch (Exception e) {

    }
    this.spacing = DensityUtil.dp2px(spacing);
    this.lineWidth = DensityUtil.dp2px(lineWidth);
  }

  public GridDividerDecoration(int spacing) {
    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setDither(true);
    // The same pixel value also becomes the first row's top offset.
    this.spacing = spacing;
    this.topSpacing = spacing;
  }

  public GridDividerDecoration(int spacing, int topSpacing, int bottomSpacing) {
    this.spacing = spacing;
    this.topSpacing = topSpacing;
    this.bottomSpacing = bottomSpacing;
  }


  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    // The cast requires a GridLayoutManager; any other layout manager throws ClassCastException
    // here.
    GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
    int column = layoutManager.getSpanCount();
    int position = parent.getChildLayoutPosition(view);

    int index = position % column;

    // Half on each side means two neighbouring cells end up one full spacing apart.
    outRect.left = spacing / 2;
    outRect.right = spacing / 2;


    // Counts the items in complete rows. With 10 items in 3 columns, 10 / 3 * 3 = 9, so only
    // position 9 gets bottomSpacing; with 9 items no position reaches 9 and none does.
    int size = parent.getAdapter().getItemCount() / column * column;
    int row = position / column;
    if (row == 0) {
      outRect.top = topSpacing;
    } else {
      outRect.top = spacing;
    }
    if (position >= size) {
      outRect.bottom = bottomSpacing;
    } else {
      outRect.bottom = 0;
    }
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    super.onDraw(c, parent, state);
    parent.getChildCount();
  }

}
