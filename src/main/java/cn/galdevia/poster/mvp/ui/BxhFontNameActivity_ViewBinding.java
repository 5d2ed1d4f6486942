/*
 * Binds a BxhFontNameActivity's font frame and two RecyclerViews and routes taps on the font_ok
 * view to onWidgetClick. Any missing or mistyped id fails fast in the constructor. unbind nulls
 * the three fields, detaches the single listener and throws if it is called again.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;

public class BxhFontNameActivity_ViewBinding implements Unbinder {
  public BxhFontNameActivity target;

  public View viewFontOk;

  @UiThread
  public BxhFontNameActivity_ViewBinding(BxhFontNameActivity target) {
    // Searches from the decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BxhFontNameActivity_ViewBinding(final BxhFontNameActivity target, View source) {
    this.target = target;

    View view;
    target.frameLayoutFont = Utils.findRequiredViewAsType(source, R.id.font_fl, "field 'frameLayoutFont'", FrameLayout.class);
    target.rv_fontlangs = Utils.findRequiredViewAsType(source, R.id.rv_fontlangs, "field 'rv_fontlangs'", RecyclerView.class);
    target.recyclerViewFont = Utils.findRequiredViewAsType(source, R.id.recyclerFont, "field 'recyclerViewFont'", RecyclerView.class);
    // font_ok has no activity field; viewFontOk is the only reference unbind has to remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.font_ok, "method 'onWidgetClick'");
    viewFontOk = view;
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
    BxhFontNameActivity target = this.target;
    // The cleared target marks the binding as spent, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayoutFont = null;
    target.rv_fontlangs = null;
    target.recyclerViewFont = null;

    viewFontOk.setOnClickListener(null);
    viewFontOk = null;
  }
}
