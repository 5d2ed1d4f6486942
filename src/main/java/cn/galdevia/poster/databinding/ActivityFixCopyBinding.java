/*
 * Builds a typed holder for the activity_fix_copy layout: the inflate overloads create the view
 * tree and pass its root to bind, which looks up twelve named children and hands them to the
 * private constructor. The one-argument inflate delegates to the three-argument one, so all three
 * entry points end in bind. Each instance keeps the root ConstraintLayout and every child in final
 * fields set once at construction. A missing child stops bind with a NullPointerException instead
 * of producing a half-filled binding.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.BorderImageView;

public final class ActivityFixCopyBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout; it is the same view object that was given to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final ImageView ivBack;

  /**
   * Declared as the project's BorderImageView, so the layout must use that class under
   * iv_fineturning_window; a plain ImageView there fails the cast in bind.
   */
  @NonNull
  public final BorderImageView ivFineturningWindow;

  @NonNull
  public final ImageView ivPs;

  @NonNull
  public final FrameLayout llBuyvip;

  @NonNull
  public final ImageView next;

  @NonNull
  public final ImageView pre;

  @NonNull
  public final TextView tvBeiginps;

  @NonNull
  public final TextView tvBuyvip;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvFineturning;

  @NonNull
  public final VideoView vvAd;

  /**
   * Only bind calls this, and only after every lookup succeeded, so no field is ever null.
   */
  private ActivityFixCopyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParent, @NonNull ImageView ivBack,
      @NonNull BorderImageView ivFineturningWindow, @NonNull ImageView ivPs,
      @NonNull FrameLayout llBuyvip, @NonNull ImageView next, @NonNull ImageView pre,
      @NonNull TextView tvBeiginps, @NonNull TextView tvBuyvip, @NonNull TextView tvCancel,
      @NonNull TextView tvFineturning, @NonNull VideoView vvAd) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.ivBack = ivBack;
    this.ivFineturningWindow = ivFineturningWindow;
    this.ivPs = ivPs;
    this.llBuyvip = llBuyvip;
    this.next = next;
    this.pre = pre;
    this.tvBeiginps = tvBeiginps;
    this.tvBuyvip = tvBuyvip;
    this.tvCancel = tvCancel;
    this.tvFineturning = tvFineturning;
    this.vvAd = vvAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFixCopyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to resolve the layout's root layout
    // parameters against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFixCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that a non-null parent only supplies layout parameters; attaching
    // is done below, which keeps root the layout's own top view. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_fix_copy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFixCopyBinding bind(@NonNull View rootView) {
    // Looks up each required child; the id of the first missing one is reported.
    int id;
    // A failed lookup breaks out of this block and skips the return. Because id is set before each
    // lookup, it still holds the failing one: with cl_parent found but iv_back absent, the break
    // leaves id equal to R.id.iv_back. Reordering these checks changes which id is reported when
    // several are missing.
    missingId: {
      id = R.id.cl_parent;
      ConstraintLayout clParent = ViewBindings.findChildViewById(rootView, id);
      if (clParent == null) {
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

      id = R.id.vv_ad;
      VideoView vvAd = ViewBindings.findChildViewById(rootView, id);
      if (vvAd == null) {
        break missingId;
      }

      // The layout's root itself must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new ActivityFixCopyBinding((ConstraintLayout) rootView, clParent, ivBack,
          ivFineturningWindow, ivPs, llBuyvip, next, pre, tvBeiginps, tvBuyvip, tvCancel,
          tvFineturning, vvAd);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message ends
    // in a readable name such as id/iv_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
