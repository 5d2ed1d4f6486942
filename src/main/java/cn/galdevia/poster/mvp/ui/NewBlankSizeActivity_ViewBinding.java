/*
 * Binds the views of NewBlankSizeActivity's layout to the activity's fields: a title, the
 * EditTexts et_width and et_height, the RadioGroup rg_ppi with three RadioButtons, and tips and
 * images. Clicks on twelve views are routed to its one onClick(View) through ButterKnife. Views
 * that are both fields and click sources (iv_lock, tv_unit) are looked up once and then cast;
 * views that only take clicks are kept solely in this binding's fields. unbind() reverses all of
 * it once, nulling the target fields and removing each stored view's listener.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;

public class NewBlankSizeActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; null after unbind(), which is how a second unbind is detected.
   */
  public NewBlankSizeActivity target;

  /**
   * Each of these twelve fields holds a view that got a click listener, so unbind() can detach it;
   * only viewLock and viewUnit also appear as fields on the target.
   */
  public View viewLock;

  public View viewUnit;

  public View viewBack;

  public View viewNext;

  public View viewA2Width;

  public View viewA2Height;

  public View viewA4Width;

  public View viewA4Height;

  public View viewA3Width;

  public View viewA3Height;

  public View viewA5Width;

  public View viewA5Height;

  /**
   * Uses the activity's decor view as the root for every lookup, so call it only once the content
   * layout is in place.
   */
  @UiThread
  public NewBlankSizeActivity_ViewBinding(NewBlankSizeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so any of these ids missing from the layout, or bound to a view of
   * another class, throws IllegalStateException at bind time with the description string in the
   * message.
   */
  @UiThread
  public NewBlankSizeActivity_ViewBinding(final NewBlankSizeActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.et_width = Utils.findRequiredViewAsType(source, R.id.et_width, "field 'et_width'", EditText.class);
    target.et_height = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'et_height'", EditText.class);
    // iv_lock is found as a plain View first because the same object is cast for the field and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.iv_lock, "field 'iv_lock' and method 'onClick'");
    target.iv_lock = Utils.castView(view, R.id.iv_lock, "field 'iv_lock'", ImageView.class);
    viewLock = view;
    // All twelve listeners forward to the one target.onClick, which must branch on v to know which
    // view was tapped; the debouncing wrapper drops a click that comes before the main thread has
    // run again after the previously accepted click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    // The group and its three buttons are bound as separate fields; no listener is attached to the
    // group or its buttons in this binding.
    target.rg_ppi = Utils.findRequiredViewAsType(source, R.id.rg_ppi, "field 'rg_ppi'", RadioGroup.class);
    target.rb_300 = Utils.findRequiredViewAsType(source, R.id.rb_300, "field 'rb_300'", RadioButton.class);
    target.rb_150 = Utils.findRequiredViewAsType(source, R.id.rb_150, "field 'rb_150'", RadioButton.class);
    target.rb_72 = Utils.findRequiredViewAsType(source, R.id.rb_72, "field 'rb_72'", RadioButton.class);
    target.tv_ppi_tip = Utils.findRequiredViewAsType(source, R.id.tv_ppi_tip, "field 'tv_ppi_tip'", TextView.class);
    target.iv_ppi = Utils.findRequiredViewAsType(source, R.id.iv_ppi, "field 'iv_ppi'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_unit, "field 'tv_unit' and method 'onClick'");
    target.tv_unit = Utils.castView(view, R.id.tv_unit, "field 'tv_unit'", TextView.class);
    viewUnit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_unit = Utils.findRequiredViewAsType(source, R.id.iv_unit, "field 'iv_unit'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClick'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The size views tv_a2_w through tv_a5_h only take clicks and have no field on the target;
    // each gets its own listener, so their binding order has no effect.
    view = Utils.findRequiredView(source, R.id.tv_a2_w, "method 'onClick'");
    viewA2Width = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_a2_h, "method 'onClick'");
    viewA2Height = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_a4_w, "method 'onClick'");
    viewA4Width = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_a4_h, "method 'onClick'");
    viewA4Height = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_a3_w, "method 'onClick'");
    viewA3Width = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_a3_h, "method 'onClick'");
    viewA3Height = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_a5_w, "method 'onClick'");
    viewA5Width = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_a5_h, "method 'onClick'");
    viewA5Height = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call, because this.target is nulled before any
   * cleanup.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewBlankSizeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all thirteen view fields that the constructor set on the activity.
    target.title = null;
    target.et_width = null;
    target.et_height = null;
    target.iv_lock = null;
    target.tv_tip = null;
    target.rg_ppi = null;
    target.rb_300 = null;
    target.rb_150 = null;
    target.rb_72 = null;
    target.tv_ppi_tip = null;
    target.iv_ppi = null;
    target.tv_unit = null;
    target.iv_unit = null;

    // Listeners capture the activity, so each is removed before its view reference is dropped;
    // otherwise a view that outlives the activity would keep it reachable.
    viewLock.setOnClickListener(null);
    viewLock = null;
    viewUnit.setOnClickListener(null);
    viewUnit = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewA2Width.setOnClickListener(null);
    viewA2Width = null;
    viewA2Height.setOnClickListener(null);
    viewA2Height = null;
    viewA4Width.setOnClickListener(null);
    viewA4Width = null;
    viewA4Height.setOnClickListener(null);
    viewA4Height = null;
    viewA3Width.setOnClickListener(null);
    viewA3Width = null;
    viewA3Height.setOnClickListener(null);
    viewA3Height = null;
    viewA5Width.setOnClickListener(null);
    viewA5Width = null;
    viewA5Height.setOnClickListener(null);
    viewA5Height = null;
  }
}
