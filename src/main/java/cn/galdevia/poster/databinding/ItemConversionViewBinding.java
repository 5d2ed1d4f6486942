/*
 * Gives direct, typed references to the views of the item_conversion_view layout, so callers do
 * not have to look them up by id again. Both inflate methods build the layout and pass its root to
 * bind. bind casts the root to SwipeMenuLayout, then finds the six child views by id in a fixed
 * order. If a child is not found, bind throws an exception naming the first missing id. The fields
 * are final, and itemParent refers to the same object that getRoot returns.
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
import cn.galdevia.poster.widget.BorderCircleImageView;
import cn.galdevia.poster.widget.SwipeMenuLayout;

public final class ItemConversionViewBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuLayout rootView;

  /**
   * Same object as rootView; bind exposes the root under its layout name as well as through
   * getRoot.
   */
  @NonNull
  public final SwipeMenuLayout itemParent;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView lastMsg;

  @NonNull
  public final BorderCircleImageView logo;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView noReadMsg;

  @NonNull
  public final ConstraintLayout viewItem;

  private ItemConversionViewBinding(@NonNull SwipeMenuLayout rootView,
      @NonNull SwipeMenuLayout itemParent, @NonNull ImageView ivDelete,
      @NonNull TextView lastMsg, @NonNull BorderCircleImageView logo, @NonNull TextView name,
      @NonNull TextView noReadMsg, @NonNull ConstraintLayout viewItem) {
    this.rootView = rootView;
    this.itemParent = itemParent;
    this.ivDelete = ivDelete;
    this.lastMsg = lastMsg;
    this.logo = logo;
    this.name = name;
    this.noReadMsg = noReadMsg;
    this.viewItem = viewItem;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConversionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConversionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the item root rather than the parent.
    // Layout params are still generated from parent when it is non-null.
    View root = inflater.inflate(R.layout.item_conversion_view, parent, false);
    // Attaching is done by hand after inflation, so a caller passing true must also supply a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConversionViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id naming
    // the first missing view in lookup order. For example, with iv_delete present and last_msg
    // absent, the message names last_msg.
    missingId: {
      // The root is cast before any child lookup, so a root of another type fails here with
      // ClassCastException instead of the missing-id error.
      SwipeMenuLayout itemParent = (SwipeMenuLayout) rootView;

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.last_msg;
      TextView lastMsg = ViewBindings.findChildViewById(rootView, id);
      if (lastMsg == null) {
        break missingId;
      }

      id = R.id.logo;
      BorderCircleImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.no_read_msg;
      TextView noReadMsg = ViewBindings.findChildViewById(rootView, id);
      if (noReadMsg == null) {
        break missingId;
      }

      id = R.id.view_item;
      ConstraintLayout viewItem = ViewBindings.findChildViewById(rootView, id);
      if (viewItem == null) {
        break missingId;
      }

      return new ItemConversionViewBinding((SwipeMenuLayout) rootView, itemParent, ivDelete,
          lastMsg, logo, name, noReadMsg, viewItem);
    }
    // getResourceName turns the numeric id into its resource name, so the exception tells which
    // layout child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
