/*
 * Gathers the QR-code recognition layout's views into typed fields. inflate builds the layout and
 * passes it to bind, and bind checks each required child before handing all of them to the private
 * constructor. The root FrameLayout is stored both as rootView and as flParent. The first absent
 * child stops the checks and is reported by its resource name in a NullPointerException.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

public final class ActivityBxhQrcodeRecognitionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clEdit;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final FrameLayout flParent;

  @NonNull
  public final TextView folderName;

  @NonNull
  public final RecyclerView folderRecycler;

  @NonNull
  public final RecyclerView imageRecycler;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvGosetting;

  /**
   * Private, so only bind creates instances, and it does so only after every child lookup has
   * returned non-null.
   */
  private ActivityBxhQrcodeRecognitionBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clEdit, @NonNull FrameLayout flLoading,
      @NonNull FrameLayout flParent, @NonNull TextView folderName,
      @NonNull RecyclerView folderRecycler, @NonNull RecyclerView imageRecycler,
      @NonNull ProgressBar progress, @NonNull TextView tvDone, @NonNull TextView tvGosetting) {
    this.rootView = rootView;
    this.clEdit = clEdit;
    this.flLoading = flLoading;
    this.flParent = flParent;
    this.folderName = folderName;
    this.folderRecycler = folderRecycler;
    this.imageRecycler = imageRecycler;
    this.progress = progress;
    this.tvDone = tvDone;
    this.tvGosetting = tvGosetting;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBxhQrcodeRecognitionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root's layout attributes unresolved against any container and
    // the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBxhQrcodeRecognitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attachment happens through addView below; a true
    // attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_bxh_qrcode_recognition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBxhQrcodeRecognitionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block and is reported.
    int id;
    // Setting id before each lookup lets the code after the block know which one failed. For
    // example, if cl_edit is found but fl_loading is not, the break leaves id as R.id.fl_loading.
    missingId: {
      id = R.id.cl_edit;
      ConstraintLayout clEdit = ViewBindings.findChildViewById(rootView, id);
      if (clEdit == null) {
        break missingId;
      }

      id = R.id.fl_loading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      // flParent is the root cast to FrameLayout rather than a searched child. A root of another
      // type throws ClassCastException here once cl_edit and fl_loading have been found.
      FrameLayout flParent = (FrameLayout) rootView;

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

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tv_gosetting;
      TextView tvGosetting = ViewBindings.findChildViewById(rootView, id);
      if (tvGosetting == null) {
        break missingId;
      }

      // Only reached when all eight lookups succeeded, so every constructor argument is non-null.
      return new ActivityBxhQrcodeRecognitionBinding((FrameLayout) rootView, clEdit, flLoading,
          flParent, folderName, folderRecycler, imageRecycler, progress, tvDone, tvGosetting);
    }
    // The numeric ID is converted to its full resource name so the message identifies which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
