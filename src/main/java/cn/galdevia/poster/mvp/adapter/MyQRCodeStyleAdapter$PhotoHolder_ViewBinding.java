/*
 * Looks up the three child views of a QR-code style row by id, stores them in the given holder's
 * fields, and clears them again on unbind. The constructor must run before unbind. A second unbind
 * throws because the holder reference is already null.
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
import cn.galdevia.poster.widget.BorderImageView;

public class MyQRCodeStyleAdapter$PhotoHolder_ViewBinding implements Unbinder {
  public MyQRCodeStyleAdapter.PhotoHolder holder;

  @UiThread
  public MyQRCodeStyleAdapter$PhotoHolder_ViewBinding(MyQRCodeStyleAdapter.PhotoHolder holder,
      View source) {
    this.holder = holder;

    // Each lookup throws if the id is absent from the inflated layout or names a view of another
    // type, so the layout must contain all three ids.
    holder.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", BorderImageView.class);
    holder.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    holder.tv_add = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tv_add'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQRCodeStyleAdapter.PhotoHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is dropped before the fields are cleared, which is what makes a repeated
    // unbind fail fast instead of running twice.
    this.holder = null;

    holder.iv_pic = null;
    holder.iv_delete = null;
    holder.tv_add = null;
  }
}
