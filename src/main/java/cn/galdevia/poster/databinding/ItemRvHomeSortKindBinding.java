/*
 * Inflates the item_rv_home_sort_kind layout and keeps typed references to its root LinearLayout
 * and four child views, so callers reach them without repeated lookups. Both inflate overloads end
 * in bind, which resolves every child by id before calling the private constructor, so a binding
 * exists only when all four views were found. When a lookup fails, bind throws a
 * NullPointerException naming the first missing id in lookup order.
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

import com.android.yzl.lib.PullLeftToRefreshLayout;

public final class ItemRvHomeSortKindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView all;

  @NonNull
  public final PullLeftToRefreshLayout plrl;

  @NonNull
  public final RecyclerView rvKinds;

  @NonNull
  public final TextView tvKinds;

  private ItemRvHomeSortKindBinding(@NonNull LinearLayout rootView, @NonNull TextView all,
      @NonNull PullLeftToRefreshLayout plrl, @NonNull RecyclerView rvKinds,
      @NonNull TextView tvKinds) {
    this.rootView = rootView;
    this.all = all;
    this.plrl = plrl;
    this.rvKinds = rvKinds;
    this.tvKinds = tvKinds;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvHomeSortKindBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root
    // keeps none until something attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRvHomeSortKindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, even when attachToParent is true; parent is passed
    // only so the root's layout params are built for it, and the attach happens explicitly below.
    View root = inflater.inflate(R.layout.item_rv_home_sort_kind, parent, false);
    // Whenever attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvHomeSortKindBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break out of this block skips the return and falls through to the throw, with id still
    // holding the lookup that failed.
    missingId: {
      id = R.id.all;
      TextView all = ViewBindings.findChildViewById(rootView, id);
      if (all == null) {
        break missingId;
      }

      id = R.id.plrl;
      PullLeftToRefreshLayout plrl = ViewBindings.findChildViewById(rootView, id);
      if (plrl == null) {
        break missingId;
      }

      id = R.id.rv_kinds;
      RecyclerView rvKinds = ViewBindings.findChildViewById(rootView, id);
      if (rvKinds == null) {
        break missingId;
      }

      id = R.id.tv_kinds;
      TextView tvKinds = ViewBindings.findChildViewById(rootView, id);
      if (tvKinds == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with a ClassCastException instead of the missing-view error.
      return new ItemRvHomeSortKindBinding((LinearLayout) rootView, all, plrl, rvKinds, tvKinds);
    }
    // getResourceName turns the int id into a package-qualified name, so a missing rv_kinds yields
    // a message ending in id/rv_kinds.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
