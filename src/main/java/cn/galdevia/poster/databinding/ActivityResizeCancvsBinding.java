/*
 * Binds the views of the resize-canvas activity layout to typed final fields so callers can reach
 * them without their own id lookups. inflate builds the view tree from
 * R.layout.activity_resize_cancvs, optionally adds it to a parent, and hands the root to bind.
 * bind looks up each required view by id in a fixed order, casting it to its declared type, and
 * stops at the first one not found by throwing with that view's resource name. Only when every
 * lookup succeeds does it call the private constructor, so a constructed binding never holds a
 * null field.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.ResizeView;

/**
 * Every field is assigned once in the constructor and never changed, so one binding stays tied to
 * the one view tree it was built from.
 */
public final class ActivityResizeCancvsBinding implements ViewBinding {
  /**
   * The inflated layout's top view, returned by getRoot; it is the same object as clParent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCanvas;

  @NonNull
  public final NestedScrollView clCustom;

  /**
   * Not found by id: bind casts the root view itself into this field, so it and rootView refer to
   * one ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final EditText etHeight;

  @NonNull
  public final EditText etWidth;

  @NonNull
  public final FrameLayout flBottom;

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
  public final RadioButton rbSizeCustom;

  @NonNull
  public final RadioButton rbSizePhone;

  @NonNull
  public final RadioButton rbSizePrint;

  @NonNull
  public final RadioGroup rgPpi;

  @NonNull
  public final RadioGroup rgSize;

  @NonNull
  public final RecyclerView rvPhone;

  @NonNull
  public final RecyclerView rvPrint;

  /**
   * Holds a nested binding for the included top layout rather than the raw view, so its children
   * are reached through that binding's own fields.
   */
  @NonNull
  public final TopLayoutBinding topLayout;

  @NonNull
  public final TextView tvCancel;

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
  public final TextView tvSure;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final View viewCustom;

  @NonNull
  public final View viewPhone;

  @NonNull
  public final View viewPrint;

  /**
   * Typed as the app's own ResizeView, so the cast in bind fails if the layout puts a different
   * view class under view_resize.
   */
  @NonNull
  public final ResizeView viewResize;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; it just stores each argument.
   */
  private ActivityResizeCancvsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCanvas, @NonNull NestedScrollView clCustom,
      @NonNull ConstraintLayout clParent, @NonNull EditText etHeight, @NonNull EditText etWidth,
      @NonNull FrameLayout flBottom, @NonNull ImageView ivLock, @NonNull ImageView ivUnit,
      @NonNull View lineScale, @NonNull RadioButton rb150, @NonNull RadioButton rb300,
      @NonNull RadioButton rb72, @NonNull RadioButton rbSizeCustom,
      @NonNull RadioButton rbSizePhone, @NonNull RadioButton rbSizePrint,
      @NonNull RadioGroup rgPpi, @NonNull RadioGroup rgSize, @NonNull RecyclerView rvPhone,
      @NonNull RecyclerView rvPrint, @NonNull TopLayoutBinding topLayout,
      @NonNull TextView tvCancel, @NonNull TextView tvCropCanvas, @NonNull TextView tvPosterHeight,
      @NonNull TextView tvPosterWidth, @NonNull TextView tvPpiTip, @NonNull TextView tvScaleText,
      @NonNull TextView tvSure, @NonNull TextView tvTip, @NonNull TextView tvUnit,
      @NonNull View viewCustom, @NonNull View viewPhone, @NonNull View viewPrint,
      @NonNull ResizeView viewResize) {
    this.rootView = rootView;
    this.clCanvas = clCanvas;
    this.clCustom = clCustom;
    this.clParent = clParent;
    this.etHeight = etHeight;
    this.etWidth = etWidth;
    this.flBottom = flBottom;
    this.ivLock = ivLock;
    this.ivUnit = ivUnit;
    this.lineScale = lineScale;
    this.rb150 = rb150;
    this.rb300 = rb300;
    this.rb72 = rb72;
    this.rbSizeCustom = rbSizeCustom;
    this.rbSizePhone = rbSizePhone;
    this.rbSizePrint = rbSizePrint;
    this.rgPpi = rgPpi;
    this.rgSize = rgSize;
    this.rvPhone = rvPhone;
    this.rvPrint = rvPrint;
    this.topLayout = topLayout;
    this.tvCancel = tvCancel;
    this.tvCropCanvas = tvCropCanvas;
    this.tvPosterHeight = tvPosterHeight;
    this.tvPosterWidth = tvPosterWidth;
    this.tvPpiTip = tvPpiTip;
    this.tvScaleText = tvScaleText;
    this.tvSure = tvSure;
    this.tvTip = tvTip;
    this.tvUnit = tvUnit;
    this.viewCustom = viewCustom;
    this.viewPhone = viewPhone;
    this.viewPrint = viewPrint;
    this.viewResize = viewResize;
  }

  /**
   * Part of the ViewBinding contract; callers pass this root to setContentView or add it to a
   * container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Overload for a standalone tree: with no parent, the root gets no layout params from a
   * container and nothing is attached.
   */
  @NonNull
  public static ActivityResizeCancvsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResizeCancvsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout params for the root; attaching is done separately below, so the view handed to bind
    // is always the layout root, not the parent.
    View root = inflater.inflate(R.layout.activity_resize_cancvs, parent, false);
    if (attachToParent) {
      // Passing attachToParent true with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can be used on a tree inflated elsewhere, as long as its root is a ConstraintLayout and it
   * contains every id below; otherwise it throws instead of returning a partial binding.
   */
  @NonNull
  public static ActivityResizeCancvsBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block to the error code after it; the block
    // cannot otherwise be left, since its last statement returns.
    missingId: {
      id = R.id.cl_canvas;
      // Each lookup searches the root's descendants; a view found with the right id but the wrong
      // class throws ClassCastException from the cast, not the missing-view error.
      ConstraintLayout clCanvas = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clCanvas == null) {
        break missingId;
      }

      id = R.id.cl_custom;
      NestedScrollView clCustom = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (clCustom == null) {
        break missingId;
      }

      // Cast, not looked up: a root that is not a ConstraintLayout throws ClassCastException here,
      // before any later id is checked.
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      id = R.id.et_height;
      EditText etHeight = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etHeight == null) {
        break missingId;
      }

      id = R.id.et_width;
      EditText etWidth = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etWidth == null) {
        break missingId;
      }

      id = R.id.fl_bottom;
      FrameLayout flBottom = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flBottom == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.iv_unit;
      ImageView ivUnit = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivUnit == null) {
        break missingId;
      }

      id = R.id.line_scale;
      // Declared as a plain View, so any view class under this id is accepted without a cast.
      View lineScale = ViewBindings.findChildViewById(rootView, id);
      if (lineScale == null) {
        break missingId;
      }

      id = R.id.rb_150;
      RadioButton rb150 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rb150 == null) {
        break missingId;
      }

      id = R.id.rb_300;
      RadioButton rb300 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rb300 == null) {
        break missingId;
      }

      id = R.id.rb_72;
      RadioButton rb72 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rb72 == null) {
        break missingId;
      }

      id = R.id.rb_size_custom;
      RadioButton rbSizeCustom = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbSizeCustom == null) {
        break missingId;
      }

      id = R.id.rb_size_phone;
      RadioButton rbSizePhone = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbSizePhone == null) {
        break missingId;
      }

      id = R.id.rb_size_print;
      RadioButton rbSizePrint = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbSizePrint == null) {
        break missingId;
      }

      id = R.id.rg_ppi;
      RadioGroup rgPpi = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (rgPpi == null) {
        break missingId;
      }

      id = R.id.rg_size;
      RadioGroup rgSize = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (rgSize == null) {
        break missingId;
      }

      id = R.id.rv_phone;
      RecyclerView rvPhone = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvPhone == null) {
        break missingId;
      }

      id = R.id.rv_print;
      RecyclerView rvPrint = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvPrint == null) {
        break missingId;
      }

      id = R.id.top_layout;
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      // Only reached once topLayout is non-null; the included view is wrapped by
      // TopLayoutBinding.bind, and that binding, not the view, is passed to the constructor.
      TopLayoutBinding binding_topLayout = TopLayoutBinding.bind(topLayout);

      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_crop_canvas;
      TextView tvCropCanvas = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCropCanvas == null) {
        break missingId;
      }

      id = R.id.tv_poster_height;
      TextView tvPosterHeight = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPosterHeight == null) {
        break missingId;
      }

      id = R.id.tv_poster_width;
      TextView tvPosterWidth = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPosterWidth == null) {
        break missingId;
      }

      id = R.id.tv_ppi_tip;
      TextView tvPpiTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPpiTip == null) {
        break missingId;
      }

      id = R.id.tv_scale_text;
      TextView tvScaleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvScaleText == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.view_custom;
      View viewCustom = ViewBindings.findChildViewById(rootView, id);
      if (viewCustom == null) {
        break missingId;
      }

      id = R.id.view_phone;
      View viewPhone = ViewBindings.findChildViewById(rootView, id);
      if (viewPhone == null) {
        break missingId;
      }

      id = R.id.view_print;
      View viewPrint = ViewBindings.findChildViewById(rootView, id);
      if (viewPrint == null) {
        break missingId;
      }

      id = R.id.view_resize;
      ResizeView viewResize = (ResizeView) ViewBindings.findChildViewById(rootView, id);
      if (viewResize == null) {
        break missingId;
      }

      // Reached only after all lookups succeeded; the root is cast again to fit the rootView
      // parameter and is the same object already passed as clParent.
      return new ActivityResizeCancvsBinding((ConstraintLayout) rootView, clCanvas, clCustom,
          clParent, etHeight, etWidth, flBottom, ivLock, ivUnit, lineScale, rb150, rb300, rb72,
          rbSizeCustom, rbSizePhone, rbSizePrint, rgPpi, rgSize, rvPhone, rvPrint, binding_topLayout,
          tvCancel, tvCropCanvas, tvPosterHeight, tvPosterWidth, tvPpiTip, tvScaleText, tvSure, tvTip,
          tvUnit, viewCustom, viewPhone, viewPrint, viewResize);
    }
    // Turns the numeric id of the first view not found into its full resource name; for example,
    // if only et_width were absent, id would still be R.id.et_width here because every earlier
    // lookup succeeded, and the name would end in id/et_width.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with the resource name appended, so the failure points at
    // the exact id missing from the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
