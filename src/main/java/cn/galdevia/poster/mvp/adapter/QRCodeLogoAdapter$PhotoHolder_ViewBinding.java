/*
 * Copies the single BorderImageView reference of a QRCodeLogoAdapter.PhotoHolder out of the
 * inflated row in the constructor, and unbind nulls it afterwards.
 */
package cn.galdevia.poster.mvp.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.BorderImageView;

public class QRCodeLogoAdapter$PhotoHolder_ViewBinding implements Unbinder {
  public QRCodeLogoAdapter.PhotoHolder holder;

  @UiThread
  public QRCodeLogoAdapter$PhotoHolder_ViewBinding(QRCodeLogoAdapter.PhotoHolder holder,
      View source) {
    this.holder = holder;

    holder.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", BorderImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRCodeLogoAdapter.PhotoHolder holder = this.holder;
    // A second unbind throws, since the first already set the holder reference to null.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.iv_pic = null;
  }
}
