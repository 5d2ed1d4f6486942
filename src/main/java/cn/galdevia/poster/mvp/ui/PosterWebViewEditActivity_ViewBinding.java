/*
 * Binds the web-view edit screen: the web view, an image over it, a color straw table with its
 * frame and its back, value and done texts, and the outer web-view frame are looked up and stored
 * in the activity's fields. Four views (the color straw back and done texts, the back icon and the
 * sure text) send debounced clicks to onWidgetClick. The constructor must run after the layout is
 * inflated. unbind clears the fields and removes the four listeners, and may be called once.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.ColorStrawViewTable;

public class PosterWebViewEditActivity_ViewBinding implements Unbinder {
  public PosterWebViewEditActivity target;

  /**
   * These four fields hold the click targets so unbind can detach listeners that capture the
   * activity.
   */
  public View colorStrawBackView;

  public View colorStrawDoneView;

  public View backView;

  public View sureView;

  @UiThread
  public PosterWebViewEditActivity_ViewBinding(PosterWebViewEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PosterWebViewEditActivity_ViewBinding(final PosterWebViewEditActivity target, View source) {
    this.target = target;

    View view;
    target.frameLayoutTop = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'frameLayoutTop'", FrameLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.iv_webview = Utils.findRequiredViewAsType(source, R.id.iv_webview, "field 'iv_webview'", ImageView.class);
    // The view under colorStrawtable must be the app's ColorStrawViewTable; a different class
    // under that id ends construction with an IllegalStateException.
    target.colorStrawtable = Utils.findRequiredViewAsType(source, R.id.colorStrawtable, "field 'colorStrawtable'", ColorStrawViewTable.class);
    target.fl_colorstraw = Utils.findRequiredViewAsType(source, R.id.fl_colorstraw, "field 'fl_colorstraw'", FrameLayout.class);
    // The found view is used twice: cast to TextView for the activity field, and kept uncast in
    // colorStrawBackView for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_colorstraw_back, "field 'tv_colorstraw_back' and method 'onWidgetClick'");
    target.tv_colorstraw_back = Utils.castView(view, R.id.tv_colorstraw_back, "field 'tv_colorstraw_back'", TextView.class);
    colorStrawBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onWidgetClick(clickedView);
      }
    });
    // tv_colorstraw_value gets a field but no listener here.
    target.tv_colorstraw_value = Utils.findRequiredViewAsType(source, R.id.tv_colorstraw_value, "field 'tv_colorstraw_value'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_colorstraw_done, "field 'tv_colorstraw_done' and method 'onWidgetClick'");
    target.tv_colorstraw_done = Utils.castView(view, R.id.tv_colorstraw_done, "field 'tv_colorstraw_done'", TextView.class);
    colorStrawDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onWidgetClick(clickedView);
      }
    });
    target.fl_webview = Utils.findRequiredViewAsType(source, R.id.fl_webview, "field 'fl_webview'", FrameLayout.class);
    // iv_back and tv_sure have no activity fields, so onWidgetClick can tell them apart from the
    // color straw texts only by the clicked view.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onWidgetClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onWidgetClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onWidgetClick'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onWidgetClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PosterWebViewEditActivity target = this.target;
    // Since target is nulled next, a repeated unbind fails here rather than nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayoutTop = null;
    target.webView = null;
    target.iv_webview = null;
    target.colorStrawtable = null;
    target.fl_colorstraw = null;
    target.tv_colorstraw_back = null;
    target.tv_colorstraw_value = null;
    target.tv_colorstraw_done = null;
    target.fl_webview = null;

    colorStrawBackView.setOnClickListener(null);
    colorStrawBackView = null;
    colorStrawDoneView.setOnClickListener(null);
    colorStrawDoneView = null;
    backView.setOnClickListener(null);
    backView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
