/*
 * Attaches a HomeToolAdapter.PhotoHolder to the views of a tool item: the tool icon, a mark image,
 * the name label and the parent container. The constructor resolves them by id and unbind clears
 * them with the target; a second unbind throws IllegalStateException.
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

public class HomeToolAdapter$PhotoHolder_ViewBinding implements Unbinder {
  public HomeToolAdapter.PhotoHolder target;

  @UiThread
  public HomeToolAdapter$PhotoHolder_ViewBinding(HomeToolAdapter.PhotoHolder target, View view) {
    this.target = target;
    target.iv_tool = Utils.findRequiredViewAsType(view, R.id.iv_tool, "field 'iv_tool'", ImageView.class);
    target.iv_mark = Utils.findRequiredViewAsType(view, R.id.iv_mark, "field 'iv_mark'", ImageView.class);
    target.tv_toolname = Utils.findRequiredViewAsType(view, R.id.tv_toolname, "field 'tv_toolname'", TextView.class);
    // fl_parent is only required to exist; unlike the other three lookups, its view class is not
    // checked.
    target.fl_parent = Utils.findRequiredView(view, R.id.fl_parent, "field 'fl_parent'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeToolAdapter.PhotoHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.iv_tool = null;
      target.iv_mark = null;
      target.tv_toolname = null;
      target.fl_parent = null;
    }
  }
}
