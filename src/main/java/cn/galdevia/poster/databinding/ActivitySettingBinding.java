/*
 * Gives typed, non-null access to the views of the activity_setting layout. The two inflate
 * methods build the view tree from that layout resource and hand its root to bind. bind looks up
 * each required child by ID, turns the top_layout child into a TopLayoutBinding, and passes
 * everything to the private constructor. Callers with an existing tree can call bind directly and
 * skip inflation. Once built, the object only holds references and never looks views up again, so
 * its fields stay tied to the tree that was bound.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

/**
 * Instances come only from bind, so every field below refers to a view that existed when bind ran;
 * a view added or replaced in the tree later is not reflected here.
 */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, typed as ConstraintLayout because bind casts the root to
   * that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView clear;

  @NonNull
  public final TextView clearTv;

  @NonNull
  public final TextView exit;

  @NonNull
  public final TextView privacyService;

  @NonNull
  public final TextView service;

  @NonNull
  public final Switch tgLocalExport;

  /**
   * Unlike the other fields this holds a binding, not a view: the included top_layout child is
   * wrapped by TopLayoutBinding.bind, and its views are reached through that binding.
   */
  @NonNull
  public final TopLayoutBinding topLayout;

  @NonNull
  public final TextView tvJoinUs;

  @NonNull
  public final TextView tvLanguagesetting;

  @NonNull
  public final TextView tvLocalExport;

  @NonNull
  public final TextView tvMyaccount;

  @NonNull
  public final TextView tvPermissionManager;

  @NonNull
  public final TextView tvScanReview;

  @NonNull
  public final TextView tvTest;

  @NonNull
  public final TextView version;

  @NonNull
  public final TextView versionTv;

  @NonNull
  public final View viewLinePermissionManager;

  @NonNull
  public final View viewScan;

  @NonNull
  public final TextView vip;

  @NonNull
  public final TextView vipTv;

  /**
   * Private so that the null checks in bind cannot be bypassed; the arguments arrive in the same
   * order as the fields are declared.
   */
  private ActivitySettingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView clear,
      @NonNull TextView clearTv, @NonNull TextView exit, @NonNull TextView privacyService,
      @NonNull TextView service, @NonNull Switch tgLocalExport, @NonNull TopLayoutBinding topLayout,
      @NonNull TextView tvJoinUs, @NonNull TextView tvLanguagesetting,
      @NonNull TextView tvLocalExport, @NonNull TextView tvMyaccount,
      @NonNull TextView tvPermissionManager, @NonNull TextView tvScanReview,
      @NonNull TextView tvTest, @NonNull TextView version, @NonNull TextView versionTv,
      @NonNull View viewLinePermissionManager, @NonNull View viewScan, @NonNull TextView vip,
      @NonNull TextView vipTv) {
    this.rootView = rootView;
    this.clear = clear;
    this.clearTv = clearTv;
    this.exit = exit;
    this.privacyService = privacyService;
    this.service = service;
    this.tgLocalExport = tgLocalExport;
    this.topLayout = topLayout;
    this.tvJoinUs = tvJoinUs;
    this.tvLanguagesetting = tvLanguagesetting;
    this.tvLocalExport = tvLocalExport;
    this.tvMyaccount = tvMyaccount;
    this.tvPermissionManager = tvPermissionManager;
    this.tvScanReview = tvScanReview;
    this.tvTest = tvTest;
    this.version = version;
    this.versionTv = versionTv;
    this.viewLinePermissionManager = viewLinePermissionManager;
    this.viewScan = viewScan;
    this.vip = vip;
    this.vipTv = vipTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays detached, so the
    // caller must attach it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false makes inflate return the layout's own root rather than the parent, so
    // bind searches the right tree; parent still supplies layout params for the root, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // Views are checked in a fixed order, and the views after the first missing one are never
    // looked up. If both exit and vip were missing, the exception would name exit, the earlier
    // one.
    missingId: {
      id = R.id.clear;
      // The expected class comes from the variable's declared type; a view with this ID but
      // another class throws ClassCastException at this assignment rather than reaching the null
      // check.
      TextView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.clear_tv;
      TextView clearTv = ViewBindings.findChildViewById(rootView, id);
      if (clearTv == null) {
        break missingId;
      }

      id = R.id.exit;
      TextView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.privacy_service;
      TextView privacyService = ViewBindings.findChildViewById(rootView, id);
      if (privacyService == null) {
        break missingId;
      }

      id = R.id.service;
      TextView service = ViewBindings.findChildViewById(rootView, id);
      if (service == null) {
        break missingId;
      }

      id = R.id.tg_local_export;
      Switch tgLocalExport = ViewBindings.findChildViewById(rootView, id);
      if (tgLocalExport == null) {
        break missingId;
      }

      id = R.id.top_layout;
      // Looked up as a plain View because it is passed on to TopLayoutBinding.bind instead of
      // being stored itself.
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      // Any exception thrown by this nested bind propagates at once, before the remaining views
      // below are checked.
      TopLayoutBinding binding_topLayout = TopLayoutBinding.bind(topLayout);

      id = R.id.tv_join_us;
      TextView tvJoinUs = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinUs == null) {
        break missingId;
      }

      id = R.id.tv_languagesetting;
      TextView tvLanguagesetting = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguagesetting == null) {
        break missingId;
      }

      id = R.id.tv_local_export;
      TextView tvLocalExport = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalExport == null) {
        break missingId;
      }

      id = R.id.tv_myaccount;
      TextView tvMyaccount = ViewBindings.findChildViewById(rootView, id);
      if (tvMyaccount == null) {
        break missingId;
      }

      id = R.id.tv_permission_manager;
      TextView tvPermissionManager = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionManager == null) {
        break missingId;
      }

      id = R.id.tv_scan_review;
      TextView tvScanReview = ViewBindings.findChildViewById(rootView, id);
      if (tvScanReview == null) {
        break missingId;
      }

      id = R.id.tv_test;
      TextView tvTest = ViewBindings.findChildViewById(rootView, id);
      if (tvTest == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      id = R.id.version_tv;
      TextView versionTv = ViewBindings.findChildViewById(rootView, id);
      if (versionTv == null) {
        break missingId;
      }

      id = R.id.view_line_permission_manager;
      View viewLinePermissionManager = ViewBindings.findChildViewById(rootView, id);
      if (viewLinePermissionManager == null) {
        break missingId;
      }

      id = R.id.view_scan;
      View viewScan = ViewBindings.findChildViewById(rootView, id);
      if (viewScan == null) {
        break missingId;
      }

      id = R.id.vip;
      TextView vip = ViewBindings.findChildViewById(rootView, id);
      if (vip == null) {
        break missingId;
      }

      id = R.id.vip_tv;
      TextView vipTv = ViewBindings.findChildViewById(rootView, id);
      if (vipTv == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast still requires the layout root to be a
      // ConstraintLayout, and a root of another class throws ClassCastException here.
      return new ActivitySettingBinding((ConstraintLayout) rootView, clear, clearTv, exit,
          privacyService, service, tgLocalExport, binding_topLayout, tvJoinUs, tvLanguagesetting,
          tvLocalExport, tvMyaccount, tvPermissionManager, tvScanReview, tvTest, version, versionTv,
          viewLinePermissionManager, viewScan, vip, vipTv);
    }
    // Turns the numeric ID into its full name, such as cn.galdevia.poster:id/clear, so the message
    // names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
