/*
 * Binds the item_folder_view layout: a ConstraintLayout root with an ImageView, two TextViews and
 * a plain View. Either inflate overload produces the root and sends it to bind. bind finds the
 * four children in a fixed order and, on the first one missing, throws a NullPointerException with
 * that id's resource name. After construction the holder only exposes the found views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

public final class ItemFolderViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView num;

  /**
   * Typed as plain View, so any widget with the view_line id satisfies the lookup.
   */
  @NonNull
  public final View viewLine;

  private ItemFolderViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView img,
      @NonNull TextView name, @NonNull TextView num, @NonNull View viewLine) {
    this.rootView = rootView;
    this.img = img;
    this.name = name;
    this.num = num;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFolderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFolderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the new root instead of parent; a non-null parent is still used
    // for layout params.
    View root = inflater.inflate(R.layout.item_folder_view, parent, false);
    // With attachToParent true, parent has to be non-null, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFolderViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every search, so the code after the block knows which lookup failed. For
    // example, a layout lacking num reports num, and view_line is never looked up.
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.num;
      TextView num = ViewBindings.findChildViewById(rootView, id);
      if (num == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four children are found.
      return new ItemFolderViewBinding((ConstraintLayout) rootView, img, name, num, viewLine);
    }
    // Only a break reaches this line; getResourceName makes the error readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
