/*
 * Binds a PrivacyPointActivity's title, scroll view, top bar, back button and divider to its
 * fields, and sends taps on back, tv_sdk_list and tv_privacy to its onClick. The constructor does
 * every lookup against one source view and keeps the three clickable views here. unbind, which may
 * run only once, nulls the activity's fields and detaches those listeners.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.BounceScrollView;

public class PrivacyPointActivity_ViewBinding implements Unbinder {
  public PrivacyPointActivity target;

  public View viewBack;

  public View viewSdkList;

  public View viewPrivacy;

  @UiThread
  public PrivacyPointActivity_ViewBinding(PrivacyPointActivity target) {
    // Uses the window's decor view as the search root, so the content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyPointActivity_ViewBinding(final PrivacyPointActivity target, View source) {
    this.target = target;

    View view;
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'textViewTitle'", TextView.class);
    // The cast fails with an exception if the view at scrollView is not a BounceScrollView.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", BounceScrollView.class);
    target.top_layout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'top_layout'", FrameLayout.class);
    // The layout id is back but the field is iv_back; the description names the field so a missing
    // view is reported by field name.
    view = Utils.findRequiredView(source, R.id.back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.back, "field 'iv_back'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Stored as a plain View, so no type check is made for view_line.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    // The two link rows share onClick with the back button, which can branch on v's id.
    view = Utils.findRequiredView(source, R.id.tv_sdk_list, "method 'onClick'");
    viewSdkList = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyPointActivity target = this.target;
    // Repeated calls throw here because target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.scrollView = null;
    target.top_layout = null;
    target.iv_back = null;
    target.view_line = null;

    // Detaching the listeners drops their captured reference to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSdkList.setOnClickListener(null);
    viewSdkList = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
  }
}
