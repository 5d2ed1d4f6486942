/*
 * Holds the views of item_rv_strokeframe. The root FrameLayout is exposed twice, as rootView and
 * as flItem, and three ImageViews are looked up below it. inflate builds the tree and passes it to
 * bind, the only caller of the private constructor. bind resolves img, iv_choose and iv_vip in
 * that order and builds the holder only when all three are found. Otherwise the first missing id
 * is reported in a NullPointerException.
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

public final class ItemRvStrokeframeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flItem;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView ivChoose;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public static ItemRvStrokeframeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRvStrokeframeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so a given parent only supplies layout params; the view is added to it below
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_rv_strokeframe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  private ItemRvStrokeframeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flItem,
      @NonNull ImageView img, @NonNull ImageView ivChoose, @NonNull ImageView ivVip) {
    this.rootView = rootView;
    this.flItem = flItem;
    this.img = img;
    this.ivChoose = ivChoose;
    this.ivVip = ivVip;
  }

  @NonNull
  public static ItemRvStrokeframeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // flItem is the root itself, not a child lookup, so flItem and rootView refer to the same
      // FrameLayout. A root of any other class throws ClassCastException here, before any id is
      // checked.
      FrameLayout flItem = (FrameLayout) rootView;

      // Only the three ImageViews can fail; id is set before each lookup so the shared throw can
      // name whichever one returned null.
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.iv_choose;
      ImageView ivChoose = ViewBindings.findChildViewById(rootView, id);
      if (ivChoose == null) {
        break missingId;
      }

      // If both iv_choose and iv_vip were missing, the earlier break would already have fired, so
      // only iv_choose would be reported.
      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      // Every lookup has succeeded here; the repeated cast of rootView matches the flItem cast
      // above.
      return new ItemRvStrokeframeBinding((FrameLayout) rootView, flItem, img, ivChoose, ivVip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
