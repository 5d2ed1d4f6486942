/*
 * Binds item_rv_poster_printmaterials_view, a ConstraintLayout with two RoundImageView2 images and
 * two text views. flItem is not looked up: it is the root layout itself, stored in both rootView
 * and flItem. inflate builds and optionally attaches the tree, then bind casts the root before
 * finding the four children in order. A missing child ends in a NullPointerException naming its
 * resource.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.RoundImageView2;

public final class ItemRvPosterPrintmaterialsViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout flItem;

  @NonNull
  public final RoundImageView2 img;

  @NonNull
  public final RoundImageView2 img2;

  @NonNull
  public final TextView tvKind;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public static ItemRvPosterPrintmaterialsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and false, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRvPosterPrintmaterialsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_rv_poster_printmaterials_view, parent, false);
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

  private ItemRvPosterPrintmaterialsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout flItem, @NonNull RoundImageView2 img,
      @NonNull RoundImageView2 img2, @NonNull TextView tvKind, @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.flItem = flItem;
    this.img = img;
    this.img2 = img2;
    this.tvKind = tvKind;
    this.tvSize = tvSize;
  }

  @NonNull
  public static ItemRvPosterPrintmaterialsViewBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException before a missing child could be reported.
    ConstraintLayout rootView2 = (ConstraintLayout) rootView;

    // A missing child leaves the block with its id kept for the error message.
    int id;
    // Lookups run img, img2, tv_kind, tv_size; the first null stops the rest.
    missingId: {
      id = R.id.img;
      RoundImageView2 img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img2;
      RoundImageView2 img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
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

      // rootView2 is passed twice, once as the root and once as flItem, so both fields refer to
      // the same layout.
      return new ItemRvPosterPrintmaterialsViewBinding(rootView2, rootView2, img, img2, tvKind,
          tvSize);
    }
    // Example: if img and img2 exist but tv_kind is absent, id equals R.id.tv_kind and tv_size is
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
