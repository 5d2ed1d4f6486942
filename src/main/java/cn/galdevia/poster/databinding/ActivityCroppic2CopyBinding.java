/*
 * Gives typed access to the views of the activity_croppic2_copy layout, including a uCrop
 * UCropView, through final public fields. Callers either inflate the layout with one of the
 * inflate overloads or pass an existing root to bind, and both paths end in bind. bind searches
 * for twenty required child views in a fixed order and builds the object only if every search
 * succeeds. Otherwise it throws a NullPointerException carrying the resource name of the first
 * missing view, so no half-filled binding is ever returned.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import cn.galdevia.poster.widget.RotateCropView;
import cn.galdevia.poster.widget.ScrollRulerView;

import com.yalantis.ucrop.view.UCropView;

public final class ActivityCroppic2CopyBinding implements ViewBinding {
  /**
   * Reachable only via getRoot, which fulfils the ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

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
  public final FrameLayout topLayout;

  @NonNull
  public final TextView tvRadius;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final UCropView ucrop;

  /**
   * Private so instances come only from bind, which guarantees that none of the arguments is null.
   */
  private ActivityCroppic2CopyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ImageView ivBg, @NonNull ImageView ivFinish, @NonNull ImageView ivLeftRight,
      @NonNull ImageView ivUpDown, @NonNull RadioButton rb169, @NonNull RadioButton rb34,
      @NonNull RadioButton rb43, @NonNull RadioButton rb916, @NonNull RadioButton rbFreedom,
      @NonNull RadioButton rbProportion, @NonNull RadioButton rbSquare,
      @NonNull RadioGroup rgProportion, @NonNull RotateCropView rotateView,
      @NonNull ScrollRulerView rulerView, @NonNull View rulerViewBg, @NonNull FrameLayout topLayout,
      @NonNull TextView tvRadius, @NonNull TextView tvSure, @NonNull UCropView ucrop) {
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
    this.topLayout = topLayout;
    this.tvRadius = tvRadius;
    this.tvSure = tvSure;
    this.ucrop = ucrop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Hands back the root captured in bind; the return type is narrowed to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityCroppic2CopyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout parameters are not resolved against any container
    // and the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCroppic2CopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent while passing false keeps the parent's LayoutParams for the root but makes
    // the call return the layout root itself; the optional attach happens on the next lines.
    View root = inflater.inflate(R.layout.activity_croppic2_copy, parent, false);
    if (attachToParent) {
      // Calls addView on parent directly, so callers that pass true must also pass a non-null
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCroppic2CopyBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Each step stores its id before searching, so breaking out leaves the failing id in place for
    // the error below. Because the order is fixed, a layout missing both tv_sure and ucrop reports
    // only tv_sure, since ucrop is searched last.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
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

      id = R.id.ucrop;
      // The declared type UCropView sets the cast applied to the generic lookup result; a view
      // with this id of a different class throws ClassCastException here instead of being reported
      // as missing.
      UCropView ucrop = ViewBindings.findChildViewById(rootView, id);
      if (ucrop == null) {
        break missingId;
      }

      // Only reached once all twenty child views were found.
      return new ActivityCroppic2CopyBinding((ConstraintLayout) rootView, back, ivBg, ivFinish,
          ivLeftRight, ivUpDown, rb169, rb34, rb43, rb916, rbFreedom, rbProportion, rbSquare,
          rgProportion, rotateView, rulerView, rulerViewBg, topLayout, tvRadius, tvSure, ucrop);
    }
    // Converts the numeric id kept by the failed step into its package:id/name string for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
