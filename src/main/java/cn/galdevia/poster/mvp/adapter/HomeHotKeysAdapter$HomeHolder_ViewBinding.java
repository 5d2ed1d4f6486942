/*
 * Connects a HomeHotKeysAdapter.HomeHolder to its iv_hot, tv_hot and cl_item views and clears them
 * on unbind. ButterKnife.bind in the holder's constructor finds this class by name.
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

public class HomeHotKeysAdapter$HomeHolder_ViewBinding implements Unbinder {
  public HomeHotKeysAdapter.HomeHolder target;

  @UiThread
  public HomeHotKeysAdapter$HomeHolder_ViewBinding(HomeHotKeysAdapter.HomeHolder target,
      View source) {
    this.target = target;

    target.iv_hot = Utils.findRequiredViewAsType(source, R.id.iv_hot, "field 'iv_hot'", ImageView.class);
    target.tv_hot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tv_hot'", TextView.class);
    // cl_item is fetched as a plain View, so only the id's presence is checked, not its type.
    target.cl_item = Utils.findRequiredView(source, R.id.cl_item, "field 'cl_item'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeHotKeysAdapter.HomeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw.
    this.target = null;

    target.iv_hot = null;
    target.tv_hot = null;
    target.cl_item = null;
  }
}
