/*
 * Binds only ProtocolActivity1's back control to its onBackClick through a debounced listener kept
 * in viewBack. unbind may run only once and detaches that listener.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;

public class ProtocolActivity1_ViewBinding implements Unbinder {
  public ProtocolActivity1 target;

  public View viewBack;

  @UiThread
  public ProtocolActivity1_ViewBinding(ProtocolActivity1 target) {
    // Searches the window's decor view, so back must already be in the content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProtocolActivity1_ViewBinding(final ProtocolActivity1 target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException when back is missing from source.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProtocolActivity1 target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
