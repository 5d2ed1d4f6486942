/*
 * Binds the item_rv_home_sort_album layout, whose ConstraintLayout root holds three TextViews, a
 * PullLeftToRefreshLayout and a RecyclerView. The inflate overloads build the layout and call
 * bind. bind resolves the five children by ID in field order and returns a binding only when all
 * of them are present. Any missing child stops binding with a NullPointerException naming it, so a
 * layout change that drops one of these IDs fails at bind time rather than later.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

import com.android.yzl.lib.PullLeftToRefreshLayout;

/**
 * 首页-模板图
 */
public final class ItemRvHomeSortAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView all;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView name;

  @NonNull
  public final PullLeftToRefreshLayout plrl;

  @NonNull
  public final RecyclerView posterRecycler;

  @NonNull
  public static ItemRvHomeSortAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRvHomeSortAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, with parent giving layout params; the root is then added by
    // hand when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_rv_home_sort_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ItemRvHomeSortAlbumBinding(@NonNull ConstraintLayout rootView, @NonNull TextView all,
      @NonNull TextView desc, @NonNull TextView name, @NonNull PullLeftToRefreshLayout plrl,
      @NonNull RecyclerView posterRecycler) {
    this.rootView = rootView;
    this.all = all;
    this.desc = desc;
    this.name = name;
    this.plrl = plrl;
    this.posterRecycler = posterRecycler;
  }

  @NonNull
  public static ItemRvHomeSortAlbumBinding bind(@NonNull View rootView) {
    int id;
    // Checks stop at the first miss: if name and plrl are both absent, id is left at R.id.name and
    // only name is reported.
    missingId: {
      id = R.id.all;
      TextView all = ViewBindings.findChildViewById(rootView, id);
      if (all == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.plrl;
      PullLeftToRefreshLayout plrl = ViewBindings.findChildViewById(rootView, id);
      if (plrl == null) {
        break missingId;
      }

      id = R.id.poster_recycler;
      RecyclerView posterRecycler = ViewBindings.findChildViewById(rootView, id);
      if (posterRecycler == null) {
        break missingId;
      }

      return new ItemRvHomeSortAlbumBinding((ConstraintLayout) rootView, all, desc, name, plrl,
          posterRecycler);
    }
    // getResourceName maps the saved integer ID back to its resource name, so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
