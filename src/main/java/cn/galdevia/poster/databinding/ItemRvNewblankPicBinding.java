/*
 * Binds the item_rv_newblank_pic layout, whose ConstraintLayout root holds a nested RecyclerView
 * and a name label, exposing both as typed fields. inflate creates the tree, optionally adds it to
 * a parent, then calls bind. bind finds rv_item before tv_name and builds the binding only if both
 * exist. Otherwise it reports the first missing one through a NullPointerException.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

public final class ItemRvNewblankPicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvItem;

  @NonNull
  public final TextView tvName;

  @NonNull
  public static ItemRvNewblankPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRvNewblankPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating, so a null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.item_rv_newblank_pic, parent, false);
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

  private ItemRvNewblankPicBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvItem, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.rvItem = rvItem;
    this.tvName = tvName;
  }

  @NonNull
  public static ItemRvNewblankPicBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    // Two lookups in order; a break skips the constructor and keeps the failed id.
    missingId: {
      id = R.id.rv_item;
      RecyclerView rvItem = ViewBindings.findChildViewById(rootView, id);
      if (rvItem == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The RecyclerView is only located here; giving it an adapter or layout manager is left to
      // the caller.
      return new ItemRvNewblankPicBinding((ConstraintLayout) rootView, rvItem, tvName);
    }
    // Example: if rv_item is missing, the lookup of tv_name never runs and the message names
    // rv_item.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
