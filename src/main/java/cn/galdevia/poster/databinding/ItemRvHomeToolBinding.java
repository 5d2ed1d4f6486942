/*
 * Inflates item_rv_home_tool and exposes its root FrameLayout plus three looked-up children
 * through final fields. flParent is never searched for: bind takes it straight from the root, so
 * flParent and getRoot() return the same object. Inflation always goes through bind, which checks
 * the children in order and throws a NullPointerException naming the first one absent, so a
 * returned binding never holds a null field.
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
import cn.galdevia.poster.widget.RoundImageView;

public final class ItemRvHomeToolBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flParent;

  @NonNull
  public final ImageView ivMark;

  @NonNull
  public final RoundImageView ivTool;

  @NonNull
  public final TextView tvToolname;

  private ItemRvHomeToolBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flParent,
      @NonNull ImageView ivMark, @NonNull RoundImageView ivTool, @NonNull TextView tvToolname) {
    this.rootView = rootView;
    this.flParent = flParent;
    this.ivMark = ivMark;
    this.ivTool = ivTool;
    this.tvToolname = tvToolname;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvHomeToolBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root is created without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRvHomeToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below, so the inflater's own attach flag stays
    // false.
    View root = inflater.inflate(R.layout.item_rv_home_tool, parent, false);
    // When this is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvHomeToolBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a FrameLayout fails with a
      // ClassCastException before any missing-view check.
      FrameLayout flParent = (FrameLayout) rootView;

      id = R.id.iv_mark;
      ImageView ivMark = ViewBindings.findChildViewById(rootView, id);
      if (ivMark == null) {
        break missingId;
      }

      id = R.id.iv_tool;
      RoundImageView ivTool = ViewBindings.findChildViewById(rootView, id);
      if (ivTool == null) {
        break missingId;
      }

      id = R.id.tv_toolname;
      TextView tvToolname = ViewBindings.findChildViewById(rootView, id);
      if (tvToolname == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as flParent.
      return new ItemRvHomeToolBinding((FrameLayout) rootView, flParent, ivMark, ivTool, tvToolname
      );
    }
    // Reached only through a break; id is the first of iv_mark, iv_tool and tv_toolname whose view
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
