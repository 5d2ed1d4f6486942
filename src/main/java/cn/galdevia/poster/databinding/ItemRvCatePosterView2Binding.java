/*
 * Binds the item_rv_cate_poster_view2 layout: a ConstraintLayout root with two RoundImageView2
 * children and two TextView children, each found by id. Both inflate overloads end in bind, which
 * resolves img, img_coverback, tv_text_more and tv_tip in that fixed order. The first lookup that
 * comes back null stops construction, and a NullPointerException carrying that view's resource
 * name is thrown instead. No field refers to the root besides rootView.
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

public final class ItemRvCatePosterView2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView2 img;

  @NonNull
  public final RoundImageView2 imgCoverback;

  @NonNull
  public final TextView tvTextMore;

  @NonNull
  public final TextView tvTip;

  private ItemRvCatePosterView2Binding(@NonNull ConstraintLayout rootView,
                                       @NonNull RoundImageView2 img,
                                       @NonNull RoundImageView2 imgCoverback,
                                       @NonNull TextView tvTextMore, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.img = img;
    this.imgCoverback = imgCoverback;
    this.tvTextMore = tvTextMore;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvCatePosterView2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRvCatePosterView2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent without
    // adding it. addView then attaches it only when attachToParent is true, and parent must not be
    // null in that case.
    View root = inflater.inflate(R.layout.item_rv_cate_poster_view2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvCatePosterView2Binding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so when the block is left by break it holds the id that
    // was not found. For instance, with img and img_coverback present and tv_text_more absent, the
    // message names id/tv_text_more and tv_tip is never searched.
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

      id = R.id.tv_text_more;
      TextView tvTextMore = ViewBindings.findChildViewById(rootView, id);
      if (tvTextMore == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // This is reached only when all four lookups succeed; the root cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemRvCatePosterView2Binding((ConstraintLayout) rootView, img, imgCoverback,
          tvTextMore, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
