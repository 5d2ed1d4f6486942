/*
 * Binds the item_rv_home_sort_hot layout, a FrameLayout whose only required child is the
 * RecyclerView rv_hot. inflate builds the layout and passes it to bind, which throws if rv_hot is
 * absent.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

/**
 * 首页-热门分类
 */
public final class ItemRvHomeSortHotBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvHot;

  @NonNull
  public static ItemRvHomeSortHotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRvHomeSortHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false, so parent only shapes the layout params; addView below attaches the root
    // when asked, and needs a non-null parent then.
    View root = inflater.inflate(R.layout.item_rv_home_sort_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  private ItemRvHomeSortHotBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvHot) {
    this.rootView = rootView;
    this.rvHot = rvHot;
  }

  @NonNull
  public static ItemRvHomeSortHotBinding bind(@NonNull View rootView) {
    // With a single child there is only one ID to report, so a plain if replaces the labeled
    // block, and id is kept for the message.
    int id = R.id.rv_hot;
    RecyclerView rvHot = ViewBindings.findChildViewById(rootView, id);
    if (rvHot == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the root to be a FrameLayout; otherwise it throws ClassCastException.
    return new ItemRvHomeSortHotBinding((FrameLayout) rootView, rvHot);
  }
}
