/*
 * Connects a ProtocolActivity's web container, title, top bar and right nav icon to its fields,
 * and sends taps on the icon to onHtmlToPdfClick and taps on back to onBackClick. The clickable
 * views are also kept here, so unbind, which may run only once, can detach their listeners after
 * nulling the activity's fields.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;

public class ProtocolActivity_ViewBinding implements Unbinder {
  public ProtocolActivity target;

  public View viewRightNav;

  public View viewBack;

  @UiThread
  public ProtocolActivity_ViewBinding(ProtocolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProtocolActivity_ViewBinding(final ProtocolActivity target, View source) {
    this.target = target;

    View view;
    target.webViewLayout = Utils.findRequiredViewAsType(source, R.id.web_view_container, "field 'webViewLayout'", FrameLayout.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'textViewTitle'", TextView.class);
    target.frameLayoutTop = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'frameLayoutTop'", FrameLayout.class);
    // The icon is both a field and a click source, so it is looked up once and cast to ImageView.
    view = Utils.findRequiredView(source, R.id.iv_right_nav, "field 'iv_right_nav' and method 'onHtmlToPdfClick'");
    target.iv_right_nav = Utils.castView(view, R.id.iv_right_nav, "field 'iv_right_nav'", ImageView.class);
    viewRightNav = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHtmlToPdfClick(v);
      }
    });
    // back has no field here, only the listener held through viewBack.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProtocolActivity target = this.target;
    // Nulling target first makes any later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewLayout = null;
    target.textViewTitle = null;
    target.frameLayoutTop = null;
    target.iv_right_nav = null;

    // Removing the listeners drops the activity reference they capture.
    viewRightNav.setOnClickListener(null);
    viewRightNav = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
