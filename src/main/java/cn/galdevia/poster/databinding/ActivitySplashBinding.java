/*
 * Binds the three text views of the activity_splash layout to typed final fields. inflate builds
 * the tree from the layout and passes its root to bind, which looks each view up by ID and throws
 * if one is absent. It then casts the root to ConstraintLayout so that getRoot can return it.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvReadfile;

  @NonNull
  public final TextView tvWritefile;

  @NonNull
  public final TextView version;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvReadfile,
      @NonNull TextView tvWritefile, @NonNull TextView version) {
    this.rootView = rootView;
    this.tvReadfile = tvReadfile;
    this.tvWritefile = tvWritefile;
    this.version = version;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching by hand keeps root as the layout's own top view.
    // Inflating with true would return parent instead, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // Lookups run tv_readfile, tv_writefile, version in that order. If both tv_writefile and
    // version are missing, only tv_writefile is named.
    missingId: {
      id = R.id.tv_readfile;
      TextView tvReadfile = ViewBindings.findChildViewById(rootView, id);
      if (tvReadfile == null) {
        break missingId;
      }

      id = R.id.tv_writefile;
      TextView tvWritefile = ViewBindings.findChildViewById(rootView, id);
      if (tvWritefile == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ActivitySplashBinding((ConstraintLayout) rootView, tvReadfile, tvWritefile,
          version);
    }
    // getResourceName gives the full name, so the message shows, for example,
    // cn.galdevia.poster:id/version.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
