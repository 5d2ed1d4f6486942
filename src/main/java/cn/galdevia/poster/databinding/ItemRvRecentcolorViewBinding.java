/*
 * Binds the item_rv_recentcolor_view layout: a FrameLayout root with an ImageView under R.id.img
 * and a ColorBorderView under R.id.tv_text. inflate builds the tree and passes it to bind. bind
 * looks the two children up in order and calls the private constructor only when both are present.
 * Otherwise it throws NullPointerException naming the first one missing.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.ColorBorderView;

public final class ItemRvRecentcolorViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ColorBorderView tvText;

  @NonNull
  public static ItemRvRecentcolorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRvRecentcolorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that a given parent only supplies layout params; the view joins the
    // parent through addView below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_rv_recentcolor_view, parent, false);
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

  private ItemRvRecentcolorViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView img,
      @NonNull ColorBorderView tvText) {
    this.rootView = rootView;
    this.img = img;
    this.tvText = tvText;
  }

  @NonNull
  public static ItemRvRecentcolorViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run img first, then tv_text; if both are absent, id still holds R.id.img when the
    // break fires, so the message names img alone.
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.tv_text;
      ColorBorderView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws, though both children have already been
      // found.
      return new ItemRvRecentcolorViewBinding((FrameLayout) rootView, img, tvText);
    }
    // getResourceName turns the stored id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
