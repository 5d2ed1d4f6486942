/*
 * Binds the color swatch ImageView, found by the img id, into the holder's imageView field and
 * nulls it on unbind. Because unbind clears its holder reference first, a second call throws
 * IllegalStateException.
 */
package cn.galdevia.poster.mvp.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;

public class OnlyChooseColorAdapter$ViewHolder_ViewBinding implements Unbinder {
  public OnlyChooseColorAdapter.ViewHolder holder;

  @UiThread
  public OnlyChooseColorAdapter$ViewHolder_ViewBinding(OnlyChooseColorAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    holder.imageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlyChooseColorAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.imageView = null;
  }
}
