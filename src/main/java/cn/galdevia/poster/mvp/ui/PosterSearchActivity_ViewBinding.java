/*
 * Binds the search screen: the search box, result list, history and hot-term flow layouts, kind
 * selectors and masks are looked up and written into the activity's fields. Six views route
 * debounced clicks to the single onWidgetClick. Both masks and the language switch are also
 * activity fields, while cancel, kind and history-clear exist only in this object. unbind reverses
 * both halves and must follow a completed constructor exactly once.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.BounceRecyclerView;

import com.google.android.material.internal.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public class PosterSearchActivity_ViewBinding implements Unbinder {
  public PosterSearchActivity target;

  /**
   * Each ...View field holds a click target so unbind can remove its listener. These listeners
   * capture the activity, so leaving them attached would keep it reachable from the views.
   */
  public View viewMaskView;

  public View viewMaskKindView;

  public View changeLanguageView;

  public View cancelView;

  public View kindView;

  public View historyClearView;

  @UiThread
  public PosterSearchActivity_ViewBinding(PosterSearchActivity target) {
    // Lookups run against the decor view, covering the whole window, so the layout must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PosterSearchActivity_ViewBinding(final PosterSearchActivity target, View source) {
    this.target = target;

    View view;
    target.frameLayoutTop = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'frameLayoutTop'", FrameLayout.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", TextView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // The result list is cast to the app's BounceRecyclerView; a view of another class under
    // rv_view fails with an IllegalStateException naming rv_view.
    target.rv_view = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'rv_view'", BounceRecyclerView.class);
    // The description names both the field and the method, so a missing-view error reports what
    // needed it. The view is stored uncast because the field accepts a plain View.
    view = Utils.findRequiredView(source, R.id.view_mask, "field 'view_mask' and method 'onWidgetClick'");
    target.view_mask = view;
    viewMaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onWidgetClick(clickedView);
      }
    });
    target.ll_searchtip = Utils.findRequiredViewAsType(source, R.id.ll_searchtip, "field 'll_searchtip'", LinearLayout.class);
    // fl_history and fl_hot use the Material internal FlowLayout while flow_kind uses
    // TagFlowLayout, so each id must be declared with the matching class.
    target.fl_history = Utils.findRequiredViewAsType(source, R.id.fl_history, "field 'fl_history'", FlowLayout.class);
    target.fl_history_title = Utils.findRequiredViewAsType(source, R.id.fl_history_title, "field 'fl_history_title'", FrameLayout.class);
    target.fl_hot = Utils.findRequiredViewAsType(source, R.id.fl_hot, "field 'fl_hot'", FlowLayout.class);
    target.flow_kind = Utils.findRequiredViewAsType(source, R.id.flow_kind, "field 'flow_kind'", TagFlowLayout.class);
    target.tv_nohistory = Utils.findRequiredViewAsType(source, R.id.tv_nohistory, "field 'tv_nohistory'", TextView.class);
    target.rg_selection = Utils.findRequiredViewAsType(source, R.id.rg_selection, "field 'rg_selection'", RadioGroup.class);
    target.rv_kind = Utils.findRequiredViewAsType(source, R.id.rv_kind, "field 'rv_kind'", RecyclerView.class);
    target.tv_kind = Utils.findRequiredViewAsType(source, R.id.tv_kind, "field 'tv_kind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_mask_kind, "field 'view_mask_kind' and method 'onWidgetClick'");
    target.view_mask_kind = view;
    viewMaskKindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onWidgetClick(clickedView);
      }
    });
    target.tv_history_text = Utils.findRequiredViewAsType(source, R.id.tv_history_text, "field 'tv_history_text'", TextView.class);
    target.tv_hot_text = Utils.findRequiredViewAsType(source, R.id.tv_hot_text, "field 'tv_hot_text'", TextView.class);
    // The view is found once and cast to TextView for the field, while the uncast reference is
    // kept for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_change_language, "field 'tv_change_language' and method 'onWidgetClick'");
    target.tv_change_language = Utils.castView(view, R.id.tv_change_language, "field 'tv_change_language'", TextView.class);
    changeLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onWidgetClick(clickedView);
      }
    });
    // Cancel, kind and history-clear have no activity field, so onWidgetClick can identify them
    // only through the clicked view.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onWidgetClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onWidgetClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_kind, "method 'onWidgetClick'");
    kindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onWidgetClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history_clear, "method 'onWidgetClick'");
    historyClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onWidgetClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PosterSearchActivity target = this.target;
    // A second unbind throws here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayoutTop = null;
    target.no_data = null;
    target.et_search = null;
    target.rv_view = null;
    target.view_mask = null;
    target.ll_searchtip = null;
    target.fl_history = null;
    target.fl_history_title = null;
    target.fl_hot = null;
    target.flow_kind = null;
    target.tv_nohistory = null;
    target.rg_selection = null;
    target.rv_kind = null;
    target.tv_kind = null;
    target.view_mask_kind = null;
    target.tv_history_text = null;
    target.tv_hot_text = null;
    target.tv_change_language = null;

    // Listeners are removed after the activity's fields are nulled; this still works because the
    // views are reached through this object's own fields.
    viewMaskView.setOnClickListener(null);
    viewMaskView = null;
    viewMaskKindView.setOnClickListener(null);
    viewMaskKindView = null;
    changeLanguageView.setOnClickListener(null);
    changeLanguageView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    kindView.setOnClickListener(null);
    kindView = null;
    historyClearView.setOnClickListener(null);
    historyClearView = null;
  }
}
