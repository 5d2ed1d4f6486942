/*
 * Binds the activity_stroke_edit layout, whose root is a FrameLayout, to eighteen typed public
 * fields covering seek bars, recycler views, a color panel, image views and text views. inflate
 * builds the view tree from the layout and hands its root to bind. bind resolves each child by ID
 * in a fixed order, stops and throws at the first one that is absent, and otherwise passes every
 * view to the private constructor. The fields are final and set once, so they keep pointing at the
 * tree that was bound. bind only checks that each view is present and of the declared class, not
 * its state.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import cn.galdevia.poster.widget.ColorPanelLayout;
import cn.galdevia.poster.widget.NoClickSeekBar;

/**
 * Built only by bind, so an instance means every one of the views below existed when bind ran.
 */
public final class ActivityStrokeEditBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by ID as a child, separate from the FrameLayout root; the views inside it are still
   * looked up from the root, not from this layout.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ColorPanelLayout cpColor;

  @NonNull
  public final ImageView ivFrameAdd;

  @NonNull
  public final ImageView ivFrameReduce;

  @NonNull
  public final ImageView ivStrokeAdd;

  @NonNull
  public final ImageView ivStrokeReduce;

  @NonNull
  public final LinearLayout llFrameWidth;

  @NonNull
  public final LinearLayout llStroke;

  @NonNull
  public final RecyclerView rvFrame;

  @NonNull
  public final RecyclerView rvFramecate;

  /**
   * NoClickSeekBar is the app's own widget class; a plain seek bar with this ID would fail the
   * class check in bind.
   */
  @NonNull
  public final NoClickSeekBar sbFrame;

  @NonNull
  public final NoClickSeekBar sbStroke;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvFramevalue;

  @NonNull
  public final TextView tvNodata;

  @NonNull
  public final TextView tvStrokeText;

  @NonNull
  public final TextView tvStrokevalue;

  @NonNull
  public final TextView tvUnuseFrame;

  private ActivityStrokeEditBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ColorPanelLayout cpColor,
      @NonNull ImageView ivFrameAdd, @NonNull ImageView ivFrameReduce,
      @NonNull ImageView ivStrokeAdd, @NonNull ImageView ivStrokeReduce,
      @NonNull LinearLayout llFrameWidth, @NonNull LinearLayout llStroke,
      @NonNull RecyclerView rvFrame, @NonNull RecyclerView rvFramecate,
      @NonNull NoClickSeekBar sbFrame, @NonNull NoClickSeekBar sbStroke, @NonNull TextView tvDone,
      @NonNull TextView tvFramevalue, @NonNull TextView tvNodata, @NonNull TextView tvStrokeText,
      @NonNull TextView tvStrokevalue, @NonNull TextView tvUnuseFrame) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.cpColor = cpColor;
    this.ivFrameAdd = ivFrameAdd;
    this.ivFrameReduce = ivFrameReduce;
    this.ivStrokeAdd = ivStrokeAdd;
    this.ivStrokeReduce = ivStrokeReduce;
    this.llFrameWidth = llFrameWidth;
    this.llStroke = llStroke;
    this.rvFrame = rvFrame;
    this.rvFramecate = rvFramecate;
    this.sbFrame = sbFrame;
    this.sbStroke = sbStroke;
    this.tvDone = tvDone;
    this.tvFramevalue = tvFramevalue;
    this.tvNodata = tvNodata;
    this.tvStrokeText = tvStrokeText;
    this.tvStrokevalue = tvStrokevalue;
    this.tvUnuseFrame = tvUnuseFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStrokeEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached; the caller is responsible for adding
    // getRoot() to a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStrokeEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own FrameLayout even when a parent is given;
    // parent only supplies layout params, and attaching happens below so that bind gets the right
    // tree.
    View root = inflater.inflate(R.layout.activity_stroke_edit, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStrokeEditBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // With eighteen lookups in a fixed order, only the first missing view is reported. If cp_color
    // and tv_done were both missing, the message would name cp_color, and the views after it would
    // not be checked.
    missingId: {
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cp_color;
      // The declared type sets the expected class; a view with this ID of another class throws
      // ClassCastException here, before the null check runs.
      ColorPanelLayout cpColor = ViewBindings.findChildViewById(rootView, id);
      if (cpColor == null) {
        break missingId;
      }

      id = R.id.iv_frame_add;
      ImageView ivFrameAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivFrameAdd == null) {
        break missingId;
      }

      id = R.id.iv_frame_reduce;
      ImageView ivFrameReduce = ViewBindings.findChildViewById(rootView, id);
      if (ivFrameReduce == null) {
        break missingId;
      }

      id = R.id.iv_stroke_add;
      ImageView ivStrokeAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivStrokeAdd == null) {
        break missingId;
      }

      id = R.id.iv_stroke_reduce;
      ImageView ivStrokeReduce = ViewBindings.findChildViewById(rootView, id);
      if (ivStrokeReduce == null) {
        break missingId;
      }

      id = R.id.ll_frame_width;
      LinearLayout llFrameWidth = ViewBindings.findChildViewById(rootView, id);
      if (llFrameWidth == null) {
        break missingId;
      }

      id = R.id.ll_stroke;
      LinearLayout llStroke = ViewBindings.findChildViewById(rootView, id);
      if (llStroke == null) {
        break missingId;
      }

      id = R.id.rv_frame;
      // bind only locates rvFrame and rvFramecate; it sets no adapter or layout manager on them,
      // so the caller must configure both before they show items.
      RecyclerView rvFrame = ViewBindings.findChildViewById(rootView, id);
      if (rvFrame == null) {
        break missingId;
      }

      id = R.id.rv_framecate;
      RecyclerView rvFramecate = ViewBindings.findChildViewById(rootView, id);
      if (rvFramecate == null) {
        break missingId;
      }

      id = R.id.sb_frame;
      NoClickSeekBar sbFrame = ViewBindings.findChildViewById(rootView, id);
      if (sbFrame == null) {
        break missingId;
      }

      id = R.id.sb_stroke;
      NoClickSeekBar sbStroke = ViewBindings.findChildViewById(rootView, id);
      if (sbStroke == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tv_framevalue;
      TextView tvFramevalue = ViewBindings.findChildViewById(rootView, id);
      if (tvFramevalue == null) {
        break missingId;
      }

      id = R.id.tv_nodata;
      TextView tvNodata = ViewBindings.findChildViewById(rootView, id);
      if (tvNodata == null) {
        break missingId;
      }

      id = R.id.tv_stroke_text;
      TextView tvStrokeText = ViewBindings.findChildViewById(rootView, id);
      if (tvStrokeText == null) {
        break missingId;
      }

      id = R.id.tv_strokevalue;
      TextView tvStrokevalue = ViewBindings.findChildViewById(rootView, id);
      if (tvStrokevalue == null) {
        break missingId;
      }

      id = R.id.tv_unuse_frame;
      TextView tvUnuseFrame = ViewBindings.findChildViewById(rootView, id);
      if (tvUnuseFrame == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a tree whose root has another class fails here even after
      // all eighteen lookups have succeeded.
      return new ActivityStrokeEditBinding((FrameLayout) rootView, clContent, cpColor, ivFrameAdd,
          ivFrameReduce, ivStrokeAdd, ivStrokeReduce, llFrameWidth, llStroke, rvFrame, rvFramecate,
          sbFrame, sbStroke, tvDone, tvFramevalue, tvNodata, tvStrokeText, tvStrokevalue,
          tvUnuseFrame);
    }
    // The numeric ID becomes a name such as cn.galdevia.poster:id/tv_done, so the message
    // identifies the view. The exception type is NullPointerException, which any caller catching
    // it must expect.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
