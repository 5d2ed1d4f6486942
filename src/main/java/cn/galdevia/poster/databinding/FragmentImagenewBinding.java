/*
 * Wraps the R.layout.fragment_imagenew tree in typed fields. It requires the same search field,
 * folder and image lists and radio group as the image binding in this document, with close and
 * tvCancel in place of tvDone and tvSelect. Each inflate overload ends in bind, which finds all
 * twelve views under the root in a fixed order, starting with close. It returns a binding only if
 * every view is present; otherwise it throws, naming the first absent id. The root's type is
 * checked only by the final cast.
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

public final class FragmentImagenewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView close;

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
  public final TextView tvCancel;

  @NonNull
  public final TextView tvGosetting;

  @NonNull
  public final TextView tvNocollection;

  /**
   * Only bind constructs this, after all twelve lookups have returned non-null.
   */
  private FragmentImagenewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView close,
      @NonNull EditText etSearch, @NonNull TextView folderName, @NonNull RecyclerView folderRecycler,
      @NonNull RecyclerView imageRecycler, @NonNull RadioButton rbCollection,
      @NonNull RadioButton rbGallery, @NonNull RadioButton rbPicture,
      @NonNull RadioGroup rgPicture, @NonNull TextView tvCancel, @NonNull TextView tvGosetting,
      @NonNull TextView tvNocollection) {
    this.rootView = rootView;
    this.close = close;
    this.etSearch = etSearch;
    this.folderName = folderName;
    this.folderRecycler = folderRecycler;
    this.imageRecycler = imageRecycler;
    this.rbCollection = rbCollection;
    this.rbGallery = rbGallery;
    this.rbPicture = rbPicture;
    this.rgPicture = rgPicture;
    this.tvCancel = tvCancel;
    this.tvGosetting = tvGosetting;
    this.tvNocollection = tvNocollection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImagenewBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns the tree unattached, with no parent to supply layout params to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImagenewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding by hand below sends both paths, attached or
    // not, through the same bind. Attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_imagenew, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImagenewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // close is checked first, so a layout lacking both close and et_search reports close.
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.et_search;
      // The generic lookup casts on assignment. An et_search view that is not an EditText throws
      // ClassCastException here rather than the missing-view exception.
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

      id = R.id.rg_picture;
      RadioGroup rgPicture = ViewBindings.findChildViewById(rootView, id);
      if (rgPicture == null) {
        break missingId;
      }

      // tv_cancel takes the place tv_done has in the image binding. A layout that has tv_done but
      // no tv_cancel fails here.
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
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

      // All views exist by now. The cast to ConstraintLayout is the only check on the root's own
      // type.
      return new FragmentImagenewBinding((ConstraintLayout) rootView, close, etSearch, folderName,
          folderRecycler, imageRecycler, rbCollection, rbGallery, rbPicture, rgPicture, tvCancel,
          tvGosetting, tvNocollection);
    }
    // id holds the failing lookup, for example R.id.tv_gosetting, and is turned into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
