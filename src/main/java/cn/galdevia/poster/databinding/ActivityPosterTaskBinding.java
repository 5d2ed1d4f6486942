/*
 * Holds typed references to the views of the poster task layout: a preview frame with its image
 * and close image, an empty-state text, a list inside a swipe-refresh layout, and an included top
 * bar. Both inflate overloads end in bind, which checks each required id in order and throws
 * naming the first one missing. bind also wraps the included top bar in its own TopLayoutBinding.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

public final class ActivityPosterTaskBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flPreview;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final TextView noData;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  /**
   * Unlike the other fields this is a nested binding, not a view, so callers reach the top bar's
   * children through topLayout rather than by id.
   */
  @NonNull
  public final TopLayoutBinding topLayout;

  private ActivityPosterTaskBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flPreview,
      @NonNull ImageView ivClose, @NonNull ImageView ivPreview, @NonNull TextView noData,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout srlRefresh,
      @NonNull TopLayoutBinding topLayout) {
    this.rootView = rootView;
    this.flPreview = flPreview;
    this.ivClose = ivClose;
    this.ivPreview = ivPreview;
    this.noData = noData;
    this.recyclerView = recyclerView;
    this.srlRefresh = srlRefresh;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPosterTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPosterTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step, so bind receives the inflated root, not the parent.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_poster_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPosterTaskBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_preview;
      FrameLayout flPreview = ViewBindings.findChildViewById(rootView, id);
      if (flPreview == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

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

      id = R.id.srl_refresh;
      SwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      // Looked up as a plain View because only its presence is checked here; its children are
      // resolved by TopLayoutBinding.bind on the next step.
      id = R.id.top_layout;
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      // Runs only after the include's root was found, so TopLayoutBinding.bind always receives a
      // non-null view; if that call throws, no task binding is built.
      TopLayoutBinding binding_topLayout = TopLayoutBinding.bind(topLayout);

      // The cast requires the bound root to be a FrameLayout.
      return new ActivityPosterTaskBinding((FrameLayout) rootView, flPreview, ivClose, ivPreview,
          noData, recyclerView, srlRefresh, binding_topLayout);
    }
    // id still holds the first lookup that failed, which getResourceName turns into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
