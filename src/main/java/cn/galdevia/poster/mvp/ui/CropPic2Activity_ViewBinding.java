/*
 * Binds the second crop screen to CropPic2Activity: mRulerView and tv_radius go into the
 * activity's fields, and seven controls, the ruler included, send clicks to its onWidgetClick
 * through debounced listeners. Each clicked view is also kept here so unbind can detach its
 * listener after the activity's fields are cleared. unbind works once and throws on a second call.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.ScrollRulerView;

public class CropPic2Activity_ViewBinding implements Unbinder {
  public CropPic2Activity target;

  public View rulerView;

  public View sureView;

  public View finishView;

  public View backView;

  public View leftRightView;

  public View upDownView;

  public View rulerBgView;

  @UiThread
  public CropPic2Activity_ViewBinding(CropPic2Activity target) {
    // The decor view is the search root, so ids may sit anywhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CropPic2Activity_ViewBinding(final CropPic2Activity target, View source) {
    this.target = target;

    View view;
    // rulerView is both a field and a click source: it is found once and cast to ScrollRulerView
    // for the field, and that same view gets the listener; a missing id or other type throws here.
    view = Utils.findRequiredView(source, R.id.rulerView, "field 'mRulerView' and method 'onWidgetClick'");
    target.mRulerView = Utils.castView(view, R.id.rulerView, "field 'mRulerView'", ScrollRulerView.class);
    rulerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
    // A missing id throws at its own lookup, so views after it in this sequence are never bound.
    target.tv_radius = Utils.findRequiredViewAsType(source, R.id.tv_radius, "field 'tv_radius'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onWidgetClick'");
    sureView = view;
    // Every debounced listener forwards to the one onWidgetClick, which must branch on the view
    // id; quick repeat taps are dropped.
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
    // rulerView_bg is wired separately from rulerView, so both ids must exist in the layout.
    view = Utils.findRequiredView(source, R.id.rulerView_bg, "method 'onWidgetClick'");
    rulerBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target before anything else makes a second call fail at the check.
    CropPic2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRulerView = null;
    target.tv_radius = null;

    // Listeners come off before the references are dropped, since each captures the activity.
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
