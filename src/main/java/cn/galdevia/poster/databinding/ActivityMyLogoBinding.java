/*
 * Binds the activity_my_logo layout: a folder-name label, three RecyclerViews, two more text views
 * and an included top bar. Both inflate methods lead to bind, which looks up the seven children in
 * field order. It wraps the top bar in a TopLayoutBinding as soon as that view is found, and
 * passes everything to the private constructor. Any missing view ends creation with an exception
 * naming it.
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

public final class ActivityMyLogoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView folderName;

  @NonNull
  public final RecyclerView rvFolder;

  @NonNull
  public final RecyclerView rvLogo;

  @NonNull
  public final RecyclerView rvPhoto;

  /**
   * The nested binding of the included top bar; its views are reached as topLayout's fields rather
   * than looked up here.
   */
  @NonNull
  public final TopLayoutBinding topLayout;

  @NonNull
  public final TextView tvGosetting;

  @NonNull
  public final TextView tvNodata;

  /**
   * Reachable only from bind; it receives views already checked for null, plus the top bar's
   * finished binding.
   */
  private ActivityMyLogoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView folderName,
      @NonNull RecyclerView rvFolder, @NonNull RecyclerView rvLogo, @NonNull RecyclerView rvPhoto,
      @NonNull TopLayoutBinding topLayout, @NonNull TextView tvGosetting,
      @NonNull TextView tvNodata) {
    this.rootView = rootView;
    this.folderName = folderName;
    this.rvFolder = rvFolder;
    this.rvLogo = rvLogo;
    this.rvPhoto = rvPhoto;
    this.topLayout = topLayout;
    this.tvGosetting = tvGosetting;
    this.tvNodata = tvNodata;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout root; the parent, if any, only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.activity_my_logo, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, otherwise this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyLogoBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // Leaving this block by break means a lookup failed; id then holds that view's ID for the
    // message after the block.
    missingId: {
      id = R.id.folder_name;
      TextView folderName = ViewBindings.findChildViewById(rootView, id);
      if (folderName == null) {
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

      id = R.id.rv_photo;
      RecyclerView rvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (rvPhoto == null) {
        break missingId;
      }

      id = R.id.top_layout;
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      // Runs before tv_gosetting and tv_nodata are checked, so the top bar is bound even when one
      // of those later views turns out to be missing and the method goes on to throw.
      TopLayoutBinding binding_topLayout = TopLayoutBinding.bind(topLayout);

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

      // The cast throws ClassCastException if the layout's root element is not a ConstraintLayout.
      return new ActivityMyLogoBinding((ConstraintLayout) rootView, folderName, rvFolder, rvLogo,
          rvPhoto, binding_topLayout, tvGosetting, tvNodata);
    }
    // Names only the first missing view in lookup order. For example, if rv_logo and tv_nodata are
    // both absent, the message ends in ":id/rv_logo".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
