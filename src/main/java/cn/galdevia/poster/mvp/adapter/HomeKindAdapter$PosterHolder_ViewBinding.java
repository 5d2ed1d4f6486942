/*
 * Connects a HomeKindAdapter.PosterHolder to the four views of its item layout and later lets go
 * of them. The constructor finds the front and back images and the kind and size labels by id and
 * stores them in the holder; unbind nulls them again.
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

public class HomeKindAdapter$PosterHolder_ViewBinding implements Unbinder {
  public HomeKindAdapter.PosterHolder target;

  @UiThread
  public HomeKindAdapter$PosterHolder_ViewBinding(HomeKindAdapter.PosterHolder target, View view) {
    this.target = target;
    target.imageView = Utils.findRequiredViewAsType(view, R.id.img, "field 'imageView'", ImageView.class);
    target.imageView_back = Utils.findRequiredViewAsType(view, R.id.img2, "field 'imageView_back'", ImageView.class);
    target.tv_kind = Utils.findRequiredViewAsType(view, R.id.tv_kind, "field 'tv_kind'", TextView.class);
    target.tv_size = Utils.findRequiredViewAsType(view, R.id.tv_size, "field 'tv_size'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeKindAdapter.PosterHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.imageView = null;
      target.imageView_back = null;
      target.tv_kind = null;
      target.tv_size = null;
    }
  }
}
