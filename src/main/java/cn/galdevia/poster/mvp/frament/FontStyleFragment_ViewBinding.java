/*
 * Connects a FontStyleFragment to its inflated views: the constructor finds each view by id under
 * source, casts it and stores it in the fragment's fields, and wires clicks on tv_done and
 * cl_parent to onWidgetClick. unbind reverses this and may run only once after construction.
 */
package cn.galdevia.poster.mvp.frament;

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

public class FontStyleFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as already cleared.
   */
  public FontStyleFragment target;

  public View tvDoneView;

  public View clParentView;

  @UiThread
  public FontStyleFragment_ViewBinding(final FontStyleFragment target, View source) {
    this.target = target;

    View view;
    target.rv_view = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'rv_view'", RecyclerView.class);
    target.rv_stylecolor = Utils.findRequiredViewAsType(source, R.id.rv_stylecolor, "field 'rv_stylecolor'", RecyclerView.class);
    // tv_done is both a field and a click source, so it is fetched once and then cast; a missing
    // id throws with this description.
    view = Utils.findRequiredView(source, R.id.tv_done, "field 'tv_done' and method 'onWidgetClick'");
    target.tv_done = Utils.castView(view, R.id.tv_done, "field 'tv_done'", TextView.class);
    tvDoneView = view;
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
    // cl_parent has no fragment field, so clParentView is the only handle left for removing its
    // listener.
    view = Utils.findRequiredView(source, R.id.cl_parent, "method 'onWidgetClick'");
    clParentView = view;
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
    FontStyleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are touched, so a repeat call throws at the check above.
    this.target = null;

    target.rv_view = null;
    target.rv_stylecolor = null;
    target.tv_done = null;
    target.tv_text_style = null;
    target.tv_textcolor_text = null;
    target.frameLayoutColor = null;
    target.cp_text = null;

    // The listeners capture target, so removing them keeps the views from holding the fragment
    // after unbind.
    tvDoneView.setOnClickListener(null);
    tvDoneView = null;
    clParentView.setOnClickListener(null);
    clParentView = null;
  }
}
