/*
 * Binds the item_rv_newblank_item_view layout, a ConstraintLayout with a type icon and two text
 * views, into typed fields read by callers. The inflate overloads only create the tree and
 * optionally attach it, then defer to bind. bind resolves ivType, tvName and tvSize one after
 * another and builds the binding only when none is missing. Otherwise it throws a
 * NullPointerException carrying the first missing view's resource name.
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

public final class ItemRvNewblankItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivType;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public static ItemRvNewblankItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the returned root has no
    // container yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRvNewblankItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching waits for the check below, which calls
    // parent.addView and so needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_rv_newblank_item_view, parent, false);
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

  private ItemRvNewblankItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivType, @NonNull TextView tvName, @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.ivType = ivType;
    this.tvName = tvName;
    this.tvSize = tvSize;
  }

  @NonNull
  public static ItemRvNewblankItemViewBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    // Each step stores its id before the lookup so that a break leaves id pointing at the child
    // that failed.
    missingId: {
      id = R.id.iv_type;
      ImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null views; the root must be a
      // ConstraintLayout or the cast throws ClassCastException.
      return new ItemRvNewblankItemViewBinding((ConstraintLayout) rootView, ivType, tvName, tvSize);
    }
    // Example: with iv_type and tv_name present but tv_size absent, id equals R.id.tv_size, and
    // its resource name is added after the fixed prefix of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
