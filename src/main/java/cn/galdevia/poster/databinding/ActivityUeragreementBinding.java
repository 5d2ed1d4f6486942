/*
 * Binds the Ueragreement layout, rooted at a FrameLayout, to typed references for its eleven
 * views, among them a WebView, a NestedScrollView and several TextViews. inflate builds the tree
 * from the layout resource and hands the root to bind. bind looks up each view by id in a fixed
 * order and returns the binding only when every one is present. A missing view ends the lookup at
 * once and raises a NullPointerException naming that id's resource.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

public final class ActivityUeragreementBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot. bind casts the view it receives to FrameLayout, so a
   * tree with a different root type throws a ClassCastException after all lookups pass.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flWebview;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLookagreement;

  @NonNull
  public final TextView tvNoagree;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvService;

  @NonNull
  public final TextView tvTitle;

  /**
   * Resolved through R.id.webView, whose casing differs from the other ids here. Renaming that id
   * in the layout means changing the lookup in bind as well.
   */
  @NonNull
  public final WebView webView;

  private ActivityUeragreementBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flWebview, @NonNull NestedScrollView scrollContent,
      @NonNull TextView tvAgree, @NonNull TextView tvBack, @NonNull TextView tvContent,
      @NonNull TextView tvLookagreement, @NonNull TextView tvNoagree, @NonNull TextView tvPrivacy,
      @NonNull TextView tvService, @NonNull TextView tvTitle, @NonNull WebView webView) {
    this.rootView = rootView;
    this.flWebview = flWebview;
    this.scrollContent = scrollContent;
    this.tvAgree = tvAgree;
    this.tvBack = tvBack;
    this.tvContent = tvContent;
    this.tvLookagreement = tvLookagreement;
    this.tvNoagree = tvNoagree;
    this.tvPrivacy = tvPrivacy;
    this.tvService = tvService;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflation: with a null parent, the root gets no container layout params and is
   * returned unattached.
   */
  @NonNull
  public static ActivityUeragreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUeragreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply layout params without attaching
    // the root. Attaching happens afterwards only when requested, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.activity_ueragreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUeragreementBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so on a break it names the view that failed. For
    // example, with tv_agree missing, flWebview and scrollContent are found, id is R.id.tv_agree,
    // and the message names that entry.
    missingId: {
      id = R.id.fl_webview;
      FrameLayout flWebview = ViewBindings.findChildViewById(rootView, id);
      if (flWebview == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_lookagreement;
      TextView tvLookagreement = ViewBindings.findChildViewById(rootView, id);
      if (tvLookagreement == null) {
        break missingId;
      }

      id = R.id.tv_noagree;
      TextView tvNoagree = ViewBindings.findChildViewById(rootView, id);
      if (tvNoagree == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_service;
      TextView tvService = ViewBindings.findChildViewById(rootView, id);
      if (tvService == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityUeragreementBinding((FrameLayout) rootView, flWebview, scrollContent,
          tvAgree, tvBack, tvContent, tvLookagreement, tvNoagree, tvPrivacy, tvService, tvTitle,
          webView);
    }
    // getResourceName maps the numeric id to its resource name, so the exception message shows
    // that name instead of an int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
