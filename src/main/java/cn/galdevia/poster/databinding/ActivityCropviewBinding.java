/*
 * Binds the ten required child views of the activity_cropview layout, under a ConstraintLayout
 * root, to typed final fields. inflate builds the tree and passes the root to bind, and bind can
 * also be called on an existing tree. bind checks the ids one at a time and throws a
 * NullPointerException naming the first absent id. Unlike the landscape crop binding, this layout
 * has a ScrollRulerLayout under the id ruler_view and no cropPhotoCiv.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.CropImageView2;
import cn.galdevia.poster.widget.CropView;
import cn.calbedex.ruler.ScrollRulerLayout;

public final class ActivityCropviewBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the incoming view to ConstraintLayout, so any other root type
   * fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final CropImageView2 cropImageView2;

  @NonNull
  public final CropView cropView;

  @NonNull
  public final ImageView ivBm;

  @NonNull
  public final ImageView ivLeftRight;

  @NonNull
  public final ImageView ivUpDown;

  /**
   * Typed as ScrollRulerLayout and found through R.id.ruler_view, so code that expects the
   * ScrollRulerView held by the landscape binding cannot use this field.
   */
  @NonNull
  public final ScrollRulerLayout rulerView;

  @NonNull
  public final FrameLayout topLayout;

  @NonNull
  public final TextView tvRadius;

  @NonNull
  public final TextView tvSure;

  /**
   * Only bind calls this, once every lookup has produced a non-null view.
   */
  private ActivityCropviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull CropImageView2 cropImageView2, @NonNull CropView cropView, @NonNull ImageView ivBm,
      @NonNull ImageView ivLeftRight, @NonNull ImageView ivUpDown,
      @NonNull ScrollRulerLayout rulerView, @NonNull FrameLayout topLayout,
      @NonNull TextView tvRadius, @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.back = back;
    this.cropImageView2 = cropImageView2;
    this.cropView = cropView;
    this.ivBm = ivBm;
    this.ivLeftRight = ivLeftRight;
    this.ivUpDown = ivUpDown;
    this.rulerView = rulerView;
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
  public static ActivityCropviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left off so that the inflater returns the layout's root. bind then searches
    // that root instead of the parent.
    View root = inflater.inflate(R.layout.activity_cropview, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCropviewBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    missingId: {
      // The order here fixes which id is named when several views are absent.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.cropImageView2;
      CropImageView2 cropImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView2 == null) {
        break missingId;
      }

      id = R.id.cropView;
      CropView cropView = ViewBindings.findChildViewById(rootView, id);
      if (cropView == null) {
        break missingId;
      }

      id = R.id.iv_bm;
      ImageView ivBm = ViewBindings.findChildViewById(rootView, id);
      if (ivBm == null) {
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

      id = R.id.ruler_view;
      ScrollRulerLayout rulerView = ViewBindings.findChildViewById(rootView, id);
      if (rulerView == null) {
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

      // Reached only after all ten lookups succeed. The cast needs the root element to be a
      // ConstraintLayout.
      return new ActivityCropviewBinding((ConstraintLayout) rootView, back, cropImageView2, cropView,
          ivBm, ivLeftRight, ivUpDown, rulerView, topLayout, tvRadius, tvSure);
    }
    // Reached only through a break. getResourceName expands the failed id to package:id/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
