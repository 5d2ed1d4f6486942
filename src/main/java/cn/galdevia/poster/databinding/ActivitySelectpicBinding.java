/*
 * Binds the activity_selectpic layout. inflate inflates it and hands the root to bind. bind finds
 * the views under that root by id and wraps the top_layout include in a TopLayoutBinding. It then
 * returns an instance holding them all, or throws naming the first id it could not find.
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

public final class ActivitySelectpicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView folderName;

  @NonNull
  public final RecyclerView folderRecycler;

  @NonNull
  public final RecyclerView imageRecycler;

  /**
   * A nested binding for the included top_layout rather than a view.
   */
  @NonNull
  public final TopLayoutBinding topLayout;

  @NonNull
  public final TextView tvGosetting;

  private ActivitySelectpicBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView folderName, @NonNull RecyclerView folderRecycler,
      @NonNull RecyclerView imageRecycler, @NonNull TopLayoutBinding topLayout,
      @NonNull TextView tvGosetting) {
    this.rootView = rootView;
    this.folderName = folderName;
    this.folderRecycler = folderRecycler;
    this.imageRecycler = imageRecycler;
    this.topLayout = topLayout;
    this.tvGosetting = tvGosetting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectpicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectpicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below so that bind gets this layout's root rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_selectpic, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectpicBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so after a break it names the missing view. Earlier lookups
    // win: with folder_name and tv_gosetting both absent, the error names folder_name.
    missingId: {
      id = R.id.folder_name;
      TextView folderName = ViewBindings.findChildViewById(rootView, id);
      if (folderName == null) {
        break missingId;
      }

      id = R.id.folder_recycler;
      RecyclerView folderRecycler = ViewBindings.findChildViewById(rootView, id);
      if (folderRecycler == null) {
        break missingId;
      }

      id = R.id.imageRecycler;
      RecyclerView imageRecycler = ViewBindings.findChildViewById(rootView, id);
      if (imageRecycler == null) {
        break missingId;
      }

      id = R.id.top_layout;
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      TopLayoutBinding binding_topLayout = TopLayoutBinding.bind(topLayout);

      id = R.id.tv_gosetting;
      TextView tvGosetting = ViewBindings.findChildViewById(rootView, id);
      if (tvGosetting == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException; unlike the
      // resize binding, no field other than rootView holds the root.
      return new ActivitySelectpicBinding((ConstraintLayout) rootView, folderName, folderRecycler,
          imageRecycler, binding_topLayout, tvGosetting);
    }
    // Converts the stored id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
