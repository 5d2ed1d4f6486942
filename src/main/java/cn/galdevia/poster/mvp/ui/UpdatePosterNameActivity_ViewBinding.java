/*
 * Binds the views of the activity's layout to its fields and routes clicks on back and right_nav
 * to its onWidgetClick. The constructor looks up each view by resource id under a source view and
 * keeps the two clickable views in its own fields. unbind clears the activity's fields, then
 * detaches those listeners, and may run only once per binding.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;

public class UpdatePosterNameActivity_ViewBinding implements Unbinder {
  public UpdatePosterNameActivity target;

  public View backView;

  public View rightNavView;

  @UiThread
  public UpdatePosterNameActivity_ViewBinding(UpdatePosterNameActivity target) {
    // Searching from the window's decor view covers the whole content layout, so this form only
    // succeeds after the content view is set; otherwise the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePosterNameActivity_ViewBinding(final UpdatePosterNameActivity target, View source) {
    this.target = target;

    target.frameLayoutTop = Utils.findRequiredView(source, R.id.top_layout, "field 'frameLayoutTop'");
    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onWidgetClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener drops a click that arrives before an earlier one has been handled;
    // both back and right_nav forward to the same onWidgetClick, which receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    view = Utils.findRequiredView(source, R.id.right_nav, "field 'right_nav' and method 'onWidgetClick'");
    target.right_nav = Utils.castView(view, R.id.right_nav, "field 'right_nav'", TextView.class);
    rightNavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
    target.iv_poster = Utils.findRequiredViewAsType(source, R.id.iv_poster, "field 'iv_poster'", ImageView.class);
    target.iv_poster_back = Utils.findRequiredViewAsType(source, R.id.iv_poster_back, "field 'iv_poster_back'", ImageView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePosterNameActivity target = this.target;
    // Clearing this.target before anything else makes a second unbind fail here instead of
    // repeating the teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayoutTop = null;
    target.back = null;
    target.view_line = null;
    target.right_nav = null;
    target.iv_poster = null;
    target.iv_poster_back = null;
    target.et_name = null;
    target.tv_name = null;

    // Listeners are removed through the views kept in this binding because the activity's fields
    // were already nulled above.
    backView.setOnClickListener(null);
    backView = null;
    rightNavView.setOnClickListener(null);
    rightNavView = null;
  }
}
