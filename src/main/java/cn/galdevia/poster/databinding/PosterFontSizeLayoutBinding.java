package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.NoClickMaxAndMinSeekBar;
import cn.galdevia.poster.widget.NoClickSeekBar;

/**
 * A [ViewBinding] implementation for the [R.layout.poster_font_size_layout] layout.
 */
public final class PosterFontSizeLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object as llLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view with ID {@code font_size_ok}.
   */
  @NonNull
  public final TextView fontSizeOk;

  /**
   * The view with ID {@code iv_spaceletter_add}.
   */
  @NonNull
  public final ImageView ivSpaceletterAdd;

  /**
   * The view with ID {@code iv_spaceletter_reduce}.
   */
  @NonNull
  public final ImageView ivSpaceletterReduce;

  /**
   * The view with ID {@code iv_spaceline_add}.
   */
  @NonNull
  public final ImageView ivSpacelineAdd;

  /**
   * The view with ID {@code iv_spaceline_reduce}.
   */
  @NonNull
  public final ImageView ivSpacelineReduce;

  /**
   * The view with ID {@code iv_textsize_add}.
   */
  @NonNull
  public final ImageView ivTextsizeAdd;

  /**
   * The view with ID {@code iv_textsize_reduce}.
   */
  @NonNull
  public final ImageView ivTextsizeReduce;

  /**
   * The view with ID {@code letter_bar}.
   */
  @NonNull
  public final NoClickSeekBar letterBar;

  /**
   * The view with ID {@code letter_value}.
   */
  @NonNull
  public final TextView letterValue;

  /**
   * The view with ID {@code line_bar}.
   */
  @NonNull
  public final NoClickMaxAndMinSeekBar lineBar;

  /**
   * The view with ID {@code line_value}.
   */
  @NonNull
  public final TextView lineValue;

  /**
   * The view with ID {@code ll_layout}.
   */
  @NonNull
  public final LinearLayout llLayout;

  /**
   * The view with ID {@code size_bar}.
   */
  @NonNull
  public final NoClickSeekBar sizeBar;

  /**
   * The view with ID {@code size_value}.
   */
  @NonNull
  public final TextView sizeValue;

  /**
   * Only bind creates instances, and only after all thirteen lookups succeeded, so none of the
   * fourteen public fields is ever null.
   */
  private PosterFontSizeLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView fontSizeOk,
      @NonNull ImageView ivSpaceletterAdd, @NonNull ImageView ivSpaceletterReduce,
      @NonNull ImageView ivSpacelineAdd, @NonNull ImageView ivSpacelineReduce,
      @NonNull ImageView ivTextsizeAdd, @NonNull ImageView ivTextsizeReduce,
      @NonNull NoClickSeekBar letterBar, @NonNull TextView letterValue,
      @NonNull NoClickMaxAndMinSeekBar lineBar, @NonNull TextView lineValue,
      @NonNull LinearLayout llLayout, @NonNull NoClickSeekBar sizeBar,
      @NonNull TextView sizeValue) {
    this.rootView = rootView;
    this.fontSizeOk = fontSizeOk;
    this.ivSpaceletterAdd = ivSpaceletterAdd;
    this.ivSpaceletterReduce = ivSpaceletterReduce;
    this.ivSpacelineAdd = ivSpacelineAdd;
    this.ivSpacelineReduce = ivSpacelineReduce;
    this.ivTextsizeAdd = ivTextsizeAdd;
    this.ivTextsizeReduce = ivTextsizeReduce;
    this.letterBar = letterBar;
    this.letterValue = letterValue;
    this.lineBar = lineBar;
    this.lineValue = lineValue;
    this.llLayout = llLayout;
    this.sizeBar = sizeBar;
    this.sizeValue = sizeValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the {@code poster_font_size_layout} layout and binds it to a new
   * {@link PosterFontSizeLayoutBinding}.
   *
   * @param inflater The {@link LayoutInflater} used to inflate the layout and its views.
   */
  @NonNull
  public static PosterFontSizeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the {@code poster_font_size_layout} layout and binds it to a new
   * {@link PosterFontSizeLayoutBinding}.
   *
   * @param inflater The {@link LayoutInflater} used to inflate the layout and its views.
   * @param parent An optional {@link ViewGroup} to be the parent of the inflated views.
   * @param attachToParent Whether to attach the inflated views to parent
   */
  @NonNull
  public static PosterFontSizeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still gives the root layout params from parent, but leaves adding it to the
    // block below so it is never added twice.
    View root = inflater.inflate(R.layout.poster_font_size_layout, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@code View} to a new instance of {@link PosterFontSizeLayoutBinding}.
   * <p>
   * You <strong>must</strong> ensure that the {@code View} passed into this method was inflated
   * from the {@code poster_font_size_layout} layout file of the desired type. For example, it
   * is an error to use a {@code View} inflated from the {@code poster_font_layout} layout file
   * with this method.
   *
   * @param rootView The view to bind.
   * @return The new instance of {@link PosterFontSizeLayoutBinding} with all fields associated to the
   *     {@code View} instance passed into this method.
   */
  @NonNull
  public static PosterFontSizeLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Lookups run in field order, so when several views are missing only the first one in this
    // order is reported.
    missingId: {
      id = R.id.font_size_ok;
      TextView fontSizeOk = ViewBindings.findChildViewById(rootView, id);
      if (fontSizeOk == null) {
        break missingId;
      }

      id = R.id.iv_spaceletter_add;
      ImageView ivSpaceletterAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivSpaceletterAdd == null) {
        break missingId;
      }

      id = R.id.iv_spaceletter_reduce;
      ImageView ivSpaceletterReduce = ViewBindings.findChildViewById(rootView, id);
      if (ivSpaceletterReduce == null) {
        break missingId;
      }

      id = R.id.iv_spaceline_add;
      ImageView ivSpacelineAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivSpacelineAdd == null) {
        break missingId;
      }

      id = R.id.iv_spaceline_reduce;
      ImageView ivSpacelineReduce = ViewBindings.findChildViewById(rootView, id);
      if (ivSpacelineReduce == null) {
        break missingId;
      }

      id = R.id.iv_textsize_add;
      ImageView ivTextsizeAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivTextsizeAdd == null) {
        break missingId;
      }

      id = R.id.iv_textsize_reduce;
      ImageView ivTextsizeReduce = ViewBindings.findChildViewById(rootView, id);
      if (ivTextsizeReduce == null) {
        break missingId;
      }

      id = R.id.letter_bar;
      // findChildViewById is generic, so if letter_bar in the layout is of another class the
      // assignment throws ClassCastException here, not a missing-view error.
      NoClickSeekBar letterBar = ViewBindings.findChildViewById(rootView, id);
      if (letterBar == null) {
        break missingId;
      }

      id = R.id.letter_value;
      TextView letterValue = ViewBindings.findChildViewById(rootView, id);
      if (letterValue == null) {
        break missingId;
      }

      id = R.id.line_bar;
      // line_bar must be a NoClickMaxAndMinSeekBar, not a NoClickSeekBar like the other two bars;
      // another class throws ClassCastException on this assignment.
      NoClickMaxAndMinSeekBar lineBar = ViewBindings.findChildViewById(rootView, id);
      if (lineBar == null) {
        break missingId;
      }

      id = R.id.line_value;
      TextView lineValue = ViewBindings.findChildViewById(rootView, id);
      if (lineValue == null) {
        break missingId;
      }

      // ll_layout is the root's own ID, and findChildViewById searches only below the root, so the
      // root is cast. The cast sits at its field-order place, so a view missing above is reported
      // first, before a wrong root type throws ClassCastException.
      LinearLayout llLayout = (LinearLayout) rootView;

      id = R.id.size_bar;
      NoClickSeekBar sizeBar = ViewBindings.findChildViewById(rootView, id);
      if (sizeBar == null) {
        break missingId;
      }

      id = R.id.size_value;
      TextView sizeValue = ViewBindings.findChildViewById(rootView, id);
      if (sizeValue == null) {
        break missingId;
      }

      // llLayout and rootView are the same object, so getRoot() and llLayout are interchangeable.
      return new PosterFontSizeLayoutBinding((LinearLayout) rootView, fontSizeOk, ivSpaceletterAdd,
          ivSpaceletterReduce, ivSpacelineAdd, ivSpacelineReduce, ivTextsizeAdd, ivTextsizeReduce,
          letterBar, letterValue, lineBar, lineValue, llLayout, sizeBar, sizeValue);
    }
    // id still holds the failed lookup, so the message names it, e.g. one ending in
    // "id/size_value".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
