/*
 * Binds the QR editing activity's layout into its fields and forwards clicks from twelve views to
 * the activity's shared onClick, passing the clicked view. The constructor walks the layout once.
 * Views the activity reads or updates are cast to their widget types and stored in its fields. The
 * confirm button, the logo upload button and the logo, point, alpha and outline step buttons are
 * looked up only to attach listeners, and only this object keeps them. unbind nulls every activity
 * field, then removes the twelve listeners; a second call throws.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.ColorSelectView;
import cn.galdevia.poster.widget.NoClickMaxAndMinSeekBar;

public class BxhQRActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here is what makes a repeated unbind throw
   * IllegalStateException instead of clearing fields again.
   */
  public BxhQRActivity activity;

  /**
   * Each of these twelve fields holds a view whose click listener the constructor set, kept so
   * unbind can detach it; ten of them, all but cancel and background upload, have no matching
   * activity field.
   */
  public View cancelView;
  public View bgUploadView;
  public View sureView;
  public View logoReduceView;
  public View logoAddView;
  public View pointReduceView;
  public View pointAddView;
  public View alphaReduceView;
  public View alphaAddView;
  public View outstrokeReduceView;
  public View outstrokeAddView;
  public View logoUploadView;

  @UiThread
  public BxhQRActivity_ViewBinding(BxhQRActivity activity) {
    // Searches from the window's decor view, so any id in the activity's content view is
    // reachable; this only works once the content view has been set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public BxhQRActivity_ViewBinding(final BxhQRActivity activity, View source) {
    this.activity = activity;

    View view;
    // A view that both fills a field and takes a click is fetched once and then cast, so the same
    // instance lands in tv_cancel and in cancelView.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
    activity.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    cancelView = view;
    // The debouncing listener ignores a click that arrives before the previous click has been
    // handled, so rapid repeated taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    activity.rv_mystyle = Utils.findRequiredViewAsType(source, R.id.rv_mystyle, "field 'rv_mystyle'", RecyclerView.class);
    activity.view_qredit = Utils.findRequiredView(source, R.id.view_qredit, "field 'view_qredit'");
    activity.view_qr_param = Utils.findRequiredView(source, R.id.view_qr_param, "field 'view_qr_param'");
    activity.rv_style = Utils.findRequiredViewAsType(source, R.id.rv_style, "field 'rv_style'", RecyclerView.class);
    activity.fl_fault = Utils.findRequiredView(source, R.id.fl_fault, "field 'fl_fault'");
    activity.tv_fault_text = Utils.findRequiredViewAsType(source, R.id.tv_fault_text, "field 'tv_fault_text'", TextView.class);
    activity.sb_fault = Utils.findRequiredViewAsType(source, R.id.sb_fault, "field 'sb_fault'", SeekBar.class);
    activity.tv_logo_text = Utils.findRequiredViewAsType(source, R.id.tv_logo_text, "field 'tv_logo_text'", TextView.class);
    activity.rv_logo = Utils.findRequiredViewAsType(source, R.id.rv_logo, "field 'rv_logo'", RecyclerView.class);
    activity.tg_logo_use = Utils.findRequiredViewAsType(source, R.id.tg_logo_use, "field 'tg_logo_use'", ToggleButton.class);
    activity.ll_logo_size = Utils.findRequiredView(source, R.id.ll_logo_size, "field 'll_logo_size'");
    // findRequiredViewAsType also casts, and fails at bind time if the layout declares another
    // class, for example a plain SeekBar where NoClickMaxAndMinSeekBar is expected; fields bound
    // with plain findRequiredView accept any View.
    activity.sb_logo = Utils.findRequiredViewAsType(source, R.id.sb_logo, "field 'sb_logo'", NoClickMaxAndMinSeekBar.class);
    activity.tv_logovalue = Utils.findRequiredViewAsType(source, R.id.tv_logovalue, "field 'tv_logovalue'", TextView.class);
    activity.tv_logo_size_text = Utils.findRequiredViewAsType(source, R.id.tv_logo_size_text, "field 'tv_logo_size_text'", TextView.class);
    activity.ll_point_size = Utils.findRequiredView(source, R.id.ll_point_size, "field 'll_point_size'");
    activity.tv_point_size = Utils.findRequiredViewAsType(source, R.id.tv_point_size, "field 'tv_point_size'", TextView.class);
    activity.tv_pointvalue = Utils.findRequiredViewAsType(source, R.id.tv_pointvalue, "field 'tv_pointvalue'", TextView.class);
    activity.sb_point = Utils.findRequiredViewAsType(source, R.id.sb_point, "field 'sb_point'", NoClickMaxAndMinSeekBar.class);
    activity.fl_pointstyle = Utils.findRequiredView(source, R.id.fl_pointstyle, "field 'fl_pointstyle'");
    activity.rg_pointstyle = Utils.findRequiredViewAsType(source, R.id.rg_pointstyle, "field 'rg_pointstyle'", RadioGroup.class);
    activity.rb_pointstyle_rect = Utils.findRequiredViewAsType(source, R.id.rb_pointstyle_rect, "field 'rb_pointstyle_rect'", RadioButton.class);
    activity.rb_pointstyle_round = Utils.findRequiredViewAsType(source, R.id.rb_pointstyle_round, "field 'rb_pointstyle_round'", RadioButton.class);
    activity.tv_pointstyle = Utils.findRequiredViewAsType(source, R.id.tv_pointstyle, "field 'tv_pointstyle'", TextView.class);
    activity.ll_line_size = Utils.findRequiredView(source, R.id.ll_line_size, "field 'll_line_size'");
    activity.tv_linevalue = Utils.findRequiredViewAsType(source, R.id.tv_linevalue, "field 'tv_linevalue'", TextView.class);
    activity.sb_line = Utils.findRequiredViewAsType(source, R.id.sb_line, "field 'sb_line'", NoClickMaxAndMinSeekBar.class);
    activity.tv_bg_text = Utils.findRequiredViewAsType(source, R.id.tv_bg_text, "field 'tv_bg_text'", TextView.class);
    // Besides tv_cancel, this is the only view that both sits in an activity field and receives a
    // click, so the activity can alter it while the binding still owns its listener.
    view = Utils.findRequiredView(source, R.id.tv_bg_upload, "field 'tv_bg_upload' and method 'onClick'");
    activity.tv_bg_upload = Utils.castView(view, R.id.tv_bg_upload, "field 'tv_bg_upload'", TextView.class);
    bgUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    // The ll_alpha_size field is filled from the layout id ll_alpha rather than an id of the same
    // name; renaming either side must keep this pairing, and error messages will quote
    // ll_alpha_size.
    activity.ll_alpha_size = Utils.findRequiredView(source, R.id.ll_alpha, "field 'll_alpha_size'");
    activity.tv_alphavalue = Utils.findRequiredViewAsType(source, R.id.tv_alphavalue, "field 'tv_alphavalue'", TextView.class);
    activity.tv_alpha_text = Utils.findRequiredViewAsType(source, R.id.tv_alpha_text, "field 'tv_alpha_text'", TextView.class);
    activity.tv_line_text = Utils.findRequiredViewAsType(source, R.id.tv_line_text, "field 'tv_line_text'", TextView.class);
    activity.sb_alpha = Utils.findRequiredViewAsType(source, R.id.sb_alpha, "field 'sb_alpha'", NoClickMaxAndMinSeekBar.class);
    activity.fl_position = Utils.findRequiredView(source, R.id.fl_position, "field 'fl_position'");
    activity.rg_position = Utils.findRequiredViewAsType(source, R.id.rg_position, "field 'rg_position'", RadioGroup.class);
    activity.rb_position_rect = Utils.findRequiredViewAsType(source, R.id.rb_position_rect, "field 'rb_position_rect'", RadioButton.class);
    activity.rb_position_round = Utils.findRequiredViewAsType(source, R.id.rb_position_round, "field 'rb_position_round'", RadioButton.class);
    activity.rb_position_roundrect = Utils.findRequiredViewAsType(source, R.id.rb_position_roundrect, "field 'rb_position_roundrect'", RadioButton.class);
    activity.rb_position_planet = Utils.findRequiredViewAsType(source, R.id.rb_position_planet, "field 'rb_position_planet'", RadioButton.class);
    activity.tv_position_text = Utils.findRequiredViewAsType(source, R.id.tv_position_text, "field 'tv_position_text'", TextView.class);
    activity.fl_color = Utils.findRequiredView(source, R.id.fl_color, "field 'fl_color'");
    activity.rv_color = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'rv_color'", RecyclerView.class);
    activity.tv_color_text = Utils.findRequiredViewAsType(source, R.id.tv_color_text, "field 'tv_color_text'", TextView.class);
    activity.ll_outstroke = Utils.findRequiredView(source, R.id.ll_outstroke, "field 'll_outstroke'");
    activity.tv_outstrokevalue = Utils.findRequiredViewAsType(source, R.id.tv_outstrokevalue, "field 'tv_outstrokevalue'", TextView.class);
    activity.tv_outstroke_text = Utils.findRequiredViewAsType(source, R.id.tv_outstroke_text, "field 'tv_outstroke_text'", TextView.class);
    activity.sb_outstroke = Utils.findRequiredViewAsType(source, R.id.sb_outstroke, "field 'sb_outstroke'", NoClickMaxAndMinSeekBar.class);
    // The cast requires the layout to declare ColorSelectView or a subclass of it at this id.
    activity.colorSelect = Utils.findRequiredViewAsType(source, R.id.colorSelect, "field 'colorSelect'", ColorSelectView.class);
    // From here on, views are looked up only for their listener: the description names just the
    // method and no activity field receives them, so the activity cannot reach these views through
    // the binding.
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    // Each reduce/add button gets its own listener instance, but all of them call the same
    // onClick, so only the passed view tells the handler which button was pressed.
    view = Utils.findRequiredView(source, R.id.iv_logo_reduce, "method 'onClick'");
    logoReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_logo_add, "method 'onClick'");
    logoAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_point_reduce, "method 'onClick'");
    pointReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_point_add, "method 'onClick'");
    pointAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_alpha_reduce, "method 'onClick'");
    alphaReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_alpha_add, "method 'onClick'");
    alphaAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_outstroke_reduce, "method 'onClick'");
    outstrokeReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_outstroke_add, "method 'onClick'");
    outstrokeAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logo_upload, "method 'onClick'");
    logoUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the activity fields be nulled after this.activity is cleared; the null
    // check rejects a second call.
    BxhQRActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // Marking the binding released before anything else means a call made during or after this
    // method fails fast.
    this.activity = null;
    // This drops the activity's references into the view tree; listeners are detached only in the
    // later step, so the views still point back to the activity until then.
    activity.tv_cancel = null;
    activity.rv_mystyle = null;
    activity.view_qredit = null;
    activity.view_qr_param = null;
    activity.rv_style = null;
    activity.fl_fault = null;
    activity.tv_fault_text = null;
    activity.sb_fault = null;
    activity.tv_logo_text = null;
    activity.rv_logo = null;
    activity.tg_logo_use = null;
    activity.ll_logo_size = null;
    activity.sb_logo = null;
    activity.tv_logovalue = null;
    activity.tv_logo_size_text = null;
    activity.ll_point_size = null;
    activity.tv_point_size = null;
    activity.tv_pointvalue = null;
    activity.sb_point = null;
    activity.fl_pointstyle = null;
    activity.rg_pointstyle = null;
    activity.rb_pointstyle_rect = null;
    activity.rb_pointstyle_round = null;
    activity.tv_pointstyle = null;
    activity.ll_line_size = null;
    activity.tv_linevalue = null;
    activity.sb_line = null;
    activity.tv_bg_text = null;
    activity.tv_bg_upload = null;
    activity.ll_alpha_size = null;
    activity.tv_alphavalue = null;
    activity.tv_alpha_text = null;
    activity.tv_line_text = null;
    activity.sb_alpha = null;
    activity.fl_position = null;
    activity.rg_position = null;
    activity.rb_position_rect = null;
    activity.rb_position_round = null;
    activity.rb_position_roundrect = null;
    activity.rb_position_planet = null;
    activity.tv_position_text = null;
    activity.fl_color = null;
    activity.rv_color = null;
    activity.tv_color_text = null;
    activity.ll_outstroke = null;
    activity.tv_outstrokevalue = null;
    activity.tv_outstroke_text = null;
    activity.sb_outstroke = null;
    activity.colorSelect = null;

    // Each anonymous listener captures the activity, so removing it breaks the view's link back to
    // the activity; nulling the field then leaves this object holding no views.
    cancelView.setOnClickListener(null);
    cancelView = null;
    bgUploadView.setOnClickListener(null);
    bgUploadView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    logoReduceView.setOnClickListener(null);
    logoReduceView = null;
    logoAddView.setOnClickListener(null);
    logoAddView = null;
    pointReduceView.setOnClickListener(null);
    pointReduceView = null;
    pointAddView.setOnClickListener(null);
    pointAddView = null;
    alphaReduceView.setOnClickListener(null);
    alphaReduceView = null;
    alphaAddView.setOnClickListener(null);
    alphaAddView = null;
    outstrokeReduceView.setOnClickListener(null);
    outstrokeReduceView = null;
    outstrokeAddView.setOnClickListener(null);
    outstrokeAddView = null;
    // The logo upload listener is the last one set and the last detached; any new click binding
    // needs a field above, a listener in the constructor and a matching removal here.
    logoUploadView.setOnClickListener(null);
    logoUploadView = null;
  }
}
