/*
 * Assigns the circular image view of a MosaicAdapter.PhotoHolder from its row on construction and
 * clears it in unbind(). Calling unbind() twice throws, because the first call sets target to
 * null.
 */
package cn.galdevia.poster.mvp.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.BorderCircleImageView;

public class MosaicAdapter$PhotoHolder_ViewBinding implements Unbinder {
  public MosaicAdapter.PhotoHolder target;

  @UiThread
  public MosaicAdapter$PhotoHolder_ViewBinding(MosaicAdapter.PhotoHolder target, View source) {
    this.target = target;

    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", BorderCircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MosaicAdapter.PhotoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_pic = null;
  }
}
