/*
 * Wraps the item_rv_done_pic layout, which has a FrameLayout root, exposing that root a second
 * time as flItem along with one BorderImageView found by id. bind casts the root first, then looks
 * up iv_pic and throws a NullPointerException naming it if it is absent. inflate only creates the
 * views and delegates to bind.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.BorderImageView;

public final class ItemRvDonePicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flItem;

  @NonNull
  public final BorderImageView ivPic;

  private ItemRvDonePicBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flItem,
                               @NonNull BorderImageView ivPic) {
    this.rootView = rootView;
    this.flItem = flItem;
    this.ivPic = ivPic;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvDonePicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRvDonePicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, sets the root's layout params. The view is attached by addView only when
    // attachToParent is true, and parent must be non-null then.
    View root = inflater.inflate(R.layout.item_rv_done_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvDonePicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // flItem is the root cast before the lookup, so a root that is not a FrameLayout throws
      // ClassCastException even if iv_pic is missing.
      FrameLayout flItem = (FrameLayout) rootView;

      id = R.id.iv_pic;
      BorderImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      return new ItemRvDonePicBinding((FrameLayout) rootView, flItem, ivPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
