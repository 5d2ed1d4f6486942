/*
 * Gives typed access to the views of the poster export layout. inflate builds
 * R.layout.activity_poster_export and passes its root to bind, which looks up nine child ids in
 * order and throws on the first one missing, so every field of a built instance is non-null. The
 * header include is wrapped in a TopLayoutBinding, while the other eight fields point straight at
 * widgets.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.RoundRectBgTextView;

public final class ActivityPosterExportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flDraw;

  @NonNull
  public final ImageView ivExport;

  @NonNull
  public final ImageView ivMaskHd;

  @NonNull
  public final ImageView ivMaskPsd;

  /**
   * Nested binding for the included header rather than the header view, so its views are reached
   * through this object.
   */
  @NonNull
  public final TopLayoutBinding topLayout;

  @NonNull
  public final TextView tvExportTip;

  @NonNull
  public final RoundRectBgTextView tvHdExport;

  @NonNull
  public final RoundRectBgTextView tvPsd;

  @NonNull
  public final RoundRectBgTextView tvSave;

  /**
   * Private, so instances come only from bind after all nine lookups have succeeded.
   */
  private ActivityPosterExportBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flDraw, @NonNull ImageView ivExport, @NonNull ImageView ivMaskHd,
      @NonNull ImageView ivMaskPsd, @NonNull TopLayoutBinding topLayout,
      @NonNull TextView tvExportTip, @NonNull RoundRectBgTextView tvHdExport,
      @NonNull RoundRectBgTextView tvPsd, @NonNull RoundRectBgTextView tvSave) {
    this.rootView = rootView;
    this.flDraw = flDraw;
    this.ivExport = ivExport;
    this.ivMaskHd = ivMaskHd;
    this.ivMaskPsd = ivMaskPsd;
    this.topLayout = topLayout;
    this.tvExportTip = tvExportTip;
    this.tvHdExport = tvHdExport;
    this.tvPsd = tvPsd;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPosterExportBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no layout params from a parent and is left unattached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPosterExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but never attaches; attaching happens next, and
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_poster_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPosterExportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // id is set before each search, so a break leaves it on the missing view; for example, if
    // iv_mask_psd is absent, the break happens with id equal to R.id.iv_mask_psd and the message
    // below names that resource.
    missingId: {
      id = R.id.fl_draw;
      FrameLayout flDraw = ViewBindings.findChildViewById(rootView, id);
      if (flDraw == null) {
        break missingId;
      }

      id = R.id.iv_export;
      ImageView ivExport = ViewBindings.findChildViewById(rootView, id);
      if (ivExport == null) {
        break missingId;
      }

      id = R.id.iv_mask_hd;
      ImageView ivMaskHd = ViewBindings.findChildViewById(rootView, id);
      if (ivMaskHd == null) {
        break missingId;
      }

      id = R.id.iv_mask_psd;
      ImageView ivMaskPsd = ViewBindings.findChildViewById(rootView, id);
      if (ivMaskPsd == null) {
        break missingId;
      }

      id = R.id.top_layout;
      // Looked up as a plain View and then wrapped by TopLayoutBinding.bind, so the field holds a
      // binding rather than the view.
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      TopLayoutBinding binding_topLayout = TopLayoutBinding.bind(topLayout);

      id = R.id.tv_export_tip;
      TextView tvExportTip = ViewBindings.findChildViewById(rootView, id);
      if (tvExportTip == null) {
        break missingId;
      }

      id = R.id.tv_hd_export;
      RoundRectBgTextView tvHdExport = ViewBindings.findChildViewById(rootView, id);
      if (tvHdExport == null) {
        break missingId;
      }

      id = R.id.tv_psd;
      RoundRectBgTextView tvPsd = ViewBindings.findChildViewById(rootView, id);
      if (tvPsd == null) {
        break missingId;
      }

      id = R.id.tv_save;
      RoundRectBgTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // Assumes the root is a ConstraintLayout; any other root type throws ClassCastException
      // here.
      return new ActivityPosterExportBinding((ConstraintLayout) rootView, flDraw, ivExport,
          ivMaskHd, ivMaskPsd, binding_topLayout, tvExportTip, tvHdExport, tvPsd, tvSave);
    }
    // Only reached by a break; the resource name makes the exception readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
