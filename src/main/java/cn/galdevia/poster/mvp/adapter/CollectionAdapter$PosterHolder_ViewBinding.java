/*
 * Connects a CollectionAdapter.PosterHolder to its image and selection-mark views through
 * ButterKnife, and undoes that on unbind. The stored holder is the only state. unbind nulls it
 * first, so a second call throws instead of clearing twice.
 */
package cn.galdevia.poster.mvp.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;

public class CollectionAdapter$PosterHolder_ViewBinding implements Unbinder {
  public CollectionAdapter.PosterHolder target;

  @UiThread
  public CollectionAdapter$PosterHolder_ViewBinding(CollectionAdapter.PosterHolder target,
      View source) {
    this.target = target;

    // Both ids must exist in the inflated row as ImageViews, or the lookup throws.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'imageView'", ImageView.class);
    target.iv_choose = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'iv_choose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionAdapter.PosterHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.iv_choose = null;
  }
}
