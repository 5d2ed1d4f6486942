/*
 * Connects a FolderAdapter poster holder's cover image, name text, count text and divider view to
 * its fields under the ButterKnife Unbinder contract. unbind nulls all four and drops the holder,
 * so a second call fails.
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

public class FolderAdapter$PosterHolder_ViewBinding implements Unbinder {
  public FolderAdapter.PosterHolder target;

  @UiThread
  public FolderAdapter$PosterHolder_ViewBinding(FolderAdapter.PosterHolder target, View source) {
    this.target = target;

    // Field names differ from the ids: imageView is found under img, textViewName under name and
    // textViewNum under num.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'imageView'", ImageView.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.name, "field 'textViewName'", TextView.class);
    target.textViewNum = Utils.findRequiredViewAsType(source, R.id.num, "field 'textViewNum'", TextView.class);
    // The divider is looked up as a plain View, so a view of any type with this id satisfies the
    // lookup.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FolderAdapter.PosterHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textViewName = null;
    target.textViewNum = null;
    target.view_line = null;
  }
}
