/*
 * Wraps the views of the activity_bxh_brandlogo_landscape layout in typed, final fields so callers
 * reach them without repeated lookups. A caller either uses inflate, which inflates the layout and
 * hands its root to bind, or calls bind directly on a root that is already inflated. bind looks up
 * each child by resource id in a fixed order and stops at the first one it cannot find, throwing
 * an exception that names that id. If every lookup succeeds, it passes all the found views to the
 * private constructor. getRoot then returns the FrameLayout at the top of the layout.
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

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.BounceScrollView;
import cn.galdevia.poster.widget.ColorBorderView;
import cn.galdevia.poster.widget.ColorSelectView;
import cn.galdevia.poster.widget.NoClickSeekBar;

/**
 * Implements ViewBinding, whose only required method is getRoot. An instance cannot change once
 * built, because every field is final and assigned exactly once.
 */
public final class ActivityBxhBrandlogoLandscapeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with the narrower FrameLayout type. bind casts the
   * root it is given to FrameLayout, so the layout's top element must be a FrameLayout or bind
   * fails with ClassCastException after all the lookups pass.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public view field is final and set once by the constructor. The NonNull promise holds
   * because bind builds an instance only after every lookup has returned a non-null view.
   */
  @NonNull
  public final NoClickSeekBar alphaBar;

  @NonNull
  public final LinearLayout alphaLl;

  @NonNull
  public final TextView alphaValue;

  @NonNull
  public final ConstraintLayout clWatermask;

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
   * Held like any other view field; the binding sets no state, listener or range on it or on any
   * sibling field, leaving that to the caller.
   */
  @NonNull
  public final ToggleButton tbPingpu;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvGosetting;

  @NonNull
  public final TextView tvNodata;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final BounceScrollView viewWatermask;

  /**
   * Private, so bind, reached directly or through inflate, is the only way to obtain an instance,
   * and the null checks there cannot be skipped.
   */
  private ActivityBxhBrandlogoLandscapeBinding(@NonNull FrameLayout rootView,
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
      @NonNull NoClickSeekBar rotateBar, @NonNull TextView rotateValue, @NonNull RecyclerView rvFolder,
      @NonNull RecyclerView rvLogo, @NonNull RecyclerView rvPhoto, @NonNull NoClickSeekBar sizeBar,
      @NonNull TextView sizeValue, @NonNull NoClickSeekBar spaceBar, @NonNull TextView spaceValue,
      @NonNull ToggleButton tbPingpu, @NonNull TextView tvCancel, @NonNull TextView tvGosetting,
      @NonNull TextView tvNodata, @NonNull TextView tvSelect, @NonNull TextView tvSetting,
      @NonNull TextView tvSure, @NonNull TextView tvTitle, @NonNull BounceScrollView viewWatermask) {
    // Plain assignments with no checks of their own. Non-null values come from bind, which has
    // already tested each view before calling here.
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
    this.tvGosetting = tvGosetting;
    this.tvNodata = tvNodata;
    this.tvSelect = tvSelect;
    this.tvSetting = tvSetting;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
    this.viewWatermask = viewWatermask;
  }

  /**
   * Returns the same root that was passed to bind, not a copy. Callers attach this view or set it
   * as content themselves when they used the single-argument inflate.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. Under LayoutInflater's usual rules, the root's
   * layout attributes from the XML are not turned into layout params until the view is added to a
   * parent.
   */
  @NonNull
  public static ActivityBxhBrandlogoLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBxhBrandlogoLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot, even when attaching, so that inflate returns the
    // layout's own root rather than parent, and bind needs that root. Passing parent still lets
    // the inflater build layout params for the root that match parent's type.
    View root = inflater.inflate(R.layout.activity_bxh_brandlogo_landscape, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly. With false, parent may be null and nothing is added anywhere.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws only after the root has already been
    // attached to parent.
    return bind(root);
  }

  /**
   * Turns an already inflated root into a binding by finding each required child, and throws
   * instead of returning a partial binding.
   */
  @NonNull
  public static ActivityBxhBrandlogoLandscapeBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that just failed, for the message below.
    int id;
    // Every failed lookup breaks out of this block to the shared error path. Falling through to
    // the return inside the block means all lookups passed, so no separate success flag is needed.
    missingId: {
      id = R.id.alpha_bar;
      // ViewBindings.findChildViewById searches the children below rootView and returns null when
      // no view carries the id. The generic result is cast to the declared local type on
      // assignment, so a view that has the right id but the wrong class fails with
      // ClassCastException here, not with the missing-id error.
      NoClickSeekBar alphaBar = ViewBindings.findChildViewById(rootView, id);
      if (alphaBar == null) {
        break missingId;
      }

      // The lookups run in this fixed order and only the first failure is reported. For example,
      // if alpha_bar is found but alpha_ll is not, id is left as R.id.alpha_ll and the exception
      // names that resource, even when later views are missing too.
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

      // All three RecyclerView fields are only located here; the binding sets no adapter or layout
      // manager on them.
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

      // Checked the same way as the rest. Views that share a base class, such as the many TextView
      // fields, are told apart only by their ids, so a swapped id in the layout would bind without
      // error.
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

      id = R.id.tv_gosetting;
      TextView tvGosetting = ViewBindings.findChildViewById(rootView, id);
      if (tvGosetting == null) {
        break missingId;
      }

      id = R.id.tv_nodata;
      TextView tvNodata = ViewBindings.findChildViewById(rootView, id);
      if (tvNodata == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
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

      // The last of the 41 lookups, one for each view field. A view added to the binding needs a
      // lookup, a constructor parameter and an argument below, all kept in matching order.
      id = R.id.view_watermask;
      BounceScrollView viewWatermask = ViewBindings.findChildViewById(rootView, id);
      if (viewWatermask == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. The arguments must follow the constructor's
      // parameter order exactly, since many share a type and a swap would compile but bind views
      // to the wrong fields.
      return new ActivityBxhBrandlogoLandscapeBinding((FrameLayout) rootView, alphaBar, alphaLl,
          alphaValue, clWatermask, colorFl, colorViewOrigin, crossBar, crossValue, folderName,
          ivAlphaAdd, ivAlphaReduce, ivCrossAdd, ivCrossReduce, ivRotateAdd, ivRotateReduce,
          ivSizeAdd, ivSizeReduce, ivSpaceAdd, ivSpaceReduce, llCross, llRotate, llSize, llSpace,
          rotateBar, rotateValue, rvFolder, rvLogo, rvPhoto, sizeBar, sizeValue, spaceBar,
          spaceValue, tbPingpu, tvCancel, tvGosetting, tvNodata, tvSelect, tvSetting, tvSure,
          tvTitle, viewWatermask);
    }
    // Reached only through a break, with id holding the id that was not found. getResourceName
    // turns it into its full resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails with NullPointerException instead of returning null, so callers never receive a
    // binding with absent views; the message is the fixed prefix joined to the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
