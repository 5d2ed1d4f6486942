/*
 * Binds the views of the activity_ps_copy layout, a ConstraintLayout root holding 21 id-tagged
 * child views, to typed final fields, so callers reach each view without looking it up themselves.
 * Both inflate overloads build the view tree from the layout and hand its root to bind. bind looks
 * up every id in a fixed order and calls the private constructor only when all 21 lookups succeed.
 * If any lookup fails it throws NullPointerException naming the first missing id, so no binding
 * with a null field is ever returned.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.BorderImageView;
import cn.galdevia.poster.widget.TouchClearImageView;
import cn.galdevia.poster.widget.TouchPsImageView;
import cn.galdevia.poster.widget.TouchShowRectImageView;
import cn.galdevia.poster.widget.image.BrushImageView;
import cn.galdevia.poster.widget.image.TouchImageView;

public final class ActivityPsCopyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BrushImageView brushContainingView;

  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final TouchImageView drawingImageView;

  @NonNull
  public final FrameLayout flPstype;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final BorderImageView ivFineturningWindow;

  @NonNull
  public final ImageView ivPs;

  @NonNull
  public final TouchClearImageView ivTouchclear;

  @NonNull
  public final TouchPsImageView ivTouchps;

  @NonNull
  public final TouchShowRectImageView ivTouchrect;

  @NonNull
  public final FrameLayout llBuyvip;

  @NonNull
  public final ImageView next;

  @NonNull
  public final ImageView pre;

  @NonNull
  public final RelativeLayout rlImageViewContainer;

  @NonNull
  public final RecyclerView rvType;

  @NonNull
  public final TextView tvBeiginps;

  @NonNull
  public final TextView tvBuyvip;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvFineturning;

  @NonNull
  public final TextView tvPstypeCancel;

  @NonNull
  public final VideoView vvAd;

  private ActivityPsCopyBinding(@NonNull ConstraintLayout rootView,
      @NonNull BrushImageView brushContainingView, @NonNull ConstraintLayout clParent,
      @NonNull TouchImageView drawingImageView, @NonNull FrameLayout flPstype,
      @NonNull ImageView ivBack, @NonNull BorderImageView ivFineturningWindow,
      @NonNull ImageView ivPs, @NonNull TouchClearImageView ivTouchclear,
      @NonNull TouchPsImageView ivTouchps, @NonNull TouchShowRectImageView ivTouchrect,
      @NonNull FrameLayout llBuyvip, @NonNull ImageView next, @NonNull ImageView pre,
      @NonNull RelativeLayout rlImageViewContainer, @NonNull RecyclerView rvType,
      @NonNull TextView tvBeiginps, @NonNull TextView tvBuyvip, @NonNull TextView tvCancel,
      @NonNull TextView tvFineturning, @NonNull TextView tvPstypeCancel, @NonNull VideoView vvAd) {
    this.rootView = rootView;
    this.brushContainingView = brushContainingView;
    this.clParent = clParent;
    this.drawingImageView = drawingImageView;
    this.flPstype = flPstype;
    this.ivBack = ivBack;
    this.ivFineturningWindow = ivFineturningWindow;
    this.ivPs = ivPs;
    this.ivTouchclear = ivTouchclear;
    this.ivTouchps = ivTouchps;
    this.ivTouchrect = ivTouchrect;
    this.llBuyvip = llBuyvip;
    this.next = next;
    this.pre = pre;
    this.rlImageViewContainer = rlImageViewContainer;
    this.rvType = rvType;
    this.tvBeiginps = tvBeiginps;
    this.tvBuyvip = tvBuyvip;
    this.tvCancel = tvCancel;
    this.tvFineturning = tvFineturning;
    this.tvPstypeCancel = tvPstypeCancel;
    this.vvAd = vvAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPsCopyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent from which to build LayoutParams, so the
    // root's own layout_width and layout_height attributes are not applied until something later
    // adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPsCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root rather than the
    // parent, and bind receives the root. When attachToParent is true, parent must be non-null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_ps_copy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPsCopyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // The lookups run in this fixed order, so when several views are missing the exception names
      // the earliest one. For example, if both iv_back and vv_ad are absent, the message names
      // iv_back.
      id = R.id.brushContainingView;
      // findChildViewById searches the root's descendants and never matches the root itself. A
      // view found under this id but of another class fails at this assignment with
      // ClassCastException, not the missing-view message.
      BrushImageView brushContainingView = ViewBindings.findChildViewById(rootView, id);
      if (brushContainingView == null) {
        break missingId;
      }

      id = R.id.cl_parent;
      ConstraintLayout clParent = ViewBindings.findChildViewById(rootView, id);
      if (clParent == null) {
        break missingId;
      }

      id = R.id.drawingImageView;
      TouchImageView drawingImageView = ViewBindings.findChildViewById(rootView, id);
      if (drawingImageView == null) {
        break missingId;
      }

      id = R.id.fl_pstype;
      FrameLayout flPstype = ViewBindings.findChildViewById(rootView, id);
      if (flPstype == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_fineturning_window;
      BorderImageView ivFineturningWindow = ViewBindings.findChildViewById(rootView, id);
      if (ivFineturningWindow == null) {
        break missingId;
      }

      id = R.id.iv_ps;
      ImageView ivPs = ViewBindings.findChildViewById(rootView, id);
      if (ivPs == null) {
        break missingId;
      }

      id = R.id.iv_touchclear;
      TouchClearImageView ivTouchclear = ViewBindings.findChildViewById(rootView, id);
      if (ivTouchclear == null) {
        break missingId;
      }

      id = R.id.iv_touchps;
      TouchPsImageView ivTouchps = ViewBindings.findChildViewById(rootView, id);
      if (ivTouchps == null) {
        break missingId;
      }

      id = R.id.iv_touchrect;
      TouchShowRectImageView ivTouchrect = ViewBindings.findChildViewById(rootView, id);
      if (ivTouchrect == null) {
        break missingId;
      }

      id = R.id.ll_buyvip;
      FrameLayout llBuyvip = ViewBindings.findChildViewById(rootView, id);
      if (llBuyvip == null) {
        break missingId;
      }

      id = R.id.next;
      ImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.pre;
      ImageView pre = ViewBindings.findChildViewById(rootView, id);
      if (pre == null) {
        break missingId;
      }

      id = R.id.rl_image_view_container;
      RelativeLayout rlImageViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlImageViewContainer == null) {
        break missingId;
      }

      id = R.id.rv_type;
      RecyclerView rvType = ViewBindings.findChildViewById(rootView, id);
      if (rvType == null) {
        break missingId;
      }

      id = R.id.tv_beiginps;
      TextView tvBeiginps = ViewBindings.findChildViewById(rootView, id);
      if (tvBeiginps == null) {
        break missingId;
      }

      id = R.id.tv_buyvip;
      TextView tvBuyvip = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyvip == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_fineturning;
      TextView tvFineturning = ViewBindings.findChildViewById(rootView, id);
      if (tvFineturning == null) {
        break missingId;
      }

      id = R.id.tv_pstype_cancel;
      TextView tvPstypeCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvPstypeCancel == null) {
        break missingId;
      }

      id = R.id.vv_ad;
      VideoView vvAd = ViewBindings.findChildViewById(rootView, id);
      if (vvAd == null) {
        break missingId;
      }

      // All lookups have succeeded here. A root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      return new ActivityPsCopyBinding((ConstraintLayout) rootView, brushContainingView, clParent,
          drawingImageView, flPstype, ivBack, ivFineturningWindow, ivPs, ivTouchclear, ivTouchps,
          ivTouchrect, llBuyvip, next, pre, rlImageViewContainer, rvType, tvBeiginps, tvBuyvip,
          tvCancel, tvFineturning, tvPstypeCancel, vvAd);
    }
    // id still holds the value set just before the failed lookup, so the message names that view
    // in package:type/entry form, for example "Missing required view with ID:
    // cn.galdevia.poster:id/iv_back".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a layout that has lost or renamed an id fails fast at bind time rather
    // than later at first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
