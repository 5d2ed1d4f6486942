/*
 * Collects the views of the landscape poster-image layout into one object with typed fields, so
 * callers can reach them without repeated lookups. Callers either inflate the layout, which hands
 * the new view to bind, or call bind on a view that is already inflated. Both paths end in the
 * private constructor, which stores every view. The root is a FrameLayout and is also exposed as
 * flParent, so both refer to one object. If any required child is absent, no binding is returned
 * and an exception names the missing ID.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

public final class ActivityBxhPosterimageLandscapeBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot; it is the same FrameLayout instance that bind
   * passes as flParent.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etSearch;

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
  public final RadioButton rbCollection;

  @NonNull
  public final RadioButton rbGallery;

  @NonNull
  public final RadioButton rbPicture;

  @NonNull
  public final RadioGroup rgPicture;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvGosetting;

  @NonNull
  public final TextView tvNocollection;

  @NonNull
  public final TextView tvSelect;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling here.
   */
  private ActivityBxhPosterimageLandscapeBinding(@NonNull FrameLayout rootView,
      @NonNull EditText etSearch, @NonNull FrameLayout flLoading, @NonNull FrameLayout flParent,
      @NonNull TextView folderName, @NonNull RecyclerView folderRecycler,
      @NonNull RecyclerView imageRecycler, @NonNull ProgressBar progress,
      @NonNull RadioButton rbCollection, @NonNull RadioButton rbGallery,
      @NonNull RadioButton rbPicture, @NonNull RadioGroup rgPicture, @NonNull TextView tvDone,
      @NonNull TextView tvGosetting, @NonNull TextView tvNocollection, @NonNull TextView tvSelect) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.flLoading = flLoading;
    this.flParent = flParent;
    this.folderName = folderName;
    this.folderRecycler = folderRecycler;
    this.imageRecycler = imageRecycler;
    this.progress = progress;
    this.rbCollection = rbCollection;
    this.rbGallery = rbGallery;
    this.rbPicture = rbPicture;
    this.rgPicture = rgPicture;
    this.tvDone = tvDone;
    this.tvGosetting = tvGosetting;
    this.tvNocollection = tvNocollection;
    this.tvSelect = tvSelect;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBxhPosterimageLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to resolve the root's layout attributes
    // against, and the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBxhPosterimageLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params are generated from it; attachment is done
    // separately below. attachToParent set to true therefore needs a non-null parent, since
    // parent.addView is called directly.
    View root = inflater.inflate(R.layout.activity_bxh_posterimage_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityBxhPosterimageLandscapeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block and is reported.
    int id;
    // id is declared outside the block and set before each lookup, so after a break it still holds
    // the failing ID. For example, if et_search and fl_loading are found but folder_name is not,
    // id is R.id.folder_name when control reaches the throw.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fl_loading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      // The root itself serves as flParent, not a looked-up child. Because this cast comes after
      // the first two lookups, a root that is not a FrameLayout causes a ClassCastException only
      // if those two children were found.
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

      id = R.id.rb_collection;
      RadioButton rbCollection = ViewBindings.findChildViewById(rootView, id);
      if (rbCollection == null) {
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

      id = R.id.tv_nocollection;
      TextView tvNocollection = ViewBindings.findChildViewById(rootView, id);
      if (tvNocollection == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again here for the private
      // rootView field.
      return new ActivityBxhPosterimageLandscapeBinding((FrameLayout) rootView, etSearch, flLoading,
          flParent, folderName, folderRecycler, imageRecycler, progress, rbCollection, rbGallery,
          rbPicture, rgPicture, tvDone, tvGosetting, tvNocollection, tvSelect);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for a readable
    // message. An exception is thrown instead of returning null, so a caller never receives a
    // partly bound object.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
