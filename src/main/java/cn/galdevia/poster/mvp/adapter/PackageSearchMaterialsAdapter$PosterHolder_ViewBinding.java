/*
 * Looks up the image and the frame layout of a PackageSearchMaterialsAdapter.PosterHolder by id
 * and assigns them to its fields. ButterKnife.bind locates this class by the holder's class name
 * plus _ViewBinding. unbind clears the fields and the holder reference, and it may be called only
 * once.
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

public class PackageSearchMaterialsAdapter$PosterHolder_ViewBinding implements Unbinder {
  public PackageSearchMaterialsAdapter.PosterHolder holder;

  @UiThread
  public PackageSearchMaterialsAdapter$PosterHolder_ViewBinding(
      PackageSearchMaterialsAdapter.PosterHolder holder, View source) {
    this.holder = holder;

    holder.imageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'imageView'", ImageView.class);
    holder.fl_item = Utils.findRequiredViewAsType(source, R.id.fl_item, "field 'fl_item'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageSearchMaterialsAdapter.PosterHolder holder = this.holder;
    // With the holder already cleared, a repeated unbind throws here before touching any field.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.imageView = null;
    holder.fl_item = null;
  }
}
