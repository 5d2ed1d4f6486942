/*
 * Binds the activity_login_phone layout to one object whose public fields reference its required
 * child views, including tv_bind_phone_86 and a nested TopLayoutBinding for top_layout. Both
 * inflate paths end in bind, which resolves the ids in a fixed order and fails on the first absent
 * one.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

public final class ActivityLoginPhoneBinding implements ViewBinding {
  /**
   * Private root exposed through getRoot, whose return type is narrowed from the ViewBinding
   * interface to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText code;

  @NonNull
  public final TextView loginPhone;

  @NonNull
  public final EditText phone;

  @NonNull
  public final TextView sendCode;

  @NonNull
  public final TopLayoutBinding topLayout;

  @NonNull
  public final TextView tvBindPhone86;

  @NonNull
  public static ActivityLoginPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the parent supply layout parameters
    // without adding the view. The explicit addView below does the attach, and it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_login_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private ActivityLoginPhoneBinding(@NonNull LinearLayout rootView, @NonNull EditText code,
      @NonNull TextView loginPhone, @NonNull EditText phone, @NonNull TextView sendCode,
      @NonNull TopLayoutBinding topLayout, @NonNull TextView tvBindPhone86) {
    this.rootView = rootView;
    this.code = code;
    this.loginPhone = loginPhone;
    this.phone = phone;
    this.sendCode = sendCode;
    this.topLayout = topLayout;
    this.tvBindPhone86 = tvBindPhone86;
  }

  @NonNull
  public static ActivityLoginPhoneBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a successful run returns from inside it, so the code after it runs only when
    // some lookup returned null.
    missingId: {
      id = R.id.code;
      EditText code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.login_phone;
      TextView loginPhone = ViewBindings.findChildViewById(rootView, id);
      if (loginPhone == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.send_code;
      TextView sendCode = ViewBindings.findChildViewById(rootView, id);
      if (sendCode == null) {
        break missingId;
      }

      id = R.id.top_layout;
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      // top_layout is wrapped before tv_bind_phone_86 is looked up, so a missing tv_bind_phone_86
      // is reported only after top_layout has been found and bound.
      TopLayoutBinding binding_topLayout = TopLayoutBinding.bind(topLayout);

      id = R.id.tv_bind_phone_86;
      TextView tvBindPhone86 = ViewBindings.findChildViewById(rootView, id);
      if (tvBindPhone86 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout whose root is another type throws
      // ClassCastException here instead of reporting a missing id.
      return new ActivityLoginPhoneBinding((LinearLayout) rootView, code, loginPhone, phone,
          sendCode, binding_topLayout, tvBindPhone86);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
