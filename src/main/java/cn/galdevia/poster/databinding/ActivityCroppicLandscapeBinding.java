/*
 * Binds the views of the activity_croppic_landscape layout to typed final fields, so callers can
 * reach them without calling findViewById. You can inflate, which builds the tree from that layout
 * and passes its root to bind, or you can call bind on a tree that already exists. bind looks up
 * fourteen child ids in a fixed order and throws a NullPointerException naming the first one it
 * does not find. Otherwise it builds one instance whose getRoot returns the LinearLayout root.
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
 * Every reference is final and is set once in the private constructor, so an instance never
 * changes after bind returns it.
 */
public final class ActivityCroppicLandscapeBinding implements ViewBinding {
  /**
   * This is the layout root, exposed only through getRoot. bind casts the view it receives to
   * LinearLayout, so a root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final CropImageView2 cropImageView2;

  /**
   * cropPhotoCiv comes from the imported cropimagelibrary, while cropImageView2 and cropView are
   * this app's own widgets. bind requires all three to be present.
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

  /**
   * rulerViewBg and statusBarView are typed as plain View, so bind checks only that they exist,
   * not what class they are.
   */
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

  private ActivityCroppicLandscapeBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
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
  public static ActivityCroppicLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCroppicLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets matching layout params. Attaching is kept off here,
    // because with attachToRoot true the inflater would return the parent, and bind would then
    // search the wrong root.
    View root = inflater.inflate(R.layout.activity_croppic_landscape, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCroppicLandscapeBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in this order, so if several views are absent, the error names the earliest
      // one in this list.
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

      id = R.id.crop_photo_civ;
      CropImageView cropPhotoCiv = ViewBindings.findChildViewById(rootView, id);
      if (cropPhotoCiv == null) {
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

      id = R.id.statusBarView;
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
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

      // All fourteen lookups succeeded. The cast assumes the layout's root element is a
      // LinearLayout.
      return new ActivityCroppicLandscapeBinding((LinearLayout) rootView, back, cropImageView2,
          cropPhotoCiv, cropView, ivBm, ivFinish, ivLeftRight, ivUpDown, rulerView, rulerViewBg,
          statusBarView, topLayout, tvRadius, tvSure);
    }
    // Reached only through a break. id still holds the id of the failed lookup, and
    // getResourceName turns it into a name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
