/*
 * Binds the landscape group-edit layout to the same ten fields as the portrait binding: eight
 * alignment ImageViews, one TextView and the ConstraintLayout root. The inflate overloads build
 * the tree from R.layout.layout_group_edit_landscape and pass it to bind. bind resolves the views
 * by the same IDs the portrait class uses, so this layout must define all nine of them. The two
 * bindings are unrelated types, so code that serves both orientations has to choose one class.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

public final class LayoutGroupEditLandscapeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAlignmentBottom;

  @NonNull
  public final ImageView ivAlignmentCenterHor;

  @NonNull
  public final ImageView ivAlignmentCenterVer;

  @NonNull
  public final ImageView ivAlignmentHorizontal;

  @NonNull
  public final ImageView ivAlignmentLeft;

  @NonNull
  public final ImageView ivAlignmentRight;

  @NonNull
  public final ImageView ivAlignmentTop;

  @NonNull
  public final ImageView ivAlignmentVertical;

  /**
   * This holds the root view itself, so it and getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout llAlignmentEdit;

  @NonNull
  public final TextView tvGroupSure;

  /**
   * This constructor is reachable only through bind, which passes views it has already checked for
   * null.
   */
  private LayoutGroupEditLandscapeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAlignmentBottom, @NonNull ImageView ivAlignmentCenterHor,
      @NonNull ImageView ivAlignmentCenterVer, @NonNull ImageView ivAlignmentHorizontal,
      @NonNull ImageView ivAlignmentLeft, @NonNull ImageView ivAlignmentRight,
      @NonNull ImageView ivAlignmentTop, @NonNull ImageView ivAlignmentVertical,
      @NonNull ConstraintLayout llAlignmentEdit, @NonNull TextView tvGroupSure) {
    this.rootView = rootView;
    this.ivAlignmentBottom = ivAlignmentBottom;
    this.ivAlignmentCenterHor = ivAlignmentCenterHor;
    this.ivAlignmentCenterVer = ivAlignmentCenterVer;
    this.ivAlignmentHorizontal = ivAlignmentHorizontal;
    this.ivAlignmentLeft = ivAlignmentLeft;
    this.ivAlignmentRight = ivAlignmentRight;
    this.ivAlignmentTop = ivAlignmentTop;
    this.ivAlignmentVertical = ivAlignmentVertical;
    this.llAlignmentEdit = llAlignmentEdit;
    this.tvGroupSure = tvGroupSure;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This overload uses a null parent, so the returned root is detached and carries no layout
   * params from a container.
   */
  @NonNull
  public static LayoutGroupEditLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent false is always passed to the inflater, and attaching happens only through the
   * explicit addView, which needs a non-null parent.
   */
  @NonNull
  public static LayoutGroupEditLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_group_edit_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind validates the new tree, so a landscape layout missing an ID fails here at inflation
    // time.
    return bind(root);
  }

  @NonNull
  public static LayoutGroupEditLandscapeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the exception below when its view is missing.
    int id;
    // Each break jumps past the return to the exception code, and id still holds the ID that was
    // not found.
    missingId: {
      id = R.id.iv_alignment_bottom;
      // The search covers the root's descendants only; a null result means no child has this ID.
      ImageView ivAlignmentBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivAlignmentBottom == null) {
        break missingId;
      }

      id = R.id.iv_alignment_center_hor;
      ImageView ivAlignmentCenterHor = ViewBindings.findChildViewById(rootView, id);
      if (ivAlignmentCenterHor == null) {
        break missingId;
      }

      id = R.id.iv_alignment_center_ver;
      ImageView ivAlignmentCenterVer = ViewBindings.findChildViewById(rootView, id);
      if (ivAlignmentCenterVer == null) {
        break missingId;
      }

      id = R.id.iv_alignment_horizontal;
      ImageView ivAlignmentHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (ivAlignmentHorizontal == null) {
        break missingId;
      }

      id = R.id.iv_alignment_left;
      ImageView ivAlignmentLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivAlignmentLeft == null) {
        break missingId;
      }

      id = R.id.iv_alignment_right;
      ImageView ivAlignmentRight = ViewBindings.findChildViewById(rootView, id);
      if (ivAlignmentRight == null) {
        break missingId;
      }

      id = R.id.iv_alignment_top;
      ImageView ivAlignmentTop = ViewBindings.findChildViewById(rootView, id);
      if (ivAlignmentTop == null) {
        break missingId;
      }

      id = R.id.iv_alignment_vertical;
      ImageView ivAlignmentVertical = ViewBindings.findChildViewById(rootView, id);
      if (ivAlignmentVertical == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the landscape root is not a ConstraintLayout, and
      // that is reported before the text view is checked.
      ConstraintLayout llAlignmentEdit = (ConstraintLayout) rootView;

      // This lookup comes last, so a missing text view is reported only after every image ID
      // resolved.
      id = R.id.tv_group_sure;
      TextView tvGroupSure = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupSure == null) {
        break missingId;
      }

      return new LayoutGroupEditLandscapeBinding((ConstraintLayout) rootView, ivAlignmentBottom,
          ivAlignmentCenterHor, ivAlignmentCenterVer, ivAlignmentHorizontal, ivAlignmentLeft,
          ivAlignmentRight, ivAlignmentTop, ivAlignmentVertical, llAlignmentEdit, tvGroupSure);
    }
    // The int ID is turned into its resource name, so with the right image absent the message
    // names "id/iv_alignment_right".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
