/*
 * Holds direct references to the views of the home "my design" layout, whose root is a
 * FrameLayout, so a screen can reach its title bar, two icons, empty-state text, XRecyclerView
 * list and SwipeRefreshLayout without repeated lookups. Both inflate overloads end in bind, which
 * resolves every child and builds the binding only if all six are present. bind can also be called
 * on a view inflated elsewhere.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public final class FramentHomeMydesignBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clTitle2;

  @NonNull
  public final ImageView ivSearch2;

  @NonNull
  public final ImageView ivSetting2;

  @NonNull
  public final TextView noData;

  @NonNull
  public final XRecyclerView rvView;

  @NonNull
  public final SwipeRefreshLayout srfRefresh;

  /**
   * Private, so instances come only from bind, after every field has been found non-null.
   */
  private FramentHomeMydesignBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clTitle2, @NonNull ImageView ivSearch2,
      @NonNull ImageView ivSetting2, @NonNull TextView noData, @NonNull XRecyclerView rvView,
      @NonNull SwipeRefreshLayout srfRefresh) {
    this.rootView = rootView;
    this.clTitle2 = clTitle2;
    this.ivSearch2 = ivSearch2;
    this.ivSetting2 = ivSetting2;
    this.noData = noData;
    this.rvView = rvView;
    this.srfRefresh = srfRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FramentHomeMydesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FramentHomeMydesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the inflater returns the layout root itself. The parent
    // only supplies layout parameters, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.frament_home_mydesign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FramentHomeMydesignBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block works as a jump: a null lookup breaks straight to the error path with id
    // still naming the view that failed. For example, if iv_search2 is absent, id equals
    // R.id.iv_search2 and the four later lookups never run.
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

      id = R.id.no_data;
      TextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.rv_view;
      XRecyclerView rvView = ViewBindings.findChildViewById(rootView, id);
      if (rvView == null) {
        break missingId;
      }

      id = R.id.srf_refresh;
      SwipeRefreshLayout srfRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srfRefresh == null) {
        break missingId;
      }

      return new FramentHomeMydesignBinding((FrameLayout) rootView, clTitle2, ivSearch2, ivSetting2,
          noData, rvView, srfRefresh);
    }
    // Reached only through a break. getResourceName expands the numeric id into its
    // package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
