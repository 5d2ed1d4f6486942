/*
 * Wires the materials screen: a title text, a recycler view and an empty-data text are looked up
 * and assigned to the activity's fields. Three views (back and two right-side nav icons) each get
 * a debounced listener that forwards to the same onClick. That method receives only the clicked
 * view, so the view is its only way to tell which one was pressed. unbind clears those fields and
 * listeners and may run only once.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;

public class PosterMaterialsActivity_ViewBinding implements Unbinder {
  public PosterMaterialsActivity target;

  public View backView;

  public View rightNavView;

  public View rightNav2View;

  @UiThread
  public PosterMaterialsActivity_ViewBinding(PosterMaterialsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PosterMaterialsActivity_ViewBinding(final PosterMaterialsActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rv_view = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'rv_view'", RecyclerView.class);
    target.textViewData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'textViewData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The local view variable is reused for each click target. The separate fields keep each one
    // so unbind can detach its listener, since the activity holds no field for these icons.
    view = Utils.findRequiredView(source, R.id.iv_right_nav, "method 'onClick'");
    rightNavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right_nav2, "method 'onClick'");
    rightNav2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PosterMaterialsActivity target = this.target;
    // Clearing target before the fields means a second unbind fails here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.rv_view = null;
    target.textViewData = null;

    backView.setOnClickListener(null);
    backView = null;
    rightNavView.setOnClickListener(null);
    rightNavView = null;
    rightNav2View.setOnClickListener(null);
    rightNav2View = null;
  }
}
