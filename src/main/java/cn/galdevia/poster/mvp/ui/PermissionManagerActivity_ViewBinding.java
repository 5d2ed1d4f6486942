/*
 * Binds PermissionManagerActivity's title TextView to textViewTitle, and routes clicks on back,
 * cl_file_permission and cl_camera_permission to the activity's single onClick(View) via
 * ButterKnife; unbind() clears the field and the three listeners.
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

public class PermissionManagerActivity_ViewBinding implements Unbinder {
  public PermissionManagerActivity target;

  /**
   * The three clickable views have no field on the target and are kept here only so unbind() can
   * detach their listeners.
   */
  public View viewBack;

  public View viewFilePermission;

  public View viewCameraPermission;

  /**
   * Binds under the window's decor view, so the layout must already be set.
   */
  @UiThread
  public PermissionManagerActivity_ViewBinding(PermissionManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PermissionManagerActivity_ViewBinding(final PermissionManagerActivity target, View source) {
    this.target = target;

    View view;
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'textViewTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Each listener passes on the clicked view, so onClick must compare it, for example by id, to
    // tell the two rows apart from back.
    view = Utils.findRequiredView(source, R.id.cl_file_permission, "method 'onClick'");
    viewFilePermission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_camera_permission, "method 'onClick'");
    viewCameraPermission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Throws IllegalStateException if already unbound, since target is nulled first.
   */
  @Override
  @CallSuper
  public void unbind() {
    PermissionManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewFilePermission.setOnClickListener(null);
    viewFilePermission = null;
    viewCameraPermission.setOnClickListener(null);
    viewCameraPermission = null;
  }
}
