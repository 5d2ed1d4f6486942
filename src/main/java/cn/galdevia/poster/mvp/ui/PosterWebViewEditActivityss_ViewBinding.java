/*
 * Connects the views of a PosterWebViewEditActivityss layout to its fields and sends taps on four
 * controls to its onWidgetClick, through ButterKnife's Unbinder contract. The constructor looks up
 * each id in one source view and casts it to the field's type. It keeps the four clickable views
 * here so that unbind can detach their listeners after nulling the activity's fields. The
 * constructor must run before unbind, and unbind may run only once.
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

public class PosterWebViewEditActivityss_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the bindings as cleared and makes a second unbind throw.
   */
  public PosterWebViewEditActivityss target;

  /**
   * Holds the clickable views so unbind can remove their listeners, including the two that have no
   * activity field.
   */
  public View viewColorstrawBack;

  public View viewColorstrawDone;

  public View viewBack;

  public View viewSure;

  @UiThread
  public PosterWebViewEditActivityss_ViewBinding(PosterWebViewEditActivityss target) {
    // Searches the whole window's decor view, so every id must already be in the window's content
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PosterWebViewEditActivityss_ViewBinding(final PosterWebViewEditActivityss target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field when the id is absent or the view
    // has another type, so every listed id must exist in the layout.
    target.frameLayoutTop = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'frameLayoutTop'", FrameLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.iv_webview = Utils.findRequiredViewAsType(source, R.id.iv_webview, "field 'iv_webview'", ImageView.class);
    target.colorStrawtable = Utils.findRequiredViewAsType(source, R.id.colorStrawtable, "field 'colorStrawtable'", ColorStrawViewTable.class);
    target.fl_colorstraw = Utils.findRequiredViewAsType(source, R.id.fl_colorstraw, "field 'fl_colorstraw'", FrameLayout.class);
    // Looked up once and used both as the cast field and as the click source.
    view = Utils.findRequiredView(source, R.id.tv_colorstraw_back, "field 'tv_colorstraw_back' and method 'onWidgetClick'");
    target.tv_colorstraw_back = Utils.castView(view, R.id.tv_colorstraw_back, "field 'tv_colorstraw_back'", TextView.class);
    viewColorstrawBack = view;
    // The debouncing listener drops a tap that arrives while an earlier debounced tap is still
    // pending, so a quick double tap runs onWidgetClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four controls share this handler, which receives the tapped view and can tell them
        // apart by v's id.
        target.onWidgetClick(v);
      }
    });
    target.tv_colorstraw_value = Utils.findRequiredViewAsType(source, R.id.tv_colorstraw_value, "field 'tv_colorstraw_value'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_colorstraw_done, "field 'tv_colorstraw_done' and method 'onWidgetClick'");
    target.tv_colorstraw_done = Utils.castView(view, R.id.tv_colorstraw_done, "field 'tv_colorstraw_done'", TextView.class);
    viewColorstrawDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
    target.fl_webview = Utils.findRequiredViewAsType(source, R.id.fl_webview, "field 'fl_webview'", FrameLayout.class);
    // iv_back and tv_sure get only a listener and no activity field, so only viewBack and viewSure
    // refer to them here.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onWidgetClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onWidgetClick'");
    viewSure = view;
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
    PosterWebViewEditActivityss target = this.target;
    // The target is cleared just below, so any repeated call stops here.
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

    // Each listener captures target, so removing it ends the link from these views back to the
    // activity.
    viewColorstrawBack.setOnClickListener(null);
    viewColorstrawBack = null;
    viewColorstrawDone.setOnClickListener(null);
    viewColorstrawDone = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}
