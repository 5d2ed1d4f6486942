/*
 * Builds and holds the views of the item_rv_qrcode_logo_view layout, a FrameLayout root whose
 * BorderImageView child is exposed as ivPic. Both inflate overloads build the tree and hand it to
 * bind, and a caller that already has an inflated root can call bind directly. The constructor is
 * private, so bind is the only place an instance is made, and it makes one only after the child
 * lookup succeeds.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.BorderImageView;

public final class ItemRvQrcodeLogoViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BorderImageView ivPic;

  @NonNull
  public static ItemRvQrcodeLogoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRvQrcodeLogoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent supply layout params;
    // attaching is left to the flag below, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_rv_qrcode_logo_view, parent, false);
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

  private ItemRvQrcodeLogoViewBinding(@NonNull FrameLayout rootView,
      @NonNull BorderImageView ivPic) {
    this.rootView = rootView;
    this.ivPic = ivPic;
  }

  @NonNull
  public static ItemRvQrcodeLogoViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // When the lookup returns null, the break skips the return with id still set to R.id.iv_pic,
    // so the exception names that view in package:type/entry form.
    missingId: {
      id = R.id.iv_pic;
      BorderImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a FrameLayout, even when
      // iv_pic was found beneath it.
      return new ItemRvQrcodeLogoViewBinding((FrameLayout) rootView, ivPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
