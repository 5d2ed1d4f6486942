/*
 * Connects a PosterHolder to its layout for ButterKnife: the constructor finds the R.id.iv_img
 * view in the item view and stores it as the holder's imageView, and unbind clears that field
 * once.
 */
package cn.galdevia.poster.mvp.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;

public class ImgMaterialsSearchAdapter$PosterHolder_ViewBinding implements Unbinder {
  public ImgMaterialsSearchAdapter.PosterHolder target;

  @UiThread
  public ImgMaterialsSearchAdapter$PosterHolder_ViewBinding(
      ImgMaterialsSearchAdapter.PosterHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImgMaterialsSearchAdapter.PosterHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
