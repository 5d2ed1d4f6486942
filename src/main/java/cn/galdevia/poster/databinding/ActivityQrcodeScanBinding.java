/*
 * Binds the views of the activity_qrcode_scan layout, a camera PreviewView with a ViewfinderView
 * overlay, back and scan-area images, a tip label and a background view, to typed fields under a
 * ConstraintLayout root. inflate builds the tree and passes its root to bind. bind looks up the
 * six ids in order and throws NullPointerException naming the first one that is missing.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.RoundRectBgTextView;

import com.king.view.viewfinderview.ViewfinderView;

public final class ActivityQrcodeScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivScanArea;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final RoundRectBgTextView tvTip;

  @NonNull
  public final View viewBg;

  @NonNull
  public final ViewfinderView viewfinderView;

  private ActivityQrcodeScanBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivScanArea, @NonNull PreviewView previewView,
      @NonNull RoundRectBgTextView tvTip, @NonNull View viewBg,
      @NonNull ViewfinderView viewfinderView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivScanArea = ivScanArea;
    this.previewView = previewView;
    this.tvTip = tvTip;
    this.viewBg = viewBg;
    this.viewfinderView = viewfinderView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrcodeScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrcodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation, so bind always gets the layout root; when
    // it is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_qrcode_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrcodeScanBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // Order fixes which id the exception reports when more than one is absent; iv_back is
      // reported first.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_scan_area;
      ImageView ivScanArea = ViewBindings.findChildViewById(rootView, id);
      if (ivScanArea == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      RoundRectBgTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.view_bg;
      // Typed as plain View, so any view class carrying the view_bg id satisfies this lookup
      // without a cast failure.
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.viewfinderView;
      ViewfinderView viewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (viewfinderView == null) {
        break missingId;
      }

      // A root of any class other than ConstraintLayout throws ClassCastException here, after all
      // the lookups have passed.
      return new ActivityQrcodeScanBinding((ConstraintLayout) rootView, ivBack, ivScanArea,
          previewView, tvTip, viewBg, viewfinderView);
    }
    // id holds the last id tried, which is the one that failed, so the message reads like "Missing
    // required view with ID: cn.galdevia.poster:id/tv_tip".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
