/*
 * Looks up the crop screen's views under a root view and stores them in the activity's fields. It
 * also sends clicks on four buttons to the activity's onWidgetClick through debouncing listeners.
 * Every lookup is required: a missing or wrongly typed view throws an IllegalStateException that
 * names the field or method. unbind undoes this once by clearing the activity's fields, detaching
 * the listeners and dropping the binder's own references.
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
import cn.galdevia.poster.widget.CropView;
import cn.calbedex.ruler.ScrollRulerLayout;

public class CropViewActivity_ViewBinding implements Unbinder {
  public CropViewActivity target;

  /**
   * Views that only take clicks are kept here, not in the activity, so that unbind can remove
   * their listeners.
   */
  public View viewSure;

  public View viewBack;

  public View viewLeftRight;

  public View viewUpDown;

  @UiThread
  public CropViewActivity_ViewBinding(CropViewActivity target) {
    // Searching from the window's decor view finds ids anywhere in the activity. If this runs
    // before the content view is set, the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CropViewActivity_ViewBinding(final CropViewActivity target, View source) {
    this.target = target;

    View view;
    target.frameLayoutTop = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'frameLayoutTop'", FrameLayout.class);
    target.iv_bm = Utils.findRequiredViewAsType(source, R.id.iv_bm, "field 'iv_bm'", ImageView.class);
    target.tv_radius = Utils.findRequiredViewAsType(source, R.id.tv_radius, "field 'tv_radius'", TextView.class);
    target.rulerView = Utils.findRequiredViewAsType(source, R.id.ruler_view, "field 'rulerView'", ScrollRulerLayout.class);
    target.cropView = Utils.findRequiredViewAsType(source, R.id.cropView, "field 'cropView'", CropView.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onWidgetClick'");
    viewSure = view;
    // The anonymous listener captures target, so this view keeps the activity reachable until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onWidgetClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left_right, "method 'onWidgetClick'");
    viewLeftRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_up_down, "method 'onWidgetClick'");
    viewUpDown = view;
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
    CropViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind fails the check above and throws instead of
    // running again.
    this.target = null;

    target.frameLayoutTop = null;
    target.iv_bm = null;
    target.tv_radius = null;
    target.rulerView = null;
    target.cropView = null;

    viewSure.setOnClickListener(null);
    viewSure = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLeftRight.setOnClickListener(null);
    viewLeftRight = null;
    viewUpDown.setOnClickListener(null);
    viewUpDown = null;
  }
}
