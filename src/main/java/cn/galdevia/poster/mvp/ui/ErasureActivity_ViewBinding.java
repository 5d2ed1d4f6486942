/*
 * Binds the erasure editing screen to its activity: eleven views are stored in the activity's
 * fields, and seven views get debouncing click listeners that all call onWidgetClick. Three of
 * them, tv_sure, pre and next, are both stored and clickable, so one required lookup feeds both
 * the cast and the listener. Binding runs in order and stops at the first missing or wrongly typed
 * view with an IllegalStateException naming it. unbind runs once: it clears every activity field,
 * then removes each listener and forgets the view it was set on.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.MosaicView1;

import me.minetsh.imaging.view.IMGView;

public class ErasureActivity_ViewBinding implements Unbinder {
  public ErasureActivity target;

  /**
   * Views that take a listener are kept here so unbind can detach it. For tv_sure, pre and next
   * these are the same objects as the activity's fields.
   */
  public View viewSure;

  public View viewPre;

  public View viewNext;

  public View viewBack;

  public View viewBack2;

  public View viewErasure;

  public View viewBuyVip;

  @UiThread
  public ErasureActivity_ViewBinding(ErasureActivity target) {
    // Searching from the decor view requires the content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErasureActivity_ViewBinding(final ErasureActivity target, View source) {
    this.target = target;

    View view;
    target.vv_ad = Utils.findRequiredViewAsType(source, R.id.vv_ad, "field 'vv_ad'", VideoView.class);
    // ll_buyvip is stored as a plain View, so the only check is that the view exists.
    target.ll_buyvip = Utils.findRequiredView(source, R.id.ll_buyvip, "field 'll_buyvip'");
    // The description names both the field and the method, so a failure message points to both
    // uses of tv_sure.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onWidgetClick'");
    // castView throws IllegalStateException if the view is not a TextView, so this check happens
    // before any listener is attached.
    target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    viewSure = view;
    // After each accepted click, DebouncingOnClickListener ignores further clicks on any view that
    // uses it until the main thread runs the reset it posts. A fast double tap therefore reaches
    // onWidgetClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.top_layout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'top_layout'", FrameLayout.class);
    target.mosaic1 = Utils.findRequiredViewAsType(source, R.id.mosaic1, "field 'mosaic1'", MosaicView1.class);
    target.mImgView = Utils.findRequiredViewAsType(source, R.id.image_canvas, "field 'mImgView'", IMGView.class);
    view = Utils.findRequiredView(source, R.id.pre, "field 'pre' and method 'onWidgetClick'");
    target.pre = Utils.castView(view, R.id.pre, "field 'pre'", ImageView.class);
    viewPre = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onWidgetClick'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", ImageView.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'recyclerView'", RecyclerView.class);
    target.cb_mosaic = Utils.findRequiredViewAsType(source, R.id.cb_mosaic, "field 'cb_mosaic'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onWidgetClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back2, "method 'onWidgetClick'");
    viewBack2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_erasure, "method 'onWidgetClick'");
    viewErasure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buyvip, "method 'onWidgetClick'");
    viewBuyVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ErasureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeat call fail at the check above instead of touching fields
    // that are already cleared.
    this.target = null;

    target.vv_ad = null;
    target.ll_buyvip = null;
    target.tv_sure = null;
    target.ll_bottom = null;
    target.top_layout = null;
    target.mosaic1 = null;
    target.mImgView = null;
    target.pre = null;
    target.next = null;
    target.recyclerView = null;
    target.cb_mosaic = null;

    // Listeners are removed after the activity's fields are cleared; the views are still reachable
    // here because the binder kept its own references.
    viewSure.setOnClickListener(null);
    viewSure = null;
    viewPre.setOnClickListener(null);
    viewPre = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewBack2.setOnClickListener(null);
    viewBack2 = null;
    viewErasure.setOnClickListener(null);
    viewErasure = null;
    viewBuyVip.setOnClickListener(null);
    viewBuyVip = null;
  }
}
