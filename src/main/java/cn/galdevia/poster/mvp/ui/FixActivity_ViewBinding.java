/*
 * Binds the fix screen: eleven views are stored in the activity, and debouncing listeners on eight
 * views all call onWidgetClick. Seven of the clickable views are also activity fields, found once
 * and then cast. The buy-VIP text only takes clicks, and ll_buyvip is stored without a cast.
 * Lookups run in order, and the first missing or wrongly typed view throws an
 * IllegalStateException naming the field or method. unbind may run once; it clears every activity
 * field and then removes the eight listeners.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.BorderImageView;

public class FixActivity_ViewBinding implements Unbinder {
  public FixActivity target;

  /**
   * Each of these holds a clickable view only so unbind can detach its listener. All except
   * viewBuyVip are the same objects as activity fields.
   */
  public View viewIvBack;

  public View viewPs;

  public View viewBeginPs;

  public View viewCancel;

  public View viewFineTurning;

  public View viewNext;

  public View viewPre;

  public View viewBuyVip;

  @UiThread
  public FixActivity_ViewBinding(FixActivity target) {
    // The decor view is the root, so the activity's content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FixActivity_ViewBinding(final FixActivity target, View source) {
    this.target = target;

    View view;
    target.vv_ad = Utils.findRequiredViewAsType(source, R.id.vv_ad, "field 'vv_ad'", VideoView.class);
    target.ll_buyvip = Utils.findRequiredView(source, R.id.ll_buyvip, "field 'll_buyvip'");
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onWidgetClick'");
    // castView throws IllegalStateException if iv_back is not an ImageView, so the listener below
    // is attached only to a view of the right type.
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
    target.cl_parent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'cl_parent'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_ps, "field 'iv_ps' and method 'onWidgetClick'");
    target.iv_ps = Utils.castView(view, R.id.iv_ps, "field 'iv_ps'", ImageView.class);
    viewPs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_beiginps, "field 'tv_beiginps' and method 'onWidgetClick'");
    target.tv_beiginps = Utils.castView(view, R.id.tv_beiginps, "field 'tv_beiginps'", TextView.class);
    viewBeginPs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onWidgetClick'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fineturning, "field 'tv_fineturning' and method 'onWidgetClick'");
    target.tv_fineturning = Utils.castView(view, R.id.tv_fineturning, "field 'tv_fineturning'", TextView.class);
    viewFineTurning = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
    // iv_fineturning_window must be a BorderImageView; it gets no listener here.
    target.iv_fineturning_window = Utils.findRequiredViewAsType(source, R.id.iv_fineturning_window, "field 'iv_fineturning_window'", BorderImageView.class);
    // The view with id next is stored as ivRedo, so ivRedo and the next button are the same
    // ImageView.
    view = Utils.findRequiredView(source, R.id.next, "field 'ivRedo' and method 'onWidgetClick'");
    target.ivRedo = Utils.castView(view, R.id.next, "field 'ivRedo'", ImageView.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
    // In the same way, the id pre is stored as ivUndo.
    view = Utils.findRequiredView(source, R.id.pre, "field 'ivUndo' and method 'onWidgetClick'");
    target.ivUndo = Utils.castView(view, R.id.pre, "field 'ivUndo'", ImageView.class);
    viewPre = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
    // tv_buyvip has no activity field; viewBuyVip is its only reference.
    view = Utils.findRequiredView(source, R.id.tv_buyvip, "method 'onWidgetClick'");
    viewBuyVip = view;
    // All eight listeners call the same onWidgetClick with the clicked view. The shared debounce
    // lets only one of several fast clicks through until the main thread runs its posted reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    FixActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind throw at the check above.
    this.target = null;

    target.vv_ad = null;
    target.ll_buyvip = null;
    target.iv_back = null;
    target.cl_parent = null;
    target.iv_ps = null;
    target.tv_beiginps = null;
    target.tv_cancel = null;
    target.tv_fineturning = null;
    target.iv_fineturning_window = null;
    target.ivRedo = null;
    target.ivUndo = null;

    // Removing each listener releases the activity captured by that anonymous listener.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewPs.setOnClickListener(null);
    viewPs = null;
    viewBeginPs.setOnClickListener(null);
    viewBeginPs = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewFineTurning.setOnClickListener(null);
    viewFineTurning = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewPre.setOnClickListener(null);
    viewPre = null;
    viewBuyVip.setOnClickListener(null);
    viewBuyVip = null;
  }
}
