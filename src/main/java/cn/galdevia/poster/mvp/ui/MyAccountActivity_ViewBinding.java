/*
 * Connects the views of MyAccountActivity's layout to its fields and routes clicks on eleven views
 * to its single onClick(View) method, using ButterKnife. The constructor looks each view up by
 * resource id under a source view, fills the target's fields, and gives every clickable view a
 * debouncing listener. The same clickable view objects are also kept in this binding's own fields.
 * unbind() may run only once; it nulls the target's fields and detaches every listener it set, so
 * the views stop holding the activity.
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

public class MyAccountActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set by the constructor and cleared first in unbind(), and its null value
   * is what marks the binding as already released.
   */
  public MyAccountActivity target;

  /**
   * Clickable views are kept here, apart from the target's fields, so unbind() can remove their
   * listeners; back, exit, vip_tv and tv_closeaccount exist only here, since the activity gets
   * clicks from them but has no field for them.
   */
  public View viewLicenseBook;

  public View viewPhoneNumber;

  public View viewUnbindPhone;

  public View viewEmail;

  public View viewUnbindEmail;

  public View viewWechat;

  public View viewUnbindWechat;

  public View viewBack;

  public View viewExit;

  public View viewVipTv;

  public View viewCloseAccount;

  /**
   * Binds against the activity's window decor view, so the content layout must already be set;
   * otherwise the required lookups fail and throw.
   */
  @UiThread
  public MyAccountActivity_ViewBinding(MyAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of the wrong class throws
   * IllegalStateException naming the field or method from the description string, so a layout
   * change that drops or retypes one of these ids fails here rather than later as a null field.
   */
  @UiThread
  public MyAccountActivity_ViewBinding(final MyAccountActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, so one lookup both fills the field (after castView checks
    // the type) and receives the listener.
    View view;
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'textViewTitle'", TextView.class);
    target.tv_userid = Utils.findRequiredViewAsType(source, R.id.tv_userid, "field 'tv_userid'", TextView.class);
    target.textViewVip = Utils.findRequiredViewAsType(source, R.id.vip, "field 'textViewVip'", TextView.class);
    // tv_license_book is needed both as a TextView field and as a click source, so it is found
    // once as a plain View and then cast.
    view = Utils.findRequiredView(source, R.id.tv_license_book, "field 'tv_license_book' and method 'onClick'");
    target.tv_license_book = Utils.castView(view, R.id.tv_license_book, "field 'tv_license_book'", TextView.class);
    viewLicenseBook = view;
    // Every listener forwards to the same target.onClick, so that method has to tell views apart
    // by v, for example by its id; the debouncing listener drops a second click that arrives
    // before the main thread has re-enabled clicks after the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The divider line is bound as a plain View, with no cast and no listener.
    target.view_line_license_book = Utils.findRequiredView(source, R.id.view_line_license_book, "field 'view_line_license_book'");
    view = Utils.findRequiredView(source, R.id.tv_phone_number, "field 'tv_phone_number' and method 'onClick'");
    target.tv_phone_number = Utils.castView(view, R.id.tv_phone_number, "field 'tv_phone_number'", TextView.class);
    viewPhoneNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unbind_phone, "field 'tv_unbind_phone' and method 'onClick'");
    target.tv_unbind_phone = Utils.castView(view, R.id.tv_unbind_phone, "field 'tv_unbind_phone'", TextView.class);
    viewUnbindPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_email, "field 'tv_email' and method 'onClick'");
    target.tv_email = Utils.castView(view, R.id.tv_email, "field 'tv_email'", TextView.class);
    viewEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unbind_email, "field 'tv_unbind_email' and method 'onClick'");
    target.tv_unbind_email = Utils.castView(view, R.id.tv_unbind_email, "field 'tv_unbind_email'", TextView.class);
    viewUnbindEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat, "field 'tv_wechat' and method 'onClick'");
    target.tv_wechat = Utils.castView(view, R.id.tv_wechat, "field 'tv_wechat'", TextView.class);
    viewWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unbind_wechat, "field 'tv_unbind_wechat' and method 'onClick'");
    target.tv_unbind_wechat = Utils.castView(view, R.id.tv_unbind_wechat, "field 'tv_unbind_wechat'", TextView.class);
    viewUnbindWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with only a click handler have no field on the target, so the description names just
    // the method.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit, "method 'onClick'");
    viewExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_tv, "method 'onClick'");
    viewVipTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_closeaccount, "method 'onClick'");
    viewCloseAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Throws if called a second time; this.target is cleared before anything else so a repeated call
   * fails at the null check instead of touching the views twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields lets the activity drop its references to the views.
    target.textViewTitle = null;
    target.tv_userid = null;
    target.textViewVip = null;
    target.tv_license_book = null;
    target.view_line_license_book = null;
    target.tv_phone_number = null;
    target.tv_unbind_phone = null;
    target.tv_email = null;
    target.tv_unbind_email = null;
    target.tv_wechat = null;
    target.tv_unbind_wechat = null;

    // Listeners are removed because each one captures target, and a view still holding one would
    // keep the activity reachable.
    viewLicenseBook.setOnClickListener(null);
    viewLicenseBook = null;
    viewPhoneNumber.setOnClickListener(null);
    viewPhoneNumber = null;
    viewUnbindPhone.setOnClickListener(null);
    viewUnbindPhone = null;
    viewEmail.setOnClickListener(null);
    viewEmail = null;
    viewUnbindEmail.setOnClickListener(null);
    viewUnbindEmail = null;
    viewWechat.setOnClickListener(null);
    viewWechat = null;
    viewUnbindWechat.setOnClickListener(null);
    viewUnbindWechat = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewExit.setOnClickListener(null);
    viewExit = null;
    viewVipTv.setOnClickListener(null);
    viewVipTv = null;
    viewCloseAccount.setOnClickListener(null);
    viewCloseAccount = null;
  }
}
