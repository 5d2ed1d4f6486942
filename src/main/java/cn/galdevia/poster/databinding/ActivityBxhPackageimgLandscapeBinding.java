/*
 * Binds the views of the activity_bxh_packageimg_landscape layout to typed final fields. It uses
 * the same field names, ids and lookup order as ActivityBxhPackageimgBinding, so both bindings
 * expose matching members. Inflation goes through an inflate overload into bind, or a caller
 * passes an existing root to bind. bind checks each child id in turn and builds the binding only
 * when all are present, so it yields either a complete binding or an exception naming the first
 * absent id.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

/**
 * Only bind can create an instance, through the private constructor, and it does so only after
 * every lookup has returned a view.
 */
public final class ActivityBxhPackageimgLandscapeBinding implements ViewBinding {
  /**
   * Holds the same view as flParent; getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final EditText etSearch;

  /**
   * bind fills this with the root view cast to FrameLayout rather than with a looked-up child.
   */
  @NonNull
  public final FrameLayout flParent;

  @NonNull
  public final TextView folderName;

  @NonNull
  public final ImageView ivEtCancel;

  @NonNull
  public final RadioButton rbGallery;

  @NonNull
  public final RadioButton rbPicture;

  @NonNull
  public final RadioGroup rgPicture;

  @NonNull
  public final RecyclerView rvFolder;

  @NonNull
  public final RecyclerView rvLogo;

  @NonNull
  public final RecyclerView rvMaterials;

  @NonNull
  public final RecyclerView rvPackage;

  @NonNull
  public final RecyclerView rvPhoto;

  @NonNull
  public final RecyclerView rvSearch;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvCancleUpload;

  @NonNull
  public final TextView tvGosetting;

  @NonNull
  public final TextView tvNodata;

  @NonNull
  public final TextView tvNodata2;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvUploadText;

  private ActivityBxhPackageimgLandscapeBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clParent, @NonNull EditText etSearch, @NonNull FrameLayout flParent,
      @NonNull TextView folderName, @NonNull ImageView ivEtCancel, @NonNull RadioButton rbGallery,
      @NonNull RadioButton rbPicture, @NonNull RadioGroup rgPicture, @NonNull RecyclerView rvFolder,
      @NonNull RecyclerView rvLogo, @NonNull RecyclerView rvMaterials,
      @NonNull RecyclerView rvPackage, @NonNull RecyclerView rvPhoto, @NonNull RecyclerView rvSearch,
      @NonNull TextView tvBack, @NonNull TextView tvCancleUpload, @NonNull TextView tvGosetting,
      @NonNull TextView tvNodata, @NonNull TextView tvNodata2, @NonNull TextView tvSelect,
      @NonNull TextView tvSure, @NonNull TextView tvUploadText) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.etSearch = etSearch;
    this.flParent = flParent;
    this.folderName = folderName;
    this.ivEtCancel = ivEtCancel;
    this.rbGallery = rbGallery;
    this.rbPicture = rbPicture;
    this.rgPicture = rgPicture;
    this.rvFolder = rvFolder;
    this.rvLogo = rvLogo;
    this.rvMaterials = rvMaterials;
    this.rvPackage = rvPackage;
    this.rvPhoto = rvPhoto;
    this.rvSearch = rvSearch;
    this.tvBack = tvBack;
    this.tvCancleUpload = tvCancleUpload;
    this.tvGosetting = tvGosetting;
    this.tvNodata = tvNodata;
    this.tvNodata2 = tvNodata2;
    this.tvSelect = tvSelect;
    this.tvSure = tvSure;
    this.tvUploadText = tvUploadText;
  }

  /**
   * Returns the inflated or supplied root; when attachToParent was true this is the child that was
   * added, not the parent.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated without a parent, so LayoutParams from its layout_ attributes are not
   * created until it is added to one.
   */
  @NonNull
  public static ActivityBxhPackageimgLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBxhPackageimgLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false here so that inflate returns the layout root along with
    // LayoutParams built from parent. Attaching manually afterwards keeps bind searching from the
    // layout root instead of the parent.
    View root = inflater.inflate(R.layout.activity_bxh_packageimg_landscape, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBxhPackageimgLandscapeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // On a missing view, the break leaves the block with id still set to that view's id. For
    // example, a missing tv_sure leaves id equal to R.id.tv_sure for the message built below.
    missingId: {
      id = R.id.cl_parent;
      ConstraintLayout clParent = ViewBindings.findChildViewById(rootView, id);
      if (clParent == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      // This is reached only after cl_parent and et_search lookups succeed; a root of another type
      // throws a ClassCastException here.
      FrameLayout flParent = (FrameLayout) rootView;

      id = R.id.folder_name;
      TextView folderName = ViewBindings.findChildViewById(rootView, id);
      if (folderName == null) {
        break missingId;
      }

      id = R.id.iv_et_cancel;
      ImageView ivEtCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivEtCancel == null) {
        break missingId;
      }

      id = R.id.rb_gallery;
      RadioButton rbGallery = ViewBindings.findChildViewById(rootView, id);
      if (rbGallery == null) {
        break missingId;
      }

      id = R.id.rb_picture;
      RadioButton rbPicture = ViewBindings.findChildViewById(rootView, id);
      if (rbPicture == null) {
        break missingId;
      }

      id = R.id.rg_picture;
      RadioGroup rgPicture = ViewBindings.findChildViewById(rootView, id);
      if (rgPicture == null) {
        break missingId;
      }

      id = R.id.rv_folder;
      RecyclerView rvFolder = ViewBindings.findChildViewById(rootView, id);
      if (rvFolder == null) {
        break missingId;
      }

      id = R.id.rv_logo;
      RecyclerView rvLogo = ViewBindings.findChildViewById(rootView, id);
      if (rvLogo == null) {
        break missingId;
      }

      id = R.id.rv_materials;
      RecyclerView rvMaterials = ViewBindings.findChildViewById(rootView, id);
      if (rvMaterials == null) {
        break missingId;
      }

      id = R.id.rv_package;
      RecyclerView rvPackage = ViewBindings.findChildViewById(rootView, id);
      if (rvPackage == null) {
        break missingId;
      }

      id = R.id.rv_photo;
      RecyclerView rvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (rvPhoto == null) {
        break missingId;
      }

      id = R.id.rv_search;
      RecyclerView rvSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvSearch == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_cancle_upload;
      TextView tvCancleUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvCancleUpload == null) {
        break missingId;
      }

      id = R.id.tv_gosetting;
      TextView tvGosetting = ViewBindings.findChildViewById(rootView, id);
      if (tvGosetting == null) {
        break missingId;
      }

      id = R.id.tv_nodata;
      TextView tvNodata = ViewBindings.findChildViewById(rootView, id);
      if (tvNodata == null) {
        break missingId;
      }

      id = R.id.tv_nodata2;
      TextView tvNodata2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNodata2 == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_upload_text;
      TextView tvUploadText = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadText == null) {
        break missingId;
      }

      // All lookups succeeded; the cast root becomes the private root field, identical to
      // flParent.
      return new ActivityBxhPackageimgLandscapeBinding((FrameLayout) rootView, clParent, etSearch,
          flParent, folderName, ivEtCancel, rbGallery, rbPicture, rgPicture, rvFolder, rvLogo,
          rvMaterials, rvPackage, rvPhoto, rvSearch, tvBack, tvCancleUpload, tvGosetting, tvNodata,
          tvNodata2, tvSelect, tvSure, tvUploadText);
    }
    // The numeric id is converted to its full resource name so the message identifies which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned, so callers can rely on every public field being non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
