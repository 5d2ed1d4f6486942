/*
 * Binds the home sort layout, rooted at a ConstraintLayout, to typed fields for its title bar,
 * search and setting icons, XRecyclerView, SwipeRefreshLayout and no-data text. The inflate
 * overloads load R.layout.frament_home_sort and pass the result to bind. bind looks up each
 * required child in turn and either returns a complete binding or throws, naming the first id it
 * could not find.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public final class FramentHomeSortBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTitle2;

  @NonNull
  public final ImageView ivSearch2;

  @NonNull
  public final ImageView ivSetting2;

  @NonNull
  public final XRecyclerView rvSort;

  @NonNull
  public final SwipeRefreshLayout srfRefresh;

  @NonNull
  public final TextView tvNodata;

  private FramentHomeSortBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTitle2, @NonNull ImageView ivSearch2,
      @NonNull ImageView ivSetting2, @NonNull XRecyclerView rvSort,
      @NonNull SwipeRefreshLayout srfRefresh, @NonNull TextView tvNodata) {
    this.rootView = rootView;
    this.clTitle2 = clTitle2;
    this.ivSearch2 = ivSearch2;
    this.ivSetting2 = ivSetting2;
    this.rvSort = rvSort;
    this.srfRefresh = srfRefresh;
    this.tvNodata = tvNodata;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FramentHomeSortBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout parameters and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FramentHomeSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frament_home_sort, parent, false);
    // When this is true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FramentHomeSortBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order, starting with cl_title2. When several views are absent, only
    // the first in this order is reported.
    missingId: {
      id = R.id.cl_title2;
      ConstraintLayout clTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (clTitle2 == null) {
        break missingId;
      }

      id = R.id.iv_search2;
      ImageView ivSearch2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch2 == null) {
        break missingId;
      }

      id = R.id.iv_setting2;
      ImageView ivSetting2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting2 == null) {
        break missingId;
      }

      id = R.id.rv_sort;
      XRecyclerView rvSort = ViewBindings.findChildViewById(rootView, id);
      if (rvSort == null) {
        break missingId;
      }

      id = R.id.srf_refresh;
      SwipeRefreshLayout srfRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srfRefresh == null) {
        break missingId;
      }

      id = R.id.tv_nodata;
      TextView tvNodata = ViewBindings.findChildViewById(rootView, id);
      if (tvNodata == null) {
        break missingId;
      }

      // The root must really be a ConstraintLayout. A view of another type can pass every child
      // check and still fail on this cast with a ClassCastException.
      return new FramentHomeSortBinding((ConstraintLayout) rootView, clTitle2, ivSearch2, ivSetting2,
          rvSort, srfRefresh, tvNodata);
    }
    // The message ends with the full resource name of the id held when the block was left. For
    // example, it names tv_nodata if only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
