/*
 * Wraps the item_design_view layout: a FrameLayout root holding two BorderImageView children, a
 * more-options ImageView and two TextViews. inflate creates the hierarchy without attaching it
 * through the inflater, optionally adds it to the parent by hand, and then calls bind. bind
 * requires every child id to be present and returns an immutable holder whose flItem and getRoot
 * are the same FrameLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.BorderImageView;

public final class ItemDesignViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same instance as rootView, because bind uses the root itself as this view.
   */
  @NonNull
  public final FrameLayout flItem;

  @NonNull
  public final BorderImageView img;

  @NonNull
  public final BorderImageView img2;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView tvKind;

  @NonNull
  public final TextView tvSize;

  private ItemDesignViewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flItem,
      @NonNull BorderImageView img, @NonNull BorderImageView img2, @NonNull ImageView ivMore,
      @NonNull TextView tvKind, @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.flItem = flItem;
    this.img = img;
    this.img2 = img2;
    this.ivMore = ivMore;
    this.tvKind = tvKind;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDesignViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDesignViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the item root that bind expects. A non-null parent
    // still supplies matching layout params.
    View root = inflater.inflate(R.layout.item_design_view, parent, false);
    // parent may be null only when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDesignViewBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: any failed lookup jumps past the constructor call with id still holding the
    // id that was not found.
    missingId: {
      // A root that is not a FrameLayout throws ClassCastException before any child is checked.
      FrameLayout flItem = (FrameLayout) rootView;

      // Lookup order img, img2, iv_more, tv_kind, tv_size decides which id is reported when
      // several are missing.
      id = R.id.img;
      BorderImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img2;
      BorderImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.tv_kind;
      TextView tvKind = ViewBindings.findChildViewById(rootView, id);
      if (tvKind == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      return new ItemDesignViewBinding((FrameLayout) rootView, flItem, img, img2, ivMore, tvKind,
          tvSize);
    }
    // Converts the id into its resource name for the exception message; this line is reached only
    // after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
