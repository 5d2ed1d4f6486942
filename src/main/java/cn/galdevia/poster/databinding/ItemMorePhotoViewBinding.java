/*
 * Holds typed references into the item_more_photo_view layout: a RelativeLayout root, three
 * ImageView children and a TextView, all found by id, plus viewItem, which is the root again. bind
 * searches choose, flag, image and tv_duration in that order. The first null lookup ends the
 * labeled block, and the code after it throws a NullPointerException with that view's resource
 * name.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

public final class ItemMorePhotoViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView choose;

  @NonNull
  public final ImageView flag;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final RelativeLayout viewItem;

  private ItemMorePhotoViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView choose,
                                   @NonNull ImageView flag, @NonNull ImageView image,
                                   @NonNull TextView tvDuration, @NonNull RelativeLayout viewItem) {
    this.rootView = rootView;
    this.choose = choose;
    this.flag = flag;
    this.image = image;
    this.tvDuration = tvDuration;
    this.viewItem = viewItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMorePhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMorePhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with parent for layout params but not attached, so attaching stays
    // under attachToParent. Passing true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.item_more_photo_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMorePhotoViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.choose;
      ImageView choose = ViewBindings.findChildViewById(rootView, id);
      if (choose == null) {
        break missingId;
      }

      id = R.id.flag;
      ImageView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      // viewItem is the root itself, cast only after all four children are found. A missing child
      // is therefore reported before a root that is not a RelativeLayout would raise
      // ClassCastException.
      RelativeLayout viewItem = (RelativeLayout) rootView;

      return new ItemMorePhotoViewBinding((RelativeLayout) rootView, choose, flag, image,
          tvDuration, viewItem);
    }
    // id still holds the id of the failed lookup. For example, if choose and flag exist but image
    // does not, the message is "Missing required view with ID: " followed by a name of the form
    // package:id/image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
