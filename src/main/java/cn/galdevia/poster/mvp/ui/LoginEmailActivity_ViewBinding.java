/*
 * Binds the email login screen's title, top layout and two text inputs into LoginEmailActivity
 * fields. It forwards clicks on send_code, login_phone and back to the activity's onClick. back is
 * only a click target, reachable afterwards through backView alone. unbind nulls the six fields,
 * detaches the three listeners, and throws if it has already run.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;

public class LoginEmailActivity_ViewBinding implements Unbinder {
  public LoginEmailActivity target;

  public View sendCodeView;

  public View loginPhoneView;

  public View backView;

  @UiThread
  public LoginEmailActivity_ViewBinding(LoginEmailActivity target) {
    // The decor view is the search root, so the content layout must be set first or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginEmailActivity_ViewBinding(final LoginEmailActivity target, View source) {
    this.target = target;

    View view;
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'textViewTitle'", TextView.class);
    target.frameLayoutTop = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'frameLayoutTop'", FrameLayout.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'editPhone'", EditText.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'editCode'", EditText.class);
    // send_code and login_phone are each found once, cast to TextView for the field and given a
    // debouncing listener. Both, like back, call the same onClick, which has to tell them apart by
    // id.
    view = Utils.findRequiredView(source, R.id.send_code, "field 'sendCode' and method 'onClick'");
    target.sendCode = Utils.castView(view, R.id.send_code, "field 'sendCode'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // login_phone is cast to TextView here, whereas LoginActivity binds the same id as an
    // ImageView, so each cast follows its own layout's widget type.
    view = Utils.findRequiredView(source, R.id.login_phone, "field 'login_phone' and method 'onClick'");
    target.login_phone = Utils.castView(view, R.id.login_phone, "field 'login_phone'", TextView.class);
    loginPhoneView = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginEmailActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.frameLayoutTop = null;
    target.editPhone = null;
    target.editCode = null;
    target.sendCode = null;
    target.login_phone = null;

    // The listeners capture the activity, so leaving them attached would keep it reachable from
    // these views.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    loginPhoneView.setOnClickListener(null);
    loginPhoneView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
