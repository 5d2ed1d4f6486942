/*
 * Gives typed, non-null references to the ID'd views of the activity_bxh_posterimage layout.
 * Unlike the two canvas background bindings, it has no clContent or cpText. It adds folderName,
 * tvNocollection, tvSelect and three radio buttons, rbCollection, rbGallery and rbPicture. inflate
 * inflates the layout and hands the root to bind. bind finds each child by ID in a fixed order and
 * either returns a finished holder or throws a NullPointerException naming the first missing ID.
 * getRoot gives back the root FrameLayout, which is also flParent.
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

public final class ActivityBxhPosterimageBinding implements ViewBinding {
  /**
   * The root FrameLayout returned by getRoot; bind stores this same object in flParent.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FrameLayout flLoading;

  /**
   * The root itself, assigned in bind without a lookup, so it can never be reported as missing.
   */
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
   * Private, so instances come only from bind, which has already null-checked each of the fifteen
   * child views passed in.
   */
  private ActivityBxhPosterimageBinding(@NonNull FrameLayout rootView, @NonNull EditText etSearch,
      @NonNull FrameLayout flLoading, @NonNull FrameLayout flParent, @NonNull TextView folderName,
      @NonNull RecyclerView folderRecycler, @NonNull RecyclerView imageRecycler,
      @NonNull ProgressBar progress, @NonNull RadioButton rbCollection,
      @NonNull RadioButton rbGallery, @NonNull RadioButton rbPicture, @NonNull RadioGroup rgPicture,
      @NonNull TextView tvDone, @NonNull TextView tvGosetting, @NonNull TextView tvNocollection,
      @NonNull TextView tvSelect) {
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

  /**
   * Delegates with a null parent and no attaching, so the inflated root carries no layout params
   * from a container.
   */
  @NonNull
  public static ActivityBxhPosterimageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView.
   */
  @NonNull
  public static ActivityBxhPosterimageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so this returns the layout's root and not the parent,
    // and bind receives the right view; addView below attaches it afterwards if requested.
    View root = inflater.inflate(R.layout.activity_bxh_posterimage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout. If it is another type holding et_search and fl_loading, the
   * flParent step throws ClassCastException before folder_name is searched for.
   */
  @NonNull
  public static ActivityBxhPosterimageBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // id is set before each lookup, so a break exits with id naming the view that was not found,
    // and the complete path returns from inside the block without reaching the throw. Order
    // matters for the message: with both rb_collection and tv_select absent, rb_collection is
    // looked up first, so it is the one reported.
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

      // The root doubles as flParent, so no search or null check is made for it.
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

      return new ActivityBxhPosterimageBinding((FrameLayout) rootView, etSearch, flLoading, flParent,
          folderName, folderRecycler, imageRecycler, progress, rbCollection, rbGallery, rbPicture,
          rgPicture, tvDone, tvGosetting, tvNocollection, tvSelect);
    }
    // getResourceName converts the numeric ID to its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
