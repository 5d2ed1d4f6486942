/*
 * Copies the single ColorBorderView reference of a QRCodeColorAdapter.PhotoHolder out of the
 * inflated row in the constructor, and unbind nulls it afterwards.
 */
package cn.galdevia.poster.mvp.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.ColorBorderView;

public class QRCodeColorAdapter$PhotoHolder_ViewBinding implements Unbinder {
  public QRCodeColorAdapter.PhotoHolder holder;

  @UiThread
  public QRCodeColorAdapter$PhotoHolder_ViewBinding(QRCodeColorAdapter.PhotoHolder holder,
      View source) {
    this.holder = holder;

    holder.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ColorBorderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRCodeColorAdapter.PhotoHolder holder = this.holder;
    // Calling unbind twice throws, because the first call already dropped the holder reference.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.iv_pic = null;
  }
}
