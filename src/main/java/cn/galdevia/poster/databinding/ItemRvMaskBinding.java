/*
 * Inflates item_rv_mask and binds its FrameLayout root plus two children, ivMask and the
 * RoundImageView ivMaskOrigin. rlItem is not looked up: bind assigns it the root itself after both
 * child lookups succeed, so rlItem and getRoot() are one object. A missing child id ends bind with
 * a NullPointerException naming it.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.RoundImageView;

public final class ItemRvMaskBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivMask;

  @NonNull
  public final RoundImageView ivMaskOrigin;

  @NonNull
  public final FrameLayout rlItem;

  private ItemRvMaskBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivMask,
      @NonNull RoundImageView ivMaskOrigin, @NonNull FrameLayout rlItem) {
    this.rootView = rootView;
    this.ivMask = ivMask;
    this.ivMaskOrigin = ivMaskOrigin;
    this.rlItem = rlItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvMaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRvMaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params; the attach, if requested, is done by addView below.
    View root = inflater.inflate(R.layout.item_rv_mask, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvMaskBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break from this block carries id, the failing lookup, down to the throw.
    missingId: {
      id = R.id.iv_mask;
      ImageView ivMask = ViewBindings.findChildViewById(rootView, id);
      if (ivMask == null) {
        break missingId;
      }

      id = R.id.iv_mask_origin;
      RoundImageView ivMaskOrigin = ViewBindings.findChildViewById(rootView, id);
      if (ivMaskOrigin == null) {
        break missingId;
      }

      // Unlike the lookups, this cast cannot trigger the missing-view path; a root of another type
      // throws a ClassCastException here.
      FrameLayout rlItem = (FrameLayout) rootView;

      return new ItemRvMaskBinding((FrameLayout) rootView, ivMask, ivMaskOrigin, rlItem);
    }
    // Only iv_mask or iv_mask_origin can be named here, because the root itself is never searched
    // for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
