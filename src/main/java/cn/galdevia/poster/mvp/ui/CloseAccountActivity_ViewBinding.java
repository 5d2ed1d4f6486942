/*
 * Binds the account-closing screen: the web view container, title and top bar go into
 * CloseAccountActivity's fields, and the back and tv_closeaccount clicks go to its onClick through
 * debounced listeners. unbind reverses this once and throws on a repeat.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;

public class CloseAccountActivity_ViewBinding implements Unbinder {
  public CloseAccountActivity target;

  public View backView;

  public View closeAccountView;

  @UiThread
  public CloseAccountActivity_ViewBinding(CloseAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloseAccountActivity_ViewBinding(final CloseAccountActivity target, View source) {
    this.target = target;

    View view;
    // Field names differ from the ids (web_view_container into webViewLayout, title into
    // textViewTitle, top_layout into frameLayoutTop); a missing id or wrong type throws here.
    target.webViewLayout = Utils.findRequiredViewAsType(source, R.id.web_view_container, "field 'webViewLayout'", FrameLayout.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'textViewTitle'", TextView.class);
    target.frameLayoutTop = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'frameLayoutTop'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    // Both controls share onClick, so that method must branch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_closeaccount, "method 'onClick'");
    closeAccountView = view;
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
    // Clearing target first is what turns a second unbind into an exception.
    CloseAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewLayout = null;
    target.textViewTitle = null;
    target.frameLayoutTop = null;

    // Listeners are detached because each one holds the activity.
    backView.setOnClickListener(null);
    backView = null;
    closeAccountView.setOnClickListener(null);
    closeAccountView = null;
  }
}
