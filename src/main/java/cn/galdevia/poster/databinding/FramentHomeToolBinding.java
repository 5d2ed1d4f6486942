/*
 * Gives typed access to the home tool layout, rooted at a ConstraintLayout, which holds two
 * RecyclerViews, a BounceScrollView, a SwipeRefreshLayout, two icons and three TextViews. Callers
 * get an instance from inflate, which loads R.layout.frament_home_tool and hands the root to bind,
 * or from bind on an existing view. bind checks nine child ids one after another and creates the
 * binding only once all are found; otherwise it throws with the name of the missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.BounceScrollView;

public final class FramentHomeToolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSearch2;

  @NonNull
  public final ImageView ivSetting2;

  @NonNull
  public final RecyclerView rvAct;

  @NonNull
  public final RecyclerView rvTool;

  @NonNull
  public final BounceScrollView scrollView;

  @NonNull
  public final SwipeRefreshLayout srfRefresh;

  @NonNull
  public final TextView tvNodata;

  @NonNull
  public final TextView tvToday;

  @NonNull
  public final TextView tvTodayText;

  /**
   * Takes the views in the same order bind finds them. Being private, it guarantees each field is
   * non-null whenever an instance exists.
   */
  private FramentHomeToolBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivSearch2,
      @NonNull ImageView ivSetting2, @NonNull RecyclerView rvAct, @NonNull RecyclerView rvTool,
      @NonNull BounceScrollView scrollView, @NonNull SwipeRefreshLayout srfRefresh,
      @NonNull TextView tvNodata, @NonNull TextView tvToday, @NonNull TextView tvTodayText) {
    this.rootView = rootView;
    this.ivSearch2 = ivSearch2;
    this.ivSetting2 = ivSetting2;
    this.rvAct = rvAct;
    this.rvTool = rvTool;
    this.scrollView = scrollView;
    this.srfRefresh = srfRefresh;
    this.tvNodata = tvNodata;
    this.tvToday = tvToday;
    this.tvTodayText = tvTodayText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FramentHomeToolBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with a null parent and no attachment, for callers that add the root
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FramentHomeToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root pointing at the layout's own root view. Passing
    // true would return the parent instead and break the cast in bind.
    View root = inflater.inflate(R.layout.frament_home_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FramentHomeToolBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // None of the nine ids is optional, so removing any of these views from the layout makes
      // bind throw.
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

      id = R.id.rv_act;
      RecyclerView rvAct = ViewBindings.findChildViewById(rootView, id);
      if (rvAct == null) {
        break missingId;
      }

      id = R.id.rv_tool;
      RecyclerView rvTool = ViewBindings.findChildViewById(rootView, id);
      if (rvTool == null) {
        break missingId;
      }

      id = R.id.scrollView;
      BounceScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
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

      id = R.id.tv_today;
      TextView tvToday = ViewBindings.findChildViewById(rootView, id);
      if (tvToday == null) {
        break missingId;
      }

      id = R.id.tv_today_text;
      TextView tvTodayText = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayText == null) {
        break missingId;
      }

      // The cast succeeds only when the inflated root is a ConstraintLayout, matching the return
      // type of getRoot.
      return new FramentHomeToolBinding((ConstraintLayout) rootView, ivSearch2, ivSetting2, rvAct,
          rvTool, scrollView, srfRefresh, tvNodata, tvToday, tvTodayText);
    }
    // id holds the last value assigned before the break. For example, if tv_nodata was found but
    // tv_today was not, id is R.id.tv_today and the message names tv_today.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
