/*
 * Binds the albums title layout to a single RecyclerView and its ConstraintLayout root. Both
 * inflate overloads build the tree from R.layout.layout_poster_albums_title and pass it to bind.
 * bind casts the root, looks up the list by ID and either returns the binding or throws, naming
 * rv_top.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

public final class LayoutPosterAlbumsTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the root view under a second name, filled by casting the root rather than by an ID
   * lookup.
   */
  @NonNull
  public final ConstraintLayout clMainTitle;

  @NonNull
  public final RecyclerView rvTop;

  private LayoutPosterAlbumsTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMainTitle, @NonNull RecyclerView rvTop) {
    this.rootView = rootView;
    this.clMainTitle = clMainTitle;
    this.rvTop = rvTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPosterAlbumsTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it directly.
   */
  @NonNull
  public static LayoutPosterAlbumsTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_poster_albums_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPosterAlbumsTitleBinding bind(@NonNull View rootView) {
    // The lookup breaks out to the exception below when its view is missing.
    int id;
    missingId: {
      // The cast throws ClassCastException for any root that is not a ConstraintLayout, before the
      // list lookup runs.
      ConstraintLayout clMainTitle = (ConstraintLayout) rootView;

      id = R.id.rv_top;
      RecyclerView rvTop = ViewBindings.findChildViewById(rootView, id);
      if (rvTop == null) {
        break missingId;
      }

      return new LayoutPosterAlbumsTitleBinding((ConstraintLayout) rootView, clMainTitle, rvTop);
    }
    // rv_top is the only lookup, so whenever control reaches here the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
