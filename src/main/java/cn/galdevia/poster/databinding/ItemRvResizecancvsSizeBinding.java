/*
 * Holds the item_rv_resizecancvs_size layout, a FrameLayout root with ivSelect, tvName and tvSize
 * found below it. Either inflate overload inflates the layout and then calls bind, which is the
 * only path to the private constructor. bind searches for the three ids in a fixed order and
 * builds the holder only if all are found. The first missing id breaks to a shared throw that
 * reports its resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

public final class ItemRvResizecancvsSizeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public static ItemRvResizecancvsSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRvResizecancvsSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent supplies only layout params at this step; the view is added to it only when
    // attachToParent is true, and then a null parent fails in addView.
    View root = inflater.inflate(R.layout.item_rv_resizecancvs_size, parent, false);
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

  private ItemRvResizecancvsSizeBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivSelect, @NonNull TextView tvName, @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
    this.tvName = tvName;
    this.tvSize = tvSize;
  }

  @NonNull
  public static ItemRvResizecancvsSizeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block gives every lookup one shared failure exit. id is reassigned before each
    // lookup, so it always holds the id that just failed when the break fires.
    missingId: {
      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      // If both iv_select and tv_name were missing, the first break would already have fired, so
      // only iv_select would be named.
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_size;
      // Both text children are typed TextView, so a view under either id that is not a TextView
      // throws ClassCastException at the assignment.
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      // Reached only after all three lookups return non-null. The root must also be a FrameLayout
      // for the cast to succeed.
      return new ItemRvResizecancvsSizeBinding((FrameLayout) rootView, ivSelect, tvName, tvSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
