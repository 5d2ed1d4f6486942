/*
 * Fills a PosterHolder's imageView field from the item layout and releases it again. The
 * constructor looks the view up once; unbind clears the field and may be called only once.
 */
package cn.galdevia.poster.mvp.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;

public class SeriesPosterAdapter$PosterHolder_ViewBinding implements Unbinder {
  public SeriesPosterAdapter.PosterHolder target;

  @UiThread
  public SeriesPosterAdapter$PosterHolder_ViewBinding(SeriesPosterAdapter.PosterHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeriesPosterAdapter.PosterHolder target = this.target;
    // A second unbind finds target already null and fails here rather than quietly succeeding
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
