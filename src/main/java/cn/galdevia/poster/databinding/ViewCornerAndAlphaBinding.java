/*
 * Binds a tree inflated from R.layout.view_corner_and_alpha. Eleven descendant views are found by
 * ID: two NoClickSeekBar instances, two LinearLayouts, three TextViews and four ImageViews.
 * viewParent is the ConstraintLayout root itself. The inflate overloads pass the inflated root to
 * bind, which resolves the eleven IDs in a fixed order and throws at the first one absent; only
 * then is the root cast and the private constructor called to store the references.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.NoClickSeekBar;

public final class ViewCornerAndAlphaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NoClickSeekBar alphaBar;

  @NonNull
  public final LinearLayout alphaLl;

  @NonNull
  public final TextView alphaValue;

  @NonNull
  public final NoClickSeekBar cornerBar;

  @NonNull
  public final LinearLayout cornerLl;

  @NonNull
  public final TextView cornerValue;

  @NonNull
  public final ImageView ivAlphaAdd;

  @NonNull
  public final ImageView ivAlphaReduce;

  @NonNull
  public final ImageView ivCornerAdd;

  @NonNull
  public final ImageView ivCornerReduce;

  @NonNull
  public final TextView tvFinish;

  /**
   * Not found by ID but assigned from the root by cast, so it is identical to rootView.
   */
  @NonNull
  public final ConstraintLayout viewParent;

  @NonNull
  public static ViewCornerAndAlphaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCornerAndAlphaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflation from attaching the root, while a non-null parent still
    // supplies layout params; attaching happens through addView below.
    View root = inflater.inflate(R.layout.view_corner_and_alpha, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes any view holding all eleven IDs beneath it. The root itself must be a ConstraintLayout;
   * that is checked only by the cast after the lookups.
   */
  @NonNull
  public static ViewCornerAndAlphaBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // id is written before each lookup so that, after a break, it names the failing view. For
      // example, if alpha_bar and alpha_ll are present but alpha_value is missing, the block exits
      // with id equal to R.id.alpha_value and the later IDs are never checked.
      id = R.id.alpha_bar;
      NoClickSeekBar alphaBar = ViewBindings.findChildViewById(rootView, id);
      if (alphaBar == null) {
        break missingId;
      }

      id = R.id.alpha_ll;
      LinearLayout alphaLl = ViewBindings.findChildViewById(rootView, id);
      if (alphaLl == null) {
        break missingId;
      }

      id = R.id.alpha_value;
      TextView alphaValue = ViewBindings.findChildViewById(rootView, id);
      if (alphaValue == null) {
        break missingId;
      }

      id = R.id.corner_bar;
      NoClickSeekBar cornerBar = ViewBindings.findChildViewById(rootView, id);
      if (cornerBar == null) {
        break missingId;
      }

      id = R.id.corner_ll;
      LinearLayout cornerLl = ViewBindings.findChildViewById(rootView, id);
      if (cornerLl == null) {
        break missingId;
      }

      id = R.id.corner_value;
      TextView cornerValue = ViewBindings.findChildViewById(rootView, id);
      if (cornerValue == null) {
        break missingId;
      }

      id = R.id.iv_alpha_add;
      ImageView ivAlphaAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAlphaAdd == null) {
        break missingId;
      }

      id = R.id.iv_alpha_reduce;
      ImageView ivAlphaReduce = ViewBindings.findChildViewById(rootView, id);
      if (ivAlphaReduce == null) {
        break missingId;
      }

      id = R.id.iv_corner_add;
      ImageView ivCornerAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivCornerAdd == null) {
        break missingId;
      }

      id = R.id.iv_corner_reduce;
      ImageView ivCornerReduce = ViewBindings.findChildViewById(rootView, id);
      if (ivCornerReduce == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; a root that is not a ConstraintLayout
      // throws ClassCastException here and the constructor never runs.
      ConstraintLayout viewParent = (ConstraintLayout) rootView;

      return new ViewCornerAndAlphaBinding((ConstraintLayout) rootView, alphaBar, alphaLl,
          alphaValue, cornerBar, cornerLl, cornerValue, ivAlphaAdd, ivAlphaReduce, ivCornerAdd,
          ivCornerReduce, tvFinish, viewParent);
    }
    // getResourceName converts the int into package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Private, so objects exist only through bind; the arguments are stored without further checks
   * because bind has already verified each of them.
   */
  private ViewCornerAndAlphaBinding(@NonNull ConstraintLayout rootView,
      @NonNull NoClickSeekBar alphaBar, @NonNull LinearLayout alphaLl,
      @NonNull TextView alphaValue, @NonNull NoClickSeekBar cornerBar,
      @NonNull LinearLayout cornerLl, @NonNull TextView cornerValue,
      @NonNull ImageView ivAlphaAdd, @NonNull ImageView ivAlphaReduce,
      @NonNull ImageView ivCornerAdd, @NonNull ImageView ivCornerReduce,
      @NonNull TextView tvFinish, @NonNull ConstraintLayout viewParent) {
    this.rootView = rootView;
    this.alphaBar = alphaBar;
    this.alphaLl = alphaLl;
    this.alphaValue = alphaValue;
    this.cornerBar = cornerBar;
    this.cornerLl = cornerLl;
    this.cornerValue = cornerValue;
    this.ivAlphaAdd = ivAlphaAdd;
    this.ivAlphaReduce = ivAlphaReduce;
    this.ivCornerAdd = ivCornerAdd;
    this.ivCornerReduce = ivCornerReduce;
    this.tvFinish = tvFinish;
    this.viewParent = viewParent;
  }

  /**
   * Returns the view passed to bind, typed as ConstraintLayout for callers that need
   * layout-specific calls.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
