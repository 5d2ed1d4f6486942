/*
 * Attaches a PosterPrintMaterialsAdapter.PosterHolder to its item layout. The constructor resolves
 * the img, img2, tv_kind and tv_size views from the given root as required views of the stated
 * types and stores them on the holder. unbind sets those four fields back to null.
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

public class PosterPrintMaterialsAdapter$PosterHolder_ViewBinding implements Unbinder {
  public PosterPrintMaterialsAdapter.PosterHolder target;

  @UiThread
  public PosterPrintMaterialsAdapter$PosterHolder_ViewBinding(
      PosterPrintMaterialsAdapter.PosterHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'imageView'", ImageView.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.img2, "field 'imageView_back'", ImageView.class);
    target.tv_kind = Utils.findRequiredViewAsType(source, R.id.tv_kind, "field 'tv_kind'", TextView.class);
    target.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PosterPrintMaterialsAdapter.PosterHolder target = this.target;
    // Nulling target before the fields makes unbind one-shot, so a repeat call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.imageView_back = null;
    target.tv_kind = null;
    target.tv_size = null;
  }
}
