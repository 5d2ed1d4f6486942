/*
 * Binds the single image view of a FontStyleAdapter.MaskHolder from its item layout and nulls it
 * on unbind. The lookup fails if the id is absent or the view is not an ImageView, and a second
 * unbind throws.
 */
package cn.galdevia.poster.mvp.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;

public class FontStyleAdapter$MaskHolder_ViewBinding implements Unbinder {
  public FontStyleAdapter.MaskHolder target;

  @UiThread
  public FontStyleAdapter$MaskHolder_ViewBinding(FontStyleAdapter.MaskHolder target, View source) {
    this.target = target;

    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FontStyleAdapter.MaskHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.iv_img = null;
  }
}
