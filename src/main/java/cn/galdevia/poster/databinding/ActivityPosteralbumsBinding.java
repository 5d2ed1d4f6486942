/*
 * Holds typed references to the views of the poster albums layout: an empty-state text, a
 * RecyclerView, and an included top bar wrapped in its own TopLayoutBinding. Both inflate
 * overloads end in bind, which requires all three ids and throws naming the first one missing.
 */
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

public final class ActivityPosteralbumsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView noData;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A nested binding rather than a view, built in bind from the included top bar's root.
   */
  @NonNull
  public final TopLayoutBinding topLayout;

  private ActivityPosteralbumsBinding(@NonNull FrameLayout rootView, @NonNull TextView noData,
      @NonNull RecyclerView recyclerView, @NonNull TopLayoutBinding topLayout) {
    this.rootView = rootView;
    this.noData = noData;
    this.recyclerView = recyclerView;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPosteralbumsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPosteralbumsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added afterwards only on request, so bind always
    // receives the layout's own root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_posteralbums, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPosteralbumsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.no_data;
      TextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.top_layout;
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      // Built only after the include root was found non-null; if this call throws, no albums
      // binding is created.
      TopLayoutBinding binding_topLayout = TopLayoutBinding.bind(topLayout);

      return new ActivityPosteralbumsBinding((FrameLayout) rootView, noData, recyclerView,
          binding_topLayout);
    }
    // If every lookup would fail, id holds no_data, the first in order, so the message names that
    // one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
