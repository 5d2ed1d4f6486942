/*
 * Holds direct references to the fourteen required child views of the activity_croppic layout,
 * among them CropImageView2, CropView and ScrollRulerView from the project's widget package and a
 * CropImageView from an imported library. The inflate methods create the tree and then call bind,
 * or bind is given an existing root. bind finds each child by id in a fixed order and throws with
 * the resource name of the first one it cannot find. Only a fully found set reaches the private
 * constructor.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.CropImageView2;
import cn.galdevia.poster.widget.CropView;
import cn.galdevia.poster.widget.ScrollRulerView;

import com.meitu.cropimagelibrary.view.CropImageView;

/**
 * No instance exists with a missing child, because the only constructor call follows all fourteen
 * successful lookups.
 */
public final class ActivityCroppicBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; the cast in bind fixes its type as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final CropImageView2 cropImageView2;

  /**
   * Typed by the imported library's CropImageView, not by the project's CropImageView2.
   */
  @NonNull
  public final CropImageView cropPhotoCiv;

  @NonNull
  public final CropView cropView;

  @NonNull
  public final ImageView ivBm;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final ImageView ivLeftRight;

  @NonNull
  public final ImageView ivUpDown;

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
   * Private, so bind is the sole path that creates instances and sets these fields.
   */
  private ActivityCroppicBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull CropImageView2 cropImageView2, @NonNull CropImageView cropPhotoCiv,
      @NonNull CropView cropView, @NonNull ImageView ivBm, @NonNull ImageView ivFinish,
      @NonNull ImageView ivLeftRight, @NonNull ImageView ivUpDown,
      @NonNull ScrollRulerView rulerView, @NonNull View rulerViewBg, @NonNull View statusBarView,
      @NonNull FrameLayout topLayout, @NonNull TextView tvRadius, @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.back = back;
    this.cropImageView2 = cropImageView2;
    this.cropPhotoCiv = cropPhotoCiv;
    this.cropView = cropView;
    this.ivBm = ivBm;
    this.ivFinish = ivFinish;
    this.ivLeftRight = ivLeftRight;
    this.ivUpDown = ivUpDown;
    this.rulerView = rulerView;
    this.rulerViewBg = rulerViewBg;
    this.statusBarView = statusBarView;
    this.topLayout = topLayout;
    this.tvRadius = tvRadius;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCroppicBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent and no attach, so the returned root has no
    // parent and no layout params from one.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise parent.addView throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityCroppicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root that bind needs,
    // while the parent still shapes its layout params.
    View root = inflater.inflate(R.layout.activity_croppic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCroppicBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one ends in an exception.
    int id;
    // Any break leaves id naming the lookup that failed and jumps straight to the throw below the
    // block.
    missingId: {
      id = cn.galdevia.poster.R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = cn.galdevia.poster.R.id.cropImageView2;
      CropImageView2 cropImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView2 == null) {
        break missingId;
      }

      id = cn.galdevia.poster.R.id.crop_photo_civ;
      // The generic lookup casts at this assignment, so a view of another class under
      // crop_photo_civ throws ClassCastException.
      CropImageView cropPhotoCiv = ViewBindings.findChildViewById(rootView, id);
      if (cropPhotoCiv == null) {
        break missingId;
      }

      id = cn.galdevia.poster.R.id.cropView;
      CropView cropView = ViewBindings.findChildViewById(rootView, id);
      if (cropView == null) {
        break missingId;
      }

      // Example: if the first four lookups succeed and iv_bm is absent, id equals iv_bm when the
      // break fires, and the message names iv_bm.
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

      // The LinearLayout cast runs only here, after all fourteen lookups, so a root of another
      // class fails with ClassCastException.
      return new ActivityCroppicBinding((LinearLayout) rootView, back, cropImageView2,
          cropPhotoCiv, cropView, ivBm, ivFinish, ivLeftRight, ivUpDown, rulerView, rulerViewBg,
          statusBarView, topLayout, tvRadius, tvSure);
    }
    // Looks up the name of the failing id so the error text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
