/*
 * Wraps the item_home_view layout, whose root is cast to ConstraintLayout, and exposes three
 * TextView children and a RecyclerView, each found by id. Either inflate overload hands the
 * inflated root to bind. bind looks up the four children in order and builds the binding only when
 * all are found; otherwise it throws a NullPointerException naming the first missing id. The root
 * is attached only when attachToParent is true.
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

public final class ItemHomeViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView all;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView name;

  @NonNull
  public final RecyclerView posterRecycler;

  private ItemHomeViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView all,
                              @NonNull TextView desc, @NonNull TextView name,
                              @NonNull RecyclerView posterRecycler) {
    this.rootView = rootView;
    this.all = all;
    this.desc = desc;
    this.name = name;
    this.posterRecycler = posterRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params taken from parent.
    // addView then attaches it only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, so breaking out on null leaves id pointing at
    // the missing view. If all and desc are found but name is not, the message names id/name and
    // poster_recycler is never searched.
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

      id = R.id.poster_recycler;
      RecyclerView posterRecycler = ViewBindings.findChildViewById(rootView, id);
      if (posterRecycler == null) {
        break missingId;
      }

      return new ItemHomeViewBinding((ConstraintLayout) rootView, all, desc, name, posterRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
