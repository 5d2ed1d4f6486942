/*
 * Binds the activity_croppic2_landscape_copy layout by keeping a final reference to each of its
 * twenty required child views, including a ScrollRulerView and a UCropView. Either inflate method
 * creates the tree and passes its root to bind, or bind is called directly on an existing tree.
 * bind searches the children one id at a time in a fixed order, stops at the first id that has no
 * view, and throws with that id's resource name. If every search succeeds, bind hands all the
 * views to the private constructor, which assigns them once.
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
import cn.galdevia.poster.widget.ScrollRulerView;

import com.yalantis.ucrop.view.UCropView;

/**
 * Every instance has passed all twenty null checks in bind, so none of its fields is ever null.
 */
public final class ActivityCroppic2LandscapeCopyBinding implements ViewBinding {
  /**
   * Only reachable through getRoot; bind's cast guarantees that it is a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView ivBm;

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
   * Looked up last in bind, so when several views are missing, an error naming ucrop means every
   * other required view was found.
   */
  @NonNull
  public final UCropView ucrop;

  /**
   * Only bind constructs instances, so the non-null state of every field is enforced in one place.
   */
  private ActivityCroppic2LandscapeCopyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView back, @NonNull ImageView ivBm, @NonNull ImageView ivFinish,
      @NonNull ImageView ivLeftRight, @NonNull ImageView ivUpDown, @NonNull RadioButton rb169,
      @NonNull RadioButton rb34, @NonNull RadioButton rb43, @NonNull RadioButton rb916,
      @NonNull RadioButton rbFreedom, @NonNull RadioButton rbProportion,
      @NonNull RadioButton rbSquare, @NonNull RadioGroup rgProportion,
      @NonNull ScrollRulerView rulerView, @NonNull View rulerViewBg, @NonNull View statusBarView,
      @NonNull FrameLayout topLayout, @NonNull TextView tvRadius, @NonNull TextView tvSure,
      @NonNull UCropView ucrop) {
    this.rootView = rootView;
    this.back = back;
    this.ivBm = ivBm;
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
    this.rulerView = rulerView;
    this.rulerViewBg = rulerViewBg;
    this.statusBarView = statusBarView;
    this.topLayout = topLayout;
    this.tvRadius = tvRadius;
    this.tvSure = tvSure;
    this.ucrop = ucrop;
  }

  /**
   * Gives back the root that bind received, unchanged, so the caller can place the whole bound
   * tree.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCroppic2LandscapeCopyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root is built without layout params from a parent and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, since parent.addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityCroppic2LandscapeCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself because it would then return the parent, while
    // bind needs the layout root; giving it the parent still yields matching layout params.
    View root = inflater.inflate(R.layout.activity_croppic2_landscape_copy, parent, false);
    if (attachToParent) {
      // Attaching after inflation puts the root at the end of the parent's child list.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The argument has to be the layout's root LinearLayout; another class passes the lookups and
   * then fails at the cast with ClassCastException.
   */
  @NonNull
  public static ActivityCroppic2LandscapeCopyBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one ends in an exception.
    int id;
    // A break from any check leaves this block with id set to the view that failed, which skips
    // the return and leads to the throw below.
    missingId: {
      // Each step writes id first and searches second, keeping id and the failing lookup in step.
      id = cn.galdevia.poster.R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // Example: with back present and iv_bm absent, control breaks here, id holds iv_bm, and the
      // remaining eighteen lookups are skipped.
      id = cn.galdevia.poster.R.id.iv_bm;
      ImageView ivBm = ViewBindings.findChildViewById(rootView, id);
      if (ivBm == null) {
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

      id = cn.galdevia.poster.R.id.rulerView;
      // The generic lookup casts at this assignment, so a view of another class under rulerView
      // throws ClassCastException rather than producing null.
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

      id = cn.galdevia.poster.R.id.ucrop;
      // The UCropView type is checked the same way; this lookup runs only after all nineteen
      // earlier ones have found a view.
      UCropView ucrop = ViewBindings.findChildViewById(rootView, id);
      if (ucrop == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned views.
      return new ActivityCroppic2LandscapeCopyBinding((LinearLayout) rootView, back, ivBm,
          ivFinish, ivLeftRight, ivUpDown, rb169, rb34, rb43, rb916, rbFreedom, rbProportion,
          rbSquare, rgProportion, rulerView, rulerViewBg, statusBarView, topLayout, tvRadius, tvSure,
          ucrop);
    }
    // getResourceName gives the readable package:type/name form of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here surfaces a layout that lacks a required view as soon as bind runs, not later on
    // first field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
