/*
 * Connects a PosterSearchAdapter.PosterHolder to its layout. The constructor finds the img,
 * img_coverback and tv_tip views under the given root, failing if any is missing or has another
 * type, and assigns them to the holder. unbind sets them back to null.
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

public class PosterSearchAdapter$PosterHolder_ViewBinding implements Unbinder {
  public PosterSearchAdapter.PosterHolder target;

  @UiThread
  public PosterSearchAdapter$PosterHolder_ViewBinding(PosterSearchAdapter.PosterHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'imageView'", ImageView.class);
    target.img_coverback = Utils.findRequiredViewAsType(source, R.id.img_coverback, "field 'img_coverback'", ImageView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PosterSearchAdapter.PosterHolder target = this.target;
    // Because target is nulled first, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.img_coverback = null;
    target.tv_tip = null;
  }
}
