/*
 * Binds item_rv_poster_search_view, a ConstraintLayout holding two RoundImageView2 images, a
 * choose icon and a tip label, into typed fields. Both inflate overloads produce the tree and hand
 * its root to bind. bind resolves img, img_coverback, iv_choose and tv_tip in that order, and
 * builds the binding only when all four exist. Otherwise it throws a NullPointerException with the
 * first missing view's resource name.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.RoundImageView2;

public final class ItemRvPosterSearchViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView2 img;

  @NonNull
  public final RoundImageView2 imgCoverback;

  @NonNull
  public final ImageView ivChoose;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public static ItemRvPosterSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container from which to take layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRvPosterSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit check below, which calls parent.addView and so needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_rv_poster_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ItemRvPosterSearchViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView2 img, @NonNull RoundImageView2 imgCoverback,
      @NonNull ImageView ivChoose, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.img = img;
    this.imgCoverback = imgCoverback;
    this.ivChoose = ivChoose;
    this.tvTip = tvTip;
  }

  @NonNull
  public static ItemRvPosterSearchViewBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    // The id is set before each lookup, so a break always leaves the failing child's id in place.
    missingId: {
      id = R.id.img;
      RoundImageView2 img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img_coverback;
      RoundImageView2 imgCoverback = ViewBindings.findChildViewById(rootView, id);
      if (imgCoverback == null) {
        break missingId;
      }

      id = R.id.iv_choose;
      ImageView ivChoose = ViewBindings.findChildViewById(rootView, id);
      if (ivChoose == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Reached only with four non-null views; the root is cast here and must be a
      // ConstraintLayout, or ClassCastException is thrown.
      return new ItemRvPosterSearchViewBinding((ConstraintLayout) rootView, img, imgCoverback,
          ivChoose, tvTip);
    }
    // Example: img present but img_coverback missing means id is R.id.img_coverback, and iv_choose
    // and tv_tip are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
