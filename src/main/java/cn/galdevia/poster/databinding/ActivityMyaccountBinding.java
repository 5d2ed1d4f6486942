/*
 * Gives typed access to the views of the activity_myaccount layout. inflate turns the layout
 * resource into a view tree, then bind looks up each required child by resource id and hands them
 * all to the private constructor, which stores them in public final fields. The included
 * top_layout is wrapped in its own TopLayoutBinding rather than kept as a raw View. If any
 * required child is absent, bind stops at the first missing one in lookup order and throws a
 * NullPointerException naming that id, so a returned binding has every field set.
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

/**
 * Instances come only from bind, since the constructor is private; each field is assigned once
 * there and never reassigned.
 */
public final class ActivityMyaccountBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot as the ViewBinding interface requires; bind casts the
   * inflated root to ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView exit;

  @NonNull
  public final TextView privacyService;

  /**
   * Holds the binding of the included top bar, not the included View itself, so its inner views
   * are reached through this object.
   */
  @NonNull
  public final TopLayoutBinding topLayout;

  @NonNull
  public final TextView tvCloseaccount;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvEmailText;

  @NonNull
  public final TextView tvLicenseBook;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvPhoneText;

  @NonNull
  public final TextView tvTest;

  @NonNull
  public final TextView tvUnbindEmail;

  @NonNull
  public final TextView tvUnbindPhone;

  @NonNull
  public final TextView tvUnbindWechat;

  @NonNull
  public final TextView tvUserid;

  @NonNull
  public final TextView tvUseridText;

  @NonNull
  public final TextView tvWechat;

  @NonNull
  public final TextView tvWechatText;

  /**
   * Typed as plain View, so bind checks only that a view with this id exists, not its class.
   */
  @NonNull
  public final View viewLineLicenseBook;

  @NonNull
  public final TextView vip;

  @NonNull
  public final TextView vipTv;

  /**
   * Takes the found views in the same order bind collects them and performs no checks of its own,
   * relying on bind for non-null arguments.
   */
  private ActivityMyaccountBinding(@NonNull ConstraintLayout rootView, @NonNull TextView exit,
      @NonNull TextView privacyService, @NonNull TopLayoutBinding topLayout,
      @NonNull TextView tvCloseaccount, @NonNull TextView tvEmail, @NonNull TextView tvEmailText,
      @NonNull TextView tvLicenseBook, @NonNull TextView tvPhoneNumber,
      @NonNull TextView tvPhoneText, @NonNull TextView tvTest, @NonNull TextView tvUnbindEmail,
      @NonNull TextView tvUnbindPhone, @NonNull TextView tvUnbindWechat,
      @NonNull TextView tvUserid, @NonNull TextView tvUseridText, @NonNull TextView tvWechat,
      @NonNull TextView tvWechatText, @NonNull View viewLineLicenseBook, @NonNull TextView vip,
      @NonNull TextView vipTv) {
    this.rootView = rootView;
    this.exit = exit;
    this.privacyService = privacyService;
    this.topLayout = topLayout;
    this.tvCloseaccount = tvCloseaccount;
    this.tvEmail = tvEmail;
    this.tvEmailText = tvEmailText;
    this.tvLicenseBook = tvLicenseBook;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvPhoneText = tvPhoneText;
    this.tvTest = tvTest;
    this.tvUnbindEmail = tvUnbindEmail;
    this.tvUnbindPhone = tvUnbindPhone;
    this.tvUnbindWechat = tvUnbindWechat;
    this.tvUserid = tvUserid;
    this.tvUseridText = tvUseridText;
    this.tvWechat = tvWechat;
    this.tvWechatText = tvWechatText;
    this.viewLineLicenseBook = viewLineLicenseBook;
    this.vip = vip;
    this.vipTv = vipTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params derived from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityMyaccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyaccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the parent only supplies layout params during
    // inflation; attaching inside inflate would make it return the parent instead of the layout
    // root, which bind needs.
    View root = inflater.inflate(R.layout.activity_myaccount, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly and a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyaccountBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this labeled block, skips the return and lands on the throw
    // below. For example, if exit and privacy_service are found but top_layout is not, id is still
    // R.id.top_layout when the break runs, and the message names it; only the first missing view
    // in this order is reported.
    missingId: {
      id = R.id.exit;
      // The generic result is cast to the variable's type at assignment, so a view with this id
      // but another class fails with ClassCastException instead of reaching the break.
      TextView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.privacy_service;
      TextView privacyService = ViewBindings.findChildViewById(rootView, id);
      if (privacyService == null) {
        break missingId;
      }

      id = R.id.top_layout;
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      // Only the included view itself is checked for presence here; its inner views are left to
      // TopLayoutBinding.bind.
      TopLayoutBinding binding_topLayout = TopLayoutBinding.bind(topLayout);

      id = R.id.tv_closeaccount;
      TextView tvCloseaccount = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseaccount == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_email_text;
      TextView tvEmailText = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailText == null) {
        break missingId;
      }

      id = R.id.tv_license_book;
      TextView tvLicenseBook = ViewBindings.findChildViewById(rootView, id);
      if (tvLicenseBook == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_phone_text;
      TextView tvPhoneText = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneText == null) {
        break missingId;
      }

      id = R.id.tv_test;
      TextView tvTest = ViewBindings.findChildViewById(rootView, id);
      if (tvTest == null) {
        break missingId;
      }

      id = R.id.tv_unbind_email;
      TextView tvUnbindEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvUnbindEmail == null) {
        break missingId;
      }

      id = R.id.tv_unbind_phone;
      TextView tvUnbindPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvUnbindPhone == null) {
        break missingId;
      }

      id = R.id.tv_unbind_wechat;
      TextView tvUnbindWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvUnbindWechat == null) {
        break missingId;
      }

      id = R.id.tv_userid;
      TextView tvUserid = ViewBindings.findChildViewById(rootView, id);
      if (tvUserid == null) {
        break missingId;
      }

      id = R.id.tv_userid_text;
      TextView tvUseridText = ViewBindings.findChildViewById(rootView, id);
      if (tvUseridText == null) {
        break missingId;
      }

      id = R.id.tv_wechat;
      TextView tvWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvWechat == null) {
        break missingId;
      }

      id = R.id.tv_wechat_text;
      TextView tvWechatText = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatText == null) {
        break missingId;
      }

      id = R.id.view_line_license_book;
      View viewLineLicenseBook = ViewBindings.findChildViewById(rootView, id);
      if (viewLineLicenseBook == null) {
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

      // Reached only when all twenty lookups succeeded; the cast to ConstraintLayout assumes the
      // layout's root element is one.
      return new ActivityMyaccountBinding((ConstraintLayout) rootView, exit, privacyService,
          binding_topLayout, tvCloseaccount, tvEmail, tvEmailText, tvLicenseBook, tvPhoneNumber,
          tvPhoneText, tvTest, tvUnbindEmail, tvUnbindPhone, tvUnbindWechat, tvUserid, tvUseridText,
          tvWechat, tvWechatText, viewLineLicenseBook, vip, vipTv);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
