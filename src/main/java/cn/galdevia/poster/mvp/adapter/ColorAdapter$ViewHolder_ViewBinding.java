/*
 * Binds the single image field of ColorAdapter.ViewHolder to the row's img view and clears it
 * again on unbind. A second unbind throws because the holder reference is already null.
 */
package cn.galdevia.poster.mvp.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;

public class ColorAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ColorAdapter.ViewHolder target;

  @UiThread
  public ColorAdapter$ViewHolder_ViewBinding(ColorAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the row has no img view or it is not an ImageView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColorAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
