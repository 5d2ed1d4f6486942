/*
 * Collects the eighteen required child views of the activity_vip layout, plus its ConstraintLayout
 * root, into one object. Both inflate methods inflate the layout and delegate to bind, which
 * performs every lookup. bind checks the children in a fixed order against the root and gives up
 * at the first absent one, reporting its resource name in a NullPointerException. The private
 * constructor only stores what bind found, so each public field of an instance refers to a view
 * under the same root. The order of lookups decides which id is reported when several are missing.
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
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

public final class ActivityVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final CheckBox cbService;

  @NonNull
  public final ConstraintLayout clRussia;

  @NonNull
  public final FrameLayout flServic;

  @NonNull
  public final ImageView ivAliMonthSub;

  @NonNull
  public final ImageView ivRussia;

  @NonNull
  public final ImageView ivService;

  @NonNull
  public final LinearLayout llVipBottomtip;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvAliMonthSub;

  @NonNull
  public final TextView tvAliMonthSub2;

  @NonNull
  public final TextView tvBuyvip;

  @NonNull
  public final TextView tvCustomserviceTip;

  @NonNull
  public final TextView tvVipBottomtip;

  @NonNull
  public final TextView tvVipBottomtipSub;

  @NonNull
  public final TextView tvVipTip;

  @NonNull
  public final TextView tvVipTitle;

  @NonNull
  public final VideoView vvVip;

  private ActivityVipBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull CheckBox cbService, @NonNull ConstraintLayout clRussia,
      @NonNull FrameLayout flServic, @NonNull ImageView ivAliMonthSub,
      @NonNull ImageView ivRussia, @NonNull ImageView ivService,
      @NonNull LinearLayout llVipBottomtip, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvAliMonthSub, @NonNull TextView tvAliMonthSub2,
      @NonNull TextView tvBuyvip, @NonNull TextView tvCustomserviceTip,
      @NonNull TextView tvVipBottomtip, @NonNull TextView tvVipBottomtipSub,
      @NonNull TextView tvVipTip, @NonNull TextView tvVipTitle, @NonNull VideoView vvVip) {
    this.rootView = rootView;
    this.back = back;
    this.cbService = cbService;
    this.clRussia = clRussia;
    this.flServic = flServic;
    this.ivAliMonthSub = ivAliMonthSub;
    this.ivRussia = ivRussia;
    this.ivService = ivService;
    this.llVipBottomtip = llVipBottomtip;
    this.recyclerView = recyclerView;
    this.tvAliMonthSub = tvAliMonthSub;
    this.tvAliMonthSub2 = tvAliMonthSub2;
    this.tvBuyvip = tvBuyvip;
    this.tvCustomserviceTip = tvCustomserviceTip;
    this.tvVipBottomtip = tvVipBottomtip;
    this.tvVipBottomtipSub = tvVipBottomtipSub;
    this.tvVipTip = tvVipTip;
    this.tvVipTitle = tvVipTitle;
    this.vvVip = vvVip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is created detached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so root is the layout's own root view and not the
    // parent; adding happens below only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when a break leaves the block it still holds the id that was
    // not found.
    int id;
    missingId: {
      id = R.id.back;
      // Each lookup's result is assigned to its declared type, so a view of a different class
      // under the id throws ClassCastException at this step rather than breaking out.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.cb_service;
      CheckBox cbService = ViewBindings.findChildViewById(rootView, id);
      if (cbService == null) {
        break missingId;
      }

      id = R.id.cl_russia;
      // A nested ConstraintLayout child, found by id like the others; it is distinct from the
      // root.
      ConstraintLayout clRussia = ViewBindings.findChildViewById(rootView, id);
      if (clRussia == null) {
        break missingId;
      }

      id = R.id.fl_servic;
      FrameLayout flServic = ViewBindings.findChildViewById(rootView, id);
      if (flServic == null) {
        break missingId;
      }

      id = R.id.iv_ali_month_sub;
      ImageView ivAliMonthSub = ViewBindings.findChildViewById(rootView, id);
      if (ivAliMonthSub == null) {
        break missingId;
      }

      id = R.id.iv_russia;
      ImageView ivRussia = ViewBindings.findChildViewById(rootView, id);
      if (ivRussia == null) {
        break missingId;
      }

      id = R.id.iv_service;
      ImageView ivService = ViewBindings.findChildViewById(rootView, id);
      if (ivService == null) {
        break missingId;
      }

      id = R.id.ll_vip_bottomtip;
      LinearLayout llVipBottomtip = ViewBindings.findChildViewById(rootView, id);
      if (llVipBottomtip == null) {
        break missingId;
      }

      // This id is spelled recyclerView in the layout, unlike the snake_case ids around it.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // If tv_ali_month_sub and vv_vip were both missing, the break here leaves id set to
      // tv_ali_month_sub, so only that name appears in the message.
      id = R.id.tv_ali_month_sub;
      TextView tvAliMonthSub = ViewBindings.findChildViewById(rootView, id);
      if (tvAliMonthSub == null) {
        break missingId;
      }

      id = R.id.tv_ali_month_sub2;
      TextView tvAliMonthSub2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAliMonthSub2 == null) {
        break missingId;
      }

      id = R.id.tv_buyvip;
      TextView tvBuyvip = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyvip == null) {
        break missingId;
      }

      id = R.id.tv_customservice_tip;
      TextView tvCustomserviceTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomserviceTip == null) {
        break missingId;
      }

      id = R.id.tv_vip_bottomtip;
      TextView tvVipBottomtip = ViewBindings.findChildViewById(rootView, id);
      if (tvVipBottomtip == null) {
        break missingId;
      }

      id = R.id.tv_vip_bottomtip_sub;
      TextView tvVipBottomtipSub = ViewBindings.findChildViewById(rootView, id);
      if (tvVipBottomtipSub == null) {
        break missingId;
      }

      id = R.id.tv_vip_tip;
      TextView tvVipTip = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTip == null) {
        break missingId;
      }

      id = R.id.tv_vip_title;
      TextView tvVipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTitle == null) {
        break missingId;
      }

      // Last lookup; a missing vv_vip is reported only when every earlier view was found.
      id = R.id.vv_vip;
      VideoView vvVip = ViewBindings.findChildViewById(rootView, id);
      if (vvVip == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; the root cast throws ClassCastException
      // if the layout's root is not a ConstraintLayout.
      return new ActivityVipBinding((ConstraintLayout) rootView, back, cbService, clRussia,
          flServic, ivAliMonthSub, ivRussia, ivService, llVipBottomtip, recyclerView, tvAliMonthSub,
          tvAliMonthSub2, tvBuyvip, tvCustomserviceTip, tvVipBottomtip, tvVipBottomtipSub, tvVipTip,
          tvVipTitle, vvVip);
    }
    // getResourceName turns the int id into the package:id/entry form, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
