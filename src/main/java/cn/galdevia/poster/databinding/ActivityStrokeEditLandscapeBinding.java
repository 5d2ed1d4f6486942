/*
 * Binds the views of the landscape stroke-edit layout to typed fields, so callers reach them
 * without their own lookups. Callers get an instance from inflate, which builds the view tree from
 * the layout resource and then hands its root to bind, or from bind directly on an existing tree.
 * bind resolves all eighteen child views by id in a fixed order. It either constructs the binding
 * or throws an exception naming the first id it could not find. The instance holds only final
 * references, so it always reflects the tree it was bound to.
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

public final class ActivityStrokeEditLandscapeBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot. bind casts the view it is
   * given to FrameLayout, so a layout whose root is another type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field below is set once in the constructor from a lookup in bind. None is null
   * after a successful bind, because bind throws instead of passing a null.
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

  /**
   * Private, so instances come only from bind, which has already checked every argument; the
   * references are stored as given, with no further checks.
   */
  private ActivityStrokeEditLandscapeBinding(@NonNull FrameLayout rootView,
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

  /**
   * With no parent, the root is inflated standalone: it gets no layout params from a container and
   * is attached to nothing.
   */
  @NonNull
  public static ActivityStrokeEditLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so parent only supplies layout params, then adds the root by
   * hand when attachToParent is set. parent must be non-null in that case, or addView fails with a
   * NullPointerException. Binding runs after attaching, so a missing id throws with the root
   * already added to parent.
   */
  @NonNull
  public static ActivityStrokeEditLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_stroke_edit_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labeled block missingId serves as a single failure exit. Each step first stores the id it
   * is about to look up, so when a lookup returns null the break leaves id holding exactly that
   * id. Lookups run in field order, so only the first absent view is reported. For example, if
   * cl_content exists but cp_color does not, id is R.id.cp_color when the block is left, and the
   * message names that resource.
   */
  @NonNull
  public static ActivityStrokeEditLandscapeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cp_color;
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

      // Arguments are passed in the same order as the constructor's parameters, and the two must
      // stay aligned when a view is added or removed.
      return new ActivityStrokeEditLandscapeBinding((FrameLayout) rootView, clContent, cpColor,
          ivFrameAdd, ivFrameReduce, ivStrokeAdd, ivStrokeReduce, llFrameWidth, llStroke, rvFrame,
          rvFramecate, sbFrame, sbStroke, tvDone, tvFramevalue, tvNodata, tvStrokeText,
          tvStrokevalue, tvUnuseFrame);
    }
    // Reached only through a break. getResourceName turns the int id into its resource name for
    // the message, and the NullPointerException signals a layout that lacks a view this binding
    // requires.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
