/*
 * Holds typed references to the child views of the activity_bxh_create_qrcode layout, so callers
 * look each view up once by id instead of on every use. Either inflate overload inflates the
 * layout and passes its root to bind. bind looks up thirteen child views in a fixed order and
 * hands them, with the root, to the private constructor. If any view is absent, bind throws
 * instead of returning a partial object, so every public field is non-null once an instance
 * exists. The root must be a FrameLayout, and getRoot returns it so the caller can set it as
 * content or add it to a parent.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.BxhColorStrawView;
import cn.galdevia.poster.widget.ColorBorderView;
import cn.galdevia.poster.widget.ColorPanelLayout;
import cn.galdevia.poster.widget.QRShowImage;

public final class ActivityBxhCreateQrcodeBinding implements ViewBinding {
  /**
   * The inflated layout root. It is private and reached only through getRoot, and it holds the
   * same object that was passed to bind, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ColorBorderView cbBgcolor;

  @NonNull
  public final ColorBorderView cbColor;

  @NonNull
  public final ConstraintLayout clColor;

  @NonNull
  public final ConstraintLayout clEdit;

  @NonNull
  public final ColorPanelLayout cpText;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final QRShowImage ivQrcode;

  @NonNull
  public final ToggleButton tgAlpha;

  @NonNull
  public final ToggleButton tgRound;

  @NonNull
  public final TextView tvBgcolrText;

  @NonNull
  public final TextView tvColorCancel;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final BxhColorStrawView viewColorStraw;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument reaches it as
   * null.
   */
  private ActivityBxhCreateQrcodeBinding(@NonNull FrameLayout rootView,
      @NonNull ColorBorderView cbBgcolor, @NonNull ColorBorderView cbColor,
      @NonNull ConstraintLayout clColor, @NonNull ConstraintLayout clEdit,
      @NonNull ColorPanelLayout cpText, @NonNull ImageView ivBg, @NonNull QRShowImage ivQrcode,
      @NonNull ToggleButton tgAlpha, @NonNull ToggleButton tgRound, @NonNull TextView tvBgcolrText,
      @NonNull TextView tvColorCancel, @NonNull TextView tvSure,
      @NonNull BxhColorStrawView viewColorStraw) {
    this.rootView = rootView;
    this.cbBgcolor = cbBgcolor;
    this.cbColor = cbColor;
    this.clColor = clColor;
    this.clEdit = clEdit;
    this.cpText = cpText;
    this.ivBg = ivBg;
    this.ivQrcode = ivQrcode;
    this.tgAlpha = tgAlpha;
    this.tgRound = tgRound;
    this.tvBgcolrText = tvBgcolrText;
    this.tvColorCancel = tvColorCancel;
    this.tvSure = tvSure;
    this.viewColorStraw = viewColorStraw;
  }

  /**
   * Returns the exact view that bind received, so a caller can use the result of
   * setContentView-style inflation or add it to a container.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and is not attached to
   * anything; the caller must place the returned root itself.
   */
  @NonNull
  public static ActivityBxhCreateQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBxhCreateQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching was asked for, because attaching here
    // would make inflate return the parent instead of the layout root, and bind needs that root.
    View root = inflater.inflate(R.layout.activity_bxh_create_qrcode, parent, false);
    // A null parent is allowed only when attachToParent is false; passing true with a null parent
    // throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout. Each lookup searches below rootView, not
   * rootView itself. A view found under the expected id but of another type fails with
   * ClassCastException at its assignment.
   */
  @NonNull
  public static ActivityBxhCreateQrcodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first absent view, so only that view is
      // reported even when several are missing.
      id = R.id.cb_bgcolor;
      ColorBorderView cbBgcolor = ViewBindings.findChildViewById(rootView, id);
      if (cbBgcolor == null) {
        break missingId;
      }

      id = R.id.cb_color;
      ColorBorderView cbColor = ViewBindings.findChildViewById(rootView, id);
      if (cbColor == null) {
        break missingId;
      }

      id = R.id.cl_color;
      ConstraintLayout clColor = ViewBindings.findChildViewById(rootView, id);
      if (clColor == null) {
        break missingId;
      }

      id = R.id.cl_edit;
      ConstraintLayout clEdit = ViewBindings.findChildViewById(rootView, id);
      if (clEdit == null) {
        break missingId;
      }

      id = R.id.cp_text;
      ColorPanelLayout cpText = ViewBindings.findChildViewById(rootView, id);
      if (cpText == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_qrcode;
      QRShowImage ivQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.tg_alpha;
      ToggleButton tgAlpha = ViewBindings.findChildViewById(rootView, id);
      if (tgAlpha == null) {
        break missingId;
      }

      id = R.id.tg_round;
      ToggleButton tgRound = ViewBindings.findChildViewById(rootView, id);
      if (tgRound == null) {
        break missingId;
      }

      id = R.id.tv_bgcolr_text;
      TextView tvBgcolrText = ViewBindings.findChildViewById(rootView, id);
      if (tvBgcolrText == null) {
        break missingId;
      }

      id = R.id.tv_color_cancel;
      TextView tvColorCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvColorCancel == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.view_colorStraw;
      BxhColorStrawView viewColorStraw = ViewBindings.findChildViewById(rootView, id);
      if (viewColorStraw == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; a different root type throws
      // ClassCastException here.
      return new ActivityBxhCreateQrcodeBinding((FrameLayout) rootView, cbBgcolor, cbColor, clColor,
          clEdit, cpText, ivBg, ivQrcode, tgAlpha, tgRound, tvBgcolrText, tvColorCancel, tvSure,
          viewColorStraw);
    }
    // Reached only through a break. For example, if cb_color is missing, id still holds
    // R.id.cb_color, and the exception message ends with its full resource name in
    // package:id/cb_color form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
