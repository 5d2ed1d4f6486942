/*
 * Connects a HomeAdapter.HomeHolder to its row views, matching the name, all, desc and
 * poster_recycler ids to the holder's four fields, and detaches them on unbind. ButterKnife.bind
 * in the holder's constructor locates this class by name. Because of that, recyclerView is already
 * set when the constructor goes on to tag it.
 */
package cn.galdevia.poster.mvp.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;

public class HomeAdapter$HomeHolder_ViewBinding implements Unbinder {
  public HomeAdapter.HomeHolder target;

  @UiThread
  public HomeAdapter$HomeHolder_ViewBinding(HomeAdapter.HomeHolder target, View source) {
    this.target = target;

    target.textViewName = Utils.findRequiredViewAsType(source, R.id.name, "field 'textViewName'", TextView.class);
    target.textViewAll = Utils.findRequiredViewAsType(source, R.id.all, "field 'textViewAll'", TextView.class);
    target.textViewDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'textViewDesc'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.poster_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdapter.HomeHolder target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewName = null;
    target.textViewAll = null;
    target.textViewDesc = null;
    target.recyclerView = null;
  }
}
