/*
 * Gives typed access to the four required views of the activity_edit_save_picture layout. Both
 * inflate overloads end in bind, which looks each view up under the root in a set order. It builds
 * the object only when all four are present, and otherwise throws with the name of the first one
 * missing.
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
import cn.galdevia.poster.widget.RoundRectBgTextView;

public final class ActivityEditSavePictureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSave;

  @NonNull
  public final RoundRectBgTextView tvSaveLocal;

  @NonNull
  public final RoundRectBgTextView tvSaveMypackageimg;

  @NonNull
  public final TextView tvSure;

  private ActivityEditSavePictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSave, @NonNull RoundRectBgTextView tvSaveLocal,
      @NonNull RoundRectBgTextView tvSaveMypackageimg, @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.clSave = clSave;
    this.tvSaveLocal = tvSaveLocal;
    this.tvSaveMypackageimg = tvSaveMypackageimg;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditSavePictureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until it is
    // added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditSavePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here so that the returned view is this layout's root and
    // not the parent, which bind needs as its starting point.
    View root = inflater.inflate(R.layout.activity_edit_save_picture, parent, false);
    if (attachToParent) {
      // The caller must supply a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditSavePictureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // findChildViewById searches only beneath rootView, so an id set on the root itself is not
      // matched. Its result is cast to the declared field type, and a view of another class with
      // the same id would fail at the assignment.
      id = R.id.cl_save;
      ConstraintLayout clSave = ViewBindings.findChildViewById(rootView, id);
      if (clSave == null) {
        break missingId;
      }

      id = R.id.tv_save_local;
      RoundRectBgTextView tvSaveLocal = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveLocal == null) {
        break missingId;
      }

      id = R.id.tv_save_mypackageimg;
      RoundRectBgTextView tvSaveMypackageimg = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveMypackageimg == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      // Reached only after every lookup has succeeded, so no field of the object is ever null.
      return new ActivityEditSavePictureBinding((ConstraintLayout) rootView, clSave, tvSaveLocal,
          tvSaveMypackageimg, tvSure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as NullPointerException, with the resource name appended to the
    // fixed message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
