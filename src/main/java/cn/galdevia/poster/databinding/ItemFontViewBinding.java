/*
 * Binds the item_font_view layout: a FrameLayout root with a chooser ImageView, a ProgressBar and
 * three TextViews. inflate creates the hierarchy without letting the inflater attach it,
 * optionally adds it to parent, and then calls bind. bind searches the root's descendants for the
 * five required ids in order and stops at the first one missing, reporting its resource name.
 * Successful binds yield an immutable set of view references.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

public final class ItemFontViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView choose;

  @NonNull
  public final TextView fontSize;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvFont;

  @NonNull
  public final TextView tvFontText;

  private ItemFontViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView choose,
      @NonNull TextView fontSize, @NonNull ProgressBar progress, @NonNull TextView tvFont,
      @NonNull TextView tvFontText) {
    this.rootView = rootView;
    this.choose = choose;
    this.fontSize = fontSize;
    this.progress = progress;
    this.tvFont = tvFont;
    this.tvFontText = tvFontText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFontViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attachment; the caller places the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFontViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false ensures root is the item's FrameLayout, which is what bind casts.
    View root = inflater.inflate(R.layout.item_font_view, parent, false);
    // Callers passing true must give a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFontViewBinding bind(@NonNull View rootView) {
    int id;
    // Each id is recorded before its lookup, so a break leaves id naming the failed child. If
    // choose and font_size exist but progress does not, the exception names progress and the last
    // two ids are never searched.
    missingId: {
      id = R.id.choose;
      ImageView choose = ViewBindings.findChildViewById(rootView, id);
      if (choose == null) {
        break missingId;
      }

      id = R.id.font_size;
      TextView fontSize = ViewBindings.findChildViewById(rootView, id);
      if (fontSize == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_font;
      TextView tvFont = ViewBindings.findChildViewById(rootView, id);
      if (tvFont == null) {
        break missingId;
      }

      id = R.id.tv_font_text;
      TextView tvFontText = ViewBindings.findChildViewById(rootView, id);
      if (tvFontText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after every child lookup has succeeded.
      return new ItemFontViewBinding((FrameLayout) rootView, choose, fontSize, progress, tvFont,
          tvFontText);
    }
    // getResourceName converts the failing id to its name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
