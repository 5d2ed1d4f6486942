/*
 * Gives typed access to the item_rv_seriesposter layout: a FrameLayout root and the ImageView
 * found under R.id.img. The inflate overloads build the tree and route it through bind. bind finds
 * the child and only then calls the private constructor, so img is never null on a returned
 * instance.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

public final class ItemRvSeriesposterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public static ItemRvSeriesposterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRvSeriesposterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that a given parent only supplies layout params; the view is added to it
    // below when attachToParent is true.
    View root = inflater.inflate(R.layout.item_rv_seriesposter, parent, false);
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

  private ItemRvSeriesposterBinding(@NonNull FrameLayout rootView, @NonNull ImageView img) {
    this.rootView = rootView;
    this.img = img;
  }

  @NonNull
  public static ItemRvSeriesposterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If img is missing, the break leaves id set to R.id.img and control falls to the throw, which
    // names it in package:type/entry form.
    missingId: {
      id = R.id.img;
      // A view with this id that is not an ImageView causes a ClassCastException here instead of
      // the missing-view error.
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws.
      return new ItemRvSeriesposterBinding((FrameLayout) rootView, img);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
