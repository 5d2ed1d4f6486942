/*
 * Inflates or wraps the item_home_kind_view layout and holds typed references to its
 * ConstraintLayout root, two BorderImageView children and two TextView children. Both inflate
 * overloads pass the inflated root to bind. bind looks up the children by id in a fixed order and
 * stops at the first one that is missing, throwing a NullPointerException that carries its
 * resource name. flItem is the root itself cast, so flItem and getRoot() return the same object.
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
import cn.galdevia.poster.widget.BorderImageView;

public final class ItemHomeKindViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout flItem;

  @NonNull
  public final BorderImageView img;

  @NonNull
  public final BorderImageView img2;

  @NonNull
  public final TextView tvKind;

  @NonNull
  public final TextView tvSize;

  private ItemHomeKindViewBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull ConstraintLayout flItem, @NonNull BorderImageView img,
                                  @NonNull BorderImageView img2, @NonNull TextView tvKind,
                                  @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.flItem = flItem;
    this.img = img;
    this.img2 = img2;
    this.tvKind = tvKind;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeKindViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeKindViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from it, while
    // attachToRoot stays false so attaching is decided below. When attachToParent is true, parent
    // must be non-null for addView to work.
    View root = inflater.inflate(R.layout.item_home_kind_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeKindViewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the most recent lookup. When a lookup returns null, the break
    // leaves the block with that id still set, and the code after the block names it: a missing
    // img2 gives a message ending in a name of the form package:id/img2.
    missingId: {
      // This is the root itself, cast without a lookup, so a root that is not a ConstraintLayout
      // throws ClassCastException here.
      ConstraintLayout flItem = (ConstraintLayout) rootView;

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

      return new ItemHomeKindViewBinding((ConstraintLayout) rootView, flItem, img, img2, tvKind,
          tvSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
