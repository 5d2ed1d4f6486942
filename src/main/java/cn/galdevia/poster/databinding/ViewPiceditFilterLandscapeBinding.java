/*
 * Binds the view_picedit_filter_landscape layout, which exposes only a RecyclerView and its
 * ConstraintLayout root and has no finish label. inflate creates the view and hands it to bind.
 * bind checks the one required child and throws NullPointerException with that child's resource
 * name when it is absent.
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

public final class ViewPiceditFilterLandscapeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvFilter;

  @NonNull
  public final ConstraintLayout viewParent;

  private ViewPiceditFilterLandscapeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvFilter, @NonNull ConstraintLayout viewParent) {
    this.rootView = rootView;
    this.rvFilter = rvFilter;
    this.viewParent = viewParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPiceditFilterLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPiceditFilterLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps the layout params from parent while
    // attaching only once. A null parent with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.view_picedit_filter_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPiceditFilterLandscapeBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.rv_filter;
      RecyclerView rvFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvFilter == null) {
        break missingId;
      }

      // viewParent is the root itself. If the layout's root is not a ConstraintLayout, this cast
      // throws ClassCastException.
      ConstraintLayout viewParent = (ConstraintLayout) rootView;

      return new ViewPiceditFilterLandscapeBinding((ConstraintLayout) rootView, rvFilter,
          viewParent);
    }
    // This is reached only by the break above, so id is R.id.rv_filter here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
