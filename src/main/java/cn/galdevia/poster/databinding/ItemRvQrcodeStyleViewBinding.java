/*
 * Turns the item_rv_qrcode_style_view layout into a typed holder: a FrameLayout root plus the
 * BorderImageView child found under R.id.iv_pic. inflate creates the tree and passes it through
 * bind, and bind alone calls the private constructor after the child is found. A returned instance
 * therefore never has a null ivPic.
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

public final class ItemRvQrcodeStyleViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BorderImageView ivPic;

  @NonNull
  public static ItemRvQrcodeStyleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRvQrcodeStyleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; it receives the view through
    // addView when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_rv_qrcode_style_view, parent, false);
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

  private ItemRvQrcodeStyleViewBinding(@NonNull FrameLayout rootView,
      @NonNull BorderImageView ivPic) {
    this.rootView = rootView;
    this.ivPic = ivPic;
  }

  @NonNull
  public static ItemRvQrcodeStyleViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks to the code after this block, and id still holds the id that
    // failed, so the message can report it.
    missingId: {
      id = R.id.iv_pic;
      // The result is assigned to a BorderImageView, so a view with this id of another class fails
      // with ClassCastException instead of reaching the null check.
      BorderImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      return new ItemRvQrcodeStyleViewBinding((FrameLayout) rootView, ivPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
