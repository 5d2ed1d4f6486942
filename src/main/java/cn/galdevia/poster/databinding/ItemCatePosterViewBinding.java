/*
 * Binds the category poster item, a ConstraintLayout root holding two RoundImageView2 views and a
 * TextView tip. The inflate overloads load R.layout.item_cate_poster_view and pass the root to
 * bind. bind finds img, imgCoverback and tvTip in that order and either returns the binding or
 * throws for the first missing id.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.RoundImageView2;

public final class ItemCatePosterViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView2 img;

  @NonNull
  public final RoundImageView2 imgCoverback;

  @NonNull
  public final TextView tvTip;

  /**
   * Private, so the three fields are set only from views that bind has already found.
   */
  private ItemCatePosterViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView2 img, @NonNull RoundImageView2 imgCoverback,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.img = img;
    this.imgCoverback = imgCoverback;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCatePosterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCatePosterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout parameters. attachToParent is handled separately
    // below, so the view passed to bind is always this layout's root.
    View root = inflater.inflate(R.layout.item_cate_poster_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCatePosterViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.img;
      // findChildViewById is generic and returns its result as the declared type. A view with id
      // img that is not a RoundImageView2 therefore fails with ClassCastException at this
      // assignment.
      RoundImageView2 img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img_coverback;
      RoundImageView2 imgCoverback = ViewBindings.findChildViewById(rootView, id);
      if (imgCoverback == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new ItemCatePosterViewBinding((ConstraintLayout) rootView, img, imgCoverback, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
