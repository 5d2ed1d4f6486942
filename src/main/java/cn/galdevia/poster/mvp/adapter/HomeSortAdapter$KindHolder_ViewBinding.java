/*
 * Attaches a HomeSortAdapter.KindHolder to its row views: the kinds list, its title label, the all
 * label and the pull-left refresh layout. The constructor fills the holder's fields by id and
 * unbind clears them along with the target.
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

import com.android.yzl.lib.PullLeftToRefreshLayout;

public class HomeSortAdapter$KindHolder_ViewBinding implements Unbinder {
  public HomeSortAdapter.KindHolder target;

  @UiThread
  public HomeSortAdapter$KindHolder_ViewBinding(HomeSortAdapter.KindHolder target, View view) {
    this.target = target;
    // KindHolder sets a horizontal layout manager on rv_kinds right after binding, so this lookup
    // must succeed first.
    target.rv_kinds = Utils.findRequiredViewAsType(view, R.id.rv_kinds, "field 'rv_kinds'", RecyclerView.class);
    target.tv_kinds = Utils.findRequiredViewAsType(view, R.id.tv_kinds, "field 'tv_kinds'", TextView.class);
    target.textViewAll = Utils.findRequiredViewAsType(view, R.id.all, "field 'textViewAll'", TextView.class);
    target.plrl = Utils.findRequiredViewAsType(view, R.id.plrl, "field 'plrl'", PullLeftToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSortAdapter.KindHolder target = this.target;
    // Guards against a second unbind, which throws instead of clearing again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.rv_kinds = null;
      target.tv_kinds = null;
      target.textViewAll = null;
      target.plrl = null;
    }
  }
}
