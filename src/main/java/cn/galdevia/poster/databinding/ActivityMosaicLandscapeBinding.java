/*
 * Gives typed access to the views of the activity_mosaic_landscape layout, built the same way as
 * the portrait mosaic binding. Both inflate methods lead to bind, which finds sixteen child views
 * and then hands them to the private constructor. The field set matches ActivityMosaicBinding
 * except that there is no cropPhotoCiv. Code that picks between the two bindings by orientation
 * therefore cannot reach that view through this class. A missing view stops creation with an
 * exception, so an existing instance never holds a null field.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jarlen.photoedit.mosaic.DrawMosaicView;
import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.CropImageView2;
import cn.galdevia.poster.widget.CropView;
import cn.galdevia.poster.widget.MosaicView1;

import me.minetsh.imaging.view.IMGView;

public final class ActivityMosaicLandscapeBinding implements ViewBinding {
  /**
   * The root passed to bind, kept after its cast to ConstraintLayout and returned as-is by
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ToggleButton cbMosaic;

  @NonNull
  public final CropImageView2 cropImageView2;

  @NonNull
  public final CropView cropView;

  @NonNull
  public final IMGView imageCanvas;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final ImageView ivText;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final DrawMosaicView mosaic;

  @NonNull
  public final MosaicView1 mosaic1;

  @NonNull
  public final ImageView next;

  @NonNull
  public final ImageView pre;

  @NonNull
  public final RecyclerView rvView;

  @NonNull
  public final FrameLayout topLayout;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final View viewBg;

  /**
   * Only bind calls this, after confirming each view exists; it just copies the references into
   * the final fields.
   */
  private ActivityMosaicLandscapeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView back, @NonNull ToggleButton cbMosaic,
      @NonNull CropImageView2 cropImageView2, @NonNull CropView cropView,
      @NonNull IMGView imageCanvas, @NonNull ImageView ivFinish, @NonNull ImageView ivText,
      @NonNull LinearLayout llBottom, @NonNull DrawMosaicView mosaic,
      @NonNull MosaicView1 mosaic1, @NonNull ImageView next, @NonNull ImageView pre,
      @NonNull RecyclerView rvView, @NonNull FrameLayout topLayout, @NonNull TextView tvSure,
      @NonNull View viewBg) {
    this.rootView = rootView;
    this.back = back;
    this.cbMosaic = cbMosaic;
    this.cropImageView2 = cropImageView2;
    this.cropView = cropView;
    this.imageCanvas = imageCanvas;
    this.ivFinish = ivFinish;
    this.ivText = ivText;
    this.llBottom = llBottom;
    this.mosaic = mosaic;
    this.mosaic1 = mosaic1;
    this.next = next;
    this.pre = pre;
    this.rvView = rvView;
    this.topLayout = topLayout;
    this.tvSure = tvSure;
    this.viewBg = viewBg;
  }

  /**
   * The object returned here is the container of every bound view, so attaching it shows the whole
   * landscape screen.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMosaicLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root without a parent and unattached; the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMosaicLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root. The parent, when
    // given, only supplies layout params, and attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_mosaic_landscape, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent throws a NullPointerException at
      // addView.
      parent.addView(root);
    }
    // Every inflated root passes through the same checks as an outside call to bind.
    return bind(root);
  }

  @NonNull
  public static ActivityMosaicLandscapeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // A break leaves this block with id set to the ID whose lookup failed, skipping the return so
    // execution reaches the throw after the block.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.cb_mosaic;
      ToggleButton cbMosaic = ViewBindings.findChildViewById(rootView, id);
      if (cbMosaic == null) {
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

      id = R.id.image_canvas;
      IMGView imageCanvas = ViewBindings.findChildViewById(rootView, id);
      if (imageCanvas == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      ImageView ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.iv_text;
      ImageView ivText = ViewBindings.findChildViewById(rootView, id);
      if (ivText == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.mosaic;
      DrawMosaicView mosaic = ViewBindings.findChildViewById(rootView, id);
      if (mosaic == null) {
        break missingId;
      }

      id = R.id.mosaic1;
      MosaicView1 mosaic1 = ViewBindings.findChildViewById(rootView, id);
      if (mosaic1 == null) {
        break missingId;
      }

      id = R.id.next;
      ImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.pre;
      ImageView pre = ViewBindings.findChildViewById(rootView, id);
      if (pre == null) {
        break missingId;
      }

      id = R.id.rv_view;
      RecyclerView rvView = ViewBindings.findChildViewById(rootView, id);
      if (rvView == null) {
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

      // Throws ClassCastException if the layout's root element is not a ConstraintLayout, even
      // after all sixteen lookups succeed.
      return new ActivityMosaicLandscapeBinding((ConstraintLayout) rootView, back, cbMosaic,
          cropImageView2, cropView, imageCanvas, ivFinish, ivText, llBottom, mosaic, mosaic1, next,
          pre, rvView, topLayout, tvSure, viewBg);
    }
    // Turns the numeric ID into its package:type/entry name for the message, for example one
    // ending in ":id/cb_mosaic" when the toggle is absent. Lookups run in field order, so only the
    // earliest missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
