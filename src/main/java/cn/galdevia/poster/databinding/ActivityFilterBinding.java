/*
 * Binds three views of the activity_filter layout, ivBefore, ivFiller and tvPosition, to final
 * fields under a ConstraintLayout root. inflate builds the tree, attaches it only when asked, and
 * then delegates to bind. bind throws a NullPointerException naming the first id it cannot find.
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

/**
 * 滤镜
 */

public final class ActivityFilterBinding implements ViewBinding {
  /**
   * bind casts the given root to ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBefore;

  @NonNull
  public final ImageView ivFiller;

  @NonNull
  public final TextView tvPosition;

  private ActivityFilterBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBefore,
      @NonNull ImageView ivFiller, @NonNull TextView tvPosition) {
    this.rootView = rootView;
    this.ivBefore = ivBefore;
    this.ivFiller = ivFiller;
    this.tvPosition = tvPosition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's root rather than parent; a true attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilterBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names the missing view; a layout
    // lacking iv_filler reports iv_filler, and tv_position is never checked.
    missingId: {
      id = R.id.iv_before;
      ImageView ivBefore = ViewBindings.findChildViewById(rootView, id);
      if (ivBefore == null) {
        break missingId;
      }

      id = R.id.iv_filler;
      ImageView ivFiller = ViewBindings.findChildViewById(rootView, id);
      if (ivFiller == null) {
        break missingId;
      }

      id = R.id.tv_position;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded.
      return new ActivityFilterBinding((ConstraintLayout) rootView, ivBefore, ivFiller,
          tvPosition);
    }
    // getResourceName gives the readable name of the missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
