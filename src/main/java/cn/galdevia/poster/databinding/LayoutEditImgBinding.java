/*
 * Binds the views of the layout_edit_img layout to typed final fields, so callers reach them
 * without their own findViewById calls. Either inflate overload creates the layout and passes the
 * new root to bind, or bind is called directly on an already inflated root. bind resolves every
 * required child in a fixed order and only then calls the private constructor, so a returned
 * instance never holds a null field. The root and clEditImg are the same FrameLayout object, and a
 * missing child stops binding with an exception that names that child's resource.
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
import cn.galdevia.poster.widget.BounceHorizontalScrollView;

public final class LayoutEditImgBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind stores this same object in clEditImg as well.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not looked up by ID: bind casts the root view itself to FrameLayout, so this always refers to
   * the same object as rootView.
   */
  @NonNull
  public final FrameLayout clEditImg;

  @NonNull
  public final ImageView ivAdd1;

  @NonNull
  public final ImageView ivFillColor;

  /**
   * The only field whose type differs from LayoutEditImgLandscapeBinding, which holds a
   * BounceScrollView under the same name and ID.
   */
  @NonNull
  public final BounceHorizontalScrollView scrollImgEdit;

  @NonNull
  public final TextView tvEditAlpha;

  @NonNull
  public final TextView tvEditChangephoto;

  @NonNull
  public final TextView tvEditCrop;

  @NonNull
  public final TextView tvEditErasure;

  /**
   * Typed as FrameLayout, so assigning the lookup result in bind throws ClassCastException if the
   * layout's tv_edit_fillcolor element is not a FrameLayout or subclass.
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
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private LayoutEditImgBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout clEditImg,
      @NonNull ImageView ivAdd1, @NonNull ImageView ivFillColor,
      @NonNull BounceHorizontalScrollView scrollImgEdit, @NonNull TextView tvEditAlpha,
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
   * Returns the inflated layout's root FrameLayout, the view to add to a hierarchy or set as
   * content.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater has no container from which to build layout params
   * for the root's layout_ attributes, and nothing is attached.
   */
  @NonNull
  public static LayoutEditImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view manually below keeps root as the layout's own root. With
    // true, LayoutInflater would return the parent instead, which bind could not use. The parent
    // is still used to generate layout params.
    View root = inflater.inflate(R.layout.layout_edit_img, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated copy of this layout; the root must be a FrameLayout or the first
   * cast throws ClassCastException.
   */
  @NonNull
  public static LayoutEditImgBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the missing ID,
    // skipping the constructor and falling through to the throw.
    missingId: {
      FrameLayout clEditImg = (FrameLayout) rootView;
      id = R.id.iv_add1;
      // findChildViewById searches only the root's descendants, not the root itself, which is why
      // clEditImg comes from the cast above instead of a lookup.
      ImageView ivAdd1 = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd1 == null) {
        break missingId;
      }
      id = R.id.iv_fill_color;
      ImageView ivFillColor = ViewBindings.findChildViewById(rootView, id);
      if (ivFillColor == null) {
        break missingId;
      }
      id = R.id.scroll_img_edit;
      BounceHorizontalScrollView scrollImgEdit = ViewBindings.findChildViewById(rootView, id);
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

      // The root is passed twice, as rootView and as clEditImg, so both fields refer to one
      // object.
      return new LayoutEditImgBinding((FrameLayout) rootView, clEditImg, ivAdd1, ivFillColor,
          scrollImgEdit, tvEditAlpha, tvEditChangephoto, tvEditCrop, tvEditErasure, tvEditFillcolor,
          tvEditFilter, tvEditFix, tvEditMask, tvEditMosaic, tvEditOutline, tvEditPs,
          tvEditReverseHor, tvEditReverseVer, tvEditRoundconer, tvEditSaveimg, tvEditStroke,
          tvImgFinetuning);
    }
    // For example, if tv_edit_crop is absent, id holds R.id.tv_edit_crop and the message ends with
    // that ID's full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
