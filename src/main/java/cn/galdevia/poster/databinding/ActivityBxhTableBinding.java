/*
 * Wraps the inflated activity_bxh_table layout in a ViewBinding that exposes forty-five typed
 * child views plus the root ConstraintLayout. Control enters through either inflate overload,
 * which inflates the layout and hands the resulting tree to bind. bind looks up each child id in a
 * fixed order and, once all are found, passes them to the private constructor, which only stores
 * them. If any lookup fails, bind throws and names the first absent id rather than returning a
 * partly filled object. All fields are final, so a binding never changes which views it points at.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import cn.galdevia.poster.widget.ColorStrawViewTable;

/**
 * Instances come only from bind, through the private constructor, and bind returns only after
 * every lookup has produced a non-null view, so every public field is non-null once a caller holds
 * a binding.
 */
public final class ActivityBxhTableBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; it is the same object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBorderColor;

  @NonNull
  public final ConstraintLayout clEditTable;

  @NonNull
  public final ConstraintLayout clEditText;

  @NonNull
  public final ConstraintLayout clInsert;

  @NonNull
  public final ColorPanelLayout colorFl;

  @NonNull
  public final ColorStrawViewTable colorStrawtable;

  @NonNull
  public final ColorPickerView cpTableBorder;

  @NonNull
  public final FrameLayout flBgcolor;

  @NonNull
  public final FrameLayout flColorStraw;

  @NonNull
  public final FrameLayout flWebview;

  @NonNull
  public final ImageView ivEditTextBold;

  @NonNull
  public final ImageView ivEditTextStyle;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final ImageView ivInsertBottom;

  @NonNull
  public final ImageView ivInsertLeft;

  @NonNull
  public final ImageView ivInsertRight;

  @NonNull
  public final ImageView ivInsertTop;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPre;

  @NonNull
  public final ImageView ivTextSizeAdd;

  @NonNull
  public final ImageView ivTextSizeReduce;

  @NonNull
  public final ImageView ivWebview;

  /**
   * Only the found view is stored here; this class sets no adapter or layout manager on it, so the
   * caller must do that before the list can show anything.
   */
  @NonNull
  public final RecyclerView rvTableBorder;

  @NonNull
  public final FrameLayout topLayout;

  @NonNull
  public final TextView tvBgcolor;

  @NonNull
  public final TextView tvBorderBack;

  @NonNull
  public final TextView tvBorderColor;

  @NonNull
  public final TextView tvBorderdone;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvColorStrawBack;

  @NonNull
  public final TextView tvColorStrawDone;

  @NonNull
  public final TextView tvColorStrawValue;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvEditTextFinish;

  @NonNull
  public final TextView tvEffect;

  @NonNull
  public final TextView tvInsert;

  @NonNull
  public final TextView tvInsertDone;

  @NonNull
  public final TextView tvMerge;

  @NonNull
  public final TextView tvSeparate;

  @NonNull
  public final TextView tvTexrSizeMore;

  @NonNull
  public final TextView tvTextSizeValue;

  @NonNull
  public final ColorBorderView viewCellBgcolor;

  @NonNull
  public final ColorBorderView viewTextColor;

  /**
   * The last field filled by bind; its resource id, R.id.webView, is camelCase, unlike most ids
   * here, so a search for a snake-case name will not find it.
   */
  @NonNull
  public final WebView webView;

  /**
   * Stores references without checking them, relying on bind to have rejected nulls first. The
   * parameter order must match the argument order in bind's return statement exactly: eighteen
   * parameters are TextViews and twelve are ImageViews, so swapping two of the same type still
   * compiles and silently binds the wrong views.
   */
  private ActivityBxhTableBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBorderColor, @NonNull ConstraintLayout clEditTable,
      @NonNull ConstraintLayout clEditText, @NonNull ConstraintLayout clInsert,
      @NonNull ColorPanelLayout colorFl, @NonNull ColorStrawViewTable colorStrawtable,
      @NonNull ColorPickerView cpTableBorder, @NonNull FrameLayout flBgcolor,
      @NonNull FrameLayout flColorStraw, @NonNull FrameLayout flWebview,
      @NonNull ImageView ivEditTextBold, @NonNull ImageView ivEditTextStyle,
      @NonNull ImageView ivFinish, @NonNull ImageView ivInsertBottom,
      @NonNull ImageView ivInsertLeft, @NonNull ImageView ivInsertRight,
      @NonNull ImageView ivInsertTop, @NonNull ImageView ivNext, @NonNull ImageView ivPre,
      @NonNull ImageView ivTextSizeAdd, @NonNull ImageView ivTextSizeReduce,
      @NonNull ImageView ivWebview, @NonNull RecyclerView rvTableBorder,
      @NonNull FrameLayout topLayout, @NonNull TextView tvBgcolor, @NonNull TextView tvBorderBack,
      @NonNull TextView tvBorderColor, @NonNull TextView tvBorderdone, @NonNull TextView tvClear,
      @NonNull TextView tvColorStrawBack, @NonNull TextView tvColorStrawDone,
      @NonNull TextView tvColorStrawValue, @NonNull TextView tvDelete, @NonNull TextView tvEdit,
      @NonNull TextView tvEditTextFinish, @NonNull TextView tvEffect, @NonNull TextView tvInsert,
      @NonNull TextView tvInsertDone, @NonNull TextView tvMerge, @NonNull TextView tvSeparate,
      @NonNull TextView tvTexrSizeMore, @NonNull TextView tvTextSizeValue,
      @NonNull ColorBorderView viewCellBgcolor, @NonNull ColorBorderView viewTextColor,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.clBorderColor = clBorderColor;
    this.clEditTable = clEditTable;
    this.clEditText = clEditText;
    this.clInsert = clInsert;
    this.colorFl = colorFl;
    this.colorStrawtable = colorStrawtable;
    this.cpTableBorder = cpTableBorder;
    this.flBgcolor = flBgcolor;
    this.flColorStraw = flColorStraw;
    this.flWebview = flWebview;
    this.ivEditTextBold = ivEditTextBold;
    this.ivEditTextStyle = ivEditTextStyle;
    this.ivFinish = ivFinish;
    this.ivInsertBottom = ivInsertBottom;
    this.ivInsertLeft = ivInsertLeft;
    this.ivInsertRight = ivInsertRight;
    this.ivInsertTop = ivInsertTop;
    this.ivNext = ivNext;
    this.ivPre = ivPre;
    this.ivTextSizeAdd = ivTextSizeAdd;
    this.ivTextSizeReduce = ivTextSizeReduce;
    this.ivWebview = ivWebview;
    this.rvTableBorder = rvTableBorder;
    this.topLayout = topLayout;
    this.tvBgcolor = tvBgcolor;
    this.tvBorderBack = tvBorderBack;
    this.tvBorderColor = tvBorderColor;
    this.tvBorderdone = tvBorderdone;
    this.tvClear = tvClear;
    this.tvColorStrawBack = tvColorStrawBack;
    this.tvColorStrawDone = tvColorStrawDone;
    this.tvColorStrawValue = tvColorStrawValue;
    this.tvDelete = tvDelete;
    this.tvEdit = tvEdit;
    this.tvEditTextFinish = tvEditTextFinish;
    this.tvEffect = tvEffect;
    this.tvInsert = tvInsert;
    this.tvInsertDone = tvInsertDone;
    this.tvMerge = tvMerge;
    this.tvSeparate = tvSeparate;
    this.tvTexrSizeMore = tvTexrSizeMore;
    this.tvTextSizeValue = tvTextSizeValue;
    this.viewCellBgcolor = viewCellBgcolor;
    this.viewTextColor = viewTextColor;
    this.webView = webView;
  }

  /**
   * The child fields all lie beneath this view, so this is the one to attach to a window or a
   * parent; attaching a child field instead would leave its siblings out.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment. With a null parent, LayoutInflater does not build layout
   * params for the root from its XML layout attributes, so the caller's container decides the
   * root's size.
   */
  @NonNull
  public static ActivityBxhTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBxhTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so LayoutInflater returns the layout's own root instead
    // of the parent, and that root is what bind must receive. A non-null parent is still used to
    // build the root's layout params.
    View root = inflater.inflate(R.layout.activity_bxh_table, parent, false);
    // Attachment is done by hand after inflation. Passing true with a null parent throws
    // NullPointerException here, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child or a root of the wrong type only surfaces inside bind, after the view may
    // already have been added to parent, so a failure can leave the parent holding the new tree.
    return bind(root);
  }

  /**
   * Accepts any view, but succeeds only if rootView is a ConstraintLayout and contains every id
   * below as a view of the declared class. It can also bind a tree that was inflated elsewhere,
   * for example by a fragment or an adapter.
   */
  @NonNull
  public static ActivityBxhTableBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name below.
    int id;
    // The block ends in a return, so control reaches the code after it only through a break. Each
    // break leaves id holding the resource id whose lookup just failed.
    missingId: {
      id = R.id.cl_border_color;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when rootView is not a ViewGroup. In that case this first lookup
      // fails and cl_border_color is the id reported.
      ConstraintLayout clBorderColor = ViewBindings.findChildViewById(rootView, id);
      if (clBorderColor == null) {
        break missingId;
      }

      id = R.id.cl_edit_table;
      ConstraintLayout clEditTable = ViewBindings.findChildViewById(rootView, id);
      if (clEditTable == null) {
        break missingId;
      }

      id = R.id.cl_edit_text;
      ConstraintLayout clEditText = ViewBindings.findChildViewById(rootView, id);
      if (clEditText == null) {
        break missingId;
      }

      id = R.id.cl_insert;
      ConstraintLayout clInsert = ViewBindings.findChildViewById(rootView, id);
      if (clInsert == null) {
        break missingId;
      }

      id = R.id.color_fl;
      // The lookup's result is cast to the type of the variable it is assigned to. If a view under
      // this id exists but belongs to another class, ClassCastException is thrown at this
      // assignment instead of the missing-view error.
      ColorPanelLayout colorFl = ViewBindings.findChildViewById(rootView, id);
      if (colorFl == null) {
        break missingId;
      }

      id = R.id.colorStrawtable;
      ColorStrawViewTable colorStrawtable = ViewBindings.findChildViewById(rootView, id);
      if (colorStrawtable == null) {
        break missingId;
      }

      id = R.id.cp_table_border;
      ColorPickerView cpTableBorder = ViewBindings.findChildViewById(rootView, id);
      if (cpTableBorder == null) {
        break missingId;
      }

      id = R.id.fl_bgcolor;
      FrameLayout flBgcolor = ViewBindings.findChildViewById(rootView, id);
      if (flBgcolor == null) {
        break missingId;
      }

      id = R.id.fl_color_straw;
      FrameLayout flColorStraw = ViewBindings.findChildViewById(rootView, id);
      if (flColorStraw == null) {
        break missingId;
      }

      id = R.id.fl_webview;
      FrameLayout flWebview = ViewBindings.findChildViewById(rootView, id);
      if (flWebview == null) {
        break missingId;
      }

      id = R.id.iv_edit_text_bold;
      ImageView ivEditTextBold = ViewBindings.findChildViewById(rootView, id);
      if (ivEditTextBold == null) {
        break missingId;
      }

      id = R.id.iv_edit_text_style;
      ImageView ivEditTextStyle = ViewBindings.findChildViewById(rootView, id);
      if (ivEditTextStyle == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      ImageView ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.iv_insert_bottom;
      ImageView ivInsertBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivInsertBottom == null) {
        break missingId;
      }

      id = R.id.iv_insert_left;
      ImageView ivInsertLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivInsertLeft == null) {
        break missingId;
      }

      id = R.id.iv_insert_right;
      ImageView ivInsertRight = ViewBindings.findChildViewById(rootView, id);
      if (ivInsertRight == null) {
        break missingId;
      }

      id = R.id.iv_insert_top;
      ImageView ivInsertTop = ViewBindings.findChildViewById(rootView, id);
      if (ivInsertTop == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_pre;
      ImageView ivPre = ViewBindings.findChildViewById(rootView, id);
      if (ivPre == null) {
        break missingId;
      }

      id = R.id.iv_text_size_add;
      ImageView ivTextSizeAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivTextSizeAdd == null) {
        break missingId;
      }

      id = R.id.iv_text_size_reduce;
      ImageView ivTextSizeReduce = ViewBindings.findChildViewById(rootView, id);
      if (ivTextSizeReduce == null) {
        break missingId;
      }

      id = R.id.iv_webview;
      ImageView ivWebview = ViewBindings.findChildViewById(rootView, id);
      if (ivWebview == null) {
        break missingId;
      }

      id = R.id.rv_table_border;
      RecyclerView rvTableBorder = ViewBindings.findChildViewById(rootView, id);
      if (rvTableBorder == null) {
        break missingId;
      }

      id = R.id.top_layout;
      FrameLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_bgcolor;
      TextView tvBgcolor = ViewBindings.findChildViewById(rootView, id);
      if (tvBgcolor == null) {
        break missingId;
      }

      id = R.id.tv_border_back;
      TextView tvBorderBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBorderBack == null) {
        break missingId;
      }

      id = R.id.tv_border_color;
      TextView tvBorderColor = ViewBindings.findChildViewById(rootView, id);
      if (tvBorderColor == null) {
        break missingId;
      }

      id = R.id.tv_borderdone;
      TextView tvBorderdone = ViewBindings.findChildViewById(rootView, id);
      if (tvBorderdone == null) {
        break missingId;
      }

      // Lookups stop at the first null. For example, if the layout lacked tv_clear, the lookups
      // from cl_border_color through tv_borderdone would succeed, id would become R.id.tv_clear,
      // the break would fire, and only tv_clear would be named, even if later ids were also
      // absent.
      id = R.id.tv_clear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_color_straw_back;
      TextView tvColorStrawBack = ViewBindings.findChildViewById(rootView, id);
      if (tvColorStrawBack == null) {
        break missingId;
      }

      id = R.id.tv_color_straw_done;
      TextView tvColorStrawDone = ViewBindings.findChildViewById(rootView, id);
      if (tvColorStrawDone == null) {
        break missingId;
      }

      id = R.id.tv_color_straw_value;
      TextView tvColorStrawValue = ViewBindings.findChildViewById(rootView, id);
      if (tvColorStrawValue == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_edit_text_finish;
      TextView tvEditTextFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvEditTextFinish == null) {
        break missingId;
      }

      id = R.id.tv_effect;
      TextView tvEffect = ViewBindings.findChildViewById(rootView, id);
      if (tvEffect == null) {
        break missingId;
      }

      id = R.id.tv_insert;
      TextView tvInsert = ViewBindings.findChildViewById(rootView, id);
      if (tvInsert == null) {
        break missingId;
      }

      id = R.id.tv_insert_done;
      TextView tvInsertDone = ViewBindings.findChildViewById(rootView, id);
      if (tvInsertDone == null) {
        break missingId;
      }

      id = R.id.tv_merge;
      TextView tvMerge = ViewBindings.findChildViewById(rootView, id);
      if (tvMerge == null) {
        break missingId;
      }

      id = R.id.tv_separate;
      TextView tvSeparate = ViewBindings.findChildViewById(rootView, id);
      if (tvSeparate == null) {
        break missingId;
      }

      id = R.id.tv_texr_size_more;
      TextView tvTexrSizeMore = ViewBindings.findChildViewById(rootView, id);
      if (tvTexrSizeMore == null) {
        break missingId;
      }

      id = R.id.tv_text_size_value;
      TextView tvTextSizeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTextSizeValue == null) {
        break missingId;
      }

      id = R.id.view_cell_bgcolor;
      ColorBorderView viewCellBgcolor = ViewBindings.findChildViewById(rootView, id);
      if (viewCellBgcolor == null) {
        break missingId;
      }

      id = R.id.view_text_color;
      ColorBorderView viewTextColor = ViewBindings.findChildViewById(rootView, id);
      if (viewTextColor == null) {
        break missingId;
      }

      // Matches the exact resource name webView, so renaming this id in the layout without
      // changing the code here makes every bind fail at this step.
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast of rootView happens only after all forty-five lookups succeed, so a root that is
      // not a ConstraintLayout, yet contains every child, fails with ClassCastException here
      // rather than with the missing-view message.
      return new ActivityBxhTableBinding((ConstraintLayout) rootView, clBorderColor, clEditTable,
          clEditText, clInsert, colorFl, colorStrawtable, cpTableBorder, flBgcolor, flColorStraw,
          flWebview, ivEditTextBold, ivEditTextStyle, ivFinish, ivInsertBottom, ivInsertLeft,
          ivInsertRight, ivInsertTop, ivNext, ivPre, ivTextSizeAdd, ivTextSizeReduce, ivWebview,
          rvTableBorder, topLayout, tvBgcolor, tvBorderBack, tvBorderColor, tvBorderdone, tvClear,
          tvColorStrawBack, tvColorStrawDone, tvColorStrawValue, tvDelete, tvEdit, tvEditTextFinish,
          tvEffect, tvInsert, tvInsertDone, tvMerge, tvSeparate, tvTexrSizeMore, tvTextSizeValue,
          viewCellBgcolor, viewTextColor, webView);
    }
    // getResourceName returns the full package:type/entry form of the id, so the message names the
    // layout id itself rather than an opaque integer. It throws Resources.NotFoundException if the
    // id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing-view failure is thrown as a NullPointerException. The message is the fixed
    // prefix followed by the resolved name, so the first view that could not be found is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
