/*
 * Binds the activity_permission_setting layout to typed fields for one ConstraintLayout section,
 * five text views and a nested TopLayoutBinding for the included top_layout. Callers either
 * inflate the layout or pass an existing root. Either way, bind looks up seven required ids in a
 * fixed order, stops at the first one absent and reports it by name. It calls the private
 * constructor only after every lookup has succeeded.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

public final class ActivityPermissionSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLocationPermission;

  @NonNull
  public final TopLayoutBinding topLayout;

  @NonNull
  public final TextView tvGoSetting;

  @NonNull
  public final TextView tvLocationPermission;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvWhy;

  @NonNull
  public final TextView tvWhyTip;

  private ActivityPermissionSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLocationPermission, @NonNull TopLayoutBinding topLayout,
      @NonNull TextView tvGoSetting, @NonNull TextView tvLocationPermission,
      @NonNull TextView tvPrivacy, @NonNull TextView tvWhy, @NonNull TextView tvWhyTip) {
    this.rootView = rootView;
    this.clLocationPermission = clLocationPermission;
    this.topLayout = topLayout;
    this.tvGoSetting = tvGoSetting;
    this.tvLocationPermission = tvLocationPermission;
    this.tvPrivacy = tvPrivacy;
    this.tvWhy = tvWhy;
    this.tvWhyTip = tvWhyTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attaching, which leaves the caller to add getRoot() to a
    // view tree, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, because attaching in the inflater would return parent
    // instead of the inflated root. The view is attached by hand below, and a true flag with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_permission_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionSettingBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, on failure, it still holds the id that was not found.
    int id;
    missingId: {
      id = R.id.cl_location_permission;
      ConstraintLayout clLocationPermission = ViewBindings.findChildViewById(rootView, id);
      if (clLocationPermission == null) {
        break missingId;
      }

      id = R.id.top_layout;
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      // The included layout's root is wrapped in its own binding here, before tv_go_setting is
      // searched.
      TopLayoutBinding binding_topLayout = TopLayoutBinding.bind(topLayout);

      id = R.id.tv_go_setting;
      TextView tvGoSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvGoSetting == null) {
        break missingId;
      }

      id = R.id.tv_location_permission;
      TextView tvLocationPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationPermission == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_why;
      TextView tvWhy = ViewBindings.findChildViewById(rootView, id);
      if (tvWhy == null) {
        break missingId;
      }

      // Last lookup: if every earlier one succeeded and only tv_why_tip is absent, id is
      // R.id.tv_why_tip and the error names it.
      id = R.id.tv_why_tip;
      TextView tvWhyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvWhyTip == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; otherwise it throws
      // ClassCastException.
      return new ActivityPermissionSettingBinding((ConstraintLayout) rootView,
          clLocationPermission, binding_topLayout, tvGoSetting, tvLocationPermission, tvPrivacy,
          tvWhy, tvWhyTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
