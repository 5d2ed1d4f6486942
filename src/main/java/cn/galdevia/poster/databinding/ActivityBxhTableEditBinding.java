/*
 * Holds typed references to the views of the activity_bxh_table_edit layout, whose outermost view
 * is a FrameLayout. The one-argument inflate calls the three-argument inflate, which inflates the
 * layout and hands its root to bind. bind looks up eleven child views by id, in a fixed order, and
 * either builds the instance through the private constructor or throws, naming the first id it
 * could not find. Every field is final, so the references never change once the instance exists.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.ColorBorderView;

public final class ActivityBxhTableEditBinding implements ViewBinding {
  /**
   * Kept private, so callers reach the outermost view only through getRoot, which returns it typed
   * as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clBorder;

  @NonNull
  public final FrameLayout flTableAdd;

  @NonNull
  public final ImageView ivCornerAdd;

  @NonNull
  public final ImageView ivCornerReduce;

  @NonNull
  public final ImageView ivTableAdd;

  @NonNull
  public final ImageView ivTableReduce;

  @NonNull
  public final TextView tvBorderValue;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvStrokeText;

  @NonNull
  public final TextView tvTableSure;

  /**
   * Resolved by the same generic lookup as the platform views, so the element under
   * view_bordercolor must be a ColorBorderView; any other class fails with a ClassCastException at
   * the assignment in bind.
   */
  @NonNull
  public final ColorBorderView viewBordercolor;

  private ActivityBxhTableEditBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clBorder, @NonNull FrameLayout flTableAdd,
      @NonNull ImageView ivCornerAdd, @NonNull ImageView ivCornerReduce,
      @NonNull ImageView ivTableAdd, @NonNull ImageView ivTableReduce,
      @NonNull TextView tvBorderValue, @NonNull TextView tvFinish, @NonNull TextView tvStrokeText,
      @NonNull TextView tvTableSure, @NonNull ColorBorderView viewBordercolor) {
    this.rootView = rootView;
    this.clBorder = clBorder;
    this.flTableAdd = flTableAdd;
    this.ivCornerAdd = ivCornerAdd;
    this.ivCornerReduce = ivCornerReduce;
    this.ivTableAdd = ivTableAdd;
    this.ivTableReduce = ivTableReduce;
    this.tvBorderValue = tvBorderValue;
    this.tvFinish = tvFinish;
    this.tvStrokeText = tvStrokeText;
    this.tvTableSure = tvTableSure;
    this.viewBordercolor = viewBordercolor;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBxhTableEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflated root gets no parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBxhTableEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so LayoutInflater returns the inflated root rather than
    // the parent; a non-null parent only supplies layout params, and bind receives the layout's
    // own root.
    View root = inflater.inflate(R.layout.activity_bxh_table_edit, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBxhTableEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block to the throw below, and success returns from
    // inside, so the code after the block runs only when a view is missing. Lookups stop at the
    // first null: if iv_corner_add is absent, id still holds R.id.iv_corner_add and the later
    // seven ids are never looked up.
    missingId: {
      id = R.id.cl_border;
      ConstraintLayout clBorder = ViewBindings.findChildViewById(rootView, id);
      if (clBorder == null) {
        break missingId;
      }

      id = R.id.fl_table_add;
      FrameLayout flTableAdd = ViewBindings.findChildViewById(rootView, id);
      if (flTableAdd == null) {
        break missingId;
      }

      id = R.id.iv_corner_add;
      ImageView ivCornerAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivCornerAdd == null) {
        break missingId;
      }

      id = R.id.iv_corner_reduce;
      ImageView ivCornerReduce = ViewBindings.findChildViewById(rootView, id);
      if (ivCornerReduce == null) {
        break missingId;
      }

      id = R.id.iv_table_add;
      ImageView ivTableAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivTableAdd == null) {
        break missingId;
      }

      id = R.id.iv_table_reduce;
      ImageView ivTableReduce = ViewBindings.findChildViewById(rootView, id);
      if (ivTableReduce == null) {
        break missingId;
      }

      id = R.id.tv_border_value;
      TextView tvBorderValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBorderValue == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_stroke_text;
      TextView tvStrokeText = ViewBindings.findChildViewById(rootView, id);
      if (tvStrokeText == null) {
        break missingId;
      }

      id = R.id.tv_table_sure;
      TextView tvTableSure = ViewBindings.findChildViewById(rootView, id);
      if (tvTableSure == null) {
        break missingId;
      }

      id = R.id.view_bordercolor;
      ColorBorderView viewBordercolor = ViewBindings.findChildViewById(rootView, id);
      if (viewBordercolor == null) {
        break missingId;
      }

      // The cast assumes the root passed in is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ActivityBxhTableEditBinding((FrameLayout) rootView, clBorder, flTableAdd,
          ivCornerAdd, ivCornerReduce, ivTableAdd, ivTableReduce, tvBorderValue, tvFinish,
          tvStrokeText, tvTableSure, viewBordercolor);
    }
    // Converts the numeric id into its full resource name, in package:type/entry form, so the
    // exception message reads as a name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
