/*
 * Binds the views of the activity_croppic2 layout to typed, final fields so callers can skip
 * repeated id lookups. Both inflate methods inflate the layout and then hand the root to bind, and
 * bind can also be given a root inflated elsewhere. bind looks up twenty-one child views by id in
 * a fixed order and calls the private constructor only when all of them are found. If any is
 * absent it throws a NullPointerException naming the first id that failed, so every binding object
 * has all its fields set.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.MaskRectView;
import cn.galdevia.poster.widget.RotateCropView;
import cn.galdevia.poster.widget.ScrollRulerView;

public final class ActivityCroppic2Binding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which is the one method the ViewBinding
   * interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final HorizontalScrollView horProportion;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final ImageView ivLeftRight;

  @NonNull
  public final ImageView ivUpDown;

  @NonNull
  public final MaskRectView maskRectView;

  @NonNull
  public final RadioButton rb169;

  @NonNull
  public final RadioButton rb34;

  @NonNull
  public final RadioButton rb43;

  @NonNull
  public final RadioButton rb916;

  @NonNull
  public final RadioButton rbFreedom;

  @NonNull
  public final RadioButton rbProportion;

  @NonNull
  public final RadioButton rbSquare;

  @NonNull
  public final RadioGroup rgProportion;

  @NonNull
  public final RotateCropView rotateView;

  @NonNull
  public final ScrollRulerView rulerView;

  @NonNull
  public final View rulerViewBg;

  @NonNull
  public final FrameLayout topLayout;

  @NonNull
  public final TextView tvRadius;

  @NonNull
  public final TextView tvSure;

  private ActivityCroppic2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull HorizontalScrollView horProportion, @NonNull ImageView ivBg,
      @NonNull ImageView ivFinish, @NonNull ImageView ivLeftRight, @NonNull ImageView ivUpDown,
      @NonNull MaskRectView maskRectView, @NonNull RadioButton rb169, @NonNull RadioButton rb34,
      @NonNull RadioButton rb43, @NonNull RadioButton rb916, @NonNull RadioButton rbFreedom,
      @NonNull RadioButton rbProportion, @NonNull RadioButton rbSquare,
      @NonNull RadioGroup rgProportion, @NonNull RotateCropView rotateView,
      @NonNull ScrollRulerView rulerView, @NonNull View rulerViewBg, @NonNull FrameLayout topLayout,
      @NonNull TextView tvRadius, @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.back = back;
    this.horProportion = horProportion;
    this.ivBg = ivBg;
    this.ivFinish = ivFinish;
    this.ivLeftRight = ivLeftRight;
    this.ivUpDown = ivUpDown;
    this.maskRectView = maskRectView;
    this.rb169 = rb169;
    this.rb34 = rb34;
    this.rb43 = rb43;
    this.rb916 = rb916;
    this.rbFreedom = rbFreedom;
    this.rbProportion = rbProportion;
    this.rbSquare = rbSquare;
    this.rgProportion = rgProportion;
    this.rotateView = rotateView;
    this.rulerView = rulerView;
    this.rulerViewBg = rulerViewBg;
    this.topLayout = topLayout;
    this.tvRadius = tvRadius;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCroppic2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout_* attributes have no container to resolve against, and
    // nothing is attached; the caller adds the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCroppic2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's LayoutParams from it, while false
    // makes inflate return the layout root rather than the parent; attaching is then done
    // explicitly so the value given to bind is always the layout's own root.
    View root = inflater.inflate(R.layout.activity_croppic2, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCroppic2Binding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // id is set before each lookup so that a break leaves it holding the id that failed. For
    // example, if iv_finish returns null, the block exits with id equal to R.id.iv_finish,
    // iv_left_right and later ids are never searched, and the message names iv_finish even if
    // later views are also missing.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.hor_proportion;
      HorizontalScrollView horProportion = ViewBindings.findChildViewById(rootView, id);
      if (horProportion == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      ImageView ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.iv_left_right;
      ImageView ivLeftRight = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftRight == null) {
        break missingId;
      }

      id = R.id.iv_up_down;
      ImageView ivUpDown = ViewBindings.findChildViewById(rootView, id);
      if (ivUpDown == null) {
        break missingId;
      }

      id = R.id.maskRectView;
      // The lookup is generic, so the declared local type decides the cast; a view with this id
      // but another class fails with ClassCastException on assignment, not with the missing-view
      // error.
      MaskRectView maskRectView = ViewBindings.findChildViewById(rootView, id);
      if (maskRectView == null) {
        break missingId;
      }

      id = R.id.rb_16_9;
      RadioButton rb169 = ViewBindings.findChildViewById(rootView, id);
      if (rb169 == null) {
        break missingId;
      }

      id = R.id.rb_3_4;
      RadioButton rb34 = ViewBindings.findChildViewById(rootView, id);
      if (rb34 == null) {
        break missingId;
      }

      id = R.id.rb_4_3;
      RadioButton rb43 = ViewBindings.findChildViewById(rootView, id);
      if (rb43 == null) {
        break missingId;
      }

      id = R.id.rb_9_16;
      RadioButton rb916 = ViewBindings.findChildViewById(rootView, id);
      if (rb916 == null) {
        break missingId;
      }

      id = R.id.rb_freedom;
      RadioButton rbFreedom = ViewBindings.findChildViewById(rootView, id);
      if (rbFreedom == null) {
        break missingId;
      }

      id = R.id.rb_proportion;
      RadioButton rbProportion = ViewBindings.findChildViewById(rootView, id);
      if (rbProportion == null) {
        break missingId;
      }

      id = R.id.rb_square;
      RadioButton rbSquare = ViewBindings.findChildViewById(rootView, id);
      if (rbSquare == null) {
        break missingId;
      }

      id = R.id.rg_proportion;
      RadioGroup rgProportion = ViewBindings.findChildViewById(rootView, id);
      if (rgProportion == null) {
        break missingId;
      }

      id = R.id.rotateView;
      RotateCropView rotateView = ViewBindings.findChildViewById(rootView, id);
      if (rotateView == null) {
        break missingId;
      }

      id = R.id.rulerView;
      ScrollRulerView rulerView = ViewBindings.findChildViewById(rootView, id);
      if (rulerView == null) {
        break missingId;
      }

      id = R.id.rulerView_bg;
      View rulerViewBg = ViewBindings.findChildViewById(rootView, id);
      if (rulerViewBg == null) {
        break missingId;
      }

      id = R.id.top_layout;
      FrameLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_radius;
      TextView tvRadius = ViewBindings.findChildViewById(rootView, id);
      if (tvRadius == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned non-null.
      return new ActivityCroppic2Binding((ConstraintLayout) rootView, back, horProportion, ivBg,
          ivFinish, ivLeftRight, ivUpDown, maskRectView, rb169, rb34, rb43, rb916, rbFreedom,
          rbProportion, rbSquare, rgProportion, rotateView, rulerView, rulerViewBg, topLayout,
          tvRadius, tvSure);
    }
    // getResourceName yields the qualified package:id/name form of the failing id, so the message
    // points at the exact entry in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
