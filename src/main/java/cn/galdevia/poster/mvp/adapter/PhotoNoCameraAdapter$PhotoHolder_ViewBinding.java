/*
 * Looks up the SquareImageView of a PhotoNoCameraAdapter.PhotoHolder by id and assigns it to the
 * holder. ButterKnife.bind finds this class by name. unbind sets the field and the holder
 * reference to null, and it may be called once only.
 */
package cn.galdevia.poster.mvp.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.SquareImageView;

public class PhotoNoCameraAdapter$PhotoHolder_ViewBinding implements Unbinder {
  public PhotoNoCameraAdapter.PhotoHolder holder;

  @UiThread
  public PhotoNoCameraAdapter$PhotoHolder_ViewBinding(PhotoNoCameraAdapter.PhotoHolder holder,
      View source) {
    this.holder = holder;

    holder.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", SquareImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoNoCameraAdapter.PhotoHolder holder = this.holder;
    // A repeated unbind throws here because holder was already cleared on the first call.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.imageView = null;
  }
}
