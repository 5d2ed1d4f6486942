/*
 * Connects a CropPicActivity to its inflated layout. The two-argument constructor looks up each
 * required view by id and stores five of them in the activity's fields. It routes clicks from
 * seven views to target.onWidgetClick through debounced listeners. The one-argument form searches
 * the activity's window decor view instead of a supplied root. unbind may run only once, after
 * construction; it clears the activity's view fields, detaches every click listener and drops the
 * references kept here, so the views no longer point back at the activity.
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

public class CropPicActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind detects a second call.
   */
  public CropPicActivity target;

  /**
   * Each view field below is kept only so unbind can remove that view's listener; rulerView is
   * also cast into target.mRulerView.
   */
  public View rulerView;

  public View sureView;

  public View finishView;

  public View backView;

  public View leftRightView;

  public View upDownView;

  public View rulerBgView;

  @UiThread
  public CropPicActivity_ViewBinding(CropPicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CropPicActivity_ViewBinding(final CropPicActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing from source or
    // the view has another type, so the layout must contain every id bound here.
    target.frameLayoutTop = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'frameLayoutTop'", FrameLayout.class);
    target.iv_bm = Utils.findRequiredViewAsType(source, R.id.iv_bm, "field 'iv_bm'", ImageView.class);
    target.tv_radius = Utils.findRequiredViewAsType(source, R.id.tv_radius, "field 'tv_radius'", TextView.class);
    target.mNeedCropView = Utils.findRequiredViewAsType(source, R.id.crop_photo_civ, "field 'mNeedCropView'", CropImageView.class);
    // The ruler is both a field and a click source, so it is looked up once as a plain View, then
    // cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.rulerView, "field 'mRulerView' and method 'onWidgetClick'");
    target.mRulerView = Utils.castView(view, R.id.rulerView, "field 'mRulerView'", ScrollRulerView.class);
    rulerView = view;
    // DebouncingOnClickListener drops any further click, on any debounced view, until a runnable
    // posted to the view's queue re-enables clicks, so a quick double tap calls onWidgetClick
    // once.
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
    view = Utils.findRequiredView(source, R.id.iv_finish, "method 'onWidgetClick'");
    finishView = view;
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
   * target is captured and cleared first, so a repeat call throws before anything is touched; the
   * activity fields are then nulled and each listener removed, which needs the view fields still
   * set.
   */
  @CallSuper
  @Override
  public void unbind() {
    CropPicActivity target = this.target;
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
    finishView.setOnClickListener(null);
    finishView = null;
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
