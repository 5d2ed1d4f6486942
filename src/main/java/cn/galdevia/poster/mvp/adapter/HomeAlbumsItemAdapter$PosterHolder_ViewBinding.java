/*
 * Connects a HomeAlbumsItemAdapter.PosterHolder to the img, img2 and tv_tip views of its item
 * layout, filling imageView, imageView_back and tv_tip, and clears them on unbind.
 * ButterKnife.bind in PosterHolder's constructor locates this class by its name.
 */
package cn.galdevia.poster.mvp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;

public class HomeAlbumsItemAdapter$PosterHolder_ViewBinding implements Unbinder {
  public HomeAlbumsItemAdapter.PosterHolder target;

  @UiThread
  public HomeAlbumsItemAdapter$PosterHolder_ViewBinding(HomeAlbumsItemAdapter.PosterHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'imageView'", ImageView.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.img2, "field 'imageView_back'", ImageView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAlbumsItemAdapter.PosterHolder target = this.target;
    // unbind works once: it nulls target first, so a repeated call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.imageView_back = null;
    target.tv_tip = null;
  }
}
