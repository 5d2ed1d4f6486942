/*
 * Connects a LogoAdapter photo holder to its layout for ButterKnife. The constructor finds the
 * square image, the delete icon and the choose icon by id, casting each to its field type. Unbind
 * nulls all three fields and releases the holder.
 */
package cn.galdevia.poster.mvp.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.SquareImageView;

public class LogoAdapter$PhotoHolder_ViewBinding implements Unbinder {
  public LogoAdapter.PhotoHolder photoHolder;

  @UiThread
  public LogoAdapter$PhotoHolder_ViewBinding(LogoAdapter.PhotoHolder photoHolder, View source) {
    this.photoHolder = photoHolder;

    // The layout's R.id.image view must be a SquareImageView, or this lookup fails.
    photoHolder.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", SquareImageView.class);
    photoHolder.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    photoHolder.iv_choose = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'iv_choose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogoAdapter.PhotoHolder photoHolder = this.photoHolder;
    // A second unbind throws, because photoHolder is already null.
    if (photoHolder == null) throw new IllegalStateException("Bindings already cleared.");
    this.photoHolder = null;

    photoHolder.imageView = null;
    photoHolder.iv_delete = null;
    photoHolder.iv_choose = null;
  }
}
