package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

/**
 * A [ViewBinding] implementation for the [R.layout.poster_colorstraw_layout] layout.
 */
public final class PosterColorstrawLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object as flColorstraw.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The view with ID {@code fl_colorstraw}.
   */
  @NonNull
  public final FrameLayout flColorstraw;

  /**
   * The view with ID {@code rv_recentcolor1}.
   */
  @NonNull
  public final RecyclerView rvRecentcolor1;

  /**
   * The view with ID {@code tv_colorstraw_back}.
   */
  @NonNull
  public final TextView tvColorstrawBack;

  /**
   * The view with ID {@code tv_colorstraw_done}.
   */
  @NonNull
  public final TextView tvColorstrawDone;

  /**
   * The view with ID {@code tv_colorstraw_value}.
   */
  @NonNull
  public final TextView tvColorstrawValue;

  private PosterColorstrawLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flColorstraw, @NonNull RecyclerView rvRecentcolor1,
      @NonNull TextView tvColorstrawBack, @NonNull TextView tvColorstrawDone,
      @NonNull TextView tvColorstrawValue) {
    this.rootView = rootView;
    this.flColorstraw = flColorstraw;
    this.rvRecentcolor1 = rvRecentcolor1;
    this.tvColorstrawBack = tvColorstrawBack;
    this.tvColorstrawDone = tvColorstrawDone;
    this.tvColorstrawValue = tvColorstrawValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the {@code poster_colorstraw_layout} layout and binds it to a new
   * {@link PosterColorstrawLayoutBinding}.
   *
   * @param inflater The {@link LayoutInflater} used to inflate the layout and its views.
   */
  @NonNull
  public static PosterColorstrawLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the {@code poster_colorstraw_layout} layout and binds it to a new
   * {@link PosterColorstrawLayoutBinding}.
   *
   * @param inflater The {@link LayoutInflater} used to inflate the layout and its views.
   * @param parent An optional {@link ViewGroup} to be the parent of the inflated views.
   * @param attachToParent Whether to attach the inflated views to parent
   */
  @NonNull
  public static PosterColorstrawLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still gives the root layout params from parent, but leaves adding it to the
    // block below.
    View root = inflater.inflate(R.layout.poster_colorstraw_layout, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@code View} to a new instance of {@link PosterColorstrawLayoutBinding}.
   * <p>
   * You <strong>must</strong> ensure that the {@code View} passed into this method was inflated
   * from the {@code poster_colorstraw_layout} layout file of the desired type. For example, it
   * is an error to use a {@code View} inflated from the {@code poster_color_layout} layout file
   * with this method.
   *
   * @param rootView The view to bind.
   * @return The new instance of {@link PosterColorstrawLayoutBinding} with all fields associated to
   *     the {@code View} instance passed into this method.
   */
  @NonNull
  public static PosterColorstrawLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // fl_colorstraw is the root's own ID, and findChildViewById searches only below the root, so
      // the root is taken by cast. A root that is not a FrameLayout throws ClassCastException
      // before any lookup runs.
      FrameLayout flColorstraw = (FrameLayout) rootView;

      id = R.id.rv_recentcolor1;
      RecyclerView rvRecentcolor1 = ViewBindings.findChildViewById(rootView, id);
      if (rvRecentcolor1 == null) {
        break missingId;
      }

      id = R.id.tv_colorstraw_back;
      TextView tvColorstrawBack = ViewBindings.findChildViewById(rootView, id);
      if (tvColorstrawBack == null) {
        break missingId;
      }

      id = R.id.tv_colorstraw_done;
      TextView tvColorstrawDone = ViewBindings.findChildViewById(rootView, id);
      if (tvColorstrawDone == null) {
        break missingId;
      }

      id = R.id.tv_colorstraw_value;
      TextView tvColorstrawValue = ViewBindings.findChildViewById(rootView, id);
      if (tvColorstrawValue == null) {
        break missingId;
      }

      // flColorstraw and the private root are the same object, so getRoot() and flColorstraw are
      // interchangeable.
      return new PosterColorstrawLayoutBinding((FrameLayout) rootView, flColorstraw, rvRecentcolor1,
          tvColorstrawBack, tvColorstrawDone, tvColorstrawValue);
    }
    // id still holds the failed lookup, so the message names it, e.g. one ending in
    // "id/tv_colorstraw_done".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
