/*
 * Binds the views of the activity_ninecrop layout to typed fields so callers can skip repeated
 * lookups by id. A caller either inflates the layout through one of the inflate overloads or
 * passes an existing root to bind. Both paths end in bind, which looks up eight required views and
 * builds an instance only when all of them are present. Every field is final and set once in the
 * private constructor, and the root must be a ConstraintLayout.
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

import com.meitu.cropimagelibrary.view.CropImageView;

public final class ActivityNinecropBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final CropImageView2 cropImageView2;

  @NonNull
  public final CropImageView cropPhotoCiv;

  @NonNull
  public final CropView cropView;

  @NonNull
  public final ImageView ivBm;

  @NonNull
  public final FrameLayout topLayout;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final View viewBg;

  /**
   * Private, so instances come only from bind after each view has been found.
   */
  private ActivityNinecropBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull CropImageView2 cropImageView2, @NonNull CropImageView cropPhotoCiv,
      @NonNull CropView cropView, @NonNull ImageView ivBm, @NonNull FrameLayout topLayout,
      @NonNull TextView tvSure, @NonNull View viewBg) {
    this.rootView = rootView;
    this.back = back;
    this.cropImageView2 = cropImageView2;
    this.cropPhotoCiv = cropPhotoCiv;
    this.cropView = cropView;
    this.ivBm = ivBm;
    this.topLayout = topLayout;
    this.tvSure = tvSure;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNinecropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, because attaching there would make it return parent
   * instead of the inflated root. The root is added by hand instead, which needs a non-null parent
   * when attachToParent is true.
   */
  @NonNull
  public static ActivityNinecropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ninecrop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNinecropBinding bind(@NonNull View rootView) {
    // Holds the id last tried, so after a break it names the first view that was not found.
    int id;
    missingId: {
      id = R.id.back;
      // The view type is inferred from the variable, so a view with this id but another class
      // throws ClassCastException instead of being reported as missing.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.cropImageView2;
      CropImageView2 cropImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView2 == null) {
        break missingId;
      }

      id = R.id.crop_photo_civ;
      CropImageView cropPhotoCiv = ViewBindings.findChildViewById(rootView, id);
      if (cropPhotoCiv == null) {
        break missingId;
      }

      // If back, cropImageView2 and crop_photo_civ are found but cropView is not, the break leaves
      // id at R.id.cropView and the later views are never searched.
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

      id = R.id.top_layout;
      FrameLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout.
      return new ActivityNinecropBinding((ConstraintLayout) rootView, back, cropImageView2,
          cropPhotoCiv, cropView, ivBm, topLayout, tvSure, viewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
