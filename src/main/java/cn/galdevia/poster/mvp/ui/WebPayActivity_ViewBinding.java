/*
 * Binds a web view container, title, top bar and a text view from the activity's layout into its
 * fields and sends clicks on back and iv_right_nav to its onClick. Only these two clickable views
 * are kept in this binding, since neither has a field on the activity, and unbind detaches their
 * listeners after nulling the activity's fields.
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

public class WebPayActivity_ViewBinding implements Unbinder {
  public WebPayActivity target;

  public View backView;

  public View rightNavView;

  @UiThread
  public WebPayActivity_ViewBinding(WebPayActivity target) {
    // Requires the content view to be set already, since lookups start at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebPayActivity_ViewBinding(final WebPayActivity target, View source) {
    this.target = target;

    target.webViewLayout = Utils.findRequiredViewAsType(source, R.id.web_view_container, "field 'webViewLayout'", FrameLayout.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'textViewTitle'", TextView.class);
    target.frameLayoutTop = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'frameLayoutTop'", FrameLayout.class);
    target.tv_closeaccount = Utils.findRequiredViewAsType(source, R.id.tv_closeaccount, "field 'tv_closeaccount'", TextView.class);
    View view;
    // back is bound for clicks only; the description mentions just the method because no field
    // receives it.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right_nav, "method 'onClick'");
    rightNavView = view;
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
    WebPayActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewLayout = null;
    target.textViewTitle = null;
    target.frameLayoutTop = null;
    target.tv_closeaccount = null;

    // backView and rightNavView are the only references to these clickable views, so their
    // listeners can only be removed here.
    backView.setOnClickListener(null);
    backView = null;
    rightNavView.setOnClickListener(null);
    rightNavView = null;
  }
}
