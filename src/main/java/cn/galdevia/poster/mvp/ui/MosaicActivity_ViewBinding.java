/*
 * Binds MosaicActivity's top and bottom bars, mosaic view, image canvas, RecyclerView and toggle
 * into the activity. It routes clicks from five views to the activity's onWidgetClick rather than
 * onClick. iv_finish, pre and next are both fields and click targets, while back and tv_sure are
 * click targets only. Every clickable view is kept here so unbind can remove its listener after
 * nulling the nine activity fields. A second unbind throws.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.MosaicView1;

import me.minetsh.imaging.view.IMGView;

public class MosaicActivity_ViewBinding implements Unbinder {
  public MosaicActivity target;

  public View finishView;

  public View preView;

  public View nextView;

  public View backView;

  public View sureView;

  @UiThread
  public MosaicActivity_ViewBinding(MosaicActivity target) {
    // Searches from the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MosaicActivity_ViewBinding(final MosaicActivity target, View source) {
    this.target = target;

    View view;
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.top_layout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'top_layout'", FrameLayout.class);
    // The view is found once, cast to ImageView for the field and given a debouncing listener, so
    // a rapid repeat tap reaches onWidgetClick once.
    view = Utils.findRequiredView(source, R.id.iv_finish, "field 'iv_finish' and method 'onWidgetClick'");
    target.iv_finish = Utils.castView(view, R.id.iv_finish, "field 'iv_finish'", ImageView.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
    // mosaic1 and mImgView are typed to MosaicView1 and IMGView, so the layout must use these
    // classes or subclasses of them.
    target.mosaic1 = Utils.findRequiredViewAsType(source, R.id.mosaic1, "field 'mosaic1'", MosaicView1.class);
    target.mImgView = Utils.findRequiredViewAsType(source, R.id.image_canvas, "field 'mImgView'", IMGView.class);
    // pre and next share the one onWidgetClick entry with the other three clickable views, so the
    // handler has to branch on the clicked view's id.
    view = Utils.findRequiredView(source, R.id.pre, "field 'pre' and method 'onWidgetClick'");
    target.pre = Utils.castView(view, R.id.pre, "field 'pre'", ImageView.class);
    preView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onWidgetClick'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", ImageView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
    // The field recyclerView is filled from id rv_view.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'recyclerView'", RecyclerView.class);
    // cb_mosaic is bound as a ToggleButton field only and gets no listener here.
    target.cb_mosaic = Utils.findRequiredViewAsType(source, R.id.cb_mosaic, "field 'cb_mosaic'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onWidgetClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
    // tv_sure is a click target only here, while MaskActivity also keeps it as a field.
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onWidgetClick'");
    sureView = view;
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
    MosaicActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_bottom = null;
    target.top_layout = null;
    target.iv_finish = null;
    target.mosaic1 = null;
    target.mImgView = null;
    target.pre = null;
    target.next = null;
    target.recyclerView = null;
    target.cb_mosaic = null;

    // Each anonymous listener holds the activity, so it is detached before the binder drops the
    // view.
    finishView.setOnClickListener(null);
    finishView = null;
    preView.setOnClickListener(null);
    preView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    backView.setOnClickListener(null);
    backView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
