/*
 * Binds a HomeMyDesignFragment's refresh layout, list, empty-data text and title view to its
 * fields, and sends clicks on iv_setting2 and iv_search2 to its onClick. unbind clears the fields
 * and detaches both listeners, and throws if run a second time.
 */
package cn.galdevia.poster.mvp.frament;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class HomeMyDesignFragment_ViewBinding implements Unbinder {
  public HomeMyDesignFragment target;

  public View ivSetting2View;

  public View ivSearch2View;

  @UiThread
  public HomeMyDesignFragment_ViewBinding(final HomeMyDesignFragment target, View source) {
    this.target = target;

    View view;
    target.srf_refresh = Utils.findRequiredViewAsType(source, R.id.srf_refresh, "field 'srf_refresh'", SwipeRefreshLayout.class);
    target.rv_view = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'rv_view'", XRecyclerView.class);
    target.textViewData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'textViewData'", TextView.class);
    // cl_title2 is kept as a plain View, so no cast is done.
    target.cl_title2 = Utils.findRequiredView(source, R.id.cl_title2, "field 'cl_title2'");
    // Each click view is required: if the id is absent under source, construction stops with an
    // exception carrying this description.
    view = Utils.findRequiredView(source, R.id.iv_setting2, "method 'onClick'");
    ivSetting2View = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a fast double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search2, "method 'onClick'");
    ivSearch2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMyDesignFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srf_refresh = null;
    target.rv_view = null;
    target.textViewData = null;
    target.cl_title2 = null;

    // Neither clickable view has a fragment field, so these binding fields are what let unbind
    // remove the listeners.
    ivSetting2View.setOnClickListener(null);
    ivSetting2View = null;
    ivSearch2View.setOnClickListener(null);
    ivSearch2View = null;
  }
}
