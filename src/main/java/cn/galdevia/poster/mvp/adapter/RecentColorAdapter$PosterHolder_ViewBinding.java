/*
 * Copies the two view references of a RecentColorAdapter.PosterHolder out of the inflated row: the
 * swatch under R.id.tv_text and the marker image under R.id.img. This happens once in the
 * constructor, and unbind nulls both.
 */
package cn.galdevia.poster.mvp.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.ColorBorderView;

public class RecentColorAdapter$PosterHolder_ViewBinding implements Unbinder {
  public RecentColorAdapter.PosterHolder holder;

  @UiThread
  public RecentColorAdapter$PosterHolder_ViewBinding(RecentColorAdapter.PosterHolder holder,
      View source) {
    this.holder = holder;

    holder.borderView = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'borderView'", ColorBorderView.class);
    holder.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentColorAdapter.PosterHolder holder = this.holder;
    // unbind may run only once; a second call finds the holder reference gone and throws
    // IllegalStateException.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.borderView = null;
    holder.img = null;
  }
}
