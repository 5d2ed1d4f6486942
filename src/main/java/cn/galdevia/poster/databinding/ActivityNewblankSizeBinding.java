/*
 * Binds the activity_newblank_size layout. inflate builds the view tree, bind finds its
 * twenty-five required children by id in a fixed order, and the private constructor stores them in
 * public final fields, with the included top layout stored as a TopLayoutBinding. The
 * RadioButtons, RadioGroup, EditTexts and the custom BounceHorizontalScrollView and
 * RoundRectBgTextView are held by their concrete types, so callers use them without casting. A
 * missing child makes bind throw a NullPointerException naming the first absent id in lookup
 * order; otherwise every field is set.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.BounceHorizontalScrollView;
import cn.galdevia.poster.widget.RoundRectBgTextView;

public final class ActivityNewblankSizeBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the inflated root to ConstraintLayout, so the
   * layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as the custom scroll view type, so bind's assignment fails with ClassCastException if the
   * view carrying this id is of another class.
   */
  @NonNull
  public final BounceHorizontalScrollView cl300A3;

  @NonNull
  public final EditText etHeight;

  @NonNull
  public final EditText etWidth;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivPpi;

  @NonNull
  public final ImageView ivUnit;

  /**
   * The three RadioButtons are exposed as their own fields alongside rgPpi, and bind checks each
   * button and the group independently.
   */
  @NonNull
  public final RadioButton rb150;

  @NonNull
  public final RadioButton rb300;

  @NonNull
  public final RadioButton rb72;

  @NonNull
  public final RadioGroup rgPpi;

  /**
   * Holds the included layout's binding rather than its root View.
   */
  @NonNull
  public final TopLayoutBinding topLayout;

  /**
   * Eight TextViews follow in H and W pairs for each of A2 through A5, and bind requires all eight
   * to be present.
   */
  @NonNull
  public final TextView tvA2H;

  @NonNull
  public final TextView tvA2W;

  @NonNull
  public final TextView tvA3H;

  @NonNull
  public final TextView tvA3W;

  @NonNull
  public final TextView tvA4H;

  @NonNull
  public final TextView tvA4W;

  @NonNull
  public final TextView tvA5H;

  @NonNull
  public final TextView tvA5W;

  /**
   * Typed as the custom RoundRectBgTextView, so its lookup in bind casts to that class.
   */
  @NonNull
  public final RoundRectBgTextView tvNext;

  @NonNull
  public final TextView tvPpiTip;

  @NonNull
  public final TextView tvTextFenbianlv;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvUnit;

  /**
   * Plain View, so bind requires only that it exists.
   */
  @NonNull
  public final View viewLine2;

  /**
   * Argument order must match the call at the end of bind, where twenty-six values are passed by
   * position; swapping two TextView arguments would still compile but wire the wrong views to the
   * fields.
   */
  private ActivityNewblankSizeBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceHorizontalScrollView cl300A3, @NonNull EditText etHeight,
      @NonNull EditText etWidth, @NonNull ImageView ivLock, @NonNull ImageView ivPpi,
      @NonNull ImageView ivUnit, @NonNull RadioButton rb150, @NonNull RadioButton rb300,
      @NonNull RadioButton rb72, @NonNull RadioGroup rgPpi, @NonNull TopLayoutBinding topLayout,
      @NonNull TextView tvA2H, @NonNull TextView tvA2W, @NonNull TextView tvA3H,
      @NonNull TextView tvA3W, @NonNull TextView tvA4H, @NonNull TextView tvA4W,
      @NonNull TextView tvA5H, @NonNull TextView tvA5W, @NonNull RoundRectBgTextView tvNext,
      @NonNull TextView tvPpiTip, @NonNull TextView tvTextFenbianlv, @NonNull TextView tvTip,
      @NonNull TextView tvUnit, @NonNull View viewLine2) {
    this.rootView = rootView;
    this.cl300A3 = cl300A3;
    this.etHeight = etHeight;
    this.etWidth = etWidth;
    this.ivLock = ivLock;
    this.ivPpi = ivPpi;
    this.ivUnit = ivUnit;
    this.rb150 = rb150;
    this.rb300 = rb300;
    this.rb72 = rb72;
    this.rgPpi = rgPpi;
    this.topLayout = topLayout;
    this.tvA2H = tvA2H;
    this.tvA2W = tvA2W;
    this.tvA3H = tvA3H;
    this.tvA3W = tvA3W;
    this.tvA4H = tvA4H;
    this.tvA4W = tvA4W;
    this.tvA5H = tvA5H;
    this.tvA5W = tvA5W;
    this.tvNext = tvNext;
    this.tvPpiTip = tvPpiTip;
    this.tvTextFenbianlv = tvTextFenbianlv;
    this.tvTip = tvTip;
    this.tvUnit = tvUnit;
    this.viewLine2 = viewLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, so the root's own layout attributes have no container
   * to be resolved against.
   */
  @NonNull
  public static ActivityNewblankSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewblankSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root is returned for bind; the parent, if given, only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.activity_newblank_size, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewblankSizeBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress so that, after a break, the exception can name the
    // view that was not found.
    int id;
    // Each null lookup breaks out of this labeled block past the return to the throw below. For
    // example, if cl_300_a3 through rg_ppi all resolve but top_layout is absent, id holds
    // R.id.top_layout when the break runs; later lookups are never tried, so only the first
    // missing view is reported.
    missingId: {
      id = R.id.cl_300_a3;
      // The generic lookup result is cast on assignment, so a class mismatch raises
      // ClassCastException here rather than the missing-view exception.
      BounceHorizontalScrollView cl300A3 = ViewBindings.findChildViewById(rootView, id);
      if (cl300A3 == null) {
        break missingId;
      }

      id = R.id.et_height;
      EditText etHeight = ViewBindings.findChildViewById(rootView, id);
      if (etHeight == null) {
        break missingId;
      }

      id = R.id.et_width;
      EditText etWidth = ViewBindings.findChildViewById(rootView, id);
      if (etWidth == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.iv_ppi;
      ImageView ivPpi = ViewBindings.findChildViewById(rootView, id);
      if (ivPpi == null) {
        break missingId;
      }

      id = R.id.iv_unit;
      ImageView ivUnit = ViewBindings.findChildViewById(rootView, id);
      if (ivUnit == null) {
        break missingId;
      }

      id = R.id.rb_150;
      RadioButton rb150 = ViewBindings.findChildViewById(rootView, id);
      if (rb150 == null) {
        break missingId;
      }

      id = R.id.rb_300;
      RadioButton rb300 = ViewBindings.findChildViewById(rootView, id);
      if (rb300 == null) {
        break missingId;
      }

      id = R.id.rb_72;
      RadioButton rb72 = ViewBindings.findChildViewById(rootView, id);
      if (rb72 == null) {
        break missingId;
      }

      id = R.id.rg_ppi;
      RadioGroup rgPpi = ViewBindings.findChildViewById(rootView, id);
      if (rgPpi == null) {
        break missingId;
      }

      id = R.id.top_layout;
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      // Only the presence of the included view is checked here; its inner views are looked up by
      // TopLayoutBinding.bind.
      TopLayoutBinding binding_topLayout = TopLayoutBinding.bind(topLayout);

      id = R.id.tv_a2_h;
      TextView tvA2H = ViewBindings.findChildViewById(rootView, id);
      if (tvA2H == null) {
        break missingId;
      }

      id = R.id.tv_a2_w;
      TextView tvA2W = ViewBindings.findChildViewById(rootView, id);
      if (tvA2W == null) {
        break missingId;
      }

      id = R.id.tv_a3_h;
      TextView tvA3H = ViewBindings.findChildViewById(rootView, id);
      if (tvA3H == null) {
        break missingId;
      }

      id = R.id.tv_a3_w;
      TextView tvA3W = ViewBindings.findChildViewById(rootView, id);
      if (tvA3W == null) {
        break missingId;
      }

      id = R.id.tv_a4_h;
      TextView tvA4H = ViewBindings.findChildViewById(rootView, id);
      if (tvA4H == null) {
        break missingId;
      }

      id = R.id.tv_a4_w;
      TextView tvA4W = ViewBindings.findChildViewById(rootView, id);
      if (tvA4W == null) {
        break missingId;
      }

      id = R.id.tv_a5_h;
      TextView tvA5H = ViewBindings.findChildViewById(rootView, id);
      if (tvA5H == null) {
        break missingId;
      }

      id = R.id.tv_a5_w;
      TextView tvA5W = ViewBindings.findChildViewById(rootView, id);
      if (tvA5W == null) {
        break missingId;
      }

      id = R.id.tv_next;
      RoundRectBgTextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_ppi_tip;
      TextView tvPpiTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPpiTip == null) {
        break missingId;
      }

      id = R.id.tv_text_fenbianlv;
      TextView tvTextFenbianlv = ViewBindings.findChildViewById(rootView, id);
      if (tvTextFenbianlv == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.view_line2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      // Reached only after all twenty-five lookups succeed; the cast requires the layout root to
      // be a ConstraintLayout.
      return new ActivityNewblankSizeBinding((ConstraintLayout) rootView, cl300A3, etHeight,
          etWidth, ivLock, ivPpi, ivUnit, rb150, rb300, rb72, rgPpi, binding_topLayout, tvA2H,
          tvA2W, tvA3H, tvA3W, tvA4H, tvA4W, tvA5H, tvA5W, tvNext, tvPpiTip, tvTextFenbianlv, tvTip,
          tvUnit, viewLine2);
    }
    // getResourceName converts the numeric id into its resource name so the message identifies
    // which required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
