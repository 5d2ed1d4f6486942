/*
 * Binds a BxhFontStyleActivity's two RecyclerViews, two labels, two ColorPanelLayouts, a done
 * button and a parent container, and routes taps on the done button and the parent to
 * onWidgetClick. Each clickable view is saved so unbind can detach its listener after nulling the
 * activity's eight fields. unbind throws if the target has already been cleared.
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

public class BxhFontStyleActivity_ViewBinding implements Unbinder {
  public BxhFontStyleActivity target;

  public View viewDone;

  public View viewParent;

  @UiThread
  public BxhFontStyleActivity_ViewBinding(BxhFontStyleActivity target) {
    // The decor view is the search root, so call this only after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BxhFontStyleActivity_ViewBinding(final BxhFontStyleActivity target, View source) {
    this.target = target;

    View view;
    target.rv_view = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'rv_view'", RecyclerView.class);
    target.rv_stylecolor = Utils.findRequiredViewAsType(source, R.id.rv_stylecolor, "field 'rv_stylecolor'", RecyclerView.class);
    // tv_done is cast to TextView after the untyped lookup; castView throws IllegalStateException
    // if the layout holds another class.
    view = Utils.findRequiredView(source, R.id.tv_done, "field 'tv_done' and method 'onWidgetClick'");
    target.tv_done = Utils.castView(view, R.id.tv_done, "field 'tv_done'", TextView.class);
    viewDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Debounced: a second tap before the listener's posted reset is dropped.
        target.onWidgetClick(v);
      }
    });
    target.tv_text_style = Utils.findRequiredViewAsType(source, R.id.tv_text_style, "field 'tv_text_style'", TextView.class);
    target.tv_textcolor_text = Utils.findRequiredViewAsType(source, R.id.tv_textcolor_text, "field 'tv_textcolor_text'", TextView.class);
    // Both color panels must be ColorPanelLayout; a plain layout under either id throws here.
    target.frameLayoutColor = Utils.findRequiredViewAsType(source, R.id.color_fl, "field 'frameLayoutColor'", ColorPanelLayout.class);
    target.cp_text = Utils.findRequiredViewAsType(source, R.id.cp_text, "field 'cp_text'", ColorPanelLayout.class);
    // cl_parent is stored untyped and also made clickable, so taps on the parent area, like taps
    // on tv_done, reach onWidgetClick, with v identifying which view fired.
    view = Utils.findRequiredView(source, R.id.cl_parent, "field 'cl_parent' and method 'onWidgetClick'");
    target.cl_parent = view;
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
    BxhFontStyleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_view = null;
    target.rv_stylecolor = null;
    target.tv_done = null;
    target.tv_text_style = null;
    target.tv_textcolor_text = null;
    target.frameLayoutColor = null;
    target.cp_text = null;
    target.cl_parent = null;

    // Listeners are cleared through the saved views, since the activity's fields were nulled
    // above.
    viewDone.setOnClickListener(null);
    viewDone = null;
    viewParent.setOnClickListener(null);
    viewParent = null;
  }
}
