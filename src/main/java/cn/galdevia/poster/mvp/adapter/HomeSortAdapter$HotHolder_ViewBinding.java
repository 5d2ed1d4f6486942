/*
 * Attaches a HomeSortAdapter.HotHolder to the one RecyclerView in its row and releases it on
 * unbind.
 */
package cn.galdevia.poster.mvp.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;

public class HomeSortAdapter$HotHolder_ViewBinding implements Unbinder {
  public HomeSortAdapter.HotHolder target;

  @UiThread
  public HomeSortAdapter$HotHolder_ViewBinding(HomeSortAdapter.HotHolder target, View view) {
    this.target = target;
    // HotHolder sets a horizontal two-row grid on rv_hot right after binding, so this field must
    // be filled first.
    target.rv_hot = Utils.findRequiredViewAsType(view, R.id.rv_hot, "field 'rv_hot'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSortAdapter.HotHolder target = this.target;
    // Null here means unbind already ran, so a repeated call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.rv_hot = null;
    }
  }
}
