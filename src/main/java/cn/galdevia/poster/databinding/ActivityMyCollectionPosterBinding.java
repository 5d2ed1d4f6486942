/*
 * Binds the activity_my_collection_poster layout: a text view, a RecyclerView, a
 * SwipeRefreshLayout and an included top bar. Creation flows from either inflate method into bind.
 * bind checks all four children, wraps the top bar in its own TopLayoutBinding and only then
 * builds the instance.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

public final class ActivityMyCollectionPosterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView noData;

  @NonNull
  public final RecyclerView rvView;

  @NonNull
  public final SwipeRefreshLayout srfRefresh;

  /**
   * Holds the binding of the included top bar rather than a raw view, so its inner views are
   * reached through this field and are not looked up in this class.
   */
  @NonNull
  public final TopLayoutBinding topLayout;

  private ActivityMyCollectionPosterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView noData, @NonNull RecyclerView rvView,
      @NonNull SwipeRefreshLayout srfRefresh, @NonNull TopLayoutBinding topLayout) {
    this.rootView = rootView;
    this.noData = noData;
    this.rvView = rvView;
    this.srfRefresh = srfRefresh;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyCollectionPosterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyCollectionPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with attachToRoot false; attaching is done only by the addView call
    // below, and only when requested.
    View root = inflater.inflate(R.layout.activity_my_collection_poster, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true but the parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyCollectionPosterBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // A failed lookup breaks here with id holding that view's ID, so the code after the block can
    // name it.
    missingId: {
      id = R.id.no_data;
      TextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.rv_view;
      RecyclerView rvView = ViewBindings.findChildViewById(rootView, id);
      if (rvView == null) {
        break missingId;
      }

      id = R.id.srf_refresh;
      SwipeRefreshLayout srfRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srfRefresh == null) {
        break missingId;
      }

      id = R.id.top_layout;
      // Found as a plain View because it is passed to TopLayoutBinding.bind rather than stored
      // directly.
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      TopLayoutBinding binding_topLayout = TopLayoutBinding.bind(topLayout);

      return new ActivityMyCollectionPosterBinding((ConstraintLayout) rootView, noData, rvView,
          srfRefresh, binding_topLayout);
    }
    // The message carries the full resource name, for example one ending in ":id/srf_refresh" when
    // the refresh layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
