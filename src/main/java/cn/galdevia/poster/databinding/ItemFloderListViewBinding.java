/*
 * Binds the item_floder_list_view layout: a LinearLayout root with two ImageViews and two
 * TextViews. inflate builds the views, optionally attaches them to a parent, and always ends in
 * bind, which finds the four children by id and throws with the first missing id's name if one is
 * absent. The resulting fields never change after construction.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

public final class ItemFloderListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageviewFloderImg;

  @NonNull
  public final ImageView imageviewFloderSelect;

  @NonNull
  public final TextView textviewFloderName;

  @NonNull
  public final TextView textviewPhotoNum;

  private ItemFloderListViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageviewFloderImg, @NonNull ImageView imageviewFloderSelect,
      @NonNull TextView textviewFloderName, @NonNull TextView textviewPhotoNum) {
    this.rootView = rootView;
    this.imageviewFloderImg = imageviewFloderImg;
    this.imageviewFloderSelect = imageviewFloderSelect;
    this.textviewFloderName = textviewFloderName;
    this.textviewPhotoNum = textviewPhotoNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFloderListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the caller to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFloderListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so root is the item's LinearLayout and not parent;
    // parent, if given, only shapes the layout params.
    View root = inflater.inflate(R.layout.item_floder_list_view, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFloderListViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before looking it up, so breaking out leaves id equal to the missing
    // view's id. If imageview_floder_select is absent, the message names it and the two TextViews
    // are not searched.
    missingId: {
      id = R.id.imageview_floder_img;
      ImageView imageviewFloderImg = ViewBindings.findChildViewById(rootView, id);
      if (imageviewFloderImg == null) {
        break missingId;
      }

      id = R.id.imageview_floder_select;
      ImageView imageviewFloderSelect = ViewBindings.findChildViewById(rootView, id);
      if (imageviewFloderSelect == null) {
        break missingId;
      }

      id = R.id.textview_floder_name;
      TextView textviewFloderName = ViewBindings.findChildViewById(rootView, id);
      if (textviewFloderName == null) {
        break missingId;
      }

      id = R.id.textview_photo_num;
      TextView textviewPhotoNum = ViewBindings.findChildViewById(rootView, id);
      if (textviewPhotoNum == null) {
        break missingId;
      }

      // The root is cast only now, after every child lookup has succeeded.
      return new ItemFloderListViewBinding((LinearLayout) rootView, imageviewFloderImg,
          imageviewFloderSelect, textviewFloderName, textviewPhotoNum);
    }
    // Turns the int id into its resource name, which is the only detail the thrown exception
    // carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
