/*
 * Binds the view fields of BxhPosterCancvsBgLandScapeActivity to its layout's widgets and undoes
 * the binding on request. Construction looks up nine required widgets by id and fails fast if one
 * is missing or of the wrong type. The done and loading views get debounced click listeners that
 * both forward to the activity's onClick. The binding holds its own references to those two views,
 * so unbind can detach their listeners after clearing the activity's fields.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.ColorPanelLayout;

public class BxhPosterCancvsBgLandScapeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. The null check in unbind relies on this to refuse a
   * repeated call.
   */
  public BxhPosterCancvsBgLandScapeActivity target;

  public View doneView;

  /**
   * Own reference to fl_loading. Without it, unbind could not reach the view once
   * target.fl_loading is nulled.
   */
  public View loadingView;

  @UiThread
  public BxhPosterCancvsBgLandScapeActivity_ViewBinding(BxhPosterCancvsBgLandScapeActivity target) {
    // Only valid after the activity's content view is set, because every lookup starts at the
    // decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BxhPosterCancvsBgLandScapeActivity_ViewBinding(final BxhPosterCancvsBgLandScapeActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_done, "field 'tv_done' and method 'onClick'");
    target.tv_done = Utils.castView(view, R.id.tv_done, "field 'tv_done'", TextView.class);
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerViewFolder = Utils.findRequiredViewAsType(source, R.id.folder_recycler, "field 'recyclerViewFolder'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fl_loading, "field 'fl_loading' and method 'onClick'");
    target.fl_loading = view;
    loadingView = view;
    // The debouncing listener ignores a click that comes in while an earlier debounced click is
    // still being handled on the main thread. This guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cp_text = Utils.findRequiredViewAsType(source, R.id.cp_text, "field 'cp_text'", ColorPanelLayout.class);
    // Returned as a plain View with no cast, so any widget type under cl_content is accepted.
    target.cl_content = Utils.findRequiredView(source, R.id.cl_content, "field 'cl_content'");
    target.rg_picture = Utils.findRequiredViewAsType(source, R.id.rg_picture, "field 'rg_picture'", RadioGroup.class);
    target.rb_color = Utils.findRequiredViewAsType(source, R.id.rb_color, "field 'rb_color'", RadioButton.class);
    target.rb_gallery = Utils.findRequiredViewAsType(source, R.id.rb_gallery, "field 'rb_gallery'", RadioButton.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BxhPosterCancvsBgLandScapeActivity target = this.target;
    // A second unbind ends here with an exception instead of a NullPointerException on the cleared
    // view fields further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_done = null;
    target.recyclerViewFolder = null;
    target.fl_loading = null;
    target.cp_text = null;
    target.cl_content = null;
    target.rg_picture = null;
    target.rb_color = null;
    target.rb_gallery = null;
    target.et_search = null;

    // Removing the listener drops the anonymous class's hold on the activity, so the view no
    // longer keeps the finished activity reachable.
    doneView.setOnClickListener(null);
    doneView = null;
    loadingView.setOnClickListener(null);
    loadingView = null;
  }
}
