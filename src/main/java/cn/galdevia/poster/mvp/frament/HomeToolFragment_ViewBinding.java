/*
 * Binds a HomeToolFragment's two RecyclerViews, today labels, bounce scroll view, refresh layout
 * and five clickable views, all of which feed one onClick on the fragment. Every click view is
 * fetched once by id, cast for its fragment field, kept in a binding field and given a debouncing
 * listener; unbind later uses those binding fields to strip the listeners after nulling the
 * fragment's fields. Calls must come in order: construct on the UI thread, then unbind exactly
 * once.
 */
package cn.galdevia.poster.mvp.frament;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.BounceScrollView;

public class HomeToolFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is the only record that unbinding
   * already happened.
   */
  public HomeToolFragment target;

  public View tvNodataView;

  /**
   * Paired fields such as ivSettingView and ivSetting2View hold distinct ids, iv_setting and
   * iv_setting2, each with its own listener.
   */
  public View ivSettingView;

  public View ivSetting2View;

  public View ivSearchView;

  public View ivSearch2View;

  @UiThread
  public HomeToolFragment_ViewBinding(final HomeToolFragment target, View source) {
    this.target = target;

    View view;
    // Lookups run in this order, so a missing id fails at the first absent view and leaves the
    // earlier fragment fields already set.
    target.rv_tool = Utils.findRequiredViewAsType(source, R.id.rv_tool, "field 'rv_tool'", RecyclerView.class);
    target.rv_act = Utils.findRequiredViewAsType(source, R.id.rv_act, "field 'rv_act'", RecyclerView.class);
    target.tv_today = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tv_today'", TextView.class);
    target.tv_today_text = Utils.findRequiredViewAsType(source, R.id.tv_today_text, "field 'tv_today_text'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", BounceScrollView.class);
    target.srf_refresh = Utils.findRequiredViewAsType(source, R.id.srf_refresh, "field 'srf_refresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_nodata, "field 'tv_nodata' and method 'onClick'");
    target.tv_nodata = Utils.castView(view, R.id.tv_nodata, "field 'tv_nodata'", TextView.class);
    tvNodataView = view;
    // All five listeners call the same onClick with the clicked view, so the fragment must branch
    // on that view to know which control was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The description names both the field and the method, so a missing iv_setting reports both
    // uses in the exception.
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'iv_setting' and method 'onClick'");
    target.iv_setting = Utils.castView(view, R.id.iv_setting, "field 'iv_setting'", ImageView.class);
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting2, "field 'iv_setting2' and method 'onClick'");
    target.iv_setting2 = Utils.castView(view, R.id.iv_setting2, "field 'iv_setting2'", ImageView.class);
    ivSetting2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'onClick'");
    target.iv_search = Utils.castView(view, R.id.iv_search, "field 'iv_search'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search2, "field 'iv_search2' and method 'onClick'");
    target.iv_search2 = Utils.castView(view, R.id.iv_search2, "field 'iv_search2'", ImageView.class);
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
    HomeToolFragment target = this.target;
    // A repeated unbind throws here rather than failing later on the nulled listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment fields are cleared first; the binding's own view fields are still needed below to
    // reach the listeners.
    target.rv_tool = null;
    target.rv_act = null;
    target.tv_today = null;
    target.tv_today_text = null;
    target.scrollView = null;
    target.srf_refresh = null;
    target.tv_nodata = null;
    target.iv_setting = null;
    target.iv_setting2 = null;
    target.iv_search = null;
    target.iv_search2 = null;

    tvNodataView.setOnClickListener(null);
    tvNodataView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    ivSetting2View.setOnClickListener(null);
    ivSetting2View = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    ivSearch2View.setOnClickListener(null);
    ivSearch2View = null;
  }
}
