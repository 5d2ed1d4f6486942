/*
 * Connects the views of the activity_ps layout to typed final fields, so callers reach them
 * without findViewById calls or casts. Either inflate overload inflates R.layout.activity_ps,
 * optionally adds the result to a parent, and hands the root to bind. bind looks up every child ID
 * in a fixed order inside a labeled block, then either builds the binding through the private
 * constructor or throws, naming the first ID it could not find. Once built, a binding does not
 * change: every field is final and set once in the constructor, and getRoot returns the same root
 * view that bind received.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import cn.galdevia.poster.widget.NoClickSeekBar;
import cn.galdevia.poster.widget.RoundRectBgTextView;
import cn.galdevia.poster.widget.SegmentImageView;
import cn.galdevia.poster.widget.TouchShowRectImageView;

/**
 * Instances come only from inflate or bind, since the constructor is private. Each instance holds
 * references into one inflated view tree; the constructor stores those references as given and
 * does not create views of its own.
 */
public final class ActivityPsBinding implements ViewBinding {
  /**
   * Root of the bound tree, the same object bind received, after its cast to ConstraintLayout;
   * kept private and exposed through getRoot as the ViewBinding contract requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAdjust;

  @NonNull
  public final ConstraintLayout clArea;

  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final ConstraintLayout clResult;

  @NonNull
  public final ConstraintLayout clSureDo;

  @NonNull
  public final FrameLayout flPstype;

  @NonNull
  public final ImageView ivAnimation;

  @NonNull
  public final ImageView ivBack;

  /**
   * Field types follow the local variable types in bind. findChildViewById is generic, so the view
   * is cast to BorderImageView when it is assigned there, and a layout element of another class
   * fails with ClassCastException instead of producing null.
   */
  @NonNull
  public final BorderImageView ivFineturningWindow;

  @NonNull
  public final ImageView ivMask;

  @NonNull
  public final ImageView ivPaintsize;

  @NonNull
  public final ImageView ivPs;

  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final SegmentImageView ivSegment;

  @NonNull
  public final TouchShowRectImageView ivTouchrect;

  @NonNull
  public final FrameLayout llBuyvip;

  @NonNull
  public final ImageView next;

  @NonNull
  public final ImageView pre;

  @NonNull
  public final RadioButton rbErasure;

  @NonNull
  public final RadioButton rbKeepsave;

  @NonNull
  public final RadioGroup rgAdjust;

  @NonNull
  public final RecyclerView rvType;

  @NonNull
  public final NoClickSeekBar sbAreaSize;

  @NonNull
  public final NoClickSeekBar sbSize;

  @NonNull
  public final TextView tvAdjust;

  @NonNull
  public final TextView tvAdjustBack;

  @NonNull
  public final TextView tvAdjustSure;

  @NonNull
  public final TextView tvAreaSure;

  @NonNull
  public final TextView tvBeiginps;

  @NonNull
  public final TextView tvBuyvip;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final RoundRectBgTextView tvContinue;

  @NonNull
  public final TextView tvFineturning;

  @NonNull
  public final TextView tvPstypeCancel;

  @NonNull
  public final TextView tvResultAdjust;

  @NonNull
  public final TextView tvResultSave;

  @NonNull
  public final RoundRectBgTextView tvResultSure;

  @NonNull
  public final TextView tvSureAreaText;

  /**
   * Last field and last lookup in bind, so it is checked only after every other view has been
   * found.
   */
  @NonNull
  public final VideoView vvAd;

  /**
   * Receives every view already looked up by bind, so none is null when built that way. Many
   * parameters share a type, so swapping two TextView or ImageView arguments in the call from bind
   * would still compile and would silently bind the wrong view to a field.
   */
  private ActivityPsBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clAdjust,
      @NonNull ConstraintLayout clArea, @NonNull ConstraintLayout clParent,
      @NonNull ConstraintLayout clResult, @NonNull ConstraintLayout clSureDo,
      @NonNull FrameLayout flPstype, @NonNull ImageView ivAnimation, @NonNull ImageView ivBack,
      @NonNull BorderImageView ivFineturningWindow, @NonNull ImageView ivMask,
      @NonNull ImageView ivPaintsize, @NonNull ImageView ivPs, @NonNull ImageView ivResult,
      @NonNull SegmentImageView ivSegment, @NonNull TouchShowRectImageView ivTouchrect,
      @NonNull FrameLayout llBuyvip, @NonNull ImageView next, @NonNull ImageView pre,
      @NonNull RadioButton rbErasure, @NonNull RadioButton rbKeepsave, @NonNull RadioGroup rgAdjust,
      @NonNull RecyclerView rvType, @NonNull NoClickSeekBar sbAreaSize,
      @NonNull NoClickSeekBar sbSize, @NonNull TextView tvAdjust, @NonNull TextView tvAdjustBack,
      @NonNull TextView tvAdjustSure, @NonNull TextView tvAreaSure, @NonNull TextView tvBeiginps,
      @NonNull TextView tvBuyvip, @NonNull TextView tvCancel, @NonNull RoundRectBgTextView tvContinue,
      @NonNull TextView tvFineturning, @NonNull TextView tvPstypeCancel,
      @NonNull TextView tvResultAdjust, @NonNull TextView tvResultSave,
      @NonNull RoundRectBgTextView tvResultSure, @NonNull TextView tvSureAreaText,
      @NonNull VideoView vvAd) {
    this.rootView = rootView;
    this.clAdjust = clAdjust;
    this.clArea = clArea;
    this.clParent = clParent;
    this.clResult = clResult;
    this.clSureDo = clSureDo;
    this.flPstype = flPstype;
    this.ivAnimation = ivAnimation;
    this.ivBack = ivBack;
    this.ivFineturningWindow = ivFineturningWindow;
    this.ivMask = ivMask;
    this.ivPaintsize = ivPaintsize;
    this.ivPs = ivPs;
    this.ivResult = ivResult;
    this.ivSegment = ivSegment;
    this.ivTouchrect = ivTouchrect;
    this.llBuyvip = llBuyvip;
    this.next = next;
    this.pre = pre;
    this.rbErasure = rbErasure;
    this.rbKeepsave = rbKeepsave;
    this.rgAdjust = rgAdjust;
    this.rvType = rvType;
    this.sbAreaSize = sbAreaSize;
    this.sbSize = sbSize;
    this.tvAdjust = tvAdjust;
    this.tvAdjustBack = tvAdjustBack;
    this.tvAdjustSure = tvAdjustSure;
    this.tvAreaSure = tvAreaSure;
    this.tvBeiginps = tvBeiginps;
    this.tvBuyvip = tvBuyvip;
    this.tvCancel = tvCancel;
    this.tvContinue = tvContinue;
    this.tvFineturning = tvFineturning;
    this.tvPstypeCancel = tvPstypeCancel;
    this.tvResultAdjust = tvResultAdjust;
    this.tvResultSave = tvResultSave;
    this.tvResultSure = tvResultSure;
    this.tvSureAreaText = tvSureAreaText;
    this.vvAd = vvAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has nothing to generate LayoutParams from, so layout_
    // attributes on the root element are not applied until the caller adds the view to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here even when attachToParent is true, because with true LayoutInflater
    // would return the parent rather than the layout root, and bind needs the layout root. A
    // non-null parent still supplies the LayoutParams for the root.
    View root = inflater.inflate(R.layout.activity_ps, parent, false);
    // Attaching is done by hand after inflation, so a true flag with a null parent throws
    // NullPointerException at addView; callers must supply a parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so when a view is missing the exception comes after the root
    // has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported after the block.
    int id;
    // break missingId leaves the block and skips the return, so control reaches the throw only
    // when a lookup fails. When every lookup succeeds, the block ends by returning, and the code
    // after it does not run.
    missingId: {
      // Lookups run in field declaration order and stop at the first null, so later views are not
      // searched once one is missing. Example: if cl_area is absent, id is left at R.id.cl_area
      // and none of the following lookups is made.
      id = R.id.cl_adjust;
      ConstraintLayout clAdjust = ViewBindings.findChildViewById(rootView, id);
      if (clAdjust == null) {
        break missingId;
      }

      id = R.id.cl_area;
      ConstraintLayout clArea = ViewBindings.findChildViewById(rootView, id);
      if (clArea == null) {
        break missingId;
      }

      id = R.id.cl_parent;
      ConstraintLayout clParent = ViewBindings.findChildViewById(rootView, id);
      if (clParent == null) {
        break missingId;
      }

      id = R.id.cl_result;
      ConstraintLayout clResult = ViewBindings.findChildViewById(rootView, id);
      if (clResult == null) {
        break missingId;
      }

      id = R.id.cl_sure_do;
      ConstraintLayout clSureDo = ViewBindings.findChildViewById(rootView, id);
      if (clSureDo == null) {
        break missingId;
      }

      id = R.id.fl_pstype;
      FrameLayout flPstype = ViewBindings.findChildViewById(rootView, id);
      if (flPstype == null) {
        break missingId;
      }

      id = R.id.iv_animation;
      ImageView ivAnimation = ViewBindings.findChildViewById(rootView, id);
      if (ivAnimation == null) {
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

      id = R.id.iv_mask;
      ImageView ivMask = ViewBindings.findChildViewById(rootView, id);
      if (ivMask == null) {
        break missingId;
      }

      id = R.id.iv_paintsize;
      ImageView ivPaintsize = ViewBindings.findChildViewById(rootView, id);
      if (ivPaintsize == null) {
        break missingId;
      }

      id = R.id.iv_ps;
      ImageView ivPs = ViewBindings.findChildViewById(rootView, id);
      if (ivPs == null) {
        break missingId;
      }

      id = R.id.iv_result;
      ImageView ivResult = ViewBindings.findChildViewById(rootView, id);
      if (ivResult == null) {
        break missingId;
      }

      id = R.id.iv_segment;
      SegmentImageView ivSegment = ViewBindings.findChildViewById(rootView, id);
      if (ivSegment == null) {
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

      // rbErasure and rbKeepsave are looked up by their own IDs, independently of rgAdjust, so
      // each must exist somewhere under the root; whether they sit inside that group is not
      // checked here.
      id = R.id.rb_erasure;
      RadioButton rbErasure = ViewBindings.findChildViewById(rootView, id);
      if (rbErasure == null) {
        break missingId;
      }

      id = R.id.rb_keepsave;
      RadioButton rbKeepsave = ViewBindings.findChildViewById(rootView, id);
      if (rbKeepsave == null) {
        break missingId;
      }

      id = R.id.rg_adjust;
      RadioGroup rgAdjust = ViewBindings.findChildViewById(rootView, id);
      if (rgAdjust == null) {
        break missingId;
      }

      id = R.id.rv_type;
      RecyclerView rvType = ViewBindings.findChildViewById(rootView, id);
      if (rvType == null) {
        break missingId;
      }

      // Both seek bars share the NoClickSeekBar type, so the cast would not catch a mix-up between
      // the sb_area_size and sb_size IDs.
      id = R.id.sb_area_size;
      NoClickSeekBar sbAreaSize = ViewBindings.findChildViewById(rootView, id);
      if (sbAreaSize == null) {
        break missingId;
      }

      id = R.id.sb_size;
      NoClickSeekBar sbSize = ViewBindings.findChildViewById(rootView, id);
      if (sbSize == null) {
        break missingId;
      }

      id = R.id.tv_adjust;
      TextView tvAdjust = ViewBindings.findChildViewById(rootView, id);
      if (tvAdjust == null) {
        break missingId;
      }

      id = R.id.tv_adjust_back;
      TextView tvAdjustBack = ViewBindings.findChildViewById(rootView, id);
      if (tvAdjustBack == null) {
        break missingId;
      }

      id = R.id.tv_adjust_sure;
      TextView tvAdjustSure = ViewBindings.findChildViewById(rootView, id);
      if (tvAdjustSure == null) {
        break missingId;
      }

      id = R.id.tv_area_sure;
      TextView tvAreaSure = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaSure == null) {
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

      id = R.id.tv_continue;
      RoundRectBgTextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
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

      id = R.id.tv_result_adjust;
      TextView tvResultAdjust = ViewBindings.findChildViewById(rootView, id);
      if (tvResultAdjust == null) {
        break missingId;
      }

      id = R.id.tv_result_save;
      TextView tvResultSave = ViewBindings.findChildViewById(rootView, id);
      if (tvResultSave == null) {
        break missingId;
      }

      id = R.id.tv_result_sure;
      RoundRectBgTextView tvResultSure = ViewBindings.findChildViewById(rootView, id);
      if (tvResultSure == null) {
        break missingId;
      }

      id = R.id.tv_sure_area_text;
      TextView tvSureAreaText = ViewBindings.findChildViewById(rootView, id);
      if (tvSureAreaText == null) {
        break missingId;
      }

      // Last lookup; reaching the return after it means every required view was found.
      id = R.id.vv_ad;
      VideoView vvAd = ViewBindings.findChildViewById(rootView, id);
      if (vvAd == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only here, after all lookups. The argument order must
      // match the constructor parameter order exactly, because that order alone maps each local to
      // its field.
      return new ActivityPsBinding((ConstraintLayout) rootView, clAdjust, clArea, clParent,
          clResult, clSureDo, flPstype, ivAnimation, ivBack, ivFineturningWindow, ivMask,
          ivPaintsize, ivPs, ivResult, ivSegment, ivTouchrect, llBuyvip, next, pre, rbErasure,
          rbKeepsave, rgAdjust, rvType, sbAreaSize, sbSize, tvAdjust, tvAdjustBack, tvAdjustSure,
          tvAreaSure, tvBeiginps, tvBuyvip, tvCancel, tvContinue, tvFineturning, tvPstypeCancel,
          tvResultAdjust, tvResultSave, tvResultSure, tvSureAreaText, vvAd);
    }
    // id still holds the first ID that was not found, so only that one is reported even if several
    // are absent. Reordering the lookups changes which ID appears. The name comes back as
    // "package:type/entry", for example "cn.galdevia.poster:id/vv_ad".
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so it propagates out of both inflate overloads without a
    // throws clause, and no binding object is returned to the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
