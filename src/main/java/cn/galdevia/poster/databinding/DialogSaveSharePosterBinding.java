/*
 * Gives typed, non-null access to the child views of the dialog_save_share_poster layout,
 * including a nested TopLayoutBinding for the top_layout child. inflate inflates the layout and
 * passes the result to bind, which can also be called on a view inflated elsewhere. bind checks
 * six ids beneath the root in a fixed order, wraps top_layout as soon as it is found, and builds
 * the object only when every lookup succeeds; otherwise it throws naming the first absent id.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.RoundRectBgTextView;

public final class DialogSaveSharePosterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  /**
   * Holds a binding, not a raw view: the top_layout child is wrapped by TopLayoutBinding.bind
   * during bind.
   */
  @NonNull
  public final TopLayoutBinding topLayout;

  @NonNull
  public final TextView tvCreate;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final RoundRectBgTextView tvDownload;

  @NonNull
  public final TextView tvName;

  private DialogSaveSharePosterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCover, @NonNull TopLayoutBinding topLayout, @NonNull TextView tvCreate,
      @NonNull TextView tvDesc, @NonNull RoundRectBgTextView tvDownload, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.topLayout = topLayout;
    this.tvCreate = tvCreate;
    this.tvDesc = tvDesc;
    this.tvDownload = tvDownload;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSaveSharePosterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSaveSharePosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the parent supply layout params while returning the
    // layout root itself, which bind needs; a true attachToParent then requires a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.dialog_save_share_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSaveSharePosterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.top_layout;
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception from TopLayoutBinding.bind surfaces
      // ahead of a missing tv_create, tv_desc, tv_download or tv_name.
      TopLayoutBinding binding_topLayout = TopLayoutBinding.bind(topLayout);

      id = R.id.tv_create;
      TextView tvCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreate == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_download;
      RoundRectBgTextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; otherwise ClassCastException is
      // thrown even with all children found.
      return new DialogSaveSharePosterBinding((ConstraintLayout) rootView, ivCover,
          binding_topLayout, tvCreate, tvDesc, tvDownload, tvName);
    }
    // id holds the lookup that broke out: with iv_cover and top_layout found but tv_create absent,
    // the message names R.id.tv_create by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
