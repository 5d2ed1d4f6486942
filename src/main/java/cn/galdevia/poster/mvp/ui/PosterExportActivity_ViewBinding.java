/*
 * Connects PosterExportActivity's view fields and its onClick handler to views in a layout. The
 * two-argument constructor finds each id under source and assigns the activity's fields. It gives
 * save, HD export, PSD and back a DebouncingOnClickListener that forwards to target.onClick, so
 * the activity tells them apart by view id. unbind nulls the fields and detaches the four
 * listeners, and a second call throws.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;

public class PosterExportActivity_ViewBinding implements Unbinder {
  public PosterExportActivity target;

  public View viewSave;

  public View viewHdExport;

  public View viewPsd;

  public View viewBack;

  @UiThread
  public PosterExportActivity_ViewBinding(PosterExportActivity target) {
    // Searches from the window's decor view, so this works only after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PosterExportActivity_ViewBinding(final PosterExportActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has a different type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.iv_export = Utils.findRequiredViewAsType(source, R.id.iv_export, "field 'iv_export'", ImageView.class);
    target.tv_export_tip = Utils.findRequiredViewAsType(source, R.id.tv_export_tip, "field 'tv_export_tip'", TextView.class);
    // Save, HD export and PSD are stored both as activity fields and here, so unbind can remove
    // their listeners after the fields are cleared.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onClick'");
    target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hd_export, "field 'tv_hd_export' and method 'onClick'");
    target.tv_hd_export = Utils.castView(view, R.id.tv_hd_export, "field 'tv_hd_export'", TextView.class);
    viewHdExport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_psd, "field 'tv_psd' and method 'onClick'");
    target.tv_psd = Utils.castView(view, R.id.tv_psd, "field 'tv_psd'", TextView.class);
    viewPsd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two mask images and the drawing frame are fields only and receive no click binding.
    target.iv_mask_hd = Utils.findRequiredViewAsType(source, R.id.iv_mask_hd, "field 'iv_mask_hd'", ImageView.class);
    target.iv_mask_psd = Utils.findRequiredViewAsType(source, R.id.iv_mask_psd, "field 'iv_mask_psd'", ImageView.class);
    target.fl_draw = Utils.findRequiredViewAsType(source, R.id.fl_draw, "field 'fl_draw'", FrameLayout.class);
    // Back has a click binding but no field in the activity.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PosterExportActivity target = this.target;
    // Clearing target first makes any later call fail here rather than touch the released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.iv_export = null;
    target.tv_export_tip = null;
    target.tv_save = null;
    target.tv_hd_export = null;
    target.tv_psd = null;
    target.iv_mask_hd = null;
    target.iv_mask_psd = null;
    target.fl_draw = null;

    // Detaching each listener drops the reference to the activity held by the views.
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewHdExport.setOnClickListener(null);
    viewHdExport = null;
    viewPsd.setOnClickListener(null);
    viewPsd = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
