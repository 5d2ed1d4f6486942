/*
 * Snaps a RecyclerView laid out by PosterLayoutManger to the item that layout manager reports as
 * current. findSnapView asks it for getCurrentPosition, and calculateDistanceToFinalSnap asks it
 * for the scroll distance to that item's position along whichever axis scrolls.
 * findTargetSnapPosition returns NO_POSITION, which makes SnapHelper let a fling run normally and
 * snap once scrolling settles.
 */
package cn.galdevia.poster.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class PosterSnapHelper extends SnapHelper {

  @Override
  public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
    if (layoutManager instanceof PosterLayoutManger) {
      int[] result = new int[2];
      if (layoutManager.canScrollHorizontally()) {
        // Only the scrolling axis gets a distance; the other stays 0 so the snap moves along one
        // axis.
        result[0] = ((PosterLayoutManger) layoutManager).calculateSnapDistance(layoutManager.getPosition(targetView));

        result[1] = 0;
        return result;
      } else {
        result[0] = 0;
        result[1] = ((PosterLayoutManger) layoutManager).calculateSnapDistance(layoutManager.getPosition(targetView));
        return result;
      }
    }
    return null;
  }


  @Override
  public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {

    return RecyclerView.NO_POSITION;
  }

  @Override
  public View findSnapView(RecyclerView.LayoutManager layoutManager) {
    // Returning null for other layout managers or for no current position tells SnapHelper there
    // is nothing to snap to.
    if (layoutManager instanceof PosterLayoutManger) {
      int position = ((PosterLayoutManger) layoutManager).getCurrentPosition();
      if (position != RecyclerView.NO_POSITION) {
        return layoutManager.findViewByPosition(position);
      }
    }
    return null;
  }
}
