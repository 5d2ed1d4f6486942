/*
 * Binds item_rv_packageimg, a FrameLayout holding a main image and a vip badge image, into two
 * typed fields. The inflate overloads build the tree, optionally attach it, and pass the root to
 * bind. bind finds img first and iv_vip second and constructs the binding only when both exist. A
 * missing child ends in a NullPointerException naming its resource.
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

public final class ItemRvPackageimgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public static ItemRvPackageimgBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is returned detached and has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRvPackageimgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attaching to the explicit addView below, so a parent must be given when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_rv_packageimg, parent, false);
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

  private ItemRvPackageimgBinding(@NonNull FrameLayout rootView, @NonNull ImageView img,
      @NonNull ImageView ivVip) {
    this.rootView = rootView;
    this.img = img;
    this.ivVip = ivVip;
  }

  @NonNull
  public static ItemRvPackageimgBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    // The order img then iv_vip decides which id is reported when both are absent: img, since the
    // second lookup is skipped.
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      // The root must be a FrameLayout; otherwise the cast throws ClassCastException even though
      // both children were found.
      return new ItemRvPackageimgBinding((FrameLayout) rootView, img, ivVip);
    }
    // Example: img found, iv_vip missing, so id holds R.id.iv_vip and that resource name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
