/*
 * Binds the ColorBorderView of a FontStyleColorAdapter.MaskHolder from its item layout and nulls
 * it on unbind. The lookup fails if the id is absent or the view is not a ColorBorderView, and a
 * second unbind throws.
 */
package cn.galdevia.poster.mvp.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.ColorBorderView;

public class FontStyleColorAdapter$MaskHolder_ViewBinding implements Unbinder {
  public FontStyleColorAdapter.MaskHolder target;

  @UiThread
  public FontStyleColorAdapter$MaskHolder_ViewBinding(FontStyleColorAdapter.MaskHolder target,
      View source) {
    this.target = target;

    // The typed lookup is what lets the holder call setFillColor without a cast.
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ColorBorderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FontStyleColorAdapter.MaskHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img = null;
  }
}
