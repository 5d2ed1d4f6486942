/*
 * Lets ButterKnife fill the five view fields of DesignAdapter.PosterHolder from its row and
 * release them. The constructor must run with the inflated row. unbind clears every field and the
 * stored holder, and any later unbind call throws IllegalStateException.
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

public class DesignAdapter$PosterHolder_ViewBinding implements Unbinder {
  public DesignAdapter.PosterHolder target;

  @UiThread
  public DesignAdapter$PosterHolder_ViewBinding(DesignAdapter.PosterHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'imageView'", ImageView.class);
    // The field imageView_back is tied to the layout id img2, not to a matching name, so renaming
    // either side must keep this pair together.
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.img2, "field 'imageView_back'", ImageView.class);
    target.tv_kind = Utils.findRequiredViewAsType(source, R.id.tv_kind, "field 'tv_kind'", TextView.class);
    target.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DesignAdapter.PosterHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.imageView_back = null;
    target.tv_kind = null;
    target.tv_size = null;
    target.iv_more = null;
  }
}
