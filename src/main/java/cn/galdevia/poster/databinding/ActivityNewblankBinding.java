/*
 * Binds the activity_newblank layout. inflate builds the view tree, and bind finds its two
 * required children: a BounceRecyclerView and the included top layout, which is wrapped in a
 * TopLayoutBinding. If either is absent, bind throws a NullPointerException naming the first
 * missing id.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.BounceRecyclerView;

public final class ActivityNewblankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceRecyclerView rvView;

  @NonNull
  public final TopLayoutBinding topLayout;

  private ActivityNewblankBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceRecyclerView rvView, @NonNull TopLayoutBinding topLayout) {
    this.rootView = rootView;
    this.rvView = rvView;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewblankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewblankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout root, not the parent, is returned; attaching
    // happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_newblank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewblankBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the lookup that failed, e.g. R.id.top_layout if rv_view was found but
    // top_layout was not, and that id is what the exception reports.
    missingId: {
      id = R.id.rv_view;
      BounceRecyclerView rvView = ViewBindings.findChildViewById(rootView, id);
      if (rvView == null) {
        break missingId;
      }

      id = R.id.top_layout;
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      TopLayoutBinding binding_topLayout = TopLayoutBinding.bind(topLayout);

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new ActivityNewblankBinding((ConstraintLayout) rootView, rvView, binding_topLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
