/*
 * Looks up the icon and the label of a PhotoNoCameraAdapter.CameraHolder by id and assigns them to
 * the holder. ButterKnife.bind locates this class through the holder's name plus _ViewBinding.
 * unbind clears the fields and the stored holder, and a second call throws.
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

public class PhotoNoCameraAdapter$CameraHolder_ViewBinding implements Unbinder {
  public PhotoNoCameraAdapter.CameraHolder holder;

  @UiThread
  public PhotoNoCameraAdapter$CameraHolder_ViewBinding(PhotoNoCameraAdapter.CameraHolder holder,
      View source) {
    this.holder = holder;

    // findRequiredViewAsType throws when the view is absent or of another class, and the quoted
    // text names the field.
    holder.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    holder.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoNoCameraAdapter.CameraHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.iv_pic = null;
    holder.tv_text = null;
  }
}
