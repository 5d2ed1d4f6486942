/*
 * Wraps a tree inflated from R.layout.poster_txt_layout in an object that holds its FrameLayout
 * root and typed references to fourteen views found beneath it. Both inflate overloads lead into
 * bind. bind looks up each required view once, in a fixed order, and throws on the first one that
 * is absent. The private constructor only stores what bind found. Callers keep the returned object
 * and read its final fields instead of calling findViewById again, and use getRoot for the view to
 * place on screen.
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

public final class PosterTxtLayoutBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to FrameLayout; getRoot returns it, and every public field
   * refers to a view beneath it.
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
   * Typed as BounceHorizontalScrollView here, while the landscape binding types the same ID as
   * BounceScrollView, so code that handles both bindings cannot share this field's type.
   */
  @NonNull
  public final BounceHorizontalScrollView scrollImgEdit;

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
  public static PosterTxtLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosterTxtLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here, so a non-null parent only supplies layout params
    // during inflation; attaching is done separately below with addView.
    View root = inflater.inflate(R.layout.poster_txt_layout, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly and a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds all fourteen IDs, not only one returned by inflate; the root
   * must itself be a FrameLayout, or the cast in the return statement throws ClassCastException
   * after every lookup has passed.
   */
  @NonNull
  public static PosterTxtLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // id is assigned before each lookup, so after a break it still holds the ID that failed. For
      // example, if edit_txt is present and font_name is absent, the block exits with id equal to
      // R.id.font_name; a later missing view such as txt_size is then never reported.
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
      BounceHorizontalScrollView scrollImgEdit = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only when all fourteen lookups returned a view.
      return new PosterTxtLayoutBinding((FrameLayout) rootView, editTxt, fontName, ivAdd2,
          ivCapital, ivCenterline, ivItalics, ivUnderline, scrollImgEdit, tvEditTxtAlpha,
          tvTxtFinetuning, txtAlign, txtColor, txtSize, txtSizeFl);
    }
    // getResourceName turns the int ID into its full package:id/name form, so the exception names
    // the layout ID instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Private, so instances come only from bind, which has already checked each argument for null;
   * nothing is checked again here.
   */
  private PosterTxtLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView editTxt,
      @NonNull TextView fontName, @NonNull ImageView ivAdd2, @NonNull TextView ivCapital,
      @NonNull TextView ivCenterline, @NonNull TextView ivItalics, @NonNull TextView ivUnderline,
      @NonNull BounceHorizontalScrollView scrollImgEdit, @NonNull TextView tvEditTxtAlpha,
      @NonNull TextView tvTxtFinetuning, @NonNull TextView txtAlign, @NonNull ImageView txtColor,
      @NonNull TextView txtSize, @NonNull FrameLayout txtSizeFl) {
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
   * Returns the same object bind received, typed as FrameLayout rather than ViewBinding's plain
   * View.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
