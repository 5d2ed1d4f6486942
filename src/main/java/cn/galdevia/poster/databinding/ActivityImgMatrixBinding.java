/*
 * Binds the activity_img_matrix layout: inflate builds the tree and calls bind, which looks up two
 * ImageViews and three TextViews under the root and stores them with the root ConstraintLayout in
 * final fields. Lookups run in constructor-argument order, and the first child that is absent
 * aborts binding with a NullPointerException naming its id.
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

public final class ActivityImgMatrixBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDest;

  @NonNull
  public final ImageView ivResoure;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvDegree;

  @NonNull
  public final TextView tvInfo;

  private ActivityImgMatrixBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDest,
      @NonNull ImageView ivResoure, @NonNull TextView tvChange, @NonNull TextView tvDegree,
      @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.ivDest = ivDest;
    this.ivResoure = ivResoure;
    this.tvChange = tvChange;
    this.tvDegree = tvDegree;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImgMatrixBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImgMatrixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the parent, when given, only provides layout parameters; attaching
    // happens separately, and a null parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.activity_img_matrix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImgMatrixBinding bind(@NonNull View rootView) {
    // Looks up each required child; the id of the first missing one is reported.
    int id;
    // Breaking out jumps past the return to the exception below, while id still holds the id of
    // the lookup that returned null, for example R.id.tv_degree when only that view is absent.
    missingId: {
      id = R.id.iv_dest;
      ImageView ivDest = ViewBindings.findChildViewById(rootView, id);
      if (ivDest == null) {
        break missingId;
      }

      id = R.id.iv_resoure;
      ImageView ivResoure = ViewBindings.findChildViewById(rootView, id);
      if (ivResoure == null) {
        break missingId;
      }

      id = R.id.tv_change;
      TextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tv_degree;
      TextView tvDegree = ViewBindings.findChildViewById(rootView, id);
      if (tvDegree == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityImgMatrixBinding((ConstraintLayout) rootView, ivDest, ivResoure, tvChange,
          tvDegree, tvInfo);
    }
    // The numeric id becomes its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
