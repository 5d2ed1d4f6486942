/*
 * Binds the feedback screen: five views are stored in CreateFeedbackActivity's fields, and back
 * and tv_commit clicks are passed to its onNickClick through debounced listeners. unbind clears
 * the fields and listeners once and throws if repeated.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.HWEditText;

public class CreateFeedbackActivity_ViewBinding implements Unbinder {
  public CreateFeedbackActivity target;

  public View backView;

  public View commitView;

  @UiThread
  public CreateFeedbackActivity_ViewBinding(CreateFeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateFeedbackActivity_ViewBinding(final CreateFeedbackActivity target, View source) {
    this.target = target;

    View view;
    // cl_content is found without a type check, so any kind of view satisfies it.
    target.cl_content = Utils.findRequiredView(source, R.id.cl_content, "field 'cl_content'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    target.tv_title_right = Utils.findRequiredViewAsType(source, R.id.right_nav, "field 'tv_title_right'", TextView.class);
    // edit_content is stored as editTextName and must be an HWEditText in the layout, or the
    // lookup throws; title and right_nav likewise land in tv_title and tv_title_right.
    target.editTextName = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editTextName'", HWEditText.class);
    target.tv_editnum = Utils.findRequiredViewAsType(source, R.id.tv_editnum, "field 'tv_editnum'", TextView.class);
    // Both controls share onNickClick, which has to tell back from commit by view id.
    view = Utils.findRequiredView(source, R.id.back, "method 'onNickClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNickClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onNickClick'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNickClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a repeated call throw; listeners are removed since each holds
    // the activity.
    CreateFeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cl_content = null;
    target.tv_title = null;
    target.tv_title_right = null;
    target.editTextName = null;
    target.tv_editnum = null;

    backView.setOnClickListener(null);
    backView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
