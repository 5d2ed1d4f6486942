/*
 * Binds the item_rv_fontlanguage_view layout, a FrameLayout holding a TextView and a plain View
 * stored as viewPostion. inflate builds the tree and passes it to bind, which finds both children
 * by ID and throws if either is missing.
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

public final class ItemRvFontlanguageViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvFontlanguageName;

  /**
   * Typed only as View, so callers get no widget-specific methods through this field.
   */
  @NonNull
  public final View viewPostion;

  @NonNull
  public static ItemRvFontlanguageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRvFontlanguageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params only; attaching happens through addView when
    // attachToParent is true, so a null parent is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.item_rv_fontlanguage_view, parent, false);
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

  private ItemRvFontlanguageViewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvFontlanguageName, @NonNull View viewPostion) {
    this.rootView = rootView;
    this.tvFontlanguageName = tvFontlanguageName;
    this.viewPostion = viewPostion;
  }

  @NonNull
  public static ItemRvFontlanguageViewBinding bind(@NonNull View rootView) {
    int id;
    // Leaving the block by break skips the return and carries the failing ID in id to the
    // exception below.
    missingId: {
      id = R.id.tv_fontlanguage_name;
      TextView tvFontlanguageName = ViewBindings.findChildViewById(rootView, id);
      if (tvFontlanguageName == null) {
        break missingId;
      }

      id = R.id.view_postion;
      View viewPostion = ViewBindings.findChildViewById(rootView, id);
      if (viewPostion == null) {
        break missingId;
      }

      return new ItemRvFontlanguageViewBinding((FrameLayout) rootView, tvFontlanguageName,
          viewPostion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
