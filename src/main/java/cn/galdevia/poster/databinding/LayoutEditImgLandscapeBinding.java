/*
 * Binds the views of the layout_edit_img_landscape layout to typed final fields, using the same
 * field names and IDs as LayoutEditImgBinding. The one difference is that scrollImgEdit is a
 * BounceScrollView here. inflate creates the layout and passes its root to bind, or bind is called
 * on an existing root. bind checks each required child in a fixed order before constructing, so a
 * returned binding has every field set, and clEditImg is the root itself.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.BounceScrollView;

public final class LayoutEditImgLandscapeBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is the same object as clEditImg.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Taken by casting the root view in bind, not by ID lookup, so it always refers to the same
   * object as rootView.
   */
  @NonNull
  public final FrameLayout clEditImg;

  @NonNull
  public final ImageView ivAdd1;

  @NonNull
  public final ImageView ivFillColor;

  /**
   * BounceScrollView here, unlike the BounceHorizontalScrollView in LayoutEditImgBinding. Code
   * holding this field must use the landscape type even though the ID is the same.
   */
  @NonNull
  public final BounceScrollView scrollImgEdit;

  @NonNull
  public final TextView tvEditAlpha;

  @NonNull
  public final TextView tvEditChangephoto;

  @NonNull
  public final TextView tvEditCrop;

  @NonNull
  public final TextView tvEditErasure;

  /**
   * The lookup result is assigned to a FrameLayout, so a layout element of another type makes bind
   * throw ClassCastException.
   */
  @NonNull
  public final FrameLayout tvEditFillcolor;

  @NonNull
  public final TextView tvEditFilter;

  @NonNull
  public final TextView tvEditFix;

  @NonNull
  public final TextView tvEditMask;

  @NonNull
  public final TextView tvEditMosaic;

  @NonNull
  public final TextView tvEditOutline;

  @NonNull
  public final TextView tvEditPs;

  @NonNull
  public final TextView tvEditReverseHor;

  @NonNull
  public final TextView tvEditReverseVer;

  @NonNull
  public final TextView tvEditRoundconer;

  @NonNull
  public final TextView tvEditSaveimg;

  @NonNull
  public final TextView tvEditStroke;

  @NonNull
  public final TextView tvImgFinetuning;

  /**
   * Reachable only through bind, after all twenty child lookups have succeeded.
   */
  private LayoutEditImgLandscapeBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout clEditImg, @NonNull ImageView ivAdd1, @NonNull ImageView ivFillColor,
      @NonNull BounceScrollView scrollImgEdit, @NonNull TextView tvEditAlpha,
      @NonNull TextView tvEditChangephoto, @NonNull TextView tvEditCrop,
      @NonNull TextView tvEditErasure, @NonNull FrameLayout tvEditFillcolor,
      @NonNull TextView tvEditFilter, @NonNull TextView tvEditFix, @NonNull TextView tvEditMask,
      @NonNull TextView tvEditMosaic, @NonNull TextView tvEditOutline, @NonNull TextView tvEditPs,
      @NonNull TextView tvEditReverseHor, @NonNull TextView tvEditReverseVer,
      @NonNull TextView tvEditRoundconer, @NonNull TextView tvEditSaveimg,
      @NonNull TextView tvEditStroke, @NonNull TextView tvImgFinetuning) {
    this.rootView = rootView;
    this.clEditImg = clEditImg;
    this.ivAdd1 = ivAdd1;
    this.ivFillColor = ivFillColor;
    this.scrollImgEdit = scrollImgEdit;
    this.tvEditAlpha = tvEditAlpha;
    this.tvEditChangephoto = tvEditChangephoto;
    this.tvEditCrop = tvEditCrop;
    this.tvEditErasure = tvEditErasure;
    this.tvEditFillcolor = tvEditFillcolor;
    this.tvEditFilter = tvEditFilter;
    this.tvEditFix = tvEditFix;
    this.tvEditMask = tvEditMask;
    this.tvEditMosaic = tvEditMosaic;
    this.tvEditOutline = tvEditOutline;
    this.tvEditPs = tvEditPs;
    this.tvEditReverseHor = tvEditReverseHor;
    this.tvEditReverseVer = tvEditReverseVer;
    this.tvEditRoundconer = tvEditRoundconer;
    this.tvEditSaveimg = tvEditSaveimg;
    this.tvEditStroke = tvEditStroke;
    this.tvImgFinetuning = tvImgFinetuning;
  }

  /**
   * Gives the FrameLayout that inflate or bind received as the layout root.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Single-argument form: no parent, so the root's layout_ attributes get no layout params from a
   * container and the view is left detached.
   */
  @NonNull
  public static LayoutEditImgLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditImgLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the layout's own root rather
    // than the parent. The parent still supplies layout params, and attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.layout_edit_img_landscape, parent, false);
    // With attachToParent true, a null parent causes a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of an inflated layout_edit_img_landscape; a root that is not a FrameLayout
   * fails at the first cast with ClassCastException.
   */
  @NonNull
  public static LayoutEditImgLandscapeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each missing child breaks out of this block with id set to that child's ID, so execution
    // skips the return and reaches the throw.
    missingId: {
      FrameLayout clEditImg = (FrameLayout) rootView;
      id = R.id.iv_add1;
      // ViewBindings.findChildViewById looks through the root's children and their descendants but
      // never matches the root itself.
      ImageView ivAdd1 = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd1 == null) {
        break missingId;
      }
      id = R.id.iv_fill_color;
      ImageView ivFillColor = ViewBindings.findChildViewById(rootView, id);
      if (ivFillColor == null) {
        break missingId;
      }
      // The same ID as in LayoutEditImgBinding, but the result is assigned to BounceScrollView. A
      // layout element of the horizontal type would fail this assignment.
      id = R.id.scroll_img_edit;
      BounceScrollView scrollImgEdit = ViewBindings.findChildViewById(rootView, id);
      if (scrollImgEdit == null) {
        break missingId;
      }
      id = R.id.tv_edit_alpha;
      TextView tvEditAlpha = ViewBindings.findChildViewById(rootView, id);
      if (tvEditAlpha == null) {
        break missingId;
      }
      id = R.id.tv_edit_changephoto;
      TextView tvEditChangephoto = ViewBindings.findChildViewById(rootView, id);
      if (tvEditChangephoto == null) {
        break missingId;
      }
      id = R.id.tv_edit_crop;
      TextView tvEditCrop = ViewBindings.findChildViewById(rootView, id);
      if (tvEditCrop == null) {
        break missingId;
      }
      id = R.id.tv_edit_erasure;
      TextView tvEditErasure = ViewBindings.findChildViewById(rootView, id);
      if (tvEditErasure == null) {
        break missingId;
      }
      id = R.id.tv_edit_fillcolor;
      FrameLayout tvEditFillcolor = ViewBindings.findChildViewById(rootView, id);
      if (tvEditFillcolor == null) {
        break missingId;
      }
      id = R.id.tv_edit_filter;
      TextView tvEditFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvEditFilter == null) {
        break missingId;
      }
      id = R.id.tv_edit_fix;
      TextView tvEditFix = ViewBindings.findChildViewById(rootView, id);
      if (tvEditFix == null) {
        break missingId;
      }
      id = R.id.tv_edit_mask;
      TextView tvEditMask = ViewBindings.findChildViewById(rootView, id);
      if (tvEditMask == null) {
        break missingId;
      }
      id = R.id.tv_edit_mosaic;
      TextView tvEditMosaic = ViewBindings.findChildViewById(rootView, id);
      if (tvEditMosaic == null) {
        break missingId;
      }
      id = R.id.tv_edit_outline;
      TextView tvEditOutline = ViewBindings.findChildViewById(rootView, id);
      if (tvEditOutline == null) {
        break missingId;
      }
      id = R.id.tv_edit_ps;
      TextView tvEditPs = ViewBindings.findChildViewById(rootView, id);
      if (tvEditPs == null) {
        break missingId;
      }
      id = R.id.tv_edit_reverse_hor;
      TextView tvEditReverseHor = ViewBindings.findChildViewById(rootView, id);
      if (tvEditReverseHor == null) {
        break missingId;
      }
      id = R.id.tv_edit_reverse_ver;
      TextView tvEditReverseVer = ViewBindings.findChildViewById(rootView, id);
      if (tvEditReverseVer == null) {
        break missingId;
      }
      id = R.id.tv_edit_roundconer;
      TextView tvEditRoundconer = ViewBindings.findChildViewById(rootView, id);
      if (tvEditRoundconer == null) {
        break missingId;
      }
      id = R.id.tv_edit_saveimg;
      TextView tvEditSaveimg = ViewBindings.findChildViewById(rootView, id);
      if (tvEditSaveimg == null) {
        break missingId;
      }
      id = R.id.tv_edit_stroke;
      TextView tvEditStroke = ViewBindings.findChildViewById(rootView, id);
      if (tvEditStroke == null) {
        break missingId;
      }
      id = R.id.tv_img_finetuning;
      TextView tvImgFinetuning = ViewBindings.findChildViewById(rootView, id);
      if (tvImgFinetuning == null) {
        break missingId;
      }

      // rootView and clEditImg receive the same cast root, so the two fields are interchangeable.
      return new LayoutEditImgLandscapeBinding((FrameLayout) rootView, clEditImg, ivAdd1,
          ivFillColor, scrollImgEdit, tvEditAlpha, tvEditChangephoto, tvEditCrop, tvEditErasure,
          tvEditFillcolor, tvEditFilter, tvEditFix, tvEditMask, tvEditMosaic, tvEditOutline,
          tvEditPs, tvEditReverseHor, tvEditReverseVer, tvEditRoundconer, tvEditSaveimg,
          tvEditStroke, tvImgFinetuning);
    }
    // The message carries the resource name of the first missing ID in lookup order. For example,
    // if both tv_edit_mask and tv_edit_stroke are absent, only tv_edit_mask is reported, because
    // its lookup comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
