/*
 * Holds typed references to the views of the activity_change_pic_format layout, whose outermost
 * view is a ConstraintLayout. The view under the top_layout id is wrapped in a nested
 * TopLayoutBinding rather than stored as a plain View. inflate inflates the layout and passes the
 * root to bind, which resolves ten ids in order. It then either builds the instance or throws,
 * naming the first id that is absent.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

public final class ActivityChangePicFormatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivResoure;

  @NonNull
  public final RadioButton rbJpg;

  @NonNull
  public final RadioButton rbPng;

  @NonNull
  public final RadioGroup rgPic;

  @NonNull
  public final TextView textPicsize;

  /**
   * Unlike the other fields, this one holds a binding object; bind creates it by handing the view
   * found under top_layout to TopLayoutBinding.bind.
   */
  @NonNull
  public final TopLayoutBinding topLayout;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvPicinfo;

  @NonNull
  public final TextView tvPicnum;

  @NonNull
  public final TextView tvPicsize;

  /**
   * Private, so an instance can only come from bind, after every reference has been checked for
   * null.
   */
  private ActivityChangePicFormatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivResoure, @NonNull RadioButton rbJpg, @NonNull RadioButton rbPng,
      @NonNull RadioGroup rgPic, @NonNull TextView textPicsize, @NonNull TopLayoutBinding topLayout,
      @NonNull TextView tvChange, @NonNull TextView tvPicinfo, @NonNull TextView tvPicnum,
      @NonNull TextView tvPicsize) {
    this.rootView = rootView;
    this.ivResoure = ivResoure;
    this.rbJpg = rbJpg;
    this.rbPng = rbPng;
    this.rgPic = rgPic;
    this.textPicsize = textPicsize;
    this.topLayout = topLayout;
    this.tvChange = tvChange;
    this.tvPicinfo = tvPicinfo;
    this.tvPicnum = tvPicnum;
    this.tvPicsize = tvPicsize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePicFormatBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and false, so the root is returned detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePicFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root, which bind needs; a
    // non-null parent only contributes layout params.
    View root = inflater.inflate(R.layout.activity_change_pic_format, parent, false);
    // A true attachToParent requires a non-null parent, since addView is invoked on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePicFormatBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks to the throw after this block, while a full match returns from inside
    // it. Order matters for the message: if both rb_png and tv_picnum are missing, only rb_png is
    // reported.
    missingId: {
      id = R.id.iv_resoure;
      ImageView ivResoure = ViewBindings.findChildViewById(rootView, id);
      if (ivResoure == null) {
        break missingId;
      }

      id = R.id.rb_jpg;
      RadioButton rbJpg = ViewBindings.findChildViewById(rootView, id);
      if (rbJpg == null) {
        break missingId;
      }

      id = R.id.rb_png;
      RadioButton rbPng = ViewBindings.findChildViewById(rootView, id);
      if (rbPng == null) {
        break missingId;
      }

      id = R.id.rg_pic;
      RadioGroup rgPic = ViewBindings.findChildViewById(rootView, id);
      if (rgPic == null) {
        break missingId;
      }

      id = R.id.text_picsize;
      TextView textPicsize = ViewBindings.findChildViewById(rootView, id);
      if (textPicsize == null) {
        break missingId;
      }

      id = R.id.top_layout;
      // Looked up as a plain View, because only the nested binding needs its concrete type.
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before the remaining four ids
      // are checked.
      TopLayoutBinding binding_topLayout = TopLayoutBinding.bind(topLayout);

      id = R.id.tv_change;
      TextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tv_picinfo;
      TextView tvPicinfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPicinfo == null) {
        break missingId;
      }

      id = R.id.tv_picnum;
      TextView tvPicnum = ViewBindings.findChildViewById(rootView, id);
      if (tvPicnum == null) {
        break missingId;
      }

      id = R.id.tv_picsize;
      TextView tvPicsize = ViewBindings.findChildViewById(rootView, id);
      if (tvPicsize == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a layout whose outermost view is another class fails
      // here with ClassCastException.
      return new ActivityChangePicFormatBinding((ConstraintLayout) rootView, ivResoure, rbJpg,
          rbPng, rgPic, textPicsize, binding_topLayout, tvChange, tvPicinfo, tvPicnum, tvPicsize);
    }
    // Turns the recorded int id into its package:type/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
