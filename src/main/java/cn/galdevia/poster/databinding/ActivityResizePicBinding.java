/*
 * Holds typed references to the views of the activity_resize_pic layout so callers reach them
 * without repeated lookups. Callers get an instance from either inflate method, which inflates the
 * layout and passes its root to bind, or by calling bind on a root they already inflated. bind
 * finds each view by id under the root in a fixed order and wraps the top_layout include in its
 * own TopLayoutBinding. It builds the instance only when every lookup succeeds; otherwise it
 * throws, naming the first id it could not find. The references are final and set once in the
 * private constructor.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.BounceHorizontalScrollView;
import cn.galdevia.poster.widget.ResizeView;

/**
 * An instance never looks views up again after construction, so its references stay tied to the
 * root it was built from; a second inflation of the layout needs its own call to bind.
 */
public final class ActivityResizePicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceHorizontalScrollView cl300A3;

  /**
   * Not found by id: bind assigns the root view itself, cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final EditText etHeight;

  @NonNull
  public final EditText etWidth;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivUnit;

  @NonNull
  public final View lineScale;

  @NonNull
  public final RadioButton rb150;

  @NonNull
  public final RadioButton rb300;

  @NonNull
  public final RadioButton rb72;

  @NonNull
  public final RadioGroup rgPpi;

  @NonNull
  public final NestedScrollView svSroll;

  @NonNull
  public final TextView textCanvasSize;

  /**
   * A nested binding over the view with id top_layout rather than a view, giving access to that
   * included layout's own views.
   */
  @NonNull
  public final TopLayoutBinding topLayout;

  @NonNull
  public final TextView tvA2H;

  @NonNull
  public final TextView tvA2W;

  @NonNull
  public final TextView tvA3H;

  @NonNull
  public final TextView tvA3W;

  @NonNull
  public final TextView tvA4H;

  @NonNull
  public final TextView tvA4W;

  @NonNull
  public final TextView tvA5H;

  @NonNull
  public final TextView tvA5W;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvCropCanvas;

  @NonNull
  public final TextView tvPosterHeight;

  @NonNull
  public final TextView tvPosterWidth;

  @NonNull
  public final TextView tvPpiTip;

  @NonNull
  public final TextView tvScaleText;

  @NonNull
  public final TextView tvTextFenbianlv;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final View viewLine2;

  @NonNull
  public final ResizeView viewResize;

  /**
   * Private, so only bind creates instances, after checking that each view was found; the
   * constructor itself stores the references without any checks.
   */
  private ActivityResizePicBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceHorizontalScrollView cl300A3, @NonNull ConstraintLayout clParent,
      @NonNull EditText etHeight, @NonNull EditText etWidth, @NonNull ImageView ivLock,
      @NonNull ImageView ivUnit, @NonNull View lineScale, @NonNull RadioButton rb150,
      @NonNull RadioButton rb300, @NonNull RadioButton rb72, @NonNull RadioGroup rgPpi,
      @NonNull NestedScrollView svSroll, @NonNull TextView textCanvasSize,
      @NonNull TopLayoutBinding topLayout, @NonNull TextView tvA2H, @NonNull TextView tvA2W,
      @NonNull TextView tvA3H, @NonNull TextView tvA3W, @NonNull TextView tvA4H,
      @NonNull TextView tvA4W, @NonNull TextView tvA5H, @NonNull TextView tvA5W,
      @NonNull TextView tvChange, @NonNull TextView tvCropCanvas, @NonNull TextView tvPosterHeight,
      @NonNull TextView tvPosterWidth, @NonNull TextView tvPpiTip, @NonNull TextView tvScaleText,
      @NonNull TextView tvTextFenbianlv, @NonNull TextView tvTip, @NonNull TextView tvUnit,
      @NonNull View viewLine2, @NonNull ResizeView viewResize) {
    this.rootView = rootView;
    this.cl300A3 = cl300A3;
    this.clParent = clParent;
    this.etHeight = etHeight;
    this.etWidth = etWidth;
    this.ivLock = ivLock;
    this.ivUnit = ivUnit;
    this.lineScale = lineScale;
    this.rb150 = rb150;
    this.rb300 = rb300;
    this.rb72 = rb72;
    this.rgPpi = rgPpi;
    this.svSroll = svSroll;
    this.textCanvasSize = textCanvasSize;
    this.topLayout = topLayout;
    this.tvA2H = tvA2H;
    this.tvA2W = tvA2W;
    this.tvA3H = tvA3H;
    this.tvA3W = tvA3W;
    this.tvA4H = tvA4H;
    this.tvA4W = tvA4W;
    this.tvA5H = tvA5H;
    this.tvA5W = tvA5W;
    this.tvChange = tvChange;
    this.tvCropCanvas = tvCropCanvas;
    this.tvPosterHeight = tvPosterHeight;
    this.tvPosterWidth = tvPosterWidth;
    this.tvPpiTip = tvPpiTip;
    this.tvScaleText = tvScaleText;
    this.tvTextFenbianlv = tvTextFenbianlv;
    this.tvTip = tvTip;
    this.tvUnit = tvUnit;
    this.viewLine2 = viewLine2;
    this.viewResize = viewResize;
  }

  /**
   * Returns the root ConstraintLayout, the view callers place in their hierarchy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is attached
   * nowhere.
   */
  @NonNull
  public static ActivityResizePicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResizePicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout params, with attach off. Attaching is done below
    // by addView so that bind always receives this layout's own root; inflate would return the
    // parent instead if it attached.
    View root = inflater.inflate(R.layout.activity_resize_pic, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResizePicBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so when a lookup returns null and breaks out, id
    // still holds that view's id for the error below. Lookups run in this fixed order, so the
    // reported id is the first missing one. For example, with both et_height and tv_tip absent,
    // the message names et_height.
    missingId: {
      id = R.id.cl_300_a3;
      // findChildViewById searches the root's descendants and returns null when none of them has
      // the id.
      BounceHorizontalScrollView cl300A3 = ViewBindings.findChildViewById(rootView, id);
      if (cl300A3 == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here rather than the
      // missing-view error. This cast runs only after cl_300_a3 was found.
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      id = R.id.et_height;
      EditText etHeight = ViewBindings.findChildViewById(rootView, id);
      if (etHeight == null) {
        break missingId;
      }

      id = R.id.et_width;
      EditText etWidth = ViewBindings.findChildViewById(rootView, id);
      if (etWidth == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.iv_unit;
      ImageView ivUnit = ViewBindings.findChildViewById(rootView, id);
      if (ivUnit == null) {
        break missingId;
      }

      id = R.id.line_scale;
      View lineScale = ViewBindings.findChildViewById(rootView, id);
      if (lineScale == null) {
        break missingId;
      }

      id = R.id.rb_150;
      RadioButton rb150 = ViewBindings.findChildViewById(rootView, id);
      if (rb150 == null) {
        break missingId;
      }

      id = R.id.rb_300;
      RadioButton rb300 = ViewBindings.findChildViewById(rootView, id);
      if (rb300 == null) {
        break missingId;
      }

      id = R.id.rb_72;
      RadioButton rb72 = ViewBindings.findChildViewById(rootView, id);
      if (rb72 == null) {
        break missingId;
      }

      id = R.id.rg_ppi;
      RadioGroup rgPpi = ViewBindings.findChildViewById(rootView, id);
      if (rgPpi == null) {
        break missingId;
      }

      id = R.id.sv_sroll;
      NestedScrollView svSroll = ViewBindings.findChildViewById(rootView, id);
      if (svSroll == null) {
        break missingId;
      }

      id = R.id.text_canvas_size;
      TextView textCanvasSize = ViewBindings.findChildViewById(rootView, id);
      if (textCanvasSize == null) {
        break missingId;
      }

      id = R.id.top_layout;
      // Looked up as a plain View because the field holds a binding over it, not the view itself.
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      // The topLayout field keeps this wrapper, so the included layout's views are reached through
      // it.
      TopLayoutBinding binding_topLayout = TopLayoutBinding.bind(topLayout);

      id = R.id.tv_a2_h;
      TextView tvA2H = ViewBindings.findChildViewById(rootView, id);
      if (tvA2H == null) {
        break missingId;
      }

      id = R.id.tv_a2_w;
      TextView tvA2W = ViewBindings.findChildViewById(rootView, id);
      if (tvA2W == null) {
        break missingId;
      }

      id = R.id.tv_a3_h;
      TextView tvA3H = ViewBindings.findChildViewById(rootView, id);
      if (tvA3H == null) {
        break missingId;
      }

      id = R.id.tv_a3_w;
      TextView tvA3W = ViewBindings.findChildViewById(rootView, id);
      if (tvA3W == null) {
        break missingId;
      }

      id = R.id.tv_a4_h;
      TextView tvA4H = ViewBindings.findChildViewById(rootView, id);
      if (tvA4H == null) {
        break missingId;
      }

      id = R.id.tv_a4_w;
      TextView tvA4W = ViewBindings.findChildViewById(rootView, id);
      if (tvA4W == null) {
        break missingId;
      }

      id = R.id.tv_a5_h;
      TextView tvA5H = ViewBindings.findChildViewById(rootView, id);
      if (tvA5H == null) {
        break missingId;
      }

      id = R.id.tv_a5_w;
      TextView tvA5W = ViewBindings.findChildViewById(rootView, id);
      if (tvA5W == null) {
        break missingId;
      }

      id = R.id.tv_change;
      TextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tv_crop_canvas;
      TextView tvCropCanvas = ViewBindings.findChildViewById(rootView, id);
      if (tvCropCanvas == null) {
        break missingId;
      }

      id = R.id.tv_poster_height;
      TextView tvPosterHeight = ViewBindings.findChildViewById(rootView, id);
      if (tvPosterHeight == null) {
        break missingId;
      }

      id = R.id.tv_poster_width;
      TextView tvPosterWidth = ViewBindings.findChildViewById(rootView, id);
      if (tvPosterWidth == null) {
        break missingId;
      }

      id = R.id.tv_ppi_tip;
      TextView tvPpiTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPpiTip == null) {
        break missingId;
      }

      id = R.id.tv_scale_text;
      TextView tvScaleText = ViewBindings.findChildViewById(rootView, id);
      if (tvScaleText == null) {
        break missingId;
      }

      id = R.id.tv_text_fenbianlv;
      TextView tvTextFenbianlv = ViewBindings.findChildViewById(rootView, id);
      if (tvTextFenbianlv == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.view_line2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      id = R.id.view_resize;
      ResizeView viewResize = ViewBindings.findChildViewById(rootView, id);
      if (viewResize == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view. The root is cast again for the
      // private rootView field, so rootView and clParent end up as the same object.
      return new ActivityResizePicBinding((ConstraintLayout) rootView, cl300A3, clParent, etHeight,
          etWidth, ivLock, ivUnit, lineScale, rb150, rb300, rb72, rgPpi, svSroll, textCanvasSize,
          binding_topLayout, tvA2H, tvA2W, tvA3H, tvA3W, tvA4H, tvA4W, tvA5H, tvA5W, tvChange,
          tvCropCanvas, tvPosterHeight, tvPosterWidth, tvPpiTip, tvScaleText, tvTextFenbianlv,
          tvTip, tvUnit, viewLine2, viewResize);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so that is the type a caller must
    // catch when binding a layout that may lack these ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
