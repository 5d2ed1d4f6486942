package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

/**
 * A [ViewBinding] implementation for the [R.layout.poster_level_layout] layout.
 */
public final class PosterLevelLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object as levelFl.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view with ID {@code level_back}.
   */
  @NonNull
  public final ImageView levelBack;

  /**
   * The view with ID {@code level_bottom}.
   */
  @NonNull
  public final ImageView levelBottom;

  /**
   * The view with ID {@code level_down}.
   */
  @NonNull
  public final ImageView levelDown;

  /**
   * The view with ID {@code level_fl}.
   */
  @NonNull
  public final ConstraintLayout levelFl;

  /**
   * The view with ID {@code level_top}.
   */
  @NonNull
  public final ImageView levelTop;

  /**
   * The view with ID {@code level_up}.
   */
  @NonNull
  public final ImageView levelUp;

  /**
   * The view with ID {@code line}.
   */
  @NonNull
  public final Guideline line;

  private PosterLevelLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView levelBack, @NonNull ImageView levelBottom, @NonNull ImageView levelDown,
      @NonNull ConstraintLayout levelFl, @NonNull ImageView levelTop, @NonNull ImageView levelUp,
      @NonNull Guideline line) {
    this.rootView = rootView;
    this.levelBack = levelBack;
    this.levelBottom = levelBottom;
    this.levelDown = levelDown;
    this.levelFl = levelFl;
    this.levelTop = levelTop;
    this.levelUp = levelUp;
    this.line = line;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the {@code poster_level_layout} layout and binds it to a new
   * {@link PosterLevelLayoutBinding}.
   *
   * @param inflater The {@link LayoutInflater} used to inflate the layout and its views.
   */
  @NonNull
  public static PosterLevelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the {@code poster_level_layout} layout and binds it to a new
   * {@link PosterLevelLayoutBinding}.
   *
   * @param inflater The {@link LayoutInflater} used to inflate the layout and its views.
   * @param parent An optional {@link ViewGroup} to be the parent of the inflated views.
   * @param attachToParent Whether to attach the inflated views to parent
   */
  @NonNull
  public static PosterLevelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still gives the root layout params from parent, but leaves adding it to the
    // block below.
    View root = inflater.inflate(R.layout.poster_level_layout, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@code View} to a new instance of {@link PosterLevelLayoutBinding}.
   * <p>
   * You <strong>must</strong> ensure that the {@code View} passed into this method was inflated
   * from the {@code poster_level_layout} layout file of the desired type. For example, it
   * is an error to use a {@code View} inflated from the {@code poster_font_layout} layout file
   * with this method.
   *
   * @param rootView The view to bind.
   * @return The new instance of {@link PosterLevelLayoutBinding} with all fields associated to the
   *     {@code View} instance passed into this method.
   */
  @NonNull
  public static PosterLevelLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Lookups run in field order, so when several views are missing only the first one in this
    // order is reported.
    missingId: {
      id = R.id.level_back;
      ImageView levelBack = ViewBindings.findChildViewById(rootView, id);
      if (levelBack == null) {
        break missingId;
      }

      id = R.id.level_bottom;
      ImageView levelBottom = ViewBindings.findChildViewById(rootView, id);
      if (levelBottom == null) {
        break missingId;
      }

      id = R.id.level_down;
      ImageView levelDown = ViewBindings.findChildViewById(rootView, id);
      if (levelDown == null) {
        break missingId;
      }

      // level_fl is the root's own ID, and findChildViewById searches only below the root, so the
      // root is cast. The cast sits at its field-order place, so a missing view above is reported
      // before a wrong root type throws ClassCastException.
      ConstraintLayout levelFl = (ConstraintLayout) rootView;

      id = R.id.level_top;
      ImageView levelTop = ViewBindings.findChildViewById(rootView, id);
      if (levelTop == null) {
        break missingId;
      }

      id = R.id.level_up;
      ImageView levelUp = ViewBindings.findChildViewById(rootView, id);
      if (levelUp == null) {
        break missingId;
      }

      // The Guideline is required like any other view, so removing it from the layout makes bind
      // throw.
      id = R.id.line;
      Guideline line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // levelFl and rootView are the same object, so getRoot() and levelFl are interchangeable.
      return new PosterLevelLayoutBinding((ConstraintLayout) rootView, levelBack, levelBottom,
          levelDown, levelFl, levelTop, levelUp, line);
    }
    // id still holds the failed lookup, so the message names it, e.g. one ending in "id/level_up".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
