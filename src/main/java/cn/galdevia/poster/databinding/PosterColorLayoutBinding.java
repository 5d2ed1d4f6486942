package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.ColorPickerView;

/**
 * A [ViewBinding] implementation for the [R.layout.poster_color_layout] layout.
 */
public final class PosterColorLayoutBinding implements ViewBinding {
  /**
   * Kept private so callers reach the root only through getRoot, which returns it already typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view with ID {@code center_tv}.
   */
  @NonNull
  public final TextView centerTv;

  /**
   * The view with ID {@code color_pick}.
   */
  @NonNull
  public final ColorPickerView colorPick;

  /**
   * The view with ID {@code left}.
   */
  @NonNull
  public final TextView left;

  /**
   * The view with ID {@code ok}.
   */
  @NonNull
  public final TextView ok;

  /**
   * The view with ID {@code recyclerColor}.
   */
  @NonNull
  public final RecyclerView recyclerColor;

  /**
   * The view with ID {@code rv_recentcolor}.
   */
  @NonNull
  public final RecyclerView rvRecentcolor;

  /**
   * The view with ID {@code tv_color_text}.
   */
  @NonNull
  public final TextView tvColorText;

  /**
   * The view with ID {@code tv_recent_color_text}.
   */
  @NonNull
  public final TextView tvRecentColorText;

  /**
   * Only bind creates instances, and only after every view was found, so none of the public fields
   * is ever null.
   */
  private PosterColorLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView centerTv, @NonNull ColorPickerView colorPick, @NonNull TextView left,
      @NonNull TextView ok, @NonNull RecyclerView recyclerColor,
      @NonNull RecyclerView rvRecentcolor, @NonNull TextView tvColorText,
      @NonNull TextView tvRecentColorText) {
    this.rootView = rootView;
    this.centerTv = centerTv;
    this.colorPick = colorPick;
    this.left = left;
    this.ok = ok;
    this.recyclerColor = recyclerColor;
    this.rvRecentcolor = rvRecentcolor;
    this.tvColorText = tvColorText;
    this.tvRecentColorText = tvRecentColorText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the {@code poster_color_layout} layout and binds it to a new
   * {@link PosterColorLayoutBinding}.
   *
   * @param inflater The {@link LayoutInflater} used to inflate the layout and its views.
   */
  @NonNull
  public static PosterColorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the {@code poster_color_layout} layout and binds it to a new
   * {@link PosterColorLayoutBinding}.
   *
   * @param inflater The {@link LayoutInflater} used to inflate the layout and its views.
   * @param parent An optional {@link ViewGroup} to be the parent of the inflated views.
   * @param attachToParent Whether to attach the inflated views to parent
   */
  @NonNull
  public static PosterColorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still gives the root layout params from parent, but leaves adding it to the
    // block below so it is never added twice.
    View root = inflater.inflate(R.layout.poster_color_layout, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@code View} to a new instance of {@link PosterColorLayoutBinding}.
   * <p>
   * You <strong>must</strong> ensure that the {@code View} passed into this method was inflated
   * from the {@code poster_color_layout} layout file of the desired type. For example, it
   * is an error to use a {@code View} inflated from the {@code poster_font_layout} layout file with
   * this method.
   *
   * @param rootView The view to bind.
   * @return The new instance of {@link PosterColorLayoutBinding} with all fields associated to the
   *     {@code View} instance passed into this method.
   */
  @NonNull
  public static PosterColorLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Lookups run in field order, so when several views are missing only the first one in this
    // order is reported.
    missingId: {
      id = R.id.center_tv;
      TextView centerTv = ViewBindings.findChildViewById(rootView, id);
      if (centerTv == null) {
        break missingId;
      }

      id = R.id.color_pick;
      ColorPickerView colorPick = ViewBindings.findChildViewById(rootView, id);
      if (colorPick == null) {
        break missingId;
      }

      id = R.id.left;
      TextView left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.recyclerColor;
      RecyclerView recyclerColor = ViewBindings.findChildViewById(rootView, id);
      if (recyclerColor == null) {
        break missingId;
      }

      id = R.id.rv_recentcolor;
      RecyclerView rvRecentcolor = ViewBindings.findChildViewById(rootView, id);
      if (rvRecentcolor == null) {
        break missingId;
      }

      id = R.id.tv_color_text;
      TextView tvColorText = ViewBindings.findChildViewById(rootView, id);
      if (tvColorText == null) {
        break missingId;
      }

      id = R.id.tv_recent_color_text;
      TextView tvRecentColorText = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentColorText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView's layout has a root other than
      // ConstraintLayout, even when every ID was found.
      return new PosterColorLayoutBinding((ConstraintLayout) rootView, centerTv, colorPick, left,
          ok, recyclerColor, rvRecentcolor, tvColorText, tvRecentColorText);
    }
    // id still holds the lookup that failed, so the message names that resource, e.g. one ending
    // in "id/color_pick".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
