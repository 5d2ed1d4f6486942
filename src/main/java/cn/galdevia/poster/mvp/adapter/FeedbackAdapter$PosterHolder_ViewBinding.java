/*
 * Connects the four views of a FeedbackAdapter poster holder to its fields under the ButterKnife
 * Unbinder contract. The constructor looks up the image, the delete icon, the add icon and the
 * duration text in the item view. unbind nulls all four and drops the holder reference.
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

public class FeedbackAdapter$PosterHolder_ViewBinding implements Unbinder {
  public FeedbackAdapter.PosterHolder target;

  @UiThread
  public FeedbackAdapter$PosterHolder_ViewBinding(FeedbackAdapter.PosterHolder target,
      View source) {
    this.target = target;

    // The imageView field is found under the id image, not a matching name. Each lookup throws if
    // the view is missing or of the wrong type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    target.iv_add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", ImageView.class);
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackAdapter.PosterHolder target = this.target;
    // The first unbind clears the target below, so calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.iv_delete = null;
    target.iv_add = null;
    target.tv_duration = null;
  }
}
