/*
 * Attaches the task screen's views to the activity: a header frame, a title, the task list, an
 * empty-data text, a swipe-refresh container, and a preview area made of a frame, an image and a
 * close icon. The preview frame, the close icon and the back view forward debounced clicks to the
 * activity's onClick, which receives the clicked view. unbind nulls every assigned field and
 * detaches the three listeners; it throws if called a second time.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;

public class PosterTaskActivity_ViewBinding implements Unbinder {
  public PosterTaskActivity target;

  public View previewView;

  public View closeView;

  public View backView;

  @UiThread
  public PosterTaskActivity_ViewBinding(PosterTaskActivity target) {
    // Uses the window's decor view as the search root, so every required id must be present in the
    // inflated window or construction stops with an exception.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PosterTaskActivity_ViewBinding(final PosterTaskActivity target, View source) {
    this.target = target;

    View view;
    target.frameLayoutTop = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'frameLayoutTop'", FrameLayout.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'textViewTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.textViewData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'textViewData'", TextView.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    // fl_preview is both a field and a click target. The view is found once and cast to
    // FrameLayout for the field, and the raw reference is kept in previewView for unbind.
    view = Utils.findRequiredView(source, R.id.fl_preview, "field 'fl_preview' and method 'onClick'");
    target.fl_preview = Utils.castView(view, R.id.fl_preview, "field 'fl_preview'", FrameLayout.class);
    previewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.iv_preview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'iv_preview'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onClick'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The back view has no activity field. previewView, closeView and backView are the only
    // handles unbind has for removing these three listeners.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PosterTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayoutTop = null;
    target.textViewTitle = null;
    target.recyclerView = null;
    target.textViewData = null;
    target.srl_refresh = null;
    target.fl_preview = null;
    target.iv_preview = null;
    target.iv_close = null;

    previewView.setOnClickListener(null);
    previewView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
