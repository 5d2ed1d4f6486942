/*
 * Wires LoginActivity's layout to the activity. The constructor finds each view by resource id,
 * stores most of them in the activity's fields, and sends clicks from six views to the activity's
 * single onClick. unbind reverses all of that. The binder keeps its own reference to every
 * clickable view so unbind can detach the listeners. This includes login_wx, back and fl_servic,
 * which have no activity field. Build it after the layout is set, and call unbind at most once.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in. It is null after unbind, which is how a second unbind call is
   * detected.
   */
  public LoginActivity target;

  /**
   * These views are held only so unbind can clear their listeners. For login_wx, back and
   * fl_servic they are the only remaining reference.
   */
  public View loginPhoneView;

  public View loginEmailView;

  public View loginGoogleView;

  public View loginWxView;

  public View backView;

  public View serviceView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The search starts at the window's decor view, so setContentView must already have run or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field when the id is
    // missing. The typed variant also throws when the view is of another class, so a layout
    // mismatch fails here rather than as a later null.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.textViewPrivacy = Utils.findRequiredViewAsType(source, R.id.privacy_service, "field 'textViewPrivacy'", TextView.class);
    target.linearLayoutNav = Utils.findRequiredViewAsType(source, R.id.nav, "field 'linearLayoutNav'", LinearLayout.class);
    target.tv_login_lasttime_vx = Utils.findRequiredViewAsType(source, R.id.tv_login_lasttime_vx, "field 'tv_login_lasttime_vx'", FrameLayout.class);
    target.tv_login_lasttime_phone = Utils.findRequiredViewAsType(source, R.id.tv_login_lasttime_phone, "field 'tv_login_lasttime_phone'", FrameLayout.class);
    target.tv_login_lasttime_email = Utils.findRequiredViewAsType(source, R.id.tv_login_lasttime_email, "field 'tv_login_lasttime_email'", FrameLayout.class);
    target.tv_login_lasttime_google = Utils.findRequiredViewAsType(source, R.id.tv_login_lasttime_google, "field 'tv_login_lasttime_google'", FrameLayout.class);
    target.cb_service = Utils.findRequiredViewAsType(source, R.id.cb_service, "field 'cb_service'", CheckBox.class);
    // A view that is both a field and a click target is found once, then cast for the field and
    // given the listener. The description names both uses so an error message covers either.
    view = Utils.findRequiredView(source, R.id.login_phone, "field 'login_phone' and method 'onClick'");
    target.login_phone = Utils.castView(view, R.id.login_phone, "field 'login_phone'", ImageView.class);
    loginPhoneView = view;
    // The debouncing listener drops a click that arrives before its shared flag is reset on the
    // main thread, so a fast double tap reaches onClick once. All six listeners call the same
    // onClick, so it must branch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_email, "field 'login_email' and method 'onClick'");
    target.login_email = Utils.castView(view, R.id.login_email, "field 'login_email'", ImageView.class);
    loginEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_google, "field 'login_google' and method 'onClick'");
    target.login_google = Utils.castView(view, R.id.login_google, "field 'login_google'", ImageView.class);
    loginGoogleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_wx, "method 'onClick'");
    loginWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_servic, "method 'onClick'");
    serviceView = view;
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
    LoginActivity target = this.target;
    // target is nulled before anything else is cleared, so any later call fails with this
    // exception instead of touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.textViewPrivacy = null;
    target.linearLayoutNav = null;
    target.tv_login_lasttime_vx = null;
    target.tv_login_lasttime_phone = null;
    target.tv_login_lasttime_email = null;
    target.tv_login_lasttime_google = null;
    target.cb_service = null;
    target.login_phone = null;
    target.login_email = null;
    target.login_google = null;

    // Each anonymous listener captures the activity, so it is removed before the binder drops the
    // view.
    loginPhoneView.setOnClickListener(null);
    loginPhoneView = null;
    loginEmailView.setOnClickListener(null);
    loginEmailView = null;
    loginGoogleView.setOnClickListener(null);
    loginGoogleView = null;
    loginWxView.setOnClickListener(null);
    loginWxView = null;
    backView.setOnClickListener(null);
    backView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
  }
}
