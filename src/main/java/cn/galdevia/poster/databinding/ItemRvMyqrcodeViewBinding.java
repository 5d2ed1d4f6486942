/*
 * Binds the views of the item_rv_myqrcode_view layout so callers get its delete icon,
 * BorderImageView picture and add label as typed final fields. Both inflate overloads build the
 * view tree and pass its root to bind. bind looks up each child in a fixed order and calls the
 * private constructor only once all are found. A missing child ends in a NullPointerException
 * naming that child's resource name.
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

public final class ItemRvMyqrcodeViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final BorderImageView ivPic;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public static ItemRvMyqrcodeViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is returned detached, and the inflater has no container from which
    // to derive its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRvMyqrcodeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets a non-null parent supply layout params without attaching the root;
    // attaching is done just below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_rv_myqrcode_view, parent, false);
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

  private ItemRvMyqrcodeViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivDelete,
      @NonNull BorderImageView ivPic, @NonNull TextView tvAdd) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivPic = ivPic;
    this.tvAdd = tvAdd;
  }

  @NonNull
  public static ItemRvMyqrcodeViewBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    // Lookups run in the order iv_delete, iv_pic, tv_add, and the first one that fails decides
    // which id the error reports.
    missingId: {
      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      BorderImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException here, after all three children were found.
      return new ItemRvMyqrcodeViewBinding((FrameLayout) rootView, ivDelete, ivPic, tvAdd);
    }
    // Example: if iv_delete exists but iv_pic does not, id still holds R.id.iv_pic, so the message
    // names iv_pic and tv_add is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
