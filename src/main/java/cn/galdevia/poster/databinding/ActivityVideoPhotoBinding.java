/*
 * Wraps the views of the activity_video_photo layout in one object, so callers reach them through
 * typed fields instead of repeated id lookups. A caller either inflates the layout through an
 * inflate method, which ends in bind, or passes an already inflated root straight to bind. bind
 * checks that each required child exists before the private constructor runs, so every field of a
 * returned instance holds a view. The nested top_layout is exposed as its own TopLayoutBinding,
 * built from that child view.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

public final class ActivityVideoPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView folderName;

  @NonNull
  public final ListView listviewFloder;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView rvView;

  @NonNull
  public final TopLayoutBinding topLayout;

  @NonNull
  public final TextView tvGosetting;

  private ActivityVideoPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView folderName, @NonNull ListView listviewFloder,
      @NonNull ConstraintLayout main, @NonNull RecyclerView rvView,
      @NonNull TopLayoutBinding topLayout, @NonNull TextView tvGosetting) {
    this.rootView = rootView;
    this.folderName = folderName;
    this.listviewFloder = listviewFloder;
    this.main = main;
    this.rvView = rvView;
    this.topLayout = topLayout;
    this.tvGosetting = tvGosetting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the returned root has no parent
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets a non-null parent supply layout params; when
    // attachToParent is true, parent must be non-null or the addView call below throws.
    View root = inflater.inflate(R.layout.activity_video_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPhotoBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names the first
    // missing view; if folder_name and rv_view were both absent, the message would name
    // folder_name.
    int id;
    missingId: {
      id = R.id.folder_name;
      TextView folderName = ViewBindings.findChildViewById(rootView, id);
      if (folderName == null) {
        break missingId;
      }

      id = R.id.listview_floder;
      ListView listviewFloder = ViewBindings.findChildViewById(rootView, id);
      if (listviewFloder == null) {
        break missingId;
      }

      // The root itself serves as main, with no lookup; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.rv_view;
      RecyclerView rvView = ViewBindings.findChildViewById(rootView, id);
      if (rvView == null) {
        break missingId;
      }

      id = R.id.top_layout;
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      // The child found under top_layout is handed to TopLayoutBinding.bind to get the nested
      // binding.
      TopLayoutBinding binding_topLayout = TopLayoutBinding.bind(topLayout);

      id = R.id.tv_gosetting;
      TextView tvGosetting = ViewBindings.findChildViewById(rootView, id);
      if (tvGosetting == null) {
        break missingId;
      }

      return new ActivityVideoPhotoBinding((ConstraintLayout) rootView, folderName, listviewFloder,
          main, rvView, binding_topLayout, tvGosetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name in the form package:id/entry, taken from the last id
    // set above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
