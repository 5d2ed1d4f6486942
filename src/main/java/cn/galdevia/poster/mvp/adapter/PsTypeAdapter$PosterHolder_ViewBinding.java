/*
 * Copies the two view references of a PsTypeAdapter.PosterHolder out of an inflated row and clears
 * them again. The constructor looks both views up once. unbind must come after it and may run only
 * once.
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

public class PsTypeAdapter$PosterHolder_ViewBinding implements Unbinder {
  public PsTypeAdapter.PosterHolder holder;

  @UiThread
  public PsTypeAdapter$PosterHolder_ViewBinding(PsTypeAdapter.PosterHolder holder, View source) {
    this.holder = holder;

    holder.imageView = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'imageView'", ImageView.class);
    holder.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PsTypeAdapter.PosterHolder holder = this.holder;
    // A second unbind finds the holder reference already null and throws, so each binding clears
    // its fields only once.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.imageView = null;
    holder.tv_name = null;
  }
}
