/*
 * Connects a FilterAdapter poster holder's bordered image, label text and item frame to its fields
 * under the ButterKnife Unbinder contract. unbind clears them and the holder reference once.
 */
package cn.galdevia.poster.mvp.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.BorderImageView;

public class FilterAdapter$PosterHolder_ViewBinding implements Unbinder {
  public FilterAdapter.PosterHolder target;

  @UiThread
  public FilterAdapter$PosterHolder_ViewBinding(FilterAdapter.PosterHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the view is absent or not of the named class, so a mismatched layout
    // fails as soon as a holder is created.
    target.iv_filler = Utils.findRequiredViewAsType(source, R.id.iv_filler, "field 'iv_filler'", BorderImageView.class);
    target.tv_filter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tv_filter'", TextView.class);
    target.fl_item = Utils.findRequiredViewAsType(source, R.id.fl_item, "field 'fl_item'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterAdapter.PosterHolder target = this.target;
    // The target is cleared just below, so a repeated unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_filler = null;
    target.tv_filter = null;
    target.fl_item = null;
  }
}
