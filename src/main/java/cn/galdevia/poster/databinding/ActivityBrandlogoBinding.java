/*
 * Gives typed, final-field access to the eight required views of the brand-logo screen: three
 * lists, a folder label and four text controls. Either inflate method leads to bind. Bind checks
 * each id in field order and returns a binding only when all are present, otherwise it throws with
 * the missing id's name.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

public final class ActivityBrandlogoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView folderName;

  /**
   * Cast in bind, so a view of another class under this id throws ClassCastException there instead
   * of being reported as missing.
   */
  @NonNull
  public final RecyclerView rvFolder;

  @NonNull
  public final RecyclerView rvLogo;

  @NonNull
  public final RecyclerView rvPhoto;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvGosetting;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so only bind, after its null checks, can create instances.
   */
  private ActivityBrandlogoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView folderName, @NonNull RecyclerView rvFolder, @NonNull RecyclerView rvLogo,
      @NonNull RecyclerView rvPhoto, @NonNull TextView tvCancel, @NonNull TextView tvGosetting,
      @NonNull TextView tvSure, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.folderName = folderName;
    this.rvFolder = rvFolder;
    this.rvLogo = rvLogo;
    this.rvPhoto = rvPhoto;
    this.tvCancel = tvCancel;
    this.tvGosetting = tvGosetting;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrandlogoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrandlogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root rather than the parent. The
    // parent, if given, only supplies layout params. A true attachToParent with a null parent
    // makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.activity_brandlogo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrandlogoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // Lookups run in field order, so if both rv_logo and tv_sure are missing, the exception names
    // rv_logo.
    missingId: {
      id = R.id.folder_name;
      TextView folderName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (folderName == null) {
        break missingId;
      }

      id = R.id.rv_folder;
      RecyclerView rvFolder = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvFolder == null) {
        break missingId;
      }

      id = R.id.rv_logo;
      RecyclerView rvLogo = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvLogo == null) {
        break missingId;
      }

      id = R.id.rv_photo;
      RecyclerView rvPhoto = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvPhoto == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_gosetting;
      TextView tvGosetting = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGosetting == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view.
      return new ActivityBrandlogoBinding((ConstraintLayout) rootView, folderName, rvFolder, rvLogo,
          rvPhoto, tvCancel, tvGosetting, tvSure, tvTitle);
    }
    // id is the lookup that failed, turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
