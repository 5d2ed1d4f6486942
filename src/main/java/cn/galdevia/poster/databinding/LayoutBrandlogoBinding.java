/*
 * Connects the views of the layout_brandlogo layout to typed, non-null fields so callers can reach
 * each control without their own id lookups. The two inflate methods build the view tree and pass
 * its root to bind. bind looks up every required child id in a fixed order and stops at the first
 * one it cannot find, throwing an exception that names that id. When every lookup succeeds, bind
 * passes all the views to the private constructor, so a binding object only exists if every field
 * refers to a real view.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.BounceScrollView;
import cn.galdevia.poster.widget.ColorBorderView;
import cn.galdevia.poster.widget.ColorSelectView;
import cn.galdevia.poster.widget.NoClickSeekBar;

/**
 * Instances can only come from bind, directly or through inflate, because the constructor is
 * private; every public field is final and set once, so a binding always points at the same view
 * tree it was created from.
 */
public final class LayoutBrandlogoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the view it is given to ConstraintLayout,
   * so the layout's root element must be that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The fields come in parallel sets for alpha, cross, rotate, size and space: a NoClickSeekBar, a
   * TextView ending in Value, and Add and Reduce ImageViews, plus a LinearLayout for each set;
   * this class only holds them and wires no listeners between them.
   */
  @NonNull
  public final NoClickSeekBar alphaBar;

  @NonNull
  public final LinearLayout alphaLl;

  @NonNull
  public final TextView alphaValue;

  @NonNull
  public final ConstraintLayout clWatermask;

  /**
   * colorFl and colorViewOrigin are custom widget types, and the binding stores them without
   * configuring them.
   */
  @NonNull
  public final ColorSelectView colorFl;

  @NonNull
  public final ColorBorderView colorViewOrigin;

  @NonNull
  public final NoClickSeekBar crossBar;

  @NonNull
  public final TextView crossValue;

  @NonNull
  public final TextView folderName;

  @NonNull
  public final ImageView ivAlphaAdd;

  @NonNull
  public final ImageView ivAlphaReduce;

  @NonNull
  public final ImageView ivCrossAdd;

  @NonNull
  public final ImageView ivCrossReduce;

  @NonNull
  public final ImageView ivRotateAdd;

  @NonNull
  public final ImageView ivRotateReduce;

  @NonNull
  public final ImageView ivSizeAdd;

  @NonNull
  public final ImageView ivSizeReduce;

  @NonNull
  public final ImageView ivSpaceAdd;

  @NonNull
  public final ImageView ivSpaceReduce;

  @NonNull
  public final LinearLayout llCross;

  @NonNull
  public final LinearLayout llRotate;

  @NonNull
  public final LinearLayout llSize;

  @NonNull
  public final LinearLayout llSpace;

  @NonNull
  public final NoClickSeekBar rotateBar;

  @NonNull
  public final TextView rotateValue;

  /**
   * The three RecyclerViews receive no adapter or layout manager here, so the code that creates
   * the binding must attach both before any items can appear.
   */
  @NonNull
  public final RecyclerView rvFolder;

  @NonNull
  public final RecyclerView rvLogo;

  @NonNull
  public final RecyclerView rvPhoto;

  @NonNull
  public final NoClickSeekBar sizeBar;

  @NonNull
  public final TextView sizeValue;

  @NonNull
  public final NoClickSeekBar spaceBar;

  @NonNull
  public final TextView spaceValue;

  /**
   * Held as a plain ToggleButton; its checked state is whatever the layout declares until the
   * caller changes it.
   */
  @NonNull
  public final ToggleButton tbPingpu;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as BounceScrollView, so the layout must use that class for view_watermask or bind's
   * assignment fails with a ClassCastException.
   */
  @NonNull
  public final BounceScrollView viewWatermask;

  /**
   * Stores the references without checking them; the non-null guarantee rests entirely on bind
   * having tested each lookup before calling this.
   */
  private LayoutBrandlogoBinding(@NonNull ConstraintLayout rootView,
      @NonNull NoClickSeekBar alphaBar, @NonNull LinearLayout alphaLl,
      @NonNull TextView alphaValue, @NonNull ConstraintLayout clWatermask,
      @NonNull ColorSelectView colorFl, @NonNull ColorBorderView colorViewOrigin,
      @NonNull NoClickSeekBar crossBar, @NonNull TextView crossValue, @NonNull TextView folderName,
      @NonNull ImageView ivAlphaAdd, @NonNull ImageView ivAlphaReduce,
      @NonNull ImageView ivCrossAdd, @NonNull ImageView ivCrossReduce,
      @NonNull ImageView ivRotateAdd, @NonNull ImageView ivRotateReduce,
      @NonNull ImageView ivSizeAdd, @NonNull ImageView ivSizeReduce, @NonNull ImageView ivSpaceAdd,
      @NonNull ImageView ivSpaceReduce, @NonNull LinearLayout llCross,
      @NonNull LinearLayout llRotate, @NonNull LinearLayout llSize, @NonNull LinearLayout llSpace,
      @NonNull NoClickSeekBar rotateBar, @NonNull TextView rotateValue,
      @NonNull RecyclerView rvFolder, @NonNull RecyclerView rvLogo, @NonNull RecyclerView rvPhoto,
      @NonNull NoClickSeekBar sizeBar, @NonNull TextView sizeValue,
      @NonNull NoClickSeekBar spaceBar, @NonNull TextView spaceValue,
      @NonNull ToggleButton tbPingpu, @NonNull TextView tvCancel, @NonNull TextView tvSetting,
      @NonNull TextView tvSure, @NonNull TextView tvTitle, @NonNull BounceScrollView viewWatermask) {
    this.rootView = rootView;
    this.alphaBar = alphaBar;
    this.alphaLl = alphaLl;
    this.alphaValue = alphaValue;
    this.clWatermask = clWatermask;
    this.colorFl = colorFl;
    this.colorViewOrigin = colorViewOrigin;
    this.crossBar = crossBar;
    this.crossValue = crossValue;
    this.folderName = folderName;
    this.ivAlphaAdd = ivAlphaAdd;
    this.ivAlphaReduce = ivAlphaReduce;
    this.ivCrossAdd = ivCrossAdd;
    this.ivCrossReduce = ivCrossReduce;
    this.ivRotateAdd = ivRotateAdd;
    this.ivRotateReduce = ivRotateReduce;
    this.ivSizeAdd = ivSizeAdd;
    this.ivSizeReduce = ivSizeReduce;
    this.ivSpaceAdd = ivSpaceAdd;
    this.ivSpaceReduce = ivSpaceReduce;
    this.llCross = llCross;
    this.llRotate = llRotate;
    this.llSize = llSize;
    this.llSpace = llSpace;
    this.rotateBar = rotateBar;
    this.rotateValue = rotateValue;
    this.rvFolder = rvFolder;
    this.rvLogo = rvLogo;
    this.rvPhoto = rvPhoto;
    this.sizeBar = sizeBar;
    this.sizeValue = sizeValue;
    this.spaceBar = spaceBar;
    this.spaceValue = spaceValue;
    this.tbPingpu = tbPingpu;
    this.tvCancel = tvCancel;
    this.tvSetting = tvSetting;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
    this.viewWatermask = viewWatermask;
  }

  /**
   * Returns the same root view the binding was created from, which the caller uses for
   * setContentView, for a dialog, or to add it to a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout parameters from, so the root's
   * layout_ attributes from the XML are dropped and the caller must give it parameters when adding
   * it.
   */
  @NonNull
  public static LayoutBrandlogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBrandlogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true, so the inflater returns
    // the layout root itself rather than the parent; the parent is still passed so that layout
    // parameters fit its type.
    View root = inflater.inflate(R.layout.layout_brandlogo, parent, false);
    // Attaching happens here instead, which means attachToParent true needs a non-null parent,
    // since a null one would throw a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that already contains these ids, for example one inflated by an
   * adapter, and either returns a fully filled binding or throws; it never returns null.
   */
  @NonNull
  public static LayoutBrandlogoBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // A break leaves the block early and skips the return, so control reaches the throw with id
    // still holding the lookup that failed; for example, if alpha_value is absent, the alpha_bar
    // and alpha_ll lookups pass, id becomes R.id.alpha_value, and the message names that resource.
    missingId: {
      id = R.id.alpha_bar;
      // The generic result takes its type from the local variable, so a view with the right id but
      // the wrong class fails with a ClassCastException here rather than taking the missing-view
      // path.
      NoClickSeekBar alphaBar = ViewBindings.findChildViewById(rootView, id);
      if (alphaBar == null) {
        break missingId;
      }

      id = R.id.alpha_ll;
      LinearLayout alphaLl = ViewBindings.findChildViewById(rootView, id);
      if (alphaLl == null) {
        break missingId;
      }

      id = R.id.alpha_value;
      TextView alphaValue = ViewBindings.findChildViewById(rootView, id);
      if (alphaValue == null) {
        break missingId;
      }

      id = R.id.cl_watermask;
      ConstraintLayout clWatermask = ViewBindings.findChildViewById(rootView, id);
      if (clWatermask == null) {
        break missingId;
      }

      id = R.id.color_fl;
      ColorSelectView colorFl = ViewBindings.findChildViewById(rootView, id);
      if (colorFl == null) {
        break missingId;
      }

      id = R.id.colorViewOrigin;
      ColorBorderView colorViewOrigin = ViewBindings.findChildViewById(rootView, id);
      if (colorViewOrigin == null) {
        break missingId;
      }

      id = R.id.cross_bar;
      NoClickSeekBar crossBar = ViewBindings.findChildViewById(rootView, id);
      if (crossBar == null) {
        break missingId;
      }

      id = R.id.cross_value;
      TextView crossValue = ViewBindings.findChildViewById(rootView, id);
      if (crossValue == null) {
        break missingId;
      }

      id = R.id.folder_name;
      TextView folderName = ViewBindings.findChildViewById(rootView, id);
      if (folderName == null) {
        break missingId;
      }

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

      id = R.id.iv_cross_add;
      ImageView ivCrossAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivCrossAdd == null) {
        break missingId;
      }

      id = R.id.iv_cross_reduce;
      ImageView ivCrossReduce = ViewBindings.findChildViewById(rootView, id);
      if (ivCrossReduce == null) {
        break missingId;
      }

      id = R.id.iv_rotate_add;
      ImageView ivRotateAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivRotateAdd == null) {
        break missingId;
      }

      id = R.id.iv_rotate_reduce;
      ImageView ivRotateReduce = ViewBindings.findChildViewById(rootView, id);
      if (ivRotateReduce == null) {
        break missingId;
      }

      id = R.id.iv_size_add;
      ImageView ivSizeAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivSizeAdd == null) {
        break missingId;
      }

      id = R.id.iv_size_reduce;
      ImageView ivSizeReduce = ViewBindings.findChildViewById(rootView, id);
      if (ivSizeReduce == null) {
        break missingId;
      }

      id = R.id.iv_space_add;
      ImageView ivSpaceAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivSpaceAdd == null) {
        break missingId;
      }

      id = R.id.iv_space_reduce;
      ImageView ivSpaceReduce = ViewBindings.findChildViewById(rootView, id);
      if (ivSpaceReduce == null) {
        break missingId;
      }

      // The LinearLayout rows are checked after all the ImageViews, so when several ids are
      // missing only the first in this order is reported.
      id = R.id.ll_cross;
      LinearLayout llCross = ViewBindings.findChildViewById(rootView, id);
      if (llCross == null) {
        break missingId;
      }

      id = R.id.ll_rotate;
      LinearLayout llRotate = ViewBindings.findChildViewById(rootView, id);
      if (llRotate == null) {
        break missingId;
      }

      id = R.id.ll_size;
      LinearLayout llSize = ViewBindings.findChildViewById(rootView, id);
      if (llSize == null) {
        break missingId;
      }

      id = R.id.ll_space;
      LinearLayout llSpace = ViewBindings.findChildViewById(rootView, id);
      if (llSpace == null) {
        break missingId;
      }

      id = R.id.rotate_bar;
      NoClickSeekBar rotateBar = ViewBindings.findChildViewById(rootView, id);
      if (rotateBar == null) {
        break missingId;
      }

      id = R.id.rotate_value;
      TextView rotateValue = ViewBindings.findChildViewById(rootView, id);
      if (rotateValue == null) {
        break missingId;
      }

      // Missing any of the three lists fails the whole bind; there is no optional view in this
      // layout, and every lookup takes the same break path.
      id = R.id.rv_folder;
      RecyclerView rvFolder = ViewBindings.findChildViewById(rootView, id);
      if (rvFolder == null) {
        break missingId;
      }

      id = R.id.rv_logo;
      RecyclerView rvLogo = ViewBindings.findChildViewById(rootView, id);
      if (rvLogo == null) {
        break missingId;
      }

      id = R.id.rv_photo;
      RecyclerView rvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (rvPhoto == null) {
        break missingId;
      }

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

      id = R.id.space_bar;
      NoClickSeekBar spaceBar = ViewBindings.findChildViewById(rootView, id);
      if (spaceBar == null) {
        break missingId;
      }

      id = R.id.space_value;
      TextView spaceValue = ViewBindings.findChildViewById(rootView, id);
      if (spaceValue == null) {
        break missingId;
      }

      id = R.id.tb_pingpu;
      ToggleButton tbPingpu = ViewBindings.findChildViewById(rootView, id);
      if (tbPingpu == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is the final lookup; reaching the return below proves every one of the preceding ids
      // resolved to a non-null view.
      id = R.id.view_watermask;
      BounceScrollView viewWatermask = ViewBindings.findChildViewById(rootView, id);
      if (viewWatermask == null) {
        break missingId;
      }

      // The arguments must stay in the constructor's parameter order; many neighbours share a
      // type, such as the TextViews, so swapping two would still compile but bind the wrong
      // fields.
      return new LayoutBrandlogoBinding((ConstraintLayout) rootView, alphaBar, alphaLl, alphaValue,
          clWatermask, colorFl, colorViewOrigin, crossBar, crossValue, folderName, ivAlphaAdd,
          ivAlphaReduce, ivCrossAdd, ivCrossReduce, ivRotateAdd, ivRotateReduce, ivSizeAdd,
          ivSizeReduce, ivSpaceAdd, ivSpaceReduce, llCross, llRotate, llSize, llSpace, rotateBar,
          rotateValue, rvFolder, rvLogo, rvPhoto, sizeBar, sizeValue, spaceBar, spaceValue,
          tbPingpu, tvCancel, tvSetting, tvSure, tvTitle, viewWatermask);
    }
    // Converts the numeric id into its full resource name, in package:type/entry form, so the
    // error can be traced to the layout; an id unknown to these resources would make this call
    // throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as a NullPointerException; callers that want to recover must
    // catch it around bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
