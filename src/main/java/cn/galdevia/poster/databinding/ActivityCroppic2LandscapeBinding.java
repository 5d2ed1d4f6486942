/*
 * Wraps the view tree of the activity_croppic2_landscape layout in an object whose final fields
 * point straight at its twenty required child views, so callers do not have to look them up again.
 * Control enters through one of the two inflate methods, which build the tree, or through bind
 * when a tree already exists. Both paths end in bind, which finds each child by id and then either
 * builds the object or throws, naming the first id it could not find. The object holds nothing
 * besides these references, and the private constructor sets each of them once.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.RotateCropView;
import cn.galdevia.poster.widget.ScrollRulerView;

/**
 * An instance exists only after bind has found every child, so code holding one can use each
 * public field without a null check.
 */
public final class ActivityCroppic2LandscapeBinding implements ViewBinding {
  /**
   * Root of the inflated tree; it is kept private and handed out through getRoot, and the cast in
   * bind fixes its type as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final ImageView ivLeftRight;

  @NonNull
  public final ImageView ivUpDown;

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
  public final View statusBarView;

  @NonNull
  public final FrameLayout topLayout;

  @NonNull
  public final TextView tvRadius;

  @NonNull
  public final TextView tvSure;

  /**
   * Private, so bind is the only caller; bind passes views it has already checked for null, in
   * field order.
   */
  private ActivityCroppic2LandscapeBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull ImageView ivBg, @NonNull ImageView ivFinish, @NonNull ImageView ivLeftRight,
      @NonNull ImageView ivUpDown, @NonNull RadioButton rb169, @NonNull RadioButton rb34,
      @NonNull RadioButton rb43, @NonNull RadioButton rb916, @NonNull RadioButton rbFreedom,
      @NonNull RadioButton rbProportion, @NonNull RadioButton rbSquare,
      @NonNull RadioGroup rgProportion, @NonNull RotateCropView rotateView,
      @NonNull ScrollRulerView rulerView, @NonNull View rulerViewBg, @NonNull View statusBarView,
      @NonNull FrameLayout topLayout, @NonNull TextView tvRadius, @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.back = back;
    this.ivBg = ivBg;
    this.ivFinish = ivFinish;
    this.ivLeftRight = ivLeftRight;
    this.ivUpDown = ivUpDown;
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
    this.statusBarView = statusBarView;
    this.topLayout = topLayout;
    this.tvRadius = tvRadius;
    this.tvSure = tvSure;
  }

  /**
   * Returns the same view that was inflated or passed to bind, so showing this view shows every
   * bound child.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCroppic2LandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to make layout params from, so the root's
    // layout_ attributes are not applied, and the result is left unattached.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because this method calls
   * parent.addView itself.
   */
  @NonNull
  public static ActivityCroppic2LandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here because an attaching inflate returns the parent rather than the
    // new root, and bind needs the root; the parent is still passed so the root gets layout params
    // suited to it.
    View root = inflater.inflate(R.layout.activity_croppic2_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere; rootView itself must be a LinearLayout, or the cast
   * before the return throws ClassCastException after every lookup has succeeded.
   */
  @NonNull
  public static ActivityCroppic2LandscapeBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one ends in an exception.
    int id;
    // The labeled block lets any failed lookup jump past the return while id still holds the id
    // that failed; falling out of the block is the only way to reach the throw.
    missingId: {
      // id is set before each lookup so that a break always leaves it naming the view just
      // searched for.
      id = cn.galdevia.poster.R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // Example: if back is found but iv_bg is not, the break happens here with id equal to iv_bg,
      // and no later lookup runs.
      id = cn.galdevia.poster.R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = cn.galdevia.poster.R.id.iv_finish;
      ImageView ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      id = cn.galdevia.poster.R.id.iv_left_right;
      ImageView ivLeftRight = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftRight == null) {
        break missingId;
      }

      id = cn.galdevia.poster.R.id.iv_up_down;
      ImageView ivUpDown = ViewBindings.findChildViewById(rootView, id);
      if (ivUpDown == null) {
        break missingId;
      }

      id = cn.galdevia.poster.R.id.rb_16_9;
      RadioButton rb169 = ViewBindings.findChildViewById(rootView, id);
      if (rb169 == null) {
        break missingId;
      }

      id = cn.galdevia.poster.R.id.rb_3_4;
      RadioButton rb34 = ViewBindings.findChildViewById(rootView, id);
      if (rb34 == null) {
        break missingId;
      }

      id = cn.galdevia.poster.R.id.rb_4_3;
      RadioButton rb43 = ViewBindings.findChildViewById(rootView, id);
      if (rb43 == null) {
        break missingId;
      }

      id = cn.galdevia.poster.R.id.rb_9_16;
      RadioButton rb916 = ViewBindings.findChildViewById(rootView, id);
      if (rb916 == null) {
        break missingId;
      }

      id = cn.galdevia.poster.R.id.rb_freedom;
      RadioButton rbFreedom = ViewBindings.findChildViewById(rootView, id);
      if (rbFreedom == null) {
        break missingId;
      }

      id = cn.galdevia.poster.R.id.rb_proportion;
      RadioButton rbProportion = ViewBindings.findChildViewById(rootView, id);
      if (rbProportion == null) {
        break missingId;
      }

      id = cn.galdevia.poster.R.id.rb_square;
      RadioButton rbSquare = ViewBindings.findChildViewById(rootView, id);
      if (rbSquare == null) {
        break missingId;
      }

      id = cn.galdevia.poster.R.id.rg_proportion;
      RadioGroup rgProportion = ViewBindings.findChildViewById(rootView, id);
      if (rgProportion == null) {
        break missingId;
      }

      // findChildViewById is generic, so the cast to RotateCropView happens at this assignment; a
      // view of another class under this id throws ClassCastException instead of giving null.
      id = cn.galdevia.poster.R.id.rotateView;
      RotateCropView rotateView = ViewBindings.findChildViewById(rootView, id);
      if (rotateView == null) {
        break missingId;
      }

      id = cn.galdevia.poster.R.id.rulerView;
      ScrollRulerView rulerView = ViewBindings.findChildViewById(rootView, id);
      if (rulerView == null) {
        break missingId;
      }

      id = cn.galdevia.poster.R.id.rulerView_bg;
      View rulerViewBg = ViewBindings.findChildViewById(rootView, id);
      if (rulerViewBg == null) {
        break missingId;
      }

      id = cn.galdevia.poster.R.id.statusBarView;
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = cn.galdevia.poster.R.id.top_layout;
      FrameLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = cn.galdevia.poster.R.id.tv_radius;
      TextView tvRadius = ViewBindings.findChildViewById(rootView, id);
      if (tvRadius == null) {
        break missingId;
      }

      id = cn.galdevia.poster.R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      return new ActivityCroppic2LandscapeBinding((LinearLayout) rootView, back, ivBg, ivFinish,
          ivLeftRight, ivUpDown, rb169, rb34, rb43, rb916, rbFreedom, rbProportion, rbSquare,
          rgProportion, rotateView, rulerView, rulerViewBg, statusBarView, topLayout, tvRadius,
          tvSure);
    }
    // Turns the numeric id into its full resource name, so the message names the view rather than
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported at bind time, not later when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
