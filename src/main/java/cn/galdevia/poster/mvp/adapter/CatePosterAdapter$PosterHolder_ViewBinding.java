/*
 * Wires a CatePosterAdapter.PosterHolder to the views in its item layout through ButterKnife, and
 * releases them later. The constructor fills the holder's three view fields from the row view.
 * unbind clears them and drops the holder, and it can run only once per binding.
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

public class CatePosterAdapter$PosterHolder_ViewBinding implements Unbinder {
  public CatePosterAdapter.PosterHolder target;

  @UiThread
  public CatePosterAdapter$PosterHolder_ViewBinding(CatePosterAdapter.PosterHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view has another type, so the
    // layout and these fields must stay in step.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'imageView'", ImageView.class);
    target.img_coverback = Utils.findRequiredViewAsType(source, R.id.img_coverback, "field 'img_coverback'", ImageView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CatePosterAdapter.PosterHolder target = this.target;
    // The holder reference is nulled before the fields are cleared, so a second unbind throws here
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.img_coverback = null;
    target.tv_tip = null;
  }
}
