/*
 * Binds the albums content layout to a RecyclerView, a TextView and its ConstraintLayout root.
 * Both inflate overloads build the tree from R.layout.layout_poster_albums_content and pass it to
 * bind. bind resolves the two children by ID and either returns the binding or throws, naming the
 * one it could not find.
 */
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

public final class LayoutPosterAlbumsContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the root view itself, so it and getRoot() are the same object.
   */
  @NonNull
  public final ConstraintLayout clMainTitle;

  @NonNull
  public final RecyclerView rvView;

  @NonNull
  public final TextView tvTextMore;

  private LayoutPosterAlbumsContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMainTitle, @NonNull RecyclerView rvView,
      @NonNull TextView tvTextMore) {
    this.rootView = rootView;
    this.clMainTitle = clMainTitle;
    this.rvView = rvView;
    this.tvTextMore = tvTextMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPosterAlbumsContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is required when attachToParent is true; otherwise parent is used only for
   * layout params during inflation.
   */
  @NonNull
  public static LayoutPosterAlbumsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_poster_albums_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPosterAlbumsContentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the exception below when its view is missing.
    int id;
    missingId: {
      // The root is cast first, so a root of another type fails with ClassCastException before
      // either child is looked up.
      ConstraintLayout clMainTitle = (ConstraintLayout) rootView;

      id = R.id.rv_view;
      // The list view is checked before the text view, so if both are missing only rv_view is
      // named.
      RecyclerView rvView = ViewBindings.findChildViewById(rootView, id);
      if (rvView == null) {
        break missingId;
      }

      id = R.id.tv_text_more;
      TextView tvTextMore = ViewBindings.findChildViewById(rootView, id);
      if (tvTextMore == null) {
        break missingId;
      }

      return new LayoutPosterAlbumsContentBinding((ConstraintLayout) rootView, clMainTitle, rvView,
          tvTextMore);
    }
    // The message carries the full resource name, such as one ending in "id/tv_text_more".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
