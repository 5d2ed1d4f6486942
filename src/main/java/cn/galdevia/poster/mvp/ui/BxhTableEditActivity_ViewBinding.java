/*
 * Connects the table-edit screen's layout to BxhTableEditActivity: four views are written into the
 * activity's fields, and seven clickable controls are all routed to its onWidgetClick.
 * Construction searches a root view for each id. For each clickable control it also keeps its own
 * reference, so unbind can detach the listener after the activity's fields are cleared. Create it
 * only after the activity's content is set; unbind may be called once, and a second call throws.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.ColorBorderView;

public class BxhTableEditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what makes a second unbind throw.
   */
  public BxhTableEditActivity target;

  /**
   * Each of these seven fields holds a control's view only so unbind can remove its click
   * listener.
   */
  public View bordercolorView;

  public View tableReduceView;

  public View tableAddView;

  public View tableSureView;

  public View finishView;

  public View cornerReduceView;

  public View cornerAddView;

  @UiThread
  public BxhTableEditActivity_ViewBinding(BxhTableEditActivity target) {
    // Uses the window's decor view as the search root, so each id may sit anywhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BxhTableEditActivity_ViewBinding(final BxhTableEditActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field when the id is missing
    // from the layout or the view is not of the given class, so a layout change fails as soon as
    // the screen opens.
    target.fl_table_add = Utils.findRequiredViewAsType(source, R.id.fl_table_add, "field 'fl_table_add'", FrameLayout.class);
    target.cl_border = Utils.findRequiredViewAsType(source, R.id.cl_border, "field 'cl_border'", ConstraintLayout.class);
    target.tv_border_value = Utils.findRequiredViewAsType(source, R.id.tv_border_value, "field 'tv_border_value'", TextView.class);
    // view_bordercolor is both a field and a click source, so it is found once and cast for the
    // field, and that same view gets the listener.
    view = Utils.findRequiredView(source, R.id.view_bordercolor, "field 'view_bordercolor' and method 'onWidgetClick'");
    target.view_bordercolor = Utils.castView(view, R.id.view_bordercolor, "field 'view_bordercolor'", ColorBorderView.class);
    bordercolorView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled; all seven controls call the same onWidgetClick, which must tell them apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_table_reduce, "method 'onWidgetClick'");
    tableReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_table_add, "method 'onWidgetClick'");
    tableAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_table_sure, "method 'onWidgetClick'");
    tableSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onWidgetClick'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_corner_reduce, "method 'onWidgetClick'");
    cornerReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_corner_add, "method 'onWidgetClick'");
    cornerAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and nulling target before any other step means a repeated call stops at the check.
    BxhTableEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_table_add = null;
    target.cl_border = null;
    target.tv_border_value = null;
    target.view_bordercolor = null;

    // Each anonymous listener captures the activity, so listeners are removed before the
    // references are dropped; otherwise the views would keep the activity reachable.
    bordercolorView.setOnClickListener(null);
    bordercolorView = null;
    tableReduceView.setOnClickListener(null);
    tableReduceView = null;
    tableAddView.setOnClickListener(null);
    tableAddView = null;
    tableSureView.setOnClickListener(null);
    tableSureView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    cornerReduceView.setOnClickListener(null);
    cornerReduceView = null;
    cornerAddView.setOnClickListener(null);
    cornerAddView = null;
  }
}
