/*
 * Inflates or wraps the item_image_view layout, which has a FrameLayout root, exposing that root
 * again as flItem along with a SquareImageView and two ImageView children. bind resolves image,
 * iv_choose and iv_delete in that order and throws a NullPointerException naming the first that is
 * missing; otherwise every field is set.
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
import cn.galdevia.poster.widget.SquareImageView;

public final class ItemImageViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flItem;

  @NonNull
  public final SquareImageView image;

  @NonNull
  public final ImageView ivChoose;

  @NonNull
  public final ImageView ivDelete;

  private ItemImageViewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flItem,
                               @NonNull SquareImageView image, @NonNull ImageView ivChoose,
                               @NonNull ImageView ivDelete) {
    this.rootView = rootView;
    this.flItem = flItem;
    this.image = image;
    this.ivChoose = ivChoose;
    this.ivDelete = ivDelete;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to derive layout params for the root. The view is added with addView
    // afterwards when attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageViewBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so the message after the block names the view that was
    // not found; when only iv_delete is absent, it ends in id/iv_delete.
    missingId: {
      // There is no lookup for flItem: it is the root cast to FrameLayout, so a root of another
      // type fails with ClassCastException before any child is searched.
      FrameLayout flItem = (FrameLayout) rootView;

      id = R.id.image;
      SquareImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_choose;
      ImageView ivChoose = ViewBindings.findChildViewById(rootView, id);
      if (ivChoose == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      return new ItemImageViewBinding((FrameLayout) rootView, flItem, image, ivChoose, ivDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
