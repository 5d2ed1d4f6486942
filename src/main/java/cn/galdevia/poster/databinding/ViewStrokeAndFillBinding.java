/*
 * Gives typed access to the panel in view_stroke_and_fill: a ColorPanelLayout, an outline SeekBar,
 * a stroke NoClickSeekBar, add and reduce ImageViews, six TextViews, two inner layouts and the
 * ConstraintLayout root. inflate creates the view and passes it to bind. bind finds the thirteen
 * required children one after another and stops at the first that is absent, throwing
 * NullPointerException with its resource name. A returned binding therefore has every field set,
 * and viewParent is the root itself.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.ColorPanelLayout;
import cn.galdevia.poster.widget.NoClickSeekBar;

public final class ViewStrokeAndFillBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ColorPanelLayout cpColor;

  @NonNull
  public final ImageView ivStrokeAdd;

  @NonNull
  public final ImageView ivStrokeReduce;

  /**
   * This field is typed ConstraintLayout, while llStroke is a LinearLayout. bind assigns the
   * looked-up view to this type, so a different tag for ll_outline in the layout would fail with
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llOutline;

  @NonNull
  public final LinearLayout llStroke;

  @NonNull
  public final SeekBar sbOutline;

  /**
   * Typed as the app's NoClickSeekBar, unlike the plain SeekBar of sbOutline, so code using this
   * field reaches that subclass without a cast.
   */
  @NonNull
  public final NoClickSeekBar sbStroke;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvBackpic;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvStrokeText;

  @NonNull
  public final TextView tvStrokevalue;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ConstraintLayout viewParent;

  private ViewStrokeAndFillBinding(@NonNull ConstraintLayout rootView,
      @NonNull ColorPanelLayout cpColor, @NonNull ImageView ivStrokeAdd,
      @NonNull ImageView ivStrokeReduce, @NonNull ConstraintLayout llOutline,
      @NonNull LinearLayout llStroke, @NonNull SeekBar sbOutline,
      @NonNull NoClickSeekBar sbStroke, @NonNull TextView tvBack, @NonNull TextView tvBackpic,
      @NonNull TextView tvFinish, @NonNull TextView tvStrokeText, @NonNull TextView tvStrokevalue,
      @NonNull TextView tvTitle, @NonNull ConstraintLayout viewParent) {
    this.rootView = rootView;
    this.cpColor = cpColor;
    this.ivStrokeAdd = ivStrokeAdd;
    this.ivStrokeReduce = ivStrokeReduce;
    this.llOutline = llOutline;
    this.llStroke = llStroke;
    this.sbOutline = sbOutline;
    this.sbStroke = sbStroke;
    this.tvBack = tvBack;
    this.tvBackpic = tvBackpic;
    this.tvFinish = tvFinish;
    this.tvStrokeText = tvStrokeText;
    this.tvStrokevalue = tvStrokevalue;
    this.tvTitle = tvTitle;
    this.viewParent = viewParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStrokeAndFillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStrokeAndFillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on, so parent only supplies layout params. A true flag with a
    // null parent fails in addView below.
    View root = inflater.inflate(R.layout.view_stroke_and_fill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStrokeAndFillBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The order of these lookups decides which id the error names when several are absent. The
      // earliest one wins, so with tv_back and tv_title both missing, the message names tv_back
      // and the later lookups are never tried.
      id = R.id.cp_color;
      ColorPanelLayout cpColor = ViewBindings.findChildViewById(rootView, id);
      if (cpColor == null) {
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

      id = R.id.ll_outline;
      ConstraintLayout llOutline = ViewBindings.findChildViewById(rootView, id);
      if (llOutline == null) {
        break missingId;
      }

      id = R.id.ll_stroke;
      LinearLayout llStroke = ViewBindings.findChildViewById(rootView, id);
      if (llStroke == null) {
        break missingId;
      }

      id = R.id.sb_outline;
      SeekBar sbOutline = ViewBindings.findChildViewById(rootView, id);
      if (sbOutline == null) {
        break missingId;
      }

      id = R.id.sb_stroke;
      NoClickSeekBar sbStroke = ViewBindings.findChildViewById(rootView, id);
      if (sbStroke == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_backpic;
      TextView tvBackpic = ViewBindings.findChildViewById(rootView, id);
      if (tvBackpic == null) {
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

      id = R.id.tv_strokevalue;
      TextView tvStrokevalue = ViewBindings.findChildViewById(rootView, id);
      if (tvStrokevalue == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is used directly rather than looked up, so the layout's root must be a
      // ConstraintLayout or this cast throws.
      ConstraintLayout viewParent = (ConstraintLayout) rootView;

      // Arguments must follow the constructor's parameter order. Several neighbours are TextViews,
      // so a swapped pair would still compile and bind the wrong views.
      return new ViewStrokeAndFillBinding((ConstraintLayout) rootView, cpColor, ivStrokeAdd,
          ivStrokeReduce, llOutline, llStroke, sbOutline, sbStroke, tvBack, tvBackpic, tvFinish,
          tvStrokeText, tvStrokevalue, tvTitle, viewParent);
    }
    // id holds the last id assigned before the break, which is the one not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
