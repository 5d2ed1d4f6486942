/*
 * Binds the item_rv_home_hotkeys_view layout: a ConstraintLayout root with an ImageView and a
 * TextView. inflate delegates to bind, which finds both children by ID and throws a
 * NullPointerException naming the first one that is missing.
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

/**
 * 首页-热搜词
 */
public final class ItemRvHomeHotkeysViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind takes it from the root rather than from a child lookup, so both
   * fields point at one ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout clItem;

  @NonNull
  public final ImageView ivHot;

  @NonNull
  public final TextView tvHot;

  @NonNull
  public static ItemRvHomeHotkeysViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRvHomeHotkeysViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the addView below attaches the root and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_rv_home_hotkeys_view, parent, false);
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

  private ItemRvHomeHotkeysViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItem, @NonNull ImageView ivHot, @NonNull TextView tvHot) {
    this.rootView = rootView;
    this.clItem = clItem;
    this.ivHot = ivHot;
    this.tvHot = tvHot;
  }

  @NonNull
  public static ItemRvHomeHotkeysViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as clItem, so no ID check guards it; a root of another type fails this
      // cast with ClassCastException before any lookup.
      ConstraintLayout clItem = (ConstraintLayout) rootView;
      id = R.id.iv_hot;
      ImageView ivHot = ViewBindings.findChildViewById(rootView, id);
      if (ivHot == null) {
        break missingId;
      }

      id = R.id.tv_hot;
      TextView tvHot = ViewBindings.findChildViewById(rootView, id);
      if (tvHot == null) {
        break missingId;
      }

      return new ItemRvHomeHotkeysViewBinding((ConstraintLayout) rootView, clItem, ivHot, tvHot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
