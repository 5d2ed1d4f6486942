/*
 * Wires the poster download screen: the title text and email input are looked up and stored in the
 * activity. The back, send and copy buttons each get a debouncing listener that calls the
 * activity's onClick with the clicked view. unbind, allowed once, nulls the activity's fields and
 * removes the three listeners.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;

public class DownloadPosterActivity_ViewBinding implements Unbinder {
  public DownloadPosterActivity target;

  public View viewBack;

  public View viewSend;

  public View viewCopy;

  @UiThread
  public DownloadPosterActivity_ViewBinding(DownloadPosterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadPosterActivity_ViewBinding(final DownloadPosterActivity target, View source) {
    this.target = target;

    View view;
    // The field tv_title is filled from the id title, not from an id that matches the field's
    // name.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onClick'");
    viewSend = view;
    // Each button gets its own listener instance, but all three call the same onClick, which
    // receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onClick'");
    viewCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    DownloadPosterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.et_email = null;

    // Removing each listener drops the anonymous class that holds the activity, so these views no
    // longer keep it alive.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSend.setOnClickListener(null);
    viewSend = null;
    viewCopy.setOnClickListener(null);
    viewCopy = null;
  }
}
