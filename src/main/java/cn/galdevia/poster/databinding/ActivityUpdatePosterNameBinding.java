/*
 * Binds the poster-name update layout, rooted at a ConstraintLayout, to typed fields, including a
 * nested binding for an included top section. bind looks up each view in order. For top_layout, it
 * finds the view by id and wraps it with TopLayoutBinding.bind, so callers reach that section
 * through topLayout. The first missing id aborts binding with a NullPointerException that names
 * it.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

public final class ActivityUpdatePosterNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etName;

  @NonNull
  public final FrameLayout flPoster;

  @NonNull
  public final ImageView ivPoster;

  @NonNull
  public final ImageView ivPosterBack;

  /**
   * A nested binding rather than a view, built in bind from the view found under R.id.top_layout.
   */
  @NonNull
  public final TopLayoutBinding topLayout;

  @NonNull
  public final TextView tvName;

  private ActivityUpdatePosterNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etName, @NonNull FrameLayout flPoster, @NonNull ImageView ivPoster,
      @NonNull ImageView ivPosterBack, @NonNull TopLayoutBinding topLayout,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.etName = etName;
    this.flPoster = flPoster;
    this.ivPoster = ivPoster;
    this.ivPosterBack = ivPosterBack;
    this.topLayout = topLayout;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdatePosterNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdatePosterNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here, and it must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_update_poster_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdatePosterNameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.fl_poster;
      FrameLayout flPoster = ViewBindings.findChildViewById(rootView, id);
      if (flPoster == null) {
        break missingId;
      }

      id = R.id.iv_poster;
      ImageView ivPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivPoster == null) {
        break missingId;
      }

      id = R.id.iv_poster_back;
      ImageView ivPosterBack = ViewBindings.findChildViewById(rootView, id);
      if (ivPosterBack == null) {
        break missingId;
      }

      id = R.id.top_layout;
      // Looked up as a plain View because the typed wrapper comes from TopLayoutBinding.bind
      // below. A null here is reported like any other missing id.
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      // Runs only after the null check, so TopLayoutBinding.bind always receives a non-null view.
      // That section's children are resolved by that call, not by the lookups in this method.
      TopLayoutBinding binding_topLayout = TopLayoutBinding.bind(topLayout);

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ActivityUpdatePosterNameBinding((ConstraintLayout) rootView, etName, flPoster,
          ivPoster, ivPosterBack, binding_topLayout, tvName);
    }
    // Only a break reaches here. id holds the last id assigned, which is the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
