/*
 * Fills every view field of a TaskAdapter holder from the export-task item layout and clears them
 * again. The constructor resolves each id once per holder. findRequiredViewAsType fails when a
 * view is absent or of another type, so the layout must contain all nine ids. unbind nulls target
 * before clearing the fields, so a second call throws.
 */
package cn.galdevia.poster.mvp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.CircleProgressView;

public class TaskAdapter$PosterHolder_ViewBinding implements Unbinder {
  public TaskAdapter.PosterHolder target;

  @UiThread
  public TaskAdapter$PosterHolder_ViewBinding(TaskAdapter.PosterHolder target, View source) {
    this.target = target;

    target.textViewTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'textViewTime'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.textViewStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'textViewStatus'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'imageView'", ImageView.class);
    target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
    target.pb_status = Utils.findRequiredViewAsType(source, R.id.pb_status, "field 'pb_status'", ProgressBar.class);
    // pb_progress must be a CircleProgressView or a subclass in the layout, not a plain
    // ProgressBar like pb_status.
    target.pb_progress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pb_progress'", CircleProgressView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    // cl_view uses findRequiredView with no type check, so any view with that id satisfies it.
    target.cl_view = Utils.findRequiredView(source, R.id.cl_view, "field 'cl_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskAdapter.PosterHolder target = this.target;
    // Because target was cleared before the fields, a repeated unbind fails here instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTime = null;
    target.tv_content = null;
    target.textViewStatus = null;
    target.imageView = null;
    target.iv_status = null;
    target.pb_status = null;
    target.pb_progress = null;
    target.tv_delete = null;
    target.cl_view = null;
  }
}
