/*
 * Holds typed references to the four child views of the item_rv_feedback_video_photo_view layout,
 * under a FrameLayout root. The two inflate overloads build the view tree and hand it to bind,
 * which looks up each child by ID and either returns a binding or throws. Callers can also call
 * bind directly on a view they have already inflated. All fields are final and set once in the
 * private constructor, so a binding always points at the views it was built from.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.RoundImageView;
import cn.galdevia.poster.widget.RoundRectBgTextView;

/**
 * 意见反馈图片视频
 */
public final class ItemRvFeedbackVideoPhotoViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundImageView image;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final RoundRectBgTextView tvDuration;

  @NonNull
  public static ItemRvFeedbackVideoPhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRvFeedbackVideoPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always giving false lets the inflater use parent only for layout
    // params; attaching is done by hand below, so attachToParent set to true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_rv_feedback_video_photo_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  private ItemRvFeedbackVideoPhotoViewBinding(@NonNull FrameLayout rootView,
      @NonNull RoundImageView image, @NonNull ImageView ivAdd, @NonNull ImageView ivDelete,
      @NonNull RoundRectBgTextView tvDuration) {
    this.rootView = rootView;
    this.image = image;
    this.ivAdd = ivAdd;
    this.ivDelete = ivDelete;
    this.tvDuration = tvDuration;
  }

  @NonNull
  public static ItemRvFeedbackVideoPhotoViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the ID that was not found; for example, a missing iv_delete leaves id at
    // R.id.iv_delete.
    missingId: {
      id = R.id.image;
      RoundImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      RoundRectBgTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      // The cast requires the passed root to be a FrameLayout; any other view type fails with
      // ClassCastException.
      return new ItemRvFeedbackVideoPhotoViewBinding((FrameLayout) rootView, image, ivAdd, ivDelete,
          tvDuration);
    }
    // getResourceName turns the saved integer ID into its full resource name, so the message names
    // the missing view, such as iv_add.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
