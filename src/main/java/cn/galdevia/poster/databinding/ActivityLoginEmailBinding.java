/*
 * Holds typed, non-null references to the views of the activity_login_email layout. inflate
 * creates the layout and hands its root to bind. bind looks up each required child by id and wraps
 * the top_layout child in a nested TopLayoutBinding. It builds the instance only when every lookup
 * succeeds.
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

public final class ActivityLoginEmailBinding implements ViewBinding {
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
  public static ActivityLoginEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here. The root is added afterwards only when
    // attachToParent is true, so a null parent works only with attachToParent false, since addView
    // on null throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_login_email, parent, false);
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

  private ActivityLoginEmailBinding(@NonNull LinearLayout rootView, @NonNull EditText code,
      @NonNull TextView loginPhone, @NonNull EditText phone, @NonNull TextView sendCode,
      @NonNull TopLayoutBinding topLayout) {
    this.rootView = rootView;
    this.code = code;
    this.loginPhone = loginPhone;
    this.phone = phone;
    this.sendCode = sendCode;
    this.topLayout = topLayout;
  }

  @NonNull
  public static ActivityLoginEmailBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding the id just tried, so the exception
    // names the first missing view in lookup order.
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
      // The raw top_layout view is wrapped by TopLayoutBinding.bind, so the topLayout field
      // exposes a nested binding rather than the view.
      TopLayoutBinding binding_topLayout = TopLayoutBinding.bind(topLayout);

      return new ActivityLoginEmailBinding((LinearLayout) rootView, code, loginPhone, phone,
          sendCode, binding_topLayout);
    }
    // For example, with code and login_phone found but phone absent, id is R.id.phone and the
    // message ends with the entry name id/phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
