/*
 * Looks up each view by resource id under a root view, casts it to the field's declared type and
 * stores it in the activity's fields. For twelve clickable views it also attaches a debounced
 * click listener that forwards to the activity's single onClick method. Those twelve views are
 * kept in this object's own fields so that unbind can detach their listeners later. The
 * constructor must run first, and unbind may run only once. After unbind, the activity's view
 * fields are null.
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

public class BxhQRLandscapeActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. Unbind sets it to null, and that null is the marker that unbinding has
   * already happened.
   */
  public BxhQRLandscapeActivity activity;

  /**
   * Each field from here on holds a view that received a click listener. It is kept only so unbind
   * can remove that listener.
   */
  public View cancelView;

  public View sureView;

  public View logoReduceView;

  public View logoAddView;

  public View pointReduceView;

  public View pointAddView;

  public View alphaReduceView;

  public View alphaAddView;

  public View outstrokeReduceView;

  public View outstrokeAddView;

  public View bgUploadView;

  public View logoUploadView;

  /**
   * Convenience constructor that searches the whole window by using the activity's decor view as
   * the root. It needs the activity's content to be set already, or the required lookups will not
   * find their ids.
   */
  @UiThread
  public BxhQRLandscapeActivity_ViewBinding(BxhQRLandscapeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BxhQRLandscapeActivity_ViewBinding(final BxhQRLandscapeActivity activity, View source) {
    this.activity = activity;

    View view;
    // findRequiredView fails with an exception if the id is absent. The description string is put
    // into the error message to say which field or method needed the view.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
    // castView checks the found view against TextView and fails with the same kind of message if
    // the layout declares an incompatible class.
    activity.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    cancelView = view;
    // The debouncing listener drops rapid repeat clicks before they reach the activity. This keeps
    // one tap from, for example, triggering an upload or confirm action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All bound clicks go to one handler that receives the clicked view. The activity has to
        // tell the sources apart itself, for instance by the view's id.
        activity.onClick(v);
      }
    });
    // findRequiredViewAsType combines the lookup and the type check in one call. It is used where
    // the view needs no click listener and so no local reference.
    activity.rv_mystyle = Utils.findRequiredViewAsType(source, R.id.rv_mystyle, "field 'rv_mystyle'", RecyclerView.class);
    // Stored as a plain View with no cast, so any view class in the layout is accepted for this
    // id.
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
    // The layout must declare this custom seek bar class or a subclass of it at this id. A plain
    // SeekBar there would fail the cast.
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
    // This view is both stored in an activity field and given a click listener. That is why the
    // description names the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_bg_upload, "field 'tv_bg_upload' and method 'onClick'");
    activity.tv_bg_upload = Utils.castView(view, R.id.tv_bg_upload, "field 'tv_bg_upload'", TextView.class);
    bgUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    // The resource id is ll_alpha but the field is ll_alpha_size. Renaming either one must keep
    // this pairing, because the layout and the activity field are matched only here.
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
    // The colour picker is bound to a field only. Any listeners on it must be set by the activity
    // itself.
    activity.colorSelect = Utils.findRequiredViewAsType(source, R.id.colorSelect, "field 'colorSelect'", ColorSelectView.class);
    // tv_sure is used only for its click. The activity gets no field for it, so sureView is the
    // only reference kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    // Each reduce/add pair from here on gets the same forwarding listener. Stepping the matching
    // value is left entirely to the activity's onClick.
    view = Utils.findRequiredView(source, R.id.iv_logo_reduce, "method 'onClick'");
    logoReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_logo_add, "method 'onClick'");
    logoAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_point_reduce, "method 'onClick'");
    pointReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_point_add, "method 'onClick'");
    pointAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_alpha_reduce, "method 'onClick'");
    alphaReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_alpha_add, "method 'onClick'");
    alphaAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_outstroke_reduce, "method 'onClick'");
    outstrokeReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_outstroke_add, "method 'onClick'");
    outstrokeAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    // The logo upload view is the last listener attached. Unbind detaches it last as well.
    view = Utils.findRequiredView(source, R.id.tv_logo_upload, "method 'onClick'");
    logoUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BxhQRLandscapeActivity target = this.activity;
    // A second call finds activity already null and throws. Callers must therefore unbind exactly
    // once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields so that this object no longer refers to the activity, even if
    // a later step throws.
    this.activity = null;

    // Every field assigned in the constructor is set to null here. A field added to the
    // constructor also needs a line here, or the activity keeps holding that view after unbind.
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

    // The anonymous listeners capture the activity. Removing them breaks the link from each view
    // back to the activity, and nulling the field drops this object's own reference. Each of these
    // views was found as required in the constructor, so none is null here on the first unbind.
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
