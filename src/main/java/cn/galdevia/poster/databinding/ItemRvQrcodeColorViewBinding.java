/*
 * Binds item_rv_qrcode_color_view, a FrameLayout root with one ColorBorderView child, into a
 * single typed field. inflate builds the tree, optionally attaches it, and calls bind, which looks
 * up that one child before constructing the binding. If the child is missing, bind throws a
 * NullPointerException naming its resource.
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
import cn.galdevia.poster.widget.ColorBorderView;

public final class ItemRvQrcodeColorViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ColorBorderView ivPic;

  @NonNull
  public static ItemRvQrcodeColorViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is returned detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRvQrcodeColorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching waits for the check below, so a non-null parent is needed when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_rv_qrcode_color_view, parent, false);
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

  private ItemRvQrcodeColorViewBinding(@NonNull FrameLayout rootView,
      @NonNull ColorBorderView ivPic) {
    this.rootView = rootView;
    this.ivPic = ivPic;
  }

  @NonNull
  public static ItemRvQrcodeColorViewBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    // With a single lookup, a break here can only mean iv_pic was not found.
    missingId: {
      id = R.id.iv_pic;
      ColorBorderView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      // The root must be a FrameLayout; another root type throws ClassCastException even though
      // iv_pic was found.
      return new ItemRvQrcodeColorViewBinding((FrameLayout) rootView, ivPic);
    }
    // Because iv_pic is the only child, its resource name is the only one this message can carry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
