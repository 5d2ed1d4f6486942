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
 * A [ViewBinding] implementation for the [R.layout.poster_font_layout] layout.
 */
public final class PosterFontLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object as fontFl.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The view with ID {@code font_fl}.
   */
  @NonNull
  public final FrameLayout fontFl;

  /**
   * The view with ID {@code font_ok}.
   */
  @NonNull
  public final TextView fontOk;

  /**
   * The view with ID {@code recyclerFont}.
   */
  @NonNull
  public final RecyclerView recyclerFont;

  /**
   * The view with ID {@code rv_fontlangs}.
   */
  @NonNull
  public final RecyclerView rvFontlangs;

  private PosterFontLayoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout fontFl,
      @NonNull TextView fontOk, @NonNull RecyclerView recyclerFont,
      @NonNull RecyclerView rvFontlangs) {
    this.rootView = rootView;
    this.fontFl = fontFl;
    this.fontOk = fontOk;
    this.recyclerFont = recyclerFont;
    this.rvFontlangs = rvFontlangs;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the {@code poster_font_layout} layout and binds it to a new
   * {@link PosterFontLayoutBinding}.
   *
   * @param inflater The {@link LayoutInflater} used to inflate the layout and its views.
   */
  @NonNull
  public static PosterFontLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the {@code poster_font_layout} layout and binds it to a new
   * {@link PosterFontLayoutBinding}.
   *
   * @param inflater The {@link LayoutInflater} used to inflate the layout and its views.
   * @param parent An optional {@link ViewGroup} to be the parent of the inflated views.
   * @param attachToParent Whether to attach the inflated views to parent
   */
  @NonNull
  public static PosterFontLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still gives the root layout params from parent, but leaves adding it to the
    // block below.
    View root = inflater.inflate(R.layout.poster_font_layout, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@code View} to a new instance of {@link PosterFontLayoutBinding}.
   * <p>
   * You <strong>must</strong> ensure that the {@code View} passed into this method was inflated
   * from the {@code poster_font_layout} layout file of the desired type. For example, it
   * is an error to use a {@code View} inflated from the {@code poster_color_layout} layout file
   * with this method.
   *
   * @param rootView The view to bind.
   * @return The new instance of {@link PosterFontLayoutBinding} with all fields associated to the
   *     {@code View} instance passed into this method.
   */
  @NonNull
  public static PosterFontLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // font_fl is the root's own ID, and findChildViewById searches only below the root, so the
      // root is taken by cast. A root that is not a FrameLayout throws ClassCastException before
      // any lookup.
      FrameLayout fontFl = (FrameLayout) rootView;

      id = R.id.font_ok;
      TextView fontOk = ViewBindings.findChildViewById(rootView, id);
      if (fontOk == null) {
        break missingId;
      }

      id = R.id.recyclerFont;
      RecyclerView recyclerFont = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFont == null) {
        break missingId;
      }

      id = R.id.rv_fontlangs;
      RecyclerView rvFontlangs = ViewBindings.findChildViewById(rootView, id);
      if (rvFontlangs == null) {
        break missingId;
      }

      // fontFl and rootView are the same object, so getRoot() and fontFl are interchangeable.
      return new PosterFontLayoutBinding((FrameLayout) rootView, fontFl, fontOk, recyclerFont,
          rvFontlangs);
    }
    // id still holds the failed lookup, so the message names it, e.g. one ending in
    // "id/rv_fontlangs".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
