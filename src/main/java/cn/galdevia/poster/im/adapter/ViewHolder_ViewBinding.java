/*
 * Fills a ViewHolder's four view fields by looking up the flag, cover, name and price ids under
 * the given root view. unbind clears those fields again.
 */
package cn.galdevia.poster.im.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;

public class ViewHolder_ViewBinding implements Unbinder {
  private ViewHolder target;

  @UiThread
  public ViewHolder_ViewBinding(ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found or the view has the wrong type, and the message
    // names the field.
    target.imageViewFlag = Utils.findRequiredViewAsType(source, R.id.flag, "field 'imageViewFlag'", ImageView.class);
    target.imageViewCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'imageViewCover'", ImageView.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.name, "field 'textViewName'", TextView.class);
    target.textViewPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'textViewPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolder target = this.target;
    // unbind works once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewFlag = null;
    target.imageViewCover = null;
    target.textViewName = null;
    target.textViewPrice = null;
  }
}
