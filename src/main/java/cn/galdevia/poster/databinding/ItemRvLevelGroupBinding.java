/*
 * Inflates item_rv_level_group and holds its ConstraintLayout root with six children: four
 * ImageViews, one TextView and one plain View. bind searches them in field order, iv_choose first
 * and view_choose_state last, and stops at the first one absent, throwing a NullPointerException
 * that names it. Construction happens only after all six lookups succeed, so callers can use any
 * field without null checks.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

public final class ItemRvLevelGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivChoose;

  @NonNull
  public final ImageView ivImgLevel;

  @NonNull
  public final ImageView ivPicLocation;

  @NonNull
  public final ImageView ivTypeText;

  @NonNull
  public final TextView tvTextLevel;

  /**
   * Typed as plain View, so callers get only base View methods unless they cast.
   */
  @NonNull
  public final View viewChooseState;

  private ItemRvLevelGroupBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivChoose,
      @NonNull ImageView ivImgLevel, @NonNull ImageView ivPicLocation,
      @NonNull ImageView ivTypeText, @NonNull TextView tvTextLevel,
      @NonNull View viewChooseState) {
    this.rootView = rootView;
    this.ivChoose = ivChoose;
    this.ivImgLevel = ivImgLevel;
    this.ivPicLocation = ivPicLocation;
    this.ivTypeText = ivTypeText;
    this.tvTextLevel = tvTextLevel;
    this.viewChooseState = viewChooseState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvLevelGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRvLevelGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only supplies layout params, and attaching is done
    // by the addView below.
    View root = inflater.inflate(R.layout.item_rv_level_group, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvLevelGroupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any break skips the constructor call and lands on the throw, with id holding the id that
    // failed.
    missingId: {
      id = R.id.iv_choose;
      ImageView ivChoose = ViewBindings.findChildViewById(rootView, id);
      if (ivChoose == null) {
        break missingId;
      }

      id = R.id.iv_img_level;
      ImageView ivImgLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivImgLevel == null) {
        break missingId;
      }

      id = R.id.iv_pic_location;
      ImageView ivPicLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivPicLocation == null) {
        break missingId;
      }

      id = R.id.iv_type_text;
      ImageView ivTypeText = ViewBindings.findChildViewById(rootView, id);
      if (ivTypeText == null) {
        break missingId;
      }

      id = R.id.tv_text_level;
      TextView tvTextLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvTextLevel == null) {
        break missingId;
      }

      id = R.id.view_choose_state;
      // Because the target is a plain View, any view type at view_choose_state is accepted here.
      View viewChooseState = ViewBindings.findChildViewById(rootView, id);
      if (viewChooseState == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; another root type throws a ClassCastException
      // after all lookups have passed.
      return new ItemRvLevelGroupBinding((ConstraintLayout) rootView, ivChoose, ivImgLevel,
          ivPicLocation, ivTypeText, tvTextLevel, viewChooseState);
    }
    // If both iv_pic_location and tv_text_level are missing, only iv_pic_location is named, since
    // the first break ends the search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
