/*
 * Binds the R.layout.fragment_image tree to typed fields: a search EditText, two RecyclerViews,
 * three RadioButtons with their RadioGroup, and five TextViews. Each inflate overload ends in
 * bind, which looks up every id under the root in a fixed order. It returns a binding only when
 * all twelve views are found, so callers can use every field without null checks. Unlike the
 * font-style binding in this document, it keeps no separate field for the root and checks the
 * root's type only at the very end.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class FragmentImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final TextView folderName;

  @NonNull
  public final RecyclerView folderRecycler;

  @NonNull
  public final RecyclerView imageRecycler;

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
   * Reached only from bind, once all twelve lookups have succeeded.
   */
  private FragmentImageBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etSearch,
      @NonNull TextView folderName, @NonNull RecyclerView folderRecycler,
      @NonNull RecyclerView imageRecycler, @NonNull RadioButton rbCollection,
      @NonNull RadioButton rbGallery, @NonNull RadioButton rbPicture,
      @NonNull RadioGroup rgPicture, @NonNull TextView tvDone, @NonNull TextView tvGosetting,
      @NonNull TextView tvNocollection, @NonNull TextView tvSelect) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.folderName = folderName;
    this.folderRecycler = folderRecycler;
    this.imageRecycler = imageRecycler;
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is done separately below, and asking for
    // it with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // A view with the right id but a different class, say a TextView under et_search, throws
      // ClassCastException on this assignment instead of the missing-view exception.
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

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

      // The group and its three buttons are looked up independently under the root; bind does not
      // check that the buttons sit inside the group.
      id = R.id.rg_picture;
      RadioGroup rgPicture = ViewBindings.findChildViewById(rootView, id);
      if (rgPicture == null) {
        break missingId;
      }

      // R.id.tv_done is the same constant the font-style binding uses. Each lookup is limited to
      // the given root, so the shared id does not clash across layouts.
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

      // The root is cast only now, so a tree whose views all exist but whose root is not a
      // ConstraintLayout throws ClassCastException here.
      return new FragmentImageBinding((ConstraintLayout) rootView, etSearch, folderName,
          folderRecycler, imageRecycler, rbCollection, rbGallery, rbPicture, rgPicture, tvDone,
          tvGosetting, tvNocollection, tvSelect);
    }
    // The numeric id becomes its full resource name for the message, in the form package:id/entry,
    // e.g. cn.galdevia.poster:id/tv_select.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
