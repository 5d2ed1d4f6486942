/*
 * Wraps the item_poster_view layout, a FrameLayout root with two RoundImageView2 children and a
 * TextView. inflate creates the view hierarchy and passes it to bind, which looks up img, img2 and
 * tv_tip by id in order. The binding is built once all three are found. A missing child makes bind
 * throw a NullPointerException naming it, so every field of a returned binding refers to a found
 * view.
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
import cn.galdevia.poster.widget.RoundImageView2;

public final class ItemPosterViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundImageView2 img;

  @NonNull
  public final RoundImageView2 img2;

  @NonNull
  public final TextView tvTip;

  private ItemPosterViewBinding(@NonNull FrameLayout rootView, @NonNull RoundImageView2 img,
                                @NonNull RoundImageView2 img2, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.img = img;
    this.img2 = img2;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPosterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPosterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater only takes layout params from parent. The explicit
    // addView then attaches the root when asked and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_poster_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPosterViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump past the constructor with id set to that
    // lookup; if only tv_tip is missing, the message names id/tv_tip.
    missingId: {
      id = R.id.img;
      RoundImageView2 img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img2;
      RoundImageView2 img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new ItemPosterViewBinding((FrameLayout) rootView, img, img2, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
