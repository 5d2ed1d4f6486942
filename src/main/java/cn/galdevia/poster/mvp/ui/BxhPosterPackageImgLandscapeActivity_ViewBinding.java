/*
 * Binds the landscape package-image activity's layout into that activity's fields. Clicks on the
 * back, confirm and search-clear views are routed to the activity's single onClick handler. The
 * constructor looks up each view by resource id, casts it to the field's type and writes it into
 * the activity. unbind reverses this by nulling those fields and detaching the three click
 * listeners. The lookups run against the view tree at construction time, so binding must happen
 * after the content view exists. A second unbind call throws.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;

public class BxhPosterPackageImgLandscapeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null so that a repeated call is
   * detected and rejected.
   */
  public BxhPosterPackageImgLandscapeActivity activity;

  /**
   * Kept only so unbind can remove the listeners set in the constructor; the activity's own fields
   * are cleared separately.
   */
  public View backView;
  public View sureView;
  public View searchCancelView;

  @UiThread
  public BxhPosterPackageImgLandscapeActivity_ViewBinding(BxhPosterPackageImgLandscapeActivity
      activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public BxhPosterPackageImgLandscapeActivity_ViewBinding(
      final BxhPosterPackageImgLandscapeActivity activity, View source) {
    this.activity = activity;

    View view;
    // findRequiredView throws, quoting this description string, if the layout has no such id, so a
    // missing view surfaces at bind time rather than as a later null field.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'onClick'");
    activity.tv_back = Utils.castView(view, R.id.tv_back, "field 'tv_back'", TextView.class);
    backView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap on back reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onClick'");
    activity.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    activity.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_et_cancel, "field 'iv_et_cancel' and method 'onClick'");
    activity.iv_et_cancel = Utils.castView(view, R.id.iv_et_cancel, "field 'iv_et_cancel'", ImageView.class);
    searchCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    activity.tv_text_recommend_compilation = Utils.findRequiredViewAsType(source, R.id.tv_text_recommend_compilation, "field 'tv_text_recommend_compilation'", TextView.class);
    activity.rv_package = Utils.findRequiredViewAsType(source, R.id.rv_package, "field 'rv_package'", RecyclerView.class);
    activity.rv_materials = Utils.findRequiredViewAsType(source, R.id.rv_materials, "field 'rv_materials'", RecyclerView.class);
    activity.rv_search = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rv_search'", RecyclerView.class);
    activity.cl_parent = Utils.findRequiredView(source, R.id.cl_parent, "field 'cl_parent'");
    activity.tv_nodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tv_nodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BxhPosterPackageImgLandscapeActivity activity = this.activity;
    // Reading into a local first lets the activity fields still be cleared after this.activity is
    // nulled.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.tv_back = null;
    activity.tv_sure = null;
    activity.et_search = null;
    activity.iv_et_cancel = null;
    activity.tv_text_recommend_compilation = null;
    activity.rv_package = null;
    activity.rv_materials = null;
    activity.rv_search = null;
    activity.cl_parent = null;
    activity.tv_nodata = null;

    backView.setOnClickListener(null);
    backView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    searchCancelView.setOnClickListener(null);
    searchCancelView = null;
  }
}
