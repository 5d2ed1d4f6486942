/*
 * Connects a QRFragment to its layout. The constructor looks up each required view by resource id,
 * casts it and assigns it to a field of the fragment. It also gives twelve views a debouncing
 * click listener, and every one of these listeners forwards to the fragment's single
 * onClick(View). The views that carry listeners are kept in this object's own fields, and ten of
 * them have no matching fragment field. unbind() undoes both halves: it nulls the fragment's
 * fields and detaches every listener, and it can succeed only once after a completed constructor.
 */
package cn.galdevia.poster.mvp.frament;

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

public class QRFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind(), so a null value marks bindings that are
   * already released.
   */
  public QRFragment target;

  // Views with click listeners, kept so unbind() can detach them
  public View cancelView;
  public View bgUploadView;
  /**
   * This reference is held only here, because the fragment has no field for tv_sure, nor for the
   * reduce, add and logo-upload views below. These fields are the only way unbind() can reach
   * those views.
   */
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

  /**
   * Runs on the UI thread with source already inflated. Any id listed here that is absent from
   * source makes Butter Knife throw an error naming the quoted field or method, instead of leaving
   * a null field.
   */
  @UiThread
  public QRFragment_ViewBinding(final QRFragment target, View source) {
    this.target = target;

    // This variable is reused for each view that needs both a field and a listener, or only a
    // listener.
    View view;
    // findRequiredView and castView are used separately here, rather than findRequiredViewAsType,
    // because the same untyped view is also needed to attach the listener and to store in
    // cancelView.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    cancelView = view;
    // The anonymous listener captures target, so this view keeps the fragment reachable until
    // unbind() removes the listener. The debouncing base class ignores a tap that arrives before
    // the re-enable posted after the previous click has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls this same onClick, so the fragment must tell the buttons apart by
        // the id of v.
        target.onClick(v);
      }
    });
    // Plain field bindings use findRequiredViewAsType, which looks up and casts in one call, since
    // no listener needs the untyped view.
    target.rv_mystyle = Utils.findRequiredViewAsType(source, R.id.rv_mystyle, "field 'rv_mystyle'", RecyclerView.class);
    // Kept as a plain View with no cast, because only the View type is requested for this field.
    target.view_qredit = Utils.findRequiredView(source, R.id.view_qredit, "field 'view_qredit'");
    target.view_qr_param = Utils.findRequiredView(source, R.id.view_qr_param, "field 'view_qr_param'");
    target.rv_style = Utils.findRequiredViewAsType(source, R.id.rv_style, "field 'rv_style'", RecyclerView.class);
    target.fl_fault = Utils.findRequiredView(source, R.id.fl_fault, "field 'fl_fault'");
    target.tv_fault_text = Utils.findRequiredViewAsType(source, R.id.tv_fault_text, "field 'tv_fault_text'", TextView.class);
    target.sb_fault = Utils.findRequiredViewAsType(source, R.id.sb_fault, "field 'sb_fault'", SeekBar.class);
    target.tv_logo_text = Utils.findRequiredViewAsType(source, R.id.tv_logo_text, "field 'tv_logo_text'", TextView.class);
    target.rv_logo = Utils.findRequiredViewAsType(source, R.id.rv_logo, "field 'rv_logo'", RecyclerView.class);
    target.tg_logo_use = Utils.findRequiredViewAsType(source, R.id.tg_logo_use, "field 'tg_logo_use'", ToggleButton.class);
    target.ll_logo_size = Utils.findRequiredView(source, R.id.ll_logo_size, "field 'll_logo_size'");
    // Cast to the custom NoClickMaxAndMinSeekBar, so a view of another class under this id fails
    // the cast check with this field's name.
    target.sb_logo = Utils.findRequiredViewAsType(source, R.id.sb_logo, "field 'sb_logo'", NoClickMaxAndMinSeekBar.class);
    target.tv_logovalue = Utils.findRequiredViewAsType(source, R.id.tv_logovalue, "field 'tv_logovalue'", TextView.class);
    target.tv_logo_size_text = Utils.findRequiredViewAsType(source, R.id.tv_logo_size_text, "field 'tv_logo_size_text'", TextView.class);
    target.ll_point_size = Utils.findRequiredView(source, R.id.ll_point_size, "field 'll_point_size'");
    target.tv_point_size = Utils.findRequiredViewAsType(source, R.id.tv_point_size, "field 'tv_point_size'", TextView.class);
    target.tv_pointvalue = Utils.findRequiredViewAsType(source, R.id.tv_pointvalue, "field 'tv_pointvalue'", TextView.class);
    target.sb_point = Utils.findRequiredViewAsType(source, R.id.sb_point, "field 'sb_point'", NoClickMaxAndMinSeekBar.class);
    target.fl_pointstyle = Utils.findRequiredView(source, R.id.fl_pointstyle, "field 'fl_pointstyle'");
    target.rg_pointstyle = Utils.findRequiredViewAsType(source, R.id.rg_pointstyle, "field 'rg_pointstyle'", RadioGroup.class);
    target.rb_pointstyle_rect = Utils.findRequiredViewAsType(source, R.id.rb_pointstyle_rect, "field 'rb_pointstyle_rect'", RadioButton.class);
    target.rb_pointstyle_round = Utils.findRequiredViewAsType(source, R.id.rb_pointstyle_round, "field 'rb_pointstyle_round'", RadioButton.class);
    target.tv_pointstyle = Utils.findRequiredViewAsType(source, R.id.tv_pointstyle, "field 'tv_pointstyle'", TextView.class);
    target.ll_line_size = Utils.findRequiredView(source, R.id.ll_line_size, "field 'll_line_size'");
    target.tv_linevalue = Utils.findRequiredViewAsType(source, R.id.tv_linevalue, "field 'tv_linevalue'", TextView.class);
    target.sb_line = Utils.findRequiredViewAsType(source, R.id.sb_line, "field 'sb_line'", NoClickMaxAndMinSeekBar.class);
    target.tv_bg_text = Utils.findRequiredViewAsType(source, R.id.tv_bg_text, "field 'tv_bg_text'", TextView.class);
    // Same field-plus-listener pattern as tv_cancel, with the view also kept in bgUploadView for
    // unbind().
    view = Utils.findRequiredView(source, R.id.tv_bg_upload, "field 'tv_bg_upload' and method 'onClick'");
    target.tv_bg_upload = Utils.castView(view, R.id.tv_bg_upload, "field 'tv_bg_upload'", TextView.class);
    bgUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The field name and the id differ: this view comes from R.id.ll_alpha, so renaming either
    // side must keep the pairing.
    target.ll_alpha_size = Utils.findRequiredView(source, R.id.ll_alpha, "field 'll_alpha_size'");
    target.tv_alphavalue = Utils.findRequiredViewAsType(source, R.id.tv_alphavalue, "field 'tv_alphavalue'", TextView.class);
    target.tv_alpha_text = Utils.findRequiredViewAsType(source, R.id.tv_alpha_text, "field 'tv_alpha_text'", TextView.class);
    target.tv_line_text = Utils.findRequiredViewAsType(source, R.id.tv_line_text, "field 'tv_line_text'", TextView.class);
    target.sb_alpha = Utils.findRequiredViewAsType(source, R.id.sb_alpha, "field 'sb_alpha'", NoClickMaxAndMinSeekBar.class);
    target.fl_position = Utils.findRequiredView(source, R.id.fl_position, "field 'fl_position'");
    target.rg_position = Utils.findRequiredViewAsType(source, R.id.rg_position, "field 'rg_position'", RadioGroup.class);
    target.rb_position_rect = Utils.findRequiredViewAsType(source, R.id.rb_position_rect, "field 'rb_position_rect'", RadioButton.class);
    target.rb_position_round = Utils.findRequiredViewAsType(source, R.id.rb_position_round, "field 'rb_position_round'", RadioButton.class);
    target.rb_position_roundrect = Utils.findRequiredViewAsType(source, R.id.rb_position_roundrect, "field 'rb_position_roundrect'", RadioButton.class);
    target.rb_position_planet = Utils.findRequiredViewAsType(source, R.id.rb_position_planet, "field 'rb_position_planet'", RadioButton.class);
    target.tv_position_text = Utils.findRequiredViewAsType(source, R.id.tv_position_text, "field 'tv_position_text'", TextView.class);
    target.fl_color = Utils.findRequiredView(source, R.id.fl_color, "field 'fl_color'");
    target.rv_color = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'rv_color'", RecyclerView.class);
    target.tv_color_text = Utils.findRequiredViewAsType(source, R.id.tv_color_text, "field 'tv_color_text'", TextView.class);
    target.ll_outstroke = Utils.findRequiredView(source, R.id.ll_outstroke, "field 'll_outstroke'");
    target.tv_outstrokevalue = Utils.findRequiredViewAsType(source, R.id.tv_outstrokevalue, "field 'tv_outstrokevalue'", TextView.class);
    target.tv_outstroke_text = Utils.findRequiredViewAsType(source, R.id.tv_outstroke_text, "field 'tv_outstroke_text'", TextView.class);
    target.sb_outstroke = Utils.findRequiredViewAsType(source, R.id.sb_outstroke, "field 'sb_outstroke'", NoClickMaxAndMinSeekBar.class);
    // This is the last plain field binding. The lookups that follow attach listeners only.
    target.colorSelect = Utils.findRequiredViewAsType(source, R.id.colorSelect, "field 'colorSelect'", ColorSelectView.class);
    // The description names only the method, because no fragment field receives this view, and its
    // reference lives solely in sureView.
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The paired reduce and add buttons for logo, point, alpha and outstroke follow the same
    // listener-only pattern, and each is stored in its own field for unbind().
    view = Utils.findRequiredView(source, R.id.iv_logo_reduce, "method 'onClick'");
    logoReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_logo_add, "method 'onClick'");
    logoAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_point_reduce, "method 'onClick'");
    pointReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_point_add, "method 'onClick'");
    pointAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_alpha_reduce, "method 'onClick'");
    alphaReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_alpha_add, "method 'onClick'");
    alphaAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_outstroke_reduce, "method 'onClick'");
    outstrokeReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_outstroke_add, "method 'onClick'");
    outstrokeAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is the last listener-only view. Once this line completes, all twelve listener fields
    // are non-null.
    view = Utils.findRequiredView(source, R.id.tv_logo_upload, "method 'onClick'");
    logoUploadView = view;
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
    // Copying target to a local lets this.target be cleared before the fragment's fields are, so a
    // repeated call reaches the null check and throws.
    QRFragment target = this.target;
    // Reached on a second unbind(). It can never happen because the constructor threw, since in
    // that case no instance exists.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields leaves the fragment holding no references to the old views, so a later
    // inflation must bind again through a new instance.
    target.tv_cancel = null;
    target.rv_mystyle = null;
    target.view_qredit = null;
    target.view_qr_param = null;
    target.rv_style = null;
    target.fl_fault = null;
    target.tv_fault_text = null;
    target.sb_fault = null;
    target.tv_logo_text = null;
    target.rv_logo = null;
    target.tg_logo_use = null;
    target.ll_logo_size = null;
    target.sb_logo = null;
    target.tv_logovalue = null;
    target.tv_logo_size_text = null;
    target.ll_point_size = null;
    target.tv_point_size = null;
    target.tv_pointvalue = null;
    target.sb_point = null;
    target.fl_pointstyle = null;
    target.rg_pointstyle = null;
    target.rb_pointstyle_rect = null;
    target.rb_pointstyle_round = null;
    target.tv_pointstyle = null;
    target.ll_line_size = null;
    target.tv_linevalue = null;
    target.sb_line = null;
    target.tv_bg_text = null;
    target.tv_bg_upload = null;
    target.ll_alpha_size = null;
    target.tv_alphavalue = null;
    target.tv_alpha_text = null;
    target.tv_line_text = null;
    target.sb_alpha = null;
    target.fl_position = null;
    target.rg_position = null;
    target.rb_position_rect = null;
    target.rb_position_round = null;
    target.rb_position_roundrect = null;
    target.rb_position_planet = null;
    target.tv_position_text = null;
    target.fl_color = null;
    target.rv_color = null;
    target.tv_color_text = null;
    target.ll_outstroke = null;
    target.tv_outstrokevalue = null;
    target.tv_outstroke_text = null;
    target.sb_outstroke = null;
    target.colorSelect = null;

    // Each listener is removed before its reference is dropped, because the listener holds target
    // and would otherwise keep the fragment reachable from the view. These fields are non-null
    // here because the constructor either set all twelve or threw.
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
    logoUploadView.setOnClickListener(null);
    logoUploadView = null;
  }
}
