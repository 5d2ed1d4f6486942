/*
 * Connects a MaterialsAdapter.PosterHolder to its row's views. The constructor finds the image,
 * VIP badge and frame by id and assigns them to the holder, and unbind() releases them. A missing
 * view fails at construction, with the quoted field name in the error. unbind() throws if it is
 * called a second time.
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

public class MaterialsAdapter$PosterHolder_ViewBinding implements Unbinder {
  public MaterialsAdapter.PosterHolder target;

  @UiThread
  public MaterialsAdapter$PosterHolder_ViewBinding(MaterialsAdapter.PosterHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'imageView'", ImageView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    target.fl_item = Utils.findRequiredViewAsType(source, R.id.fl_item, "field 'fl_item'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialsAdapter.PosterHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.iv_vip = null;
    target.fl_item = null;
  }
}
