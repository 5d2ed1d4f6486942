/*
 * Binds the activity_mask_landscape layout to the same set of fields as ActivityMaskBinding: image
 * views, a MaskView, a RecyclerView, a FrameLayout and a TextView under a ConstraintLayout root.
 * Only the inflated layout resource differs. bind checks the same eight ids in the same order and
 * throws for the first absent one.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.MaskView;

public final class ActivityMaskLandscapeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final MaskView ivMask;

  @NonNull
  public final ImageView ivSvg;

  @NonNull
  public final ImageView ivSvg2;

  @NonNull
  public final RecyclerView rvView;

  @NonNull
  public final FrameLayout topLayout;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public static ActivityMaskLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaskLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates the landscape layout without attaching. attachToParent then decides whether the
    // root is added to parent, which must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_mask_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Private so that instances come only from bind, which passes a non-null view for every
   * argument.
   */
  private ActivityMaskLandscapeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ImageView ivFinish, @NonNull MaskView ivMask, @NonNull ImageView ivSvg,
      @NonNull ImageView ivSvg2, @NonNull RecyclerView rvView, @NonNull FrameLayout topLayout,
      @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.back = back;
    this.ivFinish = ivFinish;
    this.ivMask = ivMask;
    this.ivSvg = ivSvg;
    this.ivSvg2 = ivSvg2;
    this.rvView = rvView;
    this.topLayout = topLayout;
    this.tvSure = tvSure;
  }

  @NonNull
  public static ActivityMaskLandscapeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup skip straight to the error path, with id set to the
    // view that was missing.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      ImageView ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.iv_mask;
      // The assignment casts the found view to MaskView; a view with this id of another class
      // throws ClassCastException instead of the missing-id error.
      MaskView ivMask = ViewBindings.findChildViewById(rootView, id);
      if (ivMask == null) {
        break missingId;
      }

      id = R.id.iv_svg;
      ImageView ivSvg = ViewBindings.findChildViewById(rootView, id);
      if (ivSvg == null) {
        break missingId;
      }

      id = R.id.iv_svg2;
      ImageView ivSvg2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSvg2 == null) {
        break missingId;
      }

      id = R.id.rv_view;
      RecyclerView rvView = ViewBindings.findChildViewById(rootView, id);
      if (rvView == null) {
        break missingId;
      }

      id = R.id.top_layout;
      // top_layout is typed FrameLayout here, so the field gives the view directly with no nested
      // binding.
      FrameLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      // All eight children were found; the root itself must be a ConstraintLayout for this cast to
      // succeed.
      return new ActivityMaskLandscapeBinding((ConstraintLayout) rootView, back, ivFinish, ivMask,
          ivSvg, ivSvg2, rvView, topLayout, tvSure);
    }
    // For example, if back is absent, id is still R.id.back from the first step, and the message
    // ends with id/back even if other views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
