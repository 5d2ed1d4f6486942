/*
 * Binds the views of an about screen into an AboutActivity and sends taps on eight views to its
 * onClick method. The constructor looks up each id under the source view and stores the result in
 * the activity. It also keeps every clickable view in a field of its own, so that unbind can later
 * remove that view's listener. unbind clears the activity's fields and the listeners, and works
 * only once, because the stored target doubles as the "still bound" flag.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; null means unbind has already run.
   */
  public AboutActivity target;

  /**
   * Clickable views are held here as well as in the activity, because five of them (back, privacy,
   * service, version text, star) have no activity field at all.
   */
  public View viewVersionUpdate;

  public View viewPrivacyPoint;

  public View viewSdkList;

  public View viewBack;

  public View viewPrivacy;

  public View viewService;

  public View viewVersionUpdateText;

  public View viewGoStar;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the quoted field when the id is missing or the view has
    // another type, so a layout change fails here at bind time.
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'textViewTitle'", TextView.class);
    target.frameLayoutTop = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'frameLayoutTop'", FrameLayout.class);
    target.textViewVersion = Utils.findRequiredViewAsType(source, R.id.version, "field 'textViewVersion'", TextView.class);
    // Found once as a plain View and then cast, so one instance serves both as the activity's
    // field and as the click source saved for unbind.
    view = Utils.findRequiredView(source, R.id.tv_versionupdate, "field 'tv_versionupdate' and method 'onClick'");
    target.tv_versionupdate = Utils.castView(view, R.id.tv_versionupdate, "field 'tv_versionupdate'", TextView.class);
    viewVersionUpdate = view;
    // DebouncingOnClickListener drops a repeat click that arrives before its posted re-enable
    // runs, so a double tap reaches onClick once; all eight views share one onClick, with v as the
    // tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_point, "field 'tv_privacy_point' and method 'onClick'");
    target.tv_privacy_point = Utils.castView(view, R.id.tv_privacy_point, "field 'tv_privacy_point'", TextView.class);
    viewPrivacyPoint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound with no type check, so any view class under this id is accepted.
    target.view_line_privacy_point = Utils.findRequiredView(source, R.id.view_line_privacy_point, "field 'view_line_privacy_point'");
    view = Utils.findRequiredView(source, R.id.tv_sdk_list, "field 'tv_sdk_list' and method 'onClick'");
    target.tv_sdk_list = Utils.castView(view, R.id.tv_sdk_list, "field 'tv_sdk_list'", TextView.class);
    viewSdkList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.view_line_sdk_list = Utils.findRequiredView(source, R.id.view_line_sdk_list, "field 'view_line_sdk_list'");
    // Looked up only to attach onClick, so the missing-view message names just the method.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onClick'");
    viewPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service, "method 'onClick'");
    viewService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_versionupdate_text, "method 'onClick'");
    viewVersionUpdateText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_star, "method 'onClick'");
    viewGoStar = view;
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
    AboutActivity target = this.target;
    // A second call fails loudly here, since the listener fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.frameLayoutTop = null;
    target.textViewVersion = null;
    target.tv_versionupdate = null;
    target.tv_privacy_point = null;
    target.view_line_privacy_point = null;
    target.tv_sdk_list = null;
    target.view_line_sdk_list = null;

    // Removing the listeners means their captured target no longer ties these views to the
    // activity.
    viewVersionUpdate.setOnClickListener(null);
    viewVersionUpdate = null;
    viewPrivacyPoint.setOnClickListener(null);
    viewPrivacyPoint = null;
    viewSdkList.setOnClickListener(null);
    viewSdkList = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
    viewService.setOnClickListener(null);
    viewService = null;
    viewVersionUpdateText.setOnClickListener(null);
    viewVersionUpdateText = null;
    viewGoStar.setOnClickListener(null);
    viewGoStar = null;
  }
}
