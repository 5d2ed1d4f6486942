/*
 * Gives typed, final-field access to every required view of the about-screen layout. Both inflate
 * paths end in bind. Existing view trees can also go straight to bind. It looks up twelve ids in a
 * fixed order and builds the object only when each one is found, so a missing view fails at once.
 * The view under the top_layout id is wrapped in its own nested binding rather than exposed as a
 * plain view.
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

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView goStar;

  /**
   * Nested binding, built in bind from the view found under top_layout, so that part's children
   * are reached through it.
   */
  @NonNull
  public final TopLayoutBinding topLayout;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvPrivacyPoint;

  @NonNull
  public final TextView tvSdkList;

  @NonNull
  public final TextView tvService;

  @NonNull
  public final TextView tvVersionupdate;

  @NonNull
  public final TextView tvVersionupdateText;

  @NonNull
  public final TextView version;

  /**
   * Plain View because bind does no cast here, so a view of any class under this id is accepted.
   */
  @NonNull
  public final View viewLinePrivacyPoint;

  @NonNull
  public final View viewLineSdkList;

  /**
   * Private so instances come only from bind, which has already rejected every null lookup.
   */
  private ActivityAboutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView appName,
      @NonNull TextView goStar, @NonNull TopLayoutBinding topLayout, @NonNull TextView tvPrivacy,
      @NonNull TextView tvPrivacyPoint, @NonNull TextView tvSdkList, @NonNull TextView tvService,
      @NonNull TextView tvVersionupdate, @NonNull TextView tvVersionupdateText,
      @NonNull TextView version, @NonNull View viewLinePrivacyPoint, @NonNull View viewLineSdkList) {
    this.rootView = rootView;
    this.appName = appName;
    this.goStar = goStar;
    this.topLayout = topLayout;
    this.tvPrivacy = tvPrivacy;
    this.tvPrivacyPoint = tvPrivacyPoint;
    this.tvSdkList = tvSdkList;
    this.tvService = tvService;
    this.tvVersionupdate = tvVersionupdate;
    this.tvVersionupdateText = tvVersionupdateText;
    this.version = version;
    this.viewLinePrivacyPoint = viewLinePrivacyPoint;
    this.viewLineSdkList = viewLineSdkList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, because with it set the inflater returns the parent rather than
    // the layout root that bind needs. The parent is still passed so the root's layout params come
    // from it. With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // Ids are tried in field order, so with several views missing the error names the earliest.
    // For example, with go_star and version both absent, id still holds go_star when the break
    // runs.
    missingId: {
      id = R.id.app_name;
      TextView appName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.go_star;
      TextView goStar = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (goStar == null) {
        break missingId;
      }

      id = R.id.top_layout;
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      // Built only after the null check succeeds. If a later lookup fails, this nested binding is
      // dropped along with the rest.
      TopLayoutBinding binding_topLayout = TopLayoutBinding.bind(topLayout);

      id = R.id.tv_privacy;
      TextView tvPrivacy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_privacy_point;
      TextView tvPrivacyPoint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPoint == null) {
        break missingId;
      }

      id = R.id.tv_sdk_list;
      TextView tvSdkList = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSdkList == null) {
        break missingId;
      }

      id = R.id.tv_service;
      TextView tvService = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvService == null) {
        break missingId;
      }

      id = R.id.tv_versionupdate;
      TextView tvVersionupdate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVersionupdate == null) {
        break missingId;
      }

      id = R.id.tv_versionupdate_text;
      TextView tvVersionupdateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVersionupdateText == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      id = R.id.view_line_privacy_point;
      View viewLinePrivacyPoint = ViewBindings.findChildViewById(rootView, id);
      if (viewLinePrivacyPoint == null) {
        break missingId;
      }

      id = R.id.view_line_sdk_list;
      View viewLineSdkList = ViewBindings.findChildViewById(rootView, id);
      if (viewLineSdkList == null) {
        break missingId;
      }

      return new ActivityAboutBinding((ConstraintLayout) rootView, appName, goStar,
          binding_topLayout, tvPrivacy, tvPrivacyPoint, tvSdkList, tvService, tvVersionupdate,
          tvVersionupdateText, version, viewLinePrivacyPoint, viewLineSdkList);
    }
    // Only reached through a break, so id still holds the failed lookup and its full resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
