/*
 * Binds a BxhFontStyleLandscapeActivity: two RecyclerViews, two labels, two ColorPanelLayouts and
 * a done button go into its fields, and taps on the done button and on cl_parent go to
 * onWidgetClick. Every lookup is required, so a missing id or a wrong view class throws during
 * construction. unbind nulls seven activity fields, detaches both listeners and rejects a repeated
 * call.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.ColorPanelLayout;

public class BxhFontStyleLandscapeActivity_ViewBinding implements Unbinder {
  public BxhFontStyleLandscapeActivity target;

  public View viewDone;

  public View viewParent;

  @UiThread
  public BxhFontStyleLandscapeActivity_ViewBinding(BxhFontStyleLandscapeActivity target) {
    // Looks up from the decor view, which holds the layout only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BxhFontStyleLandscapeActivity_ViewBinding(final BxhFontStyleLandscapeActivity target,
      View source) {
    this.target = target;

    View view;
    target.rv_view = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'rv_view'", RecyclerView.class);
    target.rv_stylecolor = Utils.findRequiredViewAsType(source, R.id.rv_stylecolor, "field 'rv_stylecolor'", RecyclerView.class);
    // The message names both field and method because this view is stored and clickable.
    view = Utils.findRequiredView(source, R.id.tv_done, "field 'tv_done' and method 'onWidgetClick'");
    target.tv_done = Utils.castView(view, R.id.tv_done, "field 'tv_done'", TextView.class);
    viewDone = view;
    // Repeat taps before the debounce reset are dropped, so onWidgetClick runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
    target.tv_text_style = Utils.findRequiredViewAsType(source, R.id.tv_text_style, "field 'tv_text_style'", TextView.class);
    target.tv_textcolor_text = Utils.findRequiredViewAsType(source, R.id.tv_textcolor_text, "field 'tv_textcolor_text'", TextView.class);
    target.frameLayoutColor = Utils.findRequiredViewAsType(source, R.id.color_fl, "field 'frameLayoutColor'", ColorPanelLayout.class);
    target.cp_text = Utils.findRequiredViewAsType(source, R.id.cp_text, "field 'cp_text'", ColorPanelLayout.class);
    // cl_parent is found only to attach its click listener; no activity field receives it, so
    // viewParent is the sole reference unbind can use.
    view = Utils.findRequiredView(source, R.id.cl_parent, "method 'onWidgetClick'");
    viewParent = view;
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
    BxhFontStyleLandscapeActivity target = this.target;
    // The null target marks an already-unbound binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_view = null;
    target.rv_stylecolor = null;
    target.tv_done = null;
    target.tv_text_style = null;
    target.tv_textcolor_text = null;
    target.frameLayoutColor = null;
    target.cp_text = null;

    // Detaching here breaks the listeners' link to the activity through their captured target.
    viewDone.setOnClickListener(null);
    viewDone = null;
    viewParent.setOnClickListener(null);
    viewParent = null;
  }
}
