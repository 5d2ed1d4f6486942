/*
 * Binds CropPicLandscapeActivity to its layout, as ButterKnife.bind(this, view) in that activity's
 * getLayoutView expects. Four views are looked up by type into its fields, and the ruler goes both
 * into mRulerView and onto the list of click sources. Six views get debounced listeners that call
 * onWidgetClick. The one-argument constructor uses the window's decor view as the search root.
 * unbind may run only once; it nulls the activity's bound fields, removes each listener and clears
 * the references held here.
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
import cn.galdevia.poster.widget.ScrollRulerView;

import com.meitu.cropimagelibrary.view.CropImageView;

public class CropPicLandscapeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; nulling it is what makes a second unbind throw.
   */
  public CropPicLandscapeActivity target;

  /**
   * The six view fields exist so unbind can take each listener off again; no iv_finish view is
   * bound for this activity.
   */
  public View rulerView;

  public View sureView;

  public View backView;

  public View leftRightView;

  public View upDownView;

  public View rulerBgView;

  @UiThread
  public CropPicLandscapeActivity_ViewBinding(CropPicLandscapeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CropPicLandscapeActivity_ViewBinding(final CropPicLandscapeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is absent from source or has the wrong
    // view type, so a layout mismatch surfaces at bind time.
    target.frameLayoutTop = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'frameLayoutTop'", FrameLayout.class);
    target.iv_bm = Utils.findRequiredViewAsType(source, R.id.iv_bm, "field 'iv_bm'", ImageView.class);
    target.tv_radius = Utils.findRequiredViewAsType(source, R.id.tv_radius, "field 'tv_radius'", TextView.class);
    target.mNeedCropView = Utils.findRequiredViewAsType(source, R.id.crop_photo_civ, "field 'mNeedCropView'", CropImageView.class);
    view = Utils.findRequiredView(source, R.id.rulerView, "field 'mRulerView' and method 'onWidgetClick'");
    target.mRulerView = Utils.castView(view, R.id.rulerView, "field 'mRulerView'", ScrollRulerView.class);
    rulerView = view;
    // The debounced listener ignores further clicks on any debounced view until its posted
    // re-enable runs, so a fast double tap reaches onWidgetClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onWidgetClick'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onWidgetClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left_right, "method 'onWidgetClick'");
    leftRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_up_down, "method 'onWidgetClick'");
    upDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rulerView_bg, "method 'onWidgetClick'");
    rulerBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
  }

  /**
   * Captures and clears target before touching anything, so a repeat call fails with no side
   * effects; removing the listeners then relies on the view fields still being set.
   */
  @CallSuper
  @Override
  public void unbind() {
    CropPicLandscapeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayoutTop = null;
    target.iv_bm = null;
    target.tv_radius = null;
    target.mNeedCropView = null;
    target.mRulerView = null;

    rulerView.setOnClickListener(null);
    rulerView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    backView.setOnClickListener(null);
    backView = null;
    leftRightView.setOnClickListener(null);
    leftRightView = null;
    upDownView.setOnClickListener(null);
    upDownView = null;
    rulerBgView.setOnClickListener(null);
    rulerBgView = null;
  }
}
