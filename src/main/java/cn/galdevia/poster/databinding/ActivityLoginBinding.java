/*
 * Binds the activity_login layout: the inflate overloads create the view tree and pass its root to
 * bind, which resolves nineteen children by id and hands them, with the root ConstraintLayout, to
 * the private constructor. The children are checked one at a time in constructor-argument order,
 * and the first one not found stops binding with a NullPointerException that names its id.
 * Instances hold only final references set once, so a binding stays tied to the one view tree it
 * was built from. The field types follow the layout's views, not their name prefixes.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import cn.galdevia.poster.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * A CheckBox, so callers can read or set its checked state directly from this field.
   */
  @NonNull
  public final CheckBox cbService;

  @NonNull
  public final TextView desc;

  /**
   * Typed LinearLayout despite its fl prefix; the layout must declare a LinearLayout under
   * fl_privacy_service, or the cast in bind fails.
   */
  @NonNull
  public final LinearLayout flPrivacyService;

  @NonNull
  public final FrameLayout flServic;

  @NonNull
  public final ImageView ivLoginIcon;

  @NonNull
  public final LinearLayout llLogin;

  @NonNull
  public final ImageView loginEmail;

  @NonNull
  public final ImageView loginGoogle;

  @NonNull
  public final ImageView loginPhone;

  @NonNull
  public final ImageView loginWx;

  /**
   * An ImageView, not a text field; the layout must put an ImageView under the id name.
   */
  @NonNull
  public final ImageView name;

  @NonNull
  public final LinearLayout nav;

  @NonNull
  public final TextView privacyService;

  /**
   * These four are FrameLayout containers despite their tv prefix; changing any of them to a
   * TextView in the layout needs the field type changed to match.
   */
  @NonNull
  public final FrameLayout tvLoginLasttimeEmail;

  @NonNull
  public final FrameLayout tvLoginLasttimeGoogle;

  @NonNull
  public final FrameLayout tvLoginLasttimePhone;

  @NonNull
  public final FrameLayout tvLoginLasttimeVx;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Only bind calls this, after every one of the nineteen lookups returned a view, so no field is
   * null.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull CheckBox cbService, @NonNull TextView desc,
      @NonNull LinearLayout flPrivacyService, @NonNull FrameLayout flServic,
      @NonNull ImageView ivLoginIcon, @NonNull LinearLayout llLogin, @NonNull ImageView loginEmail,
      @NonNull ImageView loginGoogle, @NonNull ImageView loginPhone, @NonNull ImageView loginWx,
      @NonNull ImageView name, @NonNull LinearLayout nav, @NonNull TextView privacyService,
      @NonNull FrameLayout tvLoginLasttimeEmail, @NonNull FrameLayout tvLoginLasttimeGoogle,
      @NonNull FrameLayout tvLoginLasttimePhone, @NonNull FrameLayout tvLoginLasttimeVx,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.back = back;
    this.cbService = cbService;
    this.desc = desc;
    this.flPrivacyService = flPrivacyService;
    this.flServic = flServic;
    this.ivLoginIcon = ivLoginIcon;
    this.llLogin = llLogin;
    this.loginEmail = loginEmail;
    this.loginGoogle = loginGoogle;
    this.loginPhone = loginPhone;
    this.loginWx = loginWx;
    this.name = name;
    this.nav = nav;
    this.privacyService = privacyService;
    this.tvLoginLasttimeEmail = tvLoginLasttimeEmail;
    this.tvLoginLasttimeGoogle = tvLoginLasttimeGoogle;
    this.tvLoginLasttimePhone = tvLoginLasttimePhone;
    this.tvLoginLasttimeVx = tvLoginLasttimeVx;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so a given parent only supplies layout parameters; attaching is done
    // below, and attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Looks up each required child; the id of the first missing one is reported.
    int id;
    // Every null lookup breaks out of this block and skips the return; id was set just before that
    // lookup, so it holds the failing one. For example, if back and cb_service exist but desc does
    // not, the break leaves id equal to R.id.desc.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.cb_service;
      // The found view is cast to the declared type at this assignment, so a cb_service that is
      // not a CheckBox throws ClassCastException rather than breaking to the missing-id path.
      CheckBox cbService = ViewBindings.findChildViewById(rootView, id);
      if (cbService == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.fl_privacy_service;
      LinearLayout flPrivacyService = ViewBindings.findChildViewById(rootView, id);
      if (flPrivacyService == null) {
        break missingId;
      }

      id = R.id.fl_servic;
      FrameLayout flServic = ViewBindings.findChildViewById(rootView, id);
      if (flServic == null) {
        break missingId;
      }

      id = R.id.iv_login_icon;
      ImageView ivLoginIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginIcon == null) {
        break missingId;
      }

      id = R.id.ll_login;
      LinearLayout llLogin = ViewBindings.findChildViewById(rootView, id);
      if (llLogin == null) {
        break missingId;
      }

      id = R.id.login_email;
      ImageView loginEmail = ViewBindings.findChildViewById(rootView, id);
      if (loginEmail == null) {
        break missingId;
      }

      id = R.id.login_google;
      ImageView loginGoogle = ViewBindings.findChildViewById(rootView, id);
      if (loginGoogle == null) {
        break missingId;
      }

      id = R.id.login_phone;
      ImageView loginPhone = ViewBindings.findChildViewById(rootView, id);
      if (loginPhone == null) {
        break missingId;
      }

      id = R.id.login_wx;
      ImageView loginWx = ViewBindings.findChildViewById(rootView, id);
      if (loginWx == null) {
        break missingId;
      }

      id = R.id.name;
      ImageView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nav;
      LinearLayout nav = ViewBindings.findChildViewById(rootView, id);
      if (nav == null) {
        break missingId;
      }

      id = R.id.privacy_service;
      TextView privacyService = ViewBindings.findChildViewById(rootView, id);
      if (privacyService == null) {
        break missingId;
      }

      // From here the four views are FrameLayouts, matching their field types.
      id = R.id.tv_login_lasttime_email;
      FrameLayout tvLoginLasttimeEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginLasttimeEmail == null) {
        break missingId;
      }

      id = R.id.tv_login_lasttime_google;
      FrameLayout tvLoginLasttimeGoogle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginLasttimeGoogle == null) {
        break missingId;
      }

      id = R.id.tv_login_lasttime_phone;
      FrameLayout tvLoginLasttimePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginLasttimePhone == null) {
        break missingId;
      }

      id = R.id.tv_login_lasttime_vx;
      FrameLayout tvLoginLasttimeVx = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginLasttimeVx == null) {
        break missingId;
      }

      // This id is written as viewPager in the layout, so the field name matches it unchanged.
      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The layout root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityLoginBinding((ConstraintLayout) rootView, back, cbService, desc,
          flPrivacyService, flServic, ivLoginIcon, llLogin, loginEmail, loginGoogle, loginPhone,
          loginWx, name, nav, privacyService, tvLoginLasttimeEmail, tvLoginLasttimeGoogle,
          tvLoginLasttimePhone, tvLoginLasttimeVx, viewPager);
    }
    // getResourceName converts the numeric id into its package:type/entry form so the exception
    // message names the missing view, such as one ending in id/desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
