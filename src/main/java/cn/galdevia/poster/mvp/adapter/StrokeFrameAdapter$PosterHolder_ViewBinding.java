/*
 * Fills a StrokeFrameAdapter holder's four view fields from the item layout and clears them again.
 * The constructor resolves each id once and fails if a view is missing or has the wrong type.
 * unbind nulls the target first, then each field, and rejects a second call.
 */
package cn.galdevia.poster.mvp.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;

public class StrokeFrameAdapter$PosterHolder_ViewBinding implements Unbinder {
  public StrokeFrameAdapter.PosterHolder target;

  @UiThread
  public StrokeFrameAdapter$PosterHolder_ViewBinding(StrokeFrameAdapter.PosterHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'imageView'", ImageView.class);
    target.iv_choose = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'iv_choose'", ImageView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    // fl_item is looked up as a FrameLayout, so the view with that id in the layout must be one or
    // a subclass of it.
    target.fl_item = Utils.findRequiredViewAsType(source, R.id.fl_item, "field 'fl_item'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StrokeFrameAdapter.PosterHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.iv_choose = null;
    target.iv_vip = null;
    target.fl_item = null;
  }
}
