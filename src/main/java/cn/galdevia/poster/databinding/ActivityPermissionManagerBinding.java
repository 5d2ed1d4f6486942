/*
 * Binds the activity_permission_manager layout to typed fields: two ConstraintLayout sections,
 * three text views and a nested TopLayoutBinding for the included top_layout view. Both inflate
 * overloads route to bind. bind searches under the root for six ids in order and either returns a
 * fully populated instance or throws, naming the first id it could not find.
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

public final class ActivityPermissionManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCameraPermission;

  @NonNull
  public final ConstraintLayout clFilePermission;

  @NonNull
  public final TopLayoutBinding topLayout;

  @NonNull
  public final TextView tvTextCamera;

  @NonNull
  public final TextView tvTextFile;

  @NonNull
  public final TextView tvTextTip;

  private ActivityPermissionManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCameraPermission, @NonNull ConstraintLayout clFilePermission,
      @NonNull TopLayoutBinding topLayout, @NonNull TextView tvTextCamera,
      @NonNull TextView tvTextFile, @NonNull TextView tvTextTip) {
    this.rootView = rootView;
    this.clCameraPermission = clCameraPermission;
    this.clFilePermission = clFilePermission;
    this.topLayout = topLayout;
    this.tvTextCamera = tvTextCamera;
    this.tvTextFile = tvTextFile;
    this.tvTextTip = tvTextTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, and parent only lends layout parameters. The explicit
    // addView below needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_permission_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionManagerBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block: each missing view breaks out to the shared error path, while success
    // returns from inside, so the code after the block runs only on failure.
    missingId: {
      id = R.id.cl_camera_permission;
      ConstraintLayout clCameraPermission = ViewBindings.findChildViewById(rootView, id);
      if (clCameraPermission == null) {
        break missingId;
      }

      id = R.id.cl_file_permission;
      ConstraintLayout clFilePermission = ViewBindings.findChildViewById(rootView, id);
      if (clFilePermission == null) {
        break missingId;
      }

      id = R.id.top_layout;
      // Looked up as a plain View and then wrapped, because this id marks the root of an included
      // layout with its own binding.
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      TopLayoutBinding binding_topLayout = TopLayoutBinding.bind(topLayout);

      id = R.id.tv_text_camera;
      // For example, if both permission sections and top_layout are found but tv_text_camera is
      // not, id is R.id.tv_text_camera at the break and the message names it.
      TextView tvTextCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvTextCamera == null) {
        break missingId;
      }

      id = R.id.tv_text_file;
      TextView tvTextFile = ViewBindings.findChildViewById(rootView, id);
      if (tvTextFile == null) {
        break missingId;
      }

      id = R.id.tv_text_tip;
      TextView tvTextTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTextTip == null) {
        break missingId;
      }

      return new ActivityPermissionManagerBinding((ConstraintLayout) rootView, clCameraPermission,
          clFilePermission, binding_topLayout, tvTextCamera, tvTextFile, tvTextTip);
    }
    // getResourceName gives the package-qualified name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
