/*
 * Binds the activity_materials layout, with a LinearLayout root, to a no_data TextView, a
 * RecyclerView and a nested TopLayoutBinding. bind looks up the three children in order. It either
 * returns the populated binding or throws, naming the first missing id.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

public final class ActivityMaterialsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView noData;

  @NonNull
  public final RecyclerView rvView;

  /**
   * Holds a binding for the top_layout views, not the raw view.
   */
  @NonNull
  public final TopLayoutBinding topLayout;

  @NonNull
  public static ActivityMaterialsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaterialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false during inflation, so the root is added at most once, by the
    // explicit addView below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_materials, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private ActivityMaterialsBinding(@NonNull LinearLayout rootView, @NonNull TextView noData,
      @NonNull RecyclerView rvView, @NonNull TopLayoutBinding topLayout) {
    this.rootView = rootView;
    this.noData = noData;
    this.rvView = rvView;
    this.topLayout = topLayout;
  }

  @NonNull
  public static ActivityMaterialsBinding bind(@NonNull View rootView) {
    int id;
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

      id = R.id.top_layout;
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      // Built only after no_data and rv_view were found, so those are reported as missing before
      // TopLayoutBinding.bind runs.
      TopLayoutBinding binding_topLayout = TopLayoutBinding.bind(topLayout);

      return new ActivityMaterialsBinding((LinearLayout) rootView, noData, rvView,
          binding_topLayout);
    }
    // For example, with no_data present and rv_view absent, id is R.id.rv_view and the message
    // ends with id/rv_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
