/*
 * Binds a BxhFontNameLandscapeActivity: its font frame and the two RecyclerViews are stored in the
 * activity, and taps on font_ok go to onWidgetClick through a debouncing listener. unbind undoes
 * both, clearing the fields and the listener, and accepts only one call, because it nulls the
 * target it checks.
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

public class BxhFontNameLandscapeActivity_ViewBinding implements Unbinder {
  public BxhFontNameLandscapeActivity target;

  public View viewFontOk;

  @UiThread
  public BxhFontNameLandscapeActivity_ViewBinding(BxhFontNameLandscapeActivity target) {
    // Root lookup at the decor view requires that setContentView has already run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BxhFontNameLandscapeActivity_ViewBinding(final BxhFontNameLandscapeActivity target,
      View source) {
    this.target = target;

    View view;
    target.frameLayoutFont = Utils.findRequiredViewAsType(source, R.id.font_fl, "field 'frameLayoutFont'", FrameLayout.class);
    target.rv_fontlangs = Utils.findRequiredViewAsType(source, R.id.rv_fontlangs, "field 'rv_fontlangs'", RecyclerView.class);
    target.recyclerViewFont = Utils.findRequiredViewAsType(source, R.id.recyclerFont, "field 'recyclerViewFont'", RecyclerView.class);
    // Only the click is bound here; the view itself stays reachable solely through viewFontOk.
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
    BxhFontNameLandscapeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the null check rejects every later call.
    this.target = null;

    target.frameLayoutFont = null;
    target.rv_fontlangs = null;
    target.recyclerViewFont = null;

    viewFontOk.setOnClickListener(null);
    viewFontOk = null;
  }
}
