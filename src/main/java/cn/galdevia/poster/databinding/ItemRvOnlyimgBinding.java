/*
 * Binds item_rv_onlyimg, whose whole layout is a single ImageView, so there are no children to
 * look up. inflate creates the view, optionally attaches it, and bind wraps it. ivImg and getRoot
 * return the same instance.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.galdevia.poster.R;

public final class ItemRvOnlyimgBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public static ItemRvOnlyimgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRvOnlyimgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView below runs only for attachToParent true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_rv_onlyimg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  private ItemRvOnlyimgBinding(@NonNull ImageView rootView, @NonNull ImageView ivImg) {
    this.rootView = rootView;
    this.ivImg = ivImg;
  }

  @NonNull
  public static ItemRvOnlyimgBinding bind(@NonNull View rootView) {
    // A null argument fails here with the message rootView rather than later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as ivImg; a layout whose root is not an ImageView throws
    // ClassCastException.
    ImageView ivImg = (ImageView) rootView;

    return new ItemRvOnlyimgBinding((ImageView) rootView, ivImg);
  }
}
