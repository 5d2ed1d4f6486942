/*
 * Binds and releases the single image view of a DonePicActAdapter photo holder under the
 * ButterKnife Unbinder contract. The constructor looks up iv_pic in the item view and keeps the
 * holder, and unbind clears both.
 */
package cn.galdevia.poster.mvp.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;

public class DonePicActAdapter$PhotoHolder_ViewBinding implements Unbinder {
  public DonePicActAdapter.PhotoHolder target;

  @UiThread
  public DonePicActAdapter$PhotoHolder_ViewBinding(DonePicActAdapter.PhotoHolder target,
      View source) {
    this.target = target;

    // This lookup throws if the layout lacks iv_pic or it is not an ImageView, so the holder never
    // starts with a null image view.
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DonePicActAdapter.PhotoHolder target = this.target;
    // A second unbind finds the target already cleared and fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_pic = null;
  }
}
