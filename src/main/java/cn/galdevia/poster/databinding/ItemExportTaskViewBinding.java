/*
 * Binds the item_export_task_view layout, which has a ConstraintLayout root and ten required child
 * views, including two progress indicators and several status and text fields. Both inflate
 * overloads produce the root and hand it to bind, so every binding passes through the same checks.
 * bind resolves the children one by one, recording each id as it goes. The first missing child
 * ends the search with a NullPointerException carrying that view's resource name. The root is cast
 * only when the binding is constructed.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.CircleProgressView;

public final class ItemExportTaskViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Unlike the root-backed views in the other item bindings, cl_view is looked up as a child, so
   * it is a distinct view inside the ConstraintLayout root.
   */
  @NonNull
  public final ConstraintLayout clView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView ivStatus;

  /**
   * Declared as CircleProgressView, so the layout's pb_progress element must be of that type for
   * the generic lookup to assign it without a cast failure.
   */
  @NonNull
  public final CircleProgressView pbProgress;

  @NonNull
  public final ProgressBar pbStatus;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final View viewVercenterline;

  private ItemExportTaskViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clView, @NonNull ImageView img, @NonNull ImageView ivStatus,
      @NonNull CircleProgressView pbProgress, @NonNull ProgressBar pbStatus,
      @NonNull TextView status, @NonNull TextView time, @NonNull TextView tvContent,
      @NonNull TextView tvDelete, @NonNull View viewVercenterline) {
    this.rootView = rootView;
    this.clView = clView;
    this.img = img;
    this.ivStatus = ivStatus;
    this.pbProgress = pbProgress;
    this.pbStatus = pbStatus;
    this.status = status;
    this.time = time;
    this.tvContent = tvContent;
    this.tvDelete = tvDelete;
    this.viewVercenterline = viewVercenterline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExportTaskViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExportTaskViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so root is the inflated item and not the
    // parent; attaching happens just below when requested.
    View root = inflater.inflate(R.layout.item_export_task_view, parent, false);
    // When true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExportTaskViewBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each search, so on a break it holds the first missing id. For
    // example, if cl_view through pb_status are found but status is absent, the error names status
    // and the later ids are never checked.
    missingId: {
      // Child views are searched below the root, so the root view itself never satisfies this id.
      id = R.id.cl_view;
      ConstraintLayout clView = ViewBindings.findChildViewById(rootView, id);
      if (clView == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.pb_progress;
      CircleProgressView pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.pb_status;
      ProgressBar pbStatus = ViewBindings.findChildViewById(rootView, id);
      if (pbStatus == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.view_vercenterline;
      View viewVercenterline = ViewBindings.findChildViewById(rootView, id);
      if (viewVercenterline == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all ten children are found, so a root of
      // the wrong type fails here with ClassCastException rather than earlier.
      return new ItemExportTaskViewBinding((ConstraintLayout) rootView, clView, img, ivStatus,
          pbProgress, pbStatus, status, time, tvContent, tvDelete, viewVercenterline);
    }
    // Reached only through a break; getResourceName gives a readable name for the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
