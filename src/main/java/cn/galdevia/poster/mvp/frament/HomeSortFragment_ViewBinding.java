/*
 * Fills a HomeSortFragment's sort list, refresh layout, no-data text and title view from source,
 * and routes clicks on tv_nodata, iv_setting2 and iv_search2 to its single onClick, which must
 * tell them apart by the view passed in. unbind nulls the fields, detaches the three listeners and
 * throws if repeated.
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

public class HomeSortFragment_ViewBinding implements Unbinder {
  public HomeSortFragment target;

  public View tvNodataView;

  public View ivSetting2View;

  public View ivSearch2View;

  @UiThread
  public HomeSortFragment_ViewBinding(final HomeSortFragment target, View source) {
    this.target = target;

    View view;
    target.rv_sort = Utils.findRequiredViewAsType(source, R.id.rv_sort, "field 'rv_sort'", XRecyclerView.class);
    target.srf_refresh = Utils.findRequiredViewAsType(source, R.id.srf_refresh, "field 'srf_refresh'", SwipeRefreshLayout.class);
    // tv_nodata is looked up once, then cast to TextView for the field and reused as the click
    // source stored in tvNodataView.
    view = Utils.findRequiredView(source, R.id.tv_nodata, "field 'tv_nodata' and method 'onClick'");
    target.tv_nodata = Utils.castView(view, R.id.tv_nodata, "field 'tv_nodata'", TextView.class);
    tvNodataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cl_title2 = Utils.findRequiredView(source, R.id.cl_title2, "field 'cl_title2'");
    // The title buttons have no fragment fields; they are reached only through the binding's own
    // view fields.
    view = Utils.findRequiredView(source, R.id.iv_setting2, "method 'onClick'");
    ivSetting2View = view;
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
    HomeSortFragment target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already-nulled view
    // fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_sort = null;
    target.srf_refresh = null;
    target.tv_nodata = null;
    target.cl_title2 = null;

    // Each listener holds target, so clearing it stops the view from keeping the fragment
    // reachable.
    tvNodataView.setOnClickListener(null);
    tvNodataView = null;
    ivSetting2View.setOnClickListener(null);
    ivSetting2View = null;
    ivSearch2View.setOnClickListener(null);
    ivSearch2View = null;
  }
}
