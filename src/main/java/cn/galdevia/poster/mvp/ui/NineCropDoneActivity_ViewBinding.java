/*
 * Binds NineCropDoneActivity's title, its RecyclerView rv_view and the two TextViews tv_picnum and
 * tv_picinfo to its fields, and routes clicks on the back and tv_save views to its single
 * onClick(View) through ButterKnife; unbind() undoes both, once.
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

public class NineCropDoneActivity_ViewBinding implements Unbinder {
  public NineCropDoneActivity target;

  public View viewBack;

  public View viewSave;

  /**
   * Looks views up under the window's decor view, so the layout must already be set or the
   * required lookups throw.
   */
  @UiThread
  public NineCropDoneActivity_ViewBinding(NineCropDoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NineCropDoneActivity_ViewBinding(final NineCropDoneActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rv_view = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'rv_view'", RecyclerView.class);
    target.tv_picnum = Utils.findRequiredViewAsType(source, R.id.tv_picnum, "field 'tv_picnum'", TextView.class);
    target.tv_picinfo = Utils.findRequiredViewAsType(source, R.id.tv_picinfo, "field 'tv_picinfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Both listeners call the same target.onClick, which has to tell back from tv_save by the
    // clicked view.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * A second call throws because target is cleared first; the listeners are removed because they
   * capture the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    NineCropDoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.rv_view = null;
    target.tv_picnum = null;
    target.tv_picinfo = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
