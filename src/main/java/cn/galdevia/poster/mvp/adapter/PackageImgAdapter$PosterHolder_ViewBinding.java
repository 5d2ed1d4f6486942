/*
 * Looks up the two image views of a PackageImgAdapter.PosterHolder in an inflated item view and
 * assigns them to the holder's fields. ButterKnife.bind finds this class by the holder's class
 * name plus _ViewBinding, so the class name must keep that form. unbind undoes the assignment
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

public class PackageImgAdapter$PosterHolder_ViewBinding implements Unbinder {
  public PackageImgAdapter.PosterHolder holder;

  @UiThread
  public PackageImgAdapter$PosterHolder_ViewBinding(PackageImgAdapter.PosterHolder holder,
      View source) {
    this.holder = holder;

    holder.imageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'imageView'", ImageView.class);
    holder.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageImgAdapter.PosterHolder holder = this.holder;
    // Clearing this.holder first makes a second unbind throw instead of nulling fields twice.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.imageView = null;
    holder.iv_vip = null;
  }
}
