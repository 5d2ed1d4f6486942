/*
 * Wires the five view fields of a FontAdapter.PosterHolder to views looked up by id in the
 * inflated item layout, and clears them again on unbind. The constructor fails if any id is
 * missing or the view has the wrong type. unbind works only once, and afterwards all five holder
 * fields are null.
 */
package cn.galdevia.poster.mvp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;

public class FontAdapter$PosterHolder_ViewBinding implements Unbinder {
  public FontAdapter.PosterHolder target;

  @UiThread
  public FontAdapter$PosterHolder_ViewBinding(FontAdapter.PosterHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested class, and the
    // quoted field name appears in that error.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'imageView'", ImageView.class);
    target.textViewSize = Utils.findRequiredViewAsType(source, R.id.font_size, "field 'textViewSize'", TextView.class);
    target.imageViewChoose = Utils.findRequiredViewAsType(source, R.id.choose, "field 'imageViewChoose'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.tv_font_text = Utils.findRequiredViewAsType(source, R.id.tv_font_text, "field 'tv_font_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FontAdapter.PosterHolder target = this.target;
    // A second unbind finds target already null and throws, so unbinding is one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textViewSize = null;
    target.imageViewChoose = null;
    target.progressBar = null;
    target.tv_font_text = null;
  }
}
