/*
 * Wires a MaskAdapter.MaskHolder to the views of its inflated row. The constructor looks up each
 * view by id and stores it in the holder's fields, and unbind() later drops those references. A
 * missing or wrongly typed view makes the lookup throw, with the quoted field name in the message.
 * unbind() may run only once, since a second call finds target already null and throws.
 */
package cn.galdevia.poster.mvp.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.RoundImageView;

public class MaskAdapter$MaskHolder_ViewBinding implements Unbinder {
  public MaskAdapter.MaskHolder target;

  @UiThread
  public MaskAdapter$MaskHolder_ViewBinding(MaskAdapter.MaskHolder target, View view) {
    this.target = target;

    target.iv_mask_origin = Utils.findRequiredViewAsType(view, R.id.iv_mask_origin, "field 'iv_mask_origin'", RoundImageView.class);
    target.iv_mask = Utils.findRequiredViewAsType(view, R.id.iv_mask, "field 'iv_mask'", ImageView.class);
    target.rl_item = Utils.findRequiredView(view, R.id.rl_item, "field 'rl_item'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MaskAdapter.MaskHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_mask_origin = null;
    target.iv_mask = null;
    target.rl_item = null;
  }
}
