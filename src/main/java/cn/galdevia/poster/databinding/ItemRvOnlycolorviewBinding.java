/*
 * Binds item_rv_onlycolorview, whose root is itself a ColorBorderView with no children, so bind
 * does no id lookups. inflate builds and optionally attaches the view, then bind casts the root.
 * The binding exposes the root as ivImg as well as through getRoot.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.ColorBorderView;

public final class ItemRvOnlycolorviewBinding implements ViewBinding {
  @NonNull
  private final ColorBorderView rootView;

  @NonNull
  public final ColorBorderView ivImg;

  @NonNull
  public static ItemRvOnlycolorviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRvOnlycolorviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_rv_onlycolorview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ColorBorderView getRoot() {
    return rootView;
  }

  private ItemRvOnlycolorviewBinding(@NonNull ColorBorderView rootView,
      @NonNull ColorBorderView ivImg) {
    this.rootView = rootView;
    this.ivImg = ivImg;
  }

  @NonNull
  public static ItemRvOnlycolorviewBinding bind(@NonNull View rootView) {
    // The explicit check fails with the message rootView for a null argument, before any cast is
    // attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ivImg is the same object as the root, so changes through either reference affect one view; a
    // root of another type throws ClassCastException.
    ColorBorderView ivImg = (ColorBorderView) rootView;

    return new ItemRvOnlycolorviewBinding((ColorBorderView) rootView, ivImg);
  }
}
