/*
 * Binds the views of the layout_fragment_mydesign_title layout to typed final fields. inflate
 * creates the layout and hands its root to bind, and bind can also be called on an existing root.
 * bind checks four ImageViews and one TextView in order before constructing, so every field of a
 * returned binding is non-null. clMainTitle and the private root field are the same
 * ConstraintLayout.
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

public final class LayoutFragmentMydesignTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by ID: bind casts the root itself, so this is identical to rootView.
   */
  @NonNull
  public final ConstraintLayout clMainTitle;

  @NonNull
  public final ImageView ivCollection;

  @NonNull
  public final ImageView ivExport;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivTietu;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so only bind creates instances, after all five child lookups have succeeded.
   */
  private LayoutFragmentMydesignTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMainTitle, @NonNull ImageView ivCollection,
      @NonNull ImageView ivExport, @NonNull ImageView ivLogo, @NonNull ImageView ivTietu,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clMainTitle = clMainTitle;
    this.ivCollection = ivCollection;
    this.ivExport = ivExport;
    this.ivLogo = ivLogo;
    this.ivTietu = ivTietu;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFragmentMydesignTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFragmentMydesignTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so LayoutInflater returns this layout's root rather than the parent,
    // which bind needs for its cast. Attaching is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_fragment_mydesign_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, or the first cast throws ClassCastException.
   */
  @NonNull
  public static LayoutFragmentMydesignTitleBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      ConstraintLayout clMainTitle = (ConstraintLayout) rootView;
      id = R.id.iv_collection;
      // Searches only the root's descendants, so the root itself is never matched here.
      ImageView ivCollection = ViewBindings.findChildViewById(rootView, id);
      if (ivCollection == null) {
        break missingId;
      }
      id = R.id.iv_export;
      ImageView ivExport = ViewBindings.findChildViewById(rootView, id);
      if (ivExport == null) {
        break missingId;
      }
      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }
      id = R.id.iv_tietu;
      ImageView ivTietu = ViewBindings.findChildViewById(rootView, id);
      if (ivTietu == null) {
        break missingId;
      }
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutFragmentMydesignTitleBinding((ConstraintLayout) rootView, clMainTitle,
          ivCollection, ivExport, ivLogo, ivTietu, tvTitle);
    }
    // id still holds the first ID whose lookup returned null, for example R.id.iv_export when that
    // is the first missing child, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
