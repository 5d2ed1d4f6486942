/*
 * Binds the item_rv_filter layout: a FrameLayout root, a BorderImageView and a TextView. bind
 * resolves the image and the text by ID, and both inflate overloads funnel into bind. A layout
 * lacking either child fails with a NullPointerException that names it.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.BorderImageView;

public final class ItemRvFilterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout object as rootView; bind takes it from the root rather than
   * from a child lookup.
   */
  @NonNull
  public final FrameLayout flItem;

  @NonNull
  public final BorderImageView ivFiller;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public static ItemRvFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRvFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_rv_filter, parent, false);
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

  private ItemRvFilterBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flItem,
      @NonNull BorderImageView ivFiller, @NonNull TextView tvFilter) {
    this.rootView = rootView;
    this.flItem = flItem;
    this.ivFiller = ivFiller;
    this.tvFilter = tvFilter;
  }

  @NonNull
  public static ItemRvFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // flItem is the root itself, so it needs no lookup and cannot trigger the missing-ID path;
      // the cast requires the root to be a FrameLayout.
      FrameLayout flItem = (FrameLayout) rootView;
      id = R.id.iv_filler;
      BorderImageView ivFiller = ViewBindings.findChildViewById(rootView, id);
      if (ivFiller == null) {
        break missingId;
      }

      id = R.id.tv_filter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      return new ItemRvFilterBinding((FrameLayout) rootView, flItem, ivFiller, tvFilter);
    }
    // Reached only after a break; id then holds the ID that failed, such as R.id.tv_filter when
    // the text view is absent, and getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
