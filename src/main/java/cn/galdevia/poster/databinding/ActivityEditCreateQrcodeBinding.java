/*
 * Binds the activity_edit_create_qrcode layout to typed fields. inflate builds the view tree, and
 * bind finds each required child by id and passes them to the private constructor. A finished
 * object therefore always holds all four views, and getRoot returns the top ConstraintLayout.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.RoundRectBgTextView;

public final class ActivityEditCreateQrcodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSave;

  @NonNull
  public final RoundRectBgTextView tvPicRecognition;

  @NonNull
  public final RoundRectBgTextView tvQrLink;

  @NonNull
  public final TextView tvSure;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityEditCreateQrcodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSave, @NonNull RoundRectBgTextView tvPicRecognition,
      @NonNull RoundRectBgTextView tvQrLink, @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.clSave = clSave;
    this.tvPicRecognition = tvPicRecognition;
    this.tvQrLink = tvQrLink;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditCreateQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditCreateQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the layout's own root rather than the parent,
    // while a non-null parent still supplies its layout params; attaching is then done by hand.
    View root = inflater.inflate(R.layout.activity_edit_create_qrcode, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditCreateQrcodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id always holds the view being tried. If cl_save and tv_pic_recognition are found but
      // tv_qr_link is not, the break leaves id at R.id.tv_qr_link and the error names that view.
      id = R.id.cl_save;
      ConstraintLayout clSave = ViewBindings.findChildViewById(rootView, id);
      if (clSave == null) {
        break missingId;
      }

      id = R.id.tv_pic_recognition;
      RoundRectBgTextView tvPicRecognition = ViewBindings.findChildViewById(rootView, id);
      if (tvPicRecognition == null) {
        break missingId;
      }

      id = R.id.tv_qr_link;
      RoundRectBgTextView tvQrLink = ViewBindings.findChildViewById(rootView, id);
      if (tvQrLink == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout; any other root throws
      // ClassCastException here.
      return new ActivityEditCreateQrcodeBinding((ConstraintLayout) rootView, clSave,
          tvPicRecognition, tvQrLink, tvSure);
    }
    // getResourceName turns the numeric id into its resource name so the error is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
