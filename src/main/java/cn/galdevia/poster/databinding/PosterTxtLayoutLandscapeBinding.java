/*
 * Wraps a tree inflated from R.layout.poster_txt_layout_landscape in the same fourteen public
 * field names as the portrait text binding, under a FrameLayout root. The one difference in type
 * is scrollImgEdit, which is a BounceScrollView here. The inflate overloads funnel into bind. bind
 * resolves each ID once, in declaration order, and throws at the first view it cannot find; only
 * after all of them succeed does the private constructor store the references for callers to read.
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

public final class PosterTxtLayoutLandscapeBinding implements ViewBinding {
  /**
   * Root view handed to bind and returned unchanged by getRoot; all public fields point to views
   * beneath it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView editTxt;

  @NonNull
  public final TextView fontName;

  @NonNull
  public final ImageView ivAdd2;

  @NonNull
  public final TextView ivCapital;

  @NonNull
  public final TextView ivCenterline;

  @NonNull
  public final TextView ivItalics;

  @NonNull
  public final TextView ivUnderline;

  /**
   * BounceScrollView rather than the horizontal variant used by the portrait binding, so
   * scroll-related calls written against one binding's field type may not compile against the
   * other.
   */
  @NonNull
  public final BounceScrollView scrollImgEdit;

  @NonNull
  public final TextView tvEditTxtAlpha;

  @NonNull
  public final TextView tvTxtFinetuning;

  @NonNull
  public final TextView txtAlign;

  @NonNull
  public final ImageView txtColor;

  @NonNull
  public final TextView txtSize;

  @NonNull
  public final FrameLayout txtSizeFl;

  @NonNull
  public static PosterTxtLayoutLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosterTxtLayoutLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false during inflation, so parent only shapes the layout params;
    // the addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.poster_txt_layout_landscape, parent, false);
    // When attachToParent is true the parent argument must not be null, since addView is invoked
    // on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view containing the fourteen IDs below it, whether or not it came from inflate.
   * The root must be a FrameLayout, or the cast at the return statement throws ClassCastException
   * once every lookup has passed.
   */
  @NonNull
  public static PosterTxtLayoutLandscapeBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup first stores its ID in id, so a break leaves the failing ID there. For
      // instance, with every view present except tv_edit_txt_alpha and txt_color, the block breaks
      // at tv_edit_txt_alpha and only that one is reported.
      id = R.id.edit_txt;
      TextView editTxt = ViewBindings.findChildViewById(rootView, id);
      if (editTxt == null) {
        break missingId;
      }

      id = R.id.font_name;
      TextView fontName = ViewBindings.findChildViewById(rootView, id);
      if (fontName == null) {
        break missingId;
      }

      id = R.id.iv_add2;
      ImageView ivAdd2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd2 == null) {
        break missingId;
      }

      id = R.id.iv_capital;
      TextView ivCapital = ViewBindings.findChildViewById(rootView, id);
      if (ivCapital == null) {
        break missingId;
      }

      id = R.id.iv_centerline;
      TextView ivCenterline = ViewBindings.findChildViewById(rootView, id);
      if (ivCenterline == null) {
        break missingId;
      }

      id = R.id.iv_italics;
      TextView ivItalics = ViewBindings.findChildViewById(rootView, id);
      if (ivItalics == null) {
        break missingId;
      }

      id = R.id.iv_underline;
      TextView ivUnderline = ViewBindings.findChildViewById(rootView, id);
      if (ivUnderline == null) {
        break missingId;
      }

      id = R.id.scroll_img_edit;
      BounceScrollView scrollImgEdit = ViewBindings.findChildViewById(rootView, id);
      if (scrollImgEdit == null) {
        break missingId;
      }

      id = R.id.tv_edit_txt_alpha;
      TextView tvEditTxtAlpha = ViewBindings.findChildViewById(rootView, id);
      if (tvEditTxtAlpha == null) {
        break missingId;
      }

      id = R.id.tv_txt_finetuning;
      TextView tvTxtFinetuning = ViewBindings.findChildViewById(rootView, id);
      if (tvTxtFinetuning == null) {
        break missingId;
      }

      id = R.id.txt_align;
      TextView txtAlign = ViewBindings.findChildViewById(rootView, id);
      if (txtAlign == null) {
        break missingId;
      }

      id = R.id.txt_color;
      ImageView txtColor = ViewBindings.findChildViewById(rootView, id);
      if (txtColor == null) {
        break missingId;
      }

      id = R.id.txt_size;
      TextView txtSize = ViewBindings.findChildViewById(rootView, id);
      if (txtSize == null) {
        break missingId;
      }

      id = R.id.txt_size_fl;
      FrameLayout txtSizeFl = ViewBindings.findChildViewById(rootView, id);
      if (txtSizeFl == null) {
        break missingId;
      }

      // Only reached when none of the fourteen lookups came back null.
      return new PosterTxtLayoutLandscapeBinding((FrameLayout) rootView, editTxt, fontName, ivAdd2,
          ivCapital, ivCenterline, ivItalics, ivUnderline, scrollImgEdit, tvEditTxtAlpha,
          tvTxtFinetuning, txtAlign, txtColor, txtSize, txtSizeFl);
    }
    // The full resource name has the form package:id/name, which makes the thrown message readable
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Private constructor reached only from bind, whose lookups already guaranteed each argument is
   * non-null.
   */
  private PosterTxtLayoutLandscapeBinding(@NonNull FrameLayout rootView,
      @NonNull TextView editTxt, @NonNull TextView fontName, @NonNull ImageView ivAdd2,
      @NonNull TextView ivCapital, @NonNull TextView ivCenterline, @NonNull TextView ivItalics,
      @NonNull TextView ivUnderline, @NonNull BounceScrollView scrollImgEdit,
      @NonNull TextView tvEditTxtAlpha, @NonNull TextView tvTxtFinetuning,
      @NonNull TextView txtAlign, @NonNull ImageView txtColor, @NonNull TextView txtSize,
      @NonNull FrameLayout txtSizeFl) {
    this.rootView = rootView;
    this.editTxt = editTxt;
    this.fontName = fontName;
    this.ivAdd2 = ivAdd2;
    this.ivCapital = ivCapital;
    this.ivCenterline = ivCenterline;
    this.ivItalics = ivItalics;
    this.ivUnderline = ivUnderline;
    this.scrollImgEdit = scrollImgEdit;
    this.tvEditTxtAlpha = tvEditTxtAlpha;
    this.tvTxtFinetuning = tvTxtFinetuning;
    this.txtAlign = txtAlign;
    this.txtColor = txtColor;
    this.txtSize = txtSize;
    this.txtSizeFl = txtSizeFl;
  }

  /**
   * Hands back the object given to bind, with the narrower FrameLayout return type.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
