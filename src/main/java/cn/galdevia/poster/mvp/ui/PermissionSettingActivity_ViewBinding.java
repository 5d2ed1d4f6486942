/*
 * Binds PermissionSettingActivity's title, tv_why and tv_why_tip TextViews to its fields, and
 * routes clicks on back, tv_go_setting and tv_privacy to its single onClick(View) through
 * ButterKnife; unbind() undoes this once.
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

public class PermissionSettingActivity_ViewBinding implements Unbinder {
  public PermissionSettingActivity target;

  /**
   * Kept only for unbind(): none of the three click views is a field on the activity.
   */
  public View viewBack;

  public View viewGoSetting;

  public View viewPrivacy;

  /**
   * Looks up views under the window's decor view, so the activity's layout must be in place first.
   */
  @UiThread
  public PermissionSettingActivity_ViewBinding(PermissionSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id, or a view that is not a TextView under title, tv_why or tv_why_tip, throws
   * IllegalStateException here.
   */
  @UiThread
  public PermissionSettingActivity_ViewBinding(final PermissionSettingActivity target, View source) {
    this.target = target;

    View view;
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'textViewTitle'", TextView.class);
    target.tv_why = Utils.findRequiredViewAsType(source, R.id.tv_why, "field 'tv_why'", TextView.class);
    target.tv_why_tip = Utils.findRequiredViewAsType(source, R.id.tv_why_tip, "field 'tv_why_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_setting, "method 'onClick'");
    viewGoSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Like the others, this listener debounces rapid repeat taps and hands the view to
    // target.onClick.
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onClick'");
    viewPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Calling twice throws, because target is cleared before the cleanup; listeners are removed so
   * the views no longer reach the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    PermissionSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.tv_why = null;
    target.tv_why_tip = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewGoSetting.setOnClickListener(null);
    viewGoSetting = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
  }
}
