/*
 * Inflates item_rv_mosaic and binds its FrameLayout root to one BorderCircleImageView child,
 * ivPic. flItem is the root itself, not a looked-up child. bind succeeds only if iv_pic is found,
 * and otherwise throws a NullPointerException naming that id.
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
import cn.galdevia.poster.widget.BorderCircleImageView;

public final class ItemRvMosaicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flItem;

  @NonNull
  public final BorderCircleImageView ivPic;

  private ItemRvMosaicBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flItem,
      @NonNull BorderCircleImageView ivPic) {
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
  public static ItemRvMosaicBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRvMosaicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is done by the addView below.
    View root = inflater.inflate(R.layout.item_rv_mosaic, parent, false);
    // parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvMosaicBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The cast runs first, so a root of another type throws a ClassCastException before the
      // iv_pic lookup.
      FrameLayout flItem = (FrameLayout) rootView;

      id = R.id.iv_pic;
      BorderCircleImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      return new ItemRvMosaicBinding((FrameLayout) rootView, flItem, ivPic);
    }
    // With a single lookup, iv_pic is the only id that can reach this throw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
