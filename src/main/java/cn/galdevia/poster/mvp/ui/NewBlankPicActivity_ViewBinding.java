/*
 * Binds NewBlankPicActivity's title TextView and its BounceRecyclerView rv_view to the activity's
 * fields, and sends clicks on the back view to the activity's onClick(View), using ButterKnife.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.BounceRecyclerView;

public class NewBlankPicActivity_ViewBinding implements Unbinder {
  public NewBlankPicActivity target;

  public View viewBack;

  /**
   * Uses the window's decor view as the lookup root, so the activity's layout must already be set.
   */
  @UiThread
  public NewBlankPicActivity_ViewBinding(NewBlankPicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewBlankPicActivity_ViewBinding(final NewBlankPicActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rv_view = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'rv_view'", BounceRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Allowed once: a second call finds target null and throws. It nulls both fields and detaches
   * the back listener, which holds the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewBlankPicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.rv_view = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
