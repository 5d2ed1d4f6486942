/*
 * Binds the widgets of the fragment_webview layout to typed final fields, so callers get each
 * widget once instead of searching the tree repeatedly. The one-argument inflate passes to the
 * three-argument inflate. That method inflates R.layout.fragment_webview, optionally adds the
 * result to a parent, and hands the root to bind. bind looks up every required id beneath the root
 * in a fixed order and passes all the found views to the private constructor, which only stores
 * them. If any id has no view, bind throws instead of returning, so an instance exists only when
 * every listed view was found. Nothing is mutable after construction.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.ColorBorderView;
import cn.galdevia.poster.widget.ColorPanelLayout;
import cn.galdevia.poster.widget.ColorPickerView;
import cn.galdevia.poster.widget.NoClickSeekBar;
import cn.galdevia.poster.widget.PressImageView;

/**
 * Meets the ViewBinding contract through getRoot. Because the constructor is private, the static
 * bind method is the only way to get an instance, and both inflate overloads end by calling it.
 */
public final class FragmentWebviewBinding implements ViewBinding {
  /**
   * The top view of the layout. bind casts the view it was given to FrameLayout only after every
   * child lookup succeeds, so a root of another class passes all lookups and then fails with a
   * ClassCastException instead of the missing-id exception.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Bound from R.id.alpha_bar, which is the first id bind checks. If the root is empty or is not a
   * container, this is the id named in the exception.
   */
  @NonNull
  public final NoClickSeekBar alphaBar;

  @NonNull
  public final LinearLayout alphaLl;

  /**
   * Five ConstraintLayout fields follow (this one plus clCol, clEdittext, clRow and clTable),
   * bound in that order from the cl_ ids. None is optional, so each must be present somewhere
   * beneath the root.
   */
  @NonNull
  public final ConstraintLayout clBordercolor;

  @NonNull
  public final ConstraintLayout clCol;

  @NonNull
  public final ConstraintLayout clEdittext;

  @NonNull
  public final ConstraintLayout clRow;

  @NonNull
  public final ConstraintLayout clTable;

  /**
   * A ColorPanelLayout, the only field of that custom type. The lookup is typed by this
   * declaration, so a different view class at R.id.color_fl fails at assignment.
   */
  @NonNull
  public final ColorPanelLayout colorFl;

  /**
   * The single ColorPickerView, bound from R.id.cp_border.
   */
  @NonNull
  public final ColorPickerView cpBorder;

  /**
   * The only EditText in the binding. Any view under R.id.et_edittext must be an EditText or a
   * subclass of it.
   */
  @NonNull
  public final EditText etEdittext;

  @NonNull
  public final ImageView ivAllcolBg;

  @NonNull
  public final ImageView ivAllcolstyleBold;

  @NonNull
  public final ImageView ivAllcolstyleStyle;

  @NonNull
  public final ImageView ivAllcolstyleTextcolor;

  @NonNull
  public final ImageView ivAllcoltextsizeAdd;

  @NonNull
  public final ImageView ivAllcoltextsizeReduce;

  /**
   * Declared as a TextView even though its name begins with iv. It is bound from
   * R.id.iv_allcoltextsize_text, so code that treats it as an ImageView will not compile.
   */
  @NonNull
  public final TextView ivAllcoltextsizeText;

  /**
   * This field and the three others typed PressImageView (ivAllcolwidthReduce, ivAllrowheightAdd
   * and ivAllrowheightReduce) need that custom class at their ids. Their neighbours are plain
   * ImageView fields.
   */
  @NonNull
  public final PressImageView ivAllcolwidthAdd;

  @NonNull
  public final PressImageView ivAllcolwidthReduce;

  @NonNull
  public final ImageView ivAllrowBg;

  @NonNull
  public final PressImageView ivAllrowheightAdd;

  @NonNull
  public final PressImageView ivAllrowheightReduce;

  @NonNull
  public final ImageView ivAllrowstyleBold;

  @NonNull
  public final ImageView ivAllrowstyleStyle;

  @NonNull
  public final ImageView ivAllrowstyleTextcolor;

  @NonNull
  public final ImageView ivAllrowtextsizeAdd;

  @NonNull
  public final ImageView ivAllrowtextsizeReduce;

  /**
   * Like ivAllcoltextsizeText, this is a TextView despite the iv prefix, bound from
   * R.id.iv_allrowtextsize_text.
   */
  @NonNull
  public final TextView ivAllrowtextsizeText;

  @NonNull
  public final ImageView ivAlphaAdd;

  @NonNull
  public final ImageView ivAlphaReduce;

  @NonNull
  public final ImageView ivBorderAdd;

  @NonNull
  public final ImageView ivBorderReduce;

  @NonNull
  public final ImageView ivColAdd;

  @NonNull
  public final ImageView ivColReduce;

  @NonNull
  public final ImageView ivEdittextBold;

  @NonNull
  public final ImageView ivEdittextStyle;

  @NonNull
  public final ImageView ivItemcolheightAdd;

  @NonNull
  public final ImageView ivItemcolheightReduce;

  @NonNull
  public final ImageView ivItemrowheightAdd;

  @NonNull
  public final ImageView ivItemrowheightReduce;

  @NonNull
  public final ImageView ivRowAdd;

  @NonNull
  public final ImageView ivRowReduce;

  @NonNull
  public final ImageView ivTablebg;

  @NonNull
  public final ImageView ivTextsizeAdd;

  @NonNull
  public final ImageView ivTextsizeReduce;

  /**
   * The only RecyclerView field. The binding sets no adapter or layout manager, so whoever uses it
   * must supply both before items appear.
   */
  @NonNull
  public final RecyclerView rvBorder;

  @NonNull
  public final TextView tvAllcolBgText;

  @NonNull
  public final TextView tvAllcolHeightText;

  @NonNull
  public final TextView tvAllcoltextsizeValue;

  @NonNull
  public final TextView tvAllcolwidthValue;

  @NonNull
  public final TextView tvAllrowBgText;

  @NonNull
  public final TextView tvAllrowHeightText;

  @NonNull
  public final TextView tvAllrowheightValue;

  @NonNull
  public final TextView tvAllrowtextsizeValue;

  @NonNull
  public final TextView tvAlphaValue;

  @NonNull
  public final TextView tvBorderColor;

  @NonNull
  public final TextView tvBorderValue;

  @NonNull
  public final TextView tvBorderback;

  @NonNull
  public final TextView tvBorderdone;

  @NonNull
  public final TextView tvColCancle;

  @NonNull
  public final TextView tvColDone;

  @NonNull
  public final TextView tvColValue;

  @NonNull
  public final TextView tvEdittextCancel;

  @NonNull
  public final TextView tvEdittextFinish;

  @NonNull
  public final TextView tvItemBgcolorText;

  @NonNull
  public final TextView tvItemcolwidthValue;

  @NonNull
  public final TextView tvItemrowheightValue;

  @NonNull
  public final TextView tvRowCancle;

  @NonNull
  public final TextView tvRowDone;

  @NonNull
  public final TextView tvRowValue;

  @NonNull
  public final TextView tvTextsizeValue;

  @NonNull
  public final TextView tvTextstyle;

  /**
   * This field and the three that follow all share the ColorBorderView type and are bound from the
   * view_ ids. They are the last four lookups bind performs.
   */
  @NonNull
  public final ColorBorderView viewBordercolor;

  @NonNull
  public final ColorBorderView viewItemBgcolor;

  @NonNull
  public final ColorBorderView viewTablebg;

  @NonNull
  public final ColorBorderView viewTextcolor;

  /**
   * Stores each argument in the field of the same name and does no null checks of its own. It
   * relies on bind having rejected every absent view. Parameter order matches field declaration
   * order. Many neighbouring parameters share a type, for example tvColDone and tvColValue are
   * both TextView, so swapping two in a call still compiles but wires each field to the wrong
   * widget.
   */
  private FragmentWebviewBinding(@NonNull FrameLayout rootView, @NonNull NoClickSeekBar alphaBar,
      @NonNull LinearLayout alphaLl, @NonNull ConstraintLayout clBordercolor,
      @NonNull ConstraintLayout clCol, @NonNull ConstraintLayout clEdittext,
      @NonNull ConstraintLayout clRow, @NonNull ConstraintLayout clTable,
      @NonNull ColorPanelLayout colorFl, @NonNull ColorPickerView cpBorder,
      @NonNull EditText etEdittext, @NonNull ImageView ivAllcolBg,
      @NonNull ImageView ivAllcolstyleBold, @NonNull ImageView ivAllcolstyleStyle,
      @NonNull ImageView ivAllcolstyleTextcolor, @NonNull ImageView ivAllcoltextsizeAdd,
      @NonNull ImageView ivAllcoltextsizeReduce, @NonNull TextView ivAllcoltextsizeText,
      @NonNull PressImageView ivAllcolwidthAdd, @NonNull PressImageView ivAllcolwidthReduce,
      @NonNull ImageView ivAllrowBg, @NonNull PressImageView ivAllrowheightAdd,
      @NonNull PressImageView ivAllrowheightReduce, @NonNull ImageView ivAllrowstyleBold,
      @NonNull ImageView ivAllrowstyleStyle, @NonNull ImageView ivAllrowstyleTextcolor,
      @NonNull ImageView ivAllrowtextsizeAdd, @NonNull ImageView ivAllrowtextsizeReduce,
      @NonNull TextView ivAllrowtextsizeText, @NonNull ImageView ivAlphaAdd,
      @NonNull ImageView ivAlphaReduce, @NonNull ImageView ivBorderAdd,
      @NonNull ImageView ivBorderReduce, @NonNull ImageView ivColAdd,
      @NonNull ImageView ivColReduce, @NonNull ImageView ivEdittextBold,
      @NonNull ImageView ivEdittextStyle, @NonNull ImageView ivItemcolheightAdd,
      @NonNull ImageView ivItemcolheightReduce, @NonNull ImageView ivItemrowheightAdd,
      @NonNull ImageView ivItemrowheightReduce, @NonNull ImageView ivRowAdd,
      @NonNull ImageView ivRowReduce, @NonNull ImageView ivTablebg,
      @NonNull ImageView ivTextsizeAdd, @NonNull ImageView ivTextsizeReduce,
      @NonNull RecyclerView rvBorder, @NonNull TextView tvAllcolBgText,
      @NonNull TextView tvAllcolHeightText, @NonNull TextView tvAllcoltextsizeValue,
      @NonNull TextView tvAllcolwidthValue, @NonNull TextView tvAllrowBgText,
      @NonNull TextView tvAllrowHeightText, @NonNull TextView tvAllrowheightValue,
      @NonNull TextView tvAllrowtextsizeValue, @NonNull TextView tvAlphaValue,
      @NonNull TextView tvBorderColor, @NonNull TextView tvBorderValue,
      @NonNull TextView tvBorderback, @NonNull TextView tvBorderdone, @NonNull TextView tvColCancle,
      @NonNull TextView tvColDone, @NonNull TextView tvColValue, @NonNull TextView tvEdittextCancel,
      @NonNull TextView tvEdittextFinish, @NonNull TextView tvItemBgcolorText,
      @NonNull TextView tvItemcolwidthValue, @NonNull TextView tvItemrowheightValue,
      @NonNull TextView tvRowCancle, @NonNull TextView tvRowDone, @NonNull TextView tvRowValue,
      @NonNull TextView tvTextsizeValue, @NonNull TextView tvTextstyle,
      @NonNull ColorBorderView viewBordercolor, @NonNull ColorBorderView viewItemBgcolor,
      @NonNull ColorBorderView viewTablebg, @NonNull ColorBorderView viewTextcolor) {
    // The root is kept privately and exposed only through getRoot. Every other reference is a
    // public final field.
    this.rootView = rootView;
    this.alphaBar = alphaBar;
    this.alphaLl = alphaLl;
    this.clBordercolor = clBordercolor;
    this.clCol = clCol;
    this.clEdittext = clEdittext;
    this.clRow = clRow;
    this.clTable = clTable;
    this.colorFl = colorFl;
    this.cpBorder = cpBorder;
    this.etEdittext = etEdittext;
    this.ivAllcolBg = ivAllcolBg;
    this.ivAllcolstyleBold = ivAllcolstyleBold;
    this.ivAllcolstyleStyle = ivAllcolstyleStyle;
    this.ivAllcolstyleTextcolor = ivAllcolstyleTextcolor;
    this.ivAllcoltextsizeAdd = ivAllcoltextsizeAdd;
    this.ivAllcoltextsizeReduce = ivAllcoltextsizeReduce;
    this.ivAllcoltextsizeText = ivAllcoltextsizeText;
    this.ivAllcolwidthAdd = ivAllcolwidthAdd;
    this.ivAllcolwidthReduce = ivAllcolwidthReduce;
    this.ivAllrowBg = ivAllrowBg;
    this.ivAllrowheightAdd = ivAllrowheightAdd;
    this.ivAllrowheightReduce = ivAllrowheightReduce;
    this.ivAllrowstyleBold = ivAllrowstyleBold;
    this.ivAllrowstyleStyle = ivAllrowstyleStyle;
    this.ivAllrowstyleTextcolor = ivAllrowstyleTextcolor;
    this.ivAllrowtextsizeAdd = ivAllrowtextsizeAdd;
    this.ivAllrowtextsizeReduce = ivAllrowtextsizeReduce;
    this.ivAllrowtextsizeText = ivAllrowtextsizeText;
    this.ivAlphaAdd = ivAlphaAdd;
    this.ivAlphaReduce = ivAlphaReduce;
    this.ivBorderAdd = ivBorderAdd;
    this.ivBorderReduce = ivBorderReduce;
    this.ivColAdd = ivColAdd;
    this.ivColReduce = ivColReduce;
    this.ivEdittextBold = ivEdittextBold;
    this.ivEdittextStyle = ivEdittextStyle;
    this.ivItemcolheightAdd = ivItemcolheightAdd;
    this.ivItemcolheightReduce = ivItemcolheightReduce;
    this.ivItemrowheightAdd = ivItemrowheightAdd;
    this.ivItemrowheightReduce = ivItemrowheightReduce;
    this.ivRowAdd = ivRowAdd;
    this.ivRowReduce = ivRowReduce;
    this.ivTablebg = ivTablebg;
    this.ivTextsizeAdd = ivTextsizeAdd;
    this.ivTextsizeReduce = ivTextsizeReduce;
    this.rvBorder = rvBorder;
    this.tvAllcolBgText = tvAllcolBgText;
    this.tvAllcolHeightText = tvAllcolHeightText;
    this.tvAllcoltextsizeValue = tvAllcoltextsizeValue;
    this.tvAllcolwidthValue = tvAllcolwidthValue;
    this.tvAllrowBgText = tvAllrowBgText;
    this.tvAllrowHeightText = tvAllrowHeightText;
    this.tvAllrowheightValue = tvAllrowheightValue;
    this.tvAllrowtextsizeValue = tvAllrowtextsizeValue;
    this.tvAlphaValue = tvAlphaValue;
    this.tvBorderColor = tvBorderColor;
    this.tvBorderValue = tvBorderValue;
    this.tvBorderback = tvBorderback;
    this.tvBorderdone = tvBorderdone;
    this.tvColCancle = tvColCancle;
    this.tvColDone = tvColDone;
    this.tvColValue = tvColValue;
    this.tvEdittextCancel = tvEdittextCancel;
    this.tvEdittextFinish = tvEdittextFinish;
    this.tvItemBgcolorText = tvItemBgcolorText;
    this.tvItemcolwidthValue = tvItemcolwidthValue;
    this.tvItemrowheightValue = tvItemrowheightValue;
    this.tvRowCancle = tvRowCancle;
    this.tvRowDone = tvRowDone;
    this.tvRowValue = tvRowValue;
    this.tvTextsizeValue = tvTextsizeValue;
    this.tvTextstyle = tvTextstyle;
    this.viewBordercolor = viewBordercolor;
    this.viewItemBgcolor = viewItemBgcolor;
    this.viewTablebg = viewTablebg;
    this.viewTextcolor = viewTextcolor;
  }

  /**
   * Returns the same FrameLayout on every call: the view that bind received, cast after all
   * lookups passed.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the inflater has no parent to build layout parameters from.
   * The root's own layout attributes are therefore not applied, and the caller attaches the
   * returned root wherever it is needed.
   */
  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, is used to build the root's layout parameters whether or not
   * attachment is requested. If attachToParent is true, parent must be non-null, because addView
   * is called on it directly.
   */
  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment, because with true the inflater would return the parent
    // instead of the layout root. bind needs the layout root itself.
    View root = inflater.inflate(R.layout.fragment_webview, parent, false);
    // Attaches by hand only after inflation, so the value bound below is still the inflated layout
    // root and not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional attach. A missing view therefore throws after the root
    // has already been added to the parent, leaving it attached.
    return bind(root);
  }

  /**
   * Looks up every required id beneath rootView, one after another. The first lookup that returns
   * null leaves the labelled block, and the method throws instead of building the binding.
   */
  @NonNull
  public static FragmentWebviewBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so it still holds the last id tried when control breaks
    // out. That lets the code after the block name exactly the view that was missing.
    int id;
    // A break from this labelled block skips the return at its end and falls through to the throw,
    // so no partial binding can be created.
    missingId: {
      // Each step sets id before the lookup, not after. If alpha_bar is found but alpha_ll is not,
      // id holds R.id.alpha_ll at the break, and the message names alpha_ll.
      id = R.id.alpha_bar;
      // findChildViewById searches the views beneath rootView for the id. The generic result takes
      // its type from the variable it is assigned to, so a view of another class under this id
      // throws ClassCastException here.
      NoClickSeekBar alphaBar = ViewBindings.findChildViewById(rootView, id);
      if (alphaBar == null) {
        break missingId;
      }

      id = R.id.alpha_ll;
      LinearLayout alphaLl = ViewBindings.findChildViewById(rootView, id);
      if (alphaLl == null) {
        break missingId;
      }

      // cl_bordercolor is looked up before the other ConstraintLayouts. The order of checks only
      // decides which id is reported when several are missing.
      id = R.id.cl_bordercolor;
      ConstraintLayout clBordercolor = ViewBindings.findChildViewById(rootView, id);
      if (clBordercolor == null) {
        break missingId;
      }

      id = R.id.cl_col;
      ConstraintLayout clCol = ViewBindings.findChildViewById(rootView, id);
      if (clCol == null) {
        break missingId;
      }

      id = R.id.cl_edittext;
      ConstraintLayout clEdittext = ViewBindings.findChildViewById(rootView, id);
      if (clEdittext == null) {
        break missingId;
      }

      id = R.id.cl_row;
      ConstraintLayout clRow = ViewBindings.findChildViewById(rootView, id);
      if (clRow == null) {
        break missingId;
      }

      id = R.id.cl_table;
      ConstraintLayout clTable = ViewBindings.findChildViewById(rootView, id);
      if (clTable == null) {
        break missingId;
      }

      // A null check covers only absence. A view that exists but is not a ColorPanelLayout fails
      // at this assignment, not at the break below.
      id = R.id.color_fl;
      ColorPanelLayout colorFl = ViewBindings.findChildViewById(rootView, id);
      if (colorFl == null) {
        break missingId;
      }

      // Bound under the same all-or-nothing rule as every other field: absence here stops the
      // whole binding.
      id = R.id.cp_border;
      ColorPickerView cpBorder = ViewBindings.findChildViewById(rootView, id);
      if (cpBorder == null) {
        break missingId;
      }

      // R.id.et_edittext must resolve to an EditText subclass, because the assignment is typed
      // EditText.
      id = R.id.et_edittext;
      EditText etEdittext = ViewBindings.findChildViewById(rootView, id);
      if (etEdittext == null) {
        break missingId;
      }

      // Start of the iv_ lookups, which are checked in alphabetical order of their ids, the same
      // order as the fields.
      id = R.id.iv_allcol_bg;
      ImageView ivAllcolBg = ViewBindings.findChildViewById(rootView, id);
      if (ivAllcolBg == null) {
        break missingId;
      }

      id = R.id.iv_allcolstyle_bold;
      ImageView ivAllcolstyleBold = ViewBindings.findChildViewById(rootView, id);
      if (ivAllcolstyleBold == null) {
        break missingId;
      }

      id = R.id.iv_allcolstyle_style;
      ImageView ivAllcolstyleStyle = ViewBindings.findChildViewById(rootView, id);
      if (ivAllcolstyleStyle == null) {
        break missingId;
      }

      id = R.id.iv_allcolstyle_textcolor;
      ImageView ivAllcolstyleTextcolor = ViewBindings.findChildViewById(rootView, id);
      if (ivAllcolstyleTextcolor == null) {
        break missingId;
      }

      id = R.id.iv_allcoltextsize_add;
      ImageView ivAllcoltextsizeAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAllcoltextsizeAdd == null) {
        break missingId;
      }

      id = R.id.iv_allcoltextsize_reduce;
      ImageView ivAllcoltextsizeReduce = ViewBindings.findChildViewById(rootView, id);
      if (ivAllcoltextsizeReduce == null) {
        break missingId;
      }

      // The variable is typed TextView, so whatever sits at R.id.iv_allcoltextsize_text must be a
      // TextView or subclass. An ImageView there would fail here with a ClassCastException.
      id = R.id.iv_allcoltextsize_text;
      TextView ivAllcoltextsizeText = ViewBindings.findChildViewById(rootView, id);
      if (ivAllcoltextsizeText == null) {
        break missingId;
      }

      // The assignment's type requires a PressImageView here, not just any ImageView.
      id = R.id.iv_allcolwidth_add;
      PressImageView ivAllcolwidthAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAllcolwidthAdd == null) {
        break missingId;
      }

      id = R.id.iv_allcolwidth_reduce;
      PressImageView ivAllcolwidthReduce = ViewBindings.findChildViewById(rootView, id);
      if (ivAllcolwidthReduce == null) {
        break missingId;
      }

      // Back to a plain ImageView after the two PressImageView lookups above.
      id = R.id.iv_allrow_bg;
      ImageView ivAllrowBg = ViewBindings.findChildViewById(rootView, id);
      if (ivAllrowBg == null) {
        break missingId;
      }

      id = R.id.iv_allrowheight_add;
      PressImageView ivAllrowheightAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAllrowheightAdd == null) {
        break missingId;
      }

      id = R.id.iv_allrowheight_reduce;
      PressImageView ivAllrowheightReduce = ViewBindings.findChildViewById(rootView, id);
      if (ivAllrowheightReduce == null) {
        break missingId;
      }

      id = R.id.iv_allrowstyle_bold;
      ImageView ivAllrowstyleBold = ViewBindings.findChildViewById(rootView, id);
      if (ivAllrowstyleBold == null) {
        break missingId;
      }

      id = R.id.iv_allrowstyle_style;
      ImageView ivAllrowstyleStyle = ViewBindings.findChildViewById(rootView, id);
      if (ivAllrowstyleStyle == null) {
        break missingId;
      }

      id = R.id.iv_allrowstyle_textcolor;
      ImageView ivAllrowstyleTextcolor = ViewBindings.findChildViewById(rootView, id);
      if (ivAllrowstyleTextcolor == null) {
        break missingId;
      }

      id = R.id.iv_allrowtextsize_add;
      ImageView ivAllrowtextsizeAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAllrowtextsizeAdd == null) {
        break missingId;
      }

      id = R.id.iv_allrowtextsize_reduce;
      ImageView ivAllrowtextsizeReduce = ViewBindings.findChildViewById(rootView, id);
      if (ivAllrowtextsizeReduce == null) {
        break missingId;
      }

      // Another TextView behind an iv_ id, checked the same way as ivAllcoltextsizeText.
      id = R.id.iv_allrowtextsize_text;
      TextView ivAllrowtextsizeText = ViewBindings.findChildViewById(rootView, id);
      if (ivAllrowtextsizeText == null) {
        break missingId;
      }

      // Alpha, border, column and row controls follow in pairs: each add id is checked before its
      // reduce id.
      id = R.id.iv_alpha_add;
      ImageView ivAlphaAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAlphaAdd == null) {
        break missingId;
      }

      id = R.id.iv_alpha_reduce;
      ImageView ivAlphaReduce = ViewBindings.findChildViewById(rootView, id);
      if (ivAlphaReduce == null) {
        break missingId;
      }

      // As with every lookup, a null result breaks out with id already set to R.id.iv_border_add.
      id = R.id.iv_border_add;
      ImageView ivBorderAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivBorderAdd == null) {
        break missingId;
      }

      id = R.id.iv_border_reduce;
      ImageView ivBorderReduce = ViewBindings.findChildViewById(rootView, id);
      if (ivBorderReduce == null) {
        break missingId;
      }

      id = R.id.iv_col_add;
      ImageView ivColAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivColAdd == null) {
        break missingId;
      }

      id = R.id.iv_col_reduce;
      ImageView ivColReduce = ViewBindings.findChildViewById(rootView, id);
      if (ivColReduce == null) {
        break missingId;
      }

      // The two edittext image controls are looked up next to each other, bold before style.
      id = R.id.iv_edittext_bold;
      ImageView ivEdittextBold = ViewBindings.findChildViewById(rootView, id);
      if (ivEdittextBold == null) {
        break missingId;
      }

      id = R.id.iv_edittext_style;
      ImageView ivEdittextStyle = ViewBindings.findChildViewById(rootView, id);
      if (ivEdittextStyle == null) {
        break missingId;
      }

      // Both itemcolheight ids are required even though their fields are plain ImageViews like
      // those around them.
      id = R.id.iv_itemcolheight_add;
      ImageView ivItemcolheightAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivItemcolheightAdd == null) {
        break missingId;
      }

      id = R.id.iv_itemcolheight_reduce;
      ImageView ivItemcolheightReduce = ViewBindings.findChildViewById(rootView, id);
      if (ivItemcolheightReduce == null) {
        break missingId;
      }

      id = R.id.iv_itemrowheight_add;
      ImageView ivItemrowheightAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivItemrowheightAdd == null) {
        break missingId;
      }

      id = R.id.iv_itemrowheight_reduce;
      ImageView ivItemrowheightReduce = ViewBindings.findChildViewById(rootView, id);
      if (ivItemrowheightReduce == null) {
        break missingId;
      }

      // The row add/reduce pair is checked after the column pair. When several views are absent,
      // only the earlier one is named.
      id = R.id.iv_row_add;
      ImageView ivRowAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivRowAdd == null) {
        break missingId;
      }

      id = R.id.iv_row_reduce;
      ImageView ivRowReduce = ViewBindings.findChildViewById(rootView, id);
      if (ivRowReduce == null) {
        break missingId;
      }

      // The last single-ImageView lookup before the text-size pair.
      id = R.id.iv_tablebg;
      ImageView ivTablebg = ViewBindings.findChildViewById(rootView, id);
      if (ivTablebg == null) {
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

      // The lone RecyclerView lookup. A ListView or any other class at R.id.rv_border fails at
      // this typed assignment.
      id = R.id.rv_border;
      RecyclerView rvBorder = ViewBindings.findChildViewById(rootView, id);
      if (rvBorder == null) {
        break missingId;
      }

      // Start of the tv_ lookups, all typed TextView. Any TextView subclass is accepted at these
      // ids.
      id = R.id.tv_allcol_bg_text;
      TextView tvAllcolBgText = ViewBindings.findChildViewById(rootView, id);
      if (tvAllcolBgText == null) {
        break missingId;
      }

      id = R.id.tv_allcol_height_text;
      TextView tvAllcolHeightText = ViewBindings.findChildViewById(rootView, id);
      if (tvAllcolHeightText == null) {
        break missingId;
      }

      id = R.id.tv_allcoltextsize_value;
      TextView tvAllcoltextsizeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAllcoltextsizeValue == null) {
        break missingId;
      }

      id = R.id.tv_allcolwidth_value;
      TextView tvAllcolwidthValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAllcolwidthValue == null) {
        break missingId;
      }

      id = R.id.tv_allrow_bg_text;
      TextView tvAllrowBgText = ViewBindings.findChildViewById(rootView, id);
      if (tvAllrowBgText == null) {
        break missingId;
      }

      id = R.id.tv_allrow_height_text;
      TextView tvAllrowHeightText = ViewBindings.findChildViewById(rootView, id);
      if (tvAllrowHeightText == null) {
        break missingId;
      }

      id = R.id.tv_allrowheight_value;
      TextView tvAllrowheightValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAllrowheightValue == null) {
        break missingId;
      }

      id = R.id.tv_allrowtextsize_value;
      TextView tvAllrowtextsizeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAllrowtextsizeValue == null) {
        break missingId;
      }

      id = R.id.tv_alpha_value;
      TextView tvAlphaValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAlphaValue == null) {
        break missingId;
      }

      // tv_border_color comes before tv_border_value, which comes before tv_borderback and
      // tv_borderdone, following the order the ids sort in.
      id = R.id.tv_border_color;
      TextView tvBorderColor = ViewBindings.findChildViewById(rootView, id);
      if (tvBorderColor == null) {
        break missingId;
      }

      id = R.id.tv_border_value;
      TextView tvBorderValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBorderValue == null) {
        break missingId;
      }

      id = R.id.tv_borderback;
      TextView tvBorderback = ViewBindings.findChildViewById(rootView, id);
      if (tvBorderback == null) {
        break missingId;
      }

      id = R.id.tv_borderdone;
      TextView tvBorderdone = ViewBindings.findChildViewById(rootView, id);
      if (tvBorderdone == null) {
        break missingId;
      }

      // The col and row groups each bind a cancel-side, done and value TextView. Each of the six
      // is required independently.
      id = R.id.tv_col_cancle;
      TextView tvColCancle = ViewBindings.findChildViewById(rootView, id);
      if (tvColCancle == null) {
        break missingId;
      }

      id = R.id.tv_col_done;
      TextView tvColDone = ViewBindings.findChildViewById(rootView, id);
      if (tvColDone == null) {
        break missingId;
      }

      id = R.id.tv_col_value;
      TextView tvColValue = ViewBindings.findChildViewById(rootView, id);
      if (tvColValue == null) {
        break missingId;
      }

      // The two edittext text views are required like every other field. A layout without either
      // makes bind throw.
      id = R.id.tv_edittext_cancel;
      TextView tvEdittextCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvEdittextCancel == null) {
        break missingId;
      }

      id = R.id.tv_edittext_finish;
      TextView tvEdittextFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvEdittextFinish == null) {
        break missingId;
      }

      id = R.id.tv_item_bgcolor_text;
      TextView tvItemBgcolorText = ViewBindings.findChildViewById(rootView, id);
      if (tvItemBgcolorText == null) {
        break missingId;
      }

      id = R.id.tv_itemcolwidth_value;
      TextView tvItemcolwidthValue = ViewBindings.findChildViewById(rootView, id);
      if (tvItemcolwidthValue == null) {
        break missingId;
      }

      id = R.id.tv_itemrowheight_value;
      TextView tvItemrowheightValue = ViewBindings.findChildViewById(rootView, id);
      if (tvItemrowheightValue == null) {
        break missingId;
      }

      // The row text views mirror the col group above in both lookup order and type.
      id = R.id.tv_row_cancle;
      TextView tvRowCancle = ViewBindings.findChildViewById(rootView, id);
      if (tvRowCancle == null) {
        break missingId;
      }

      id = R.id.tv_row_done;
      TextView tvRowDone = ViewBindings.findChildViewById(rootView, id);
      if (tvRowDone == null) {
        break missingId;
      }

      id = R.id.tv_row_value;
      TextView tvRowValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRowValue == null) {
        break missingId;
      }

      id = R.id.tv_textsize_value;
      TextView tvTextsizeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTextsizeValue == null) {
        break missingId;
      }

      id = R.id.tv_textstyle;
      TextView tvTextstyle = ViewBindings.findChildViewById(rootView, id);
      if (tvTextstyle == null) {
        break missingId;
      }

      // The ColorBorderView lookups close the sequence. A missing one is reported only if every
      // earlier id was found.
      id = R.id.view_bordercolor;
      ColorBorderView viewBordercolor = ViewBindings.findChildViewById(rootView, id);
      if (viewBordercolor == null) {
        break missingId;
      }

      id = R.id.view_item_bgcolor;
      ColorBorderView viewItemBgcolor = ViewBindings.findChildViewById(rootView, id);
      if (viewItemBgcolor == null) {
        break missingId;
      }

      id = R.id.view_tablebg;
      ColorBorderView viewTablebg = ViewBindings.findChildViewById(rootView, id);
      if (viewTablebg == null) {
        break missingId;
      }

      // The final check. Passing it means every required id resolved to a view of its declared
      // type.
      id = R.id.view_textcolor;
      ColorBorderView viewTextcolor = ViewBindings.findChildViewById(rootView, id);
      if (viewTextcolor == null) {
        break missingId;
      }

      // Reached only when no lookup broke out. The rootView cast runs here, after all children are
      // found, and the arguments must follow the constructor's parameter order exactly.
      return new FragmentWebviewBinding((FrameLayout) rootView, alphaBar, alphaLl, clBordercolor,
          clCol, clEdittext, clRow, clTable, colorFl, cpBorder, etEdittext, ivAllcolBg,
          ivAllcolstyleBold, ivAllcolstyleStyle, ivAllcolstyleTextcolor, ivAllcoltextsizeAdd,
          ivAllcoltextsizeReduce, ivAllcoltextsizeText, ivAllcolwidthAdd, ivAllcolwidthReduce,
          ivAllrowBg, ivAllrowheightAdd, ivAllrowheightReduce, ivAllrowstyleBold, ivAllrowstyleStyle,
          ivAllrowstyleTextcolor, ivAllrowtextsizeAdd, ivAllrowtextsizeReduce, ivAllrowtextsizeText,
          ivAlphaAdd, ivAlphaReduce, ivBorderAdd, ivBorderReduce, ivColAdd, ivColReduce,
          ivEdittextBold, ivEdittextStyle, ivItemcolheightAdd, ivItemcolheightReduce,
          ivItemrowheightAdd, ivItemrowheightReduce, ivRowAdd, ivRowReduce, ivTablebg, ivTextsizeAdd,
          ivTextsizeReduce, rvBorder, tvAllcolBgText, tvAllcolHeightText, tvAllcoltextsizeValue,
          tvAllcolwidthValue, tvAllrowBgText, tvAllrowHeightText, tvAllrowheightValue,
          tvAllrowtextsizeValue, tvAlphaValue, tvBorderColor, tvBorderValue, tvBorderback,
          tvBorderdone, tvColCancle, tvColDone, tvColValue, tvEdittextCancel, tvEdittextFinish,
          tvItemBgcolorText, tvItemcolwidthValue, tvItemrowheightValue, tvRowCancle, tvRowDone,
          tvRowValue, tvTextsizeValue, tvTextstyle, viewBordercolor, viewItemBgcolor, viewTablebg,
          viewTextcolor);
    }
    // Turns the id that failed into its full resource name, of the form package:id/entry, for
    // example ending in id/alpha_ll. Only the first missing id is reported, even when several are
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, which is unchecked, so callers of bind and both inflate
    // methods do not declare it. A caller that catches it gets no binding object, only the message
    // naming the missing resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
