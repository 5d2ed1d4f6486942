/*
 * Gives typed references to the views of the activity_mosaic layout, so callers don't need their
 * own findViewById calls. Callers get an instance by inflating the layout through either inflate
 * method, or by handing an already-inflated root to bind. Both paths end in bind, which finds all
 * seventeen child views and only then calls the private constructor. A layout that lacks any of
 * those views makes bind throw rather than return a partly filled binding, so every public field
 * is non-null once an instance exists.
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

import com.meitu.cropimagelibrary.view.CropImageView;

import me.minetsh.imaging.view.IMGView;

public final class ActivityMosaicBinding implements ViewBinding {
  /**
   * The layout's top-level view, and the same object that was passed to bind, cast to
   * ConstraintLayout; every other field was found beneath it.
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
  public final CropImageView cropPhotoCiv;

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
   * Private, so instances come only from bind, which has already checked each argument for null;
   * the constructor only stores the references and does no lookup of its own.
   */
  private ActivityMosaicBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ToggleButton cbMosaic, @NonNull CropImageView2 cropImageView2,
      @NonNull CropImageView cropPhotoCiv, @NonNull CropView cropView,
      @NonNull IMGView imageCanvas, @NonNull ImageView ivFinish, @NonNull ImageView ivText,
      @NonNull LinearLayout llBottom, @NonNull DrawMosaicView mosaic,
      @NonNull MosaicView1 mosaic1, @NonNull ImageView next, @NonNull ImageView pre,
      @NonNull RecyclerView rvView, @NonNull FrameLayout topLayout, @NonNull TextView tvSure,
      @NonNull View viewBg) {
    this.rootView = rootView;
    this.back = back;
    this.cbMosaic = cbMosaic;
    this.cropImageView2 = cropImageView2;
    this.cropPhotoCiv = cropPhotoCiv;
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
   * Returns the view to pass to setContentView or to add to a container; the bound child views are
   * reached through it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMosaicBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated without parent layout params and
    // stays detached until the caller attaches it, for example by passing getRoot() to
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMosaicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true, so inflate
    // returns the layout root itself and not the parent. The parent is still passed so the root's
    // layout params are built for that container.
    View root = inflater.inflate(R.layout.activity_mosaic, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    // Takes the same path as an outside call to bind, so a layout with a missing view fails here
    // the same way.
    return bind(root);
  }

  @NonNull
  public static ActivityMosaicBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // Each failed lookup breaks out of this block with id still holding the resource ID just
    // tried. That skips the return and falls through to the throw below, so control reaches the
    // constructor only when every lookup succeeded.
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

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // throws ClassCastException here even though every child was found.
      return new ActivityMosaicBinding((ConstraintLayout) rootView, back, cbMosaic, cropImageView2,
          cropPhotoCiv, cropView, imageCanvas, ivFinish, ivText, llBottom, mosaic, mosaic1, next,
          pre, rvView, topLayout, tvSure, viewBg);
    }
    // getResourceName gives the full package:type/entry name, so a missing back view yields a
    // message ending in ":id/back". When several views are missing, only the first in lookup order
    // is named. For example, with iv_text and tv_sure both absent, the message names iv_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
