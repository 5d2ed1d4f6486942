/*
 * Binds the views of BxhTableActivity to its fields and routes taps on its controls to
 * onWidgetClick, in the ButterKnife style. The two-argument constructor finds each id under a root
 * view, casts it to the field's type and assigns it to the activity. For clickable ids it also
 * attaches a DebouncingOnClickListener that forwards to target.onWidgetClick, and keeps the view
 * in one of this class's fields. Any missing id or wrong view type throws during construction,
 * with the quoted field or method text in the message. unbind undoes all of it exactly once: it
 * nulls the activity's fields, detaches every stored listener and drops the views, and a second
 * call throws.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.ColorBorderView;
import cn.galdevia.poster.widget.ColorPanelLayout;
import cn.galdevia.poster.widget.ColorPickerView;
import cn.galdevia.poster.widget.ColorStrawViewTable;

/**
 * The target field is set only between construction and unbind, and a null target is how unbind
 * tells that the bindings are already cleared.
 */
public class BxhTableActivity_ViewBinding implements Unbinder {
  public BxhTableActivity target;

  /**
   * Each view* field holds a view that got a click listener, so that unbind can detach it later.
   * For iv_finish, tv_clear, tv_effect, tv_edit_text_finish, tv_insert_done, iv_text_size_reduce
   * and iv_text_size_add these fields are the only references, because the activity has no field
   * for them.
   */
  public View viewColorStrawBack;

  public View viewColorStrawDone;

  public View viewPre;

  public View viewNext;

  public View viewEdit;

  public View viewInsert;

  public View viewMerge;

  public View viewSeparate;

  public View viewEditTextStyle;

  public View viewEditTextBold;

  public View viewTextColor;

  public View viewInsertTop;

  public View viewInsertBottom;

  public View viewInsertLeft;

  public View viewInsertRight;

  public View viewBorderBack;

  public View viewBorderDone;

  public View viewFinish;

  public View viewClear;

  public View viewEffect;

  public View viewEditTextFinish;

  public View viewInsertDone;

  public View viewTextSizeReduce;

  public View viewTextSizeAdd;

  @UiThread
  public BxhTableActivity_ViewBinding(BxhTableActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BxhTableActivity_ViewBinding(final BxhTableActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable id: the found View is what receives the listener
    // and what gets stored, whatever type the field is cast to.
    View view;
    target.frameLayoutTop = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'frameLayoutTop'", FrameLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.iv_webview = Utils.findRequiredViewAsType(source, R.id.iv_webview, "field 'iv_webview'", ImageView.class);
    target.colorStrawtable = Utils.findRequiredViewAsType(source, R.id.colorStrawtable, "field 'colorStrawtable'", ColorStrawViewTable.class);
    target.fl_color_straw = Utils.findRequiredViewAsType(source, R.id.fl_color_straw, "field 'fl_color_straw'", FrameLayout.class);
    // Clickable pattern: the view is found once, cast for the field, stored in viewColorStrawBack
    // and given a listener. The description names both the field and the method, so a failure
    // message says which binding needed the id.
    view = Utils.findRequiredView(source, R.id.tv_color_straw_back, "field 'tv_color_straw_back' and method 'onWidgetClick'");
    target.tv_color_straw_back = Utils.castView(view, R.id.tv_color_straw_back, "field 'tv_color_straw_back'", TextView.class);
    viewColorStrawBack = view;
    // DebouncingOnClickListener only calls doClick when its debounce lets the click through, so a
    // quick repeat tap can be dropped. The tapped View is passed on, which lets onWidgetClick tell
    // the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onWidgetClick(clicked);
      }
    });
    // Display-only view: it is bound to a field but gets no listener here.
    target.tv_color_straw_value = Utils.findRequiredViewAsType(source, R.id.tv_color_straw_value, "field 'tv_color_straw_value'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_color_straw_done, "field 'tv_color_straw_done' and method 'onWidgetClick'");
    target.tv_color_straw_done = Utils.castView(view, R.id.tv_color_straw_done, "field 'tv_color_straw_done'", TextView.class);
    viewColorStrawDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onWidgetClick(clicked);
      }
    });
    target.fl_webview = Utils.findRequiredViewAsType(source, R.id.fl_webview, "field 'fl_webview'", FrameLayout.class);
    // The previous and next arrows share the same handler as every other button. onWidgetClick
    // separates them by their id.
    view = Utils.findRequiredView(source, R.id.iv_pre, "field 'iv_pre' and method 'onWidgetClick'");
    target.iv_pre = Utils.castView(view, R.id.iv_pre, "field 'iv_pre'", ImageView.class);
    viewPre = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onWidgetClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'iv_next' and method 'onWidgetClick'");
    target.iv_next = Utils.castView(view, R.id.iv_next, "field 'iv_next'", ImageView.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onWidgetClick(clicked);
      }
    });
    // Container layout, bound only so the activity can show or hide it. No click handling is
    // attached.
    target.cl_edit_table = Utils.findRequiredViewAsType(source, R.id.cl_edit_table, "field 'cl_edit_table'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'onWidgetClick'");
    target.tv_edit = Utils.castView(view, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onWidgetClick(clicked);
      }
    });
    // tv_bgcolor is bound as a plain field. Any tap on it is not routed through onWidgetClick by
    // this class.
    target.tv_bgcolor = Utils.findRequiredViewAsType(source, R.id.tv_bgcolor, "field 'tv_bgcolor'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_insert, "field 'tv_insert' and method 'onWidgetClick'");
    target.tv_insert = Utils.castView(view, R.id.tv_insert, "field 'tv_insert'", TextView.class);
    viewInsert = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onWidgetClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_merge, "field 'tv_merge' and method 'onWidgetClick'");
    target.tv_merge = Utils.castView(view, R.id.tv_merge, "field 'tv_merge'", TextView.class);
    viewMerge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onWidgetClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_separate, "field 'tv_separate' and method 'onWidgetClick'");
    target.tv_separate = Utils.castView(view, R.id.tv_separate, "field 'tv_separate'", TextView.class);
    viewSeparate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onWidgetClick(clicked);
      }
    });
    // The insert and text-edit containers are bound without listeners. Their child buttons are
    // wired separately below.
    target.cl_insert = Utils.findRequiredViewAsType(source, R.id.cl_insert, "field 'cl_insert'", ConstraintLayout.class);
    target.cl_edit_text = Utils.findRequiredViewAsType(source, R.id.cl_edit_text, "field 'cl_edit_text'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_edit_text_style, "field 'iv_edit_text_style' and method 'onWidgetClick'");
    target.iv_edit_text_style = Utils.castView(view, R.id.iv_edit_text_style, "field 'iv_edit_text_style'", ImageView.class);
    viewEditTextStyle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onWidgetClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit_text_bold, "field 'iv_edit_text_bold' and method 'onWidgetClick'");
    target.iv_edit_text_bold = Utils.castView(view, R.id.iv_edit_text_bold, "field 'iv_edit_text_bold'", ImageView.class);
    viewEditTextBold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onWidgetClick(clicked);
      }
    });
    target.tv_text_size_value = Utils.findRequiredViewAsType(source, R.id.tv_text_size_value, "field 'tv_text_size_value'", TextView.class);
    // The cast target is the custom ColorBorderView, so the layout must declare that class at this
    // id or castView throws.
    view = Utils.findRequiredView(source, R.id.view_text_color, "field 'view_text_color' and method 'onWidgetClick'");
    target.view_text_color = Utils.castView(view, R.id.view_text_color, "field 'view_text_color'", ColorBorderView.class);
    viewTextColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onWidgetClick(clicked);
      }
    });
    target.view_cell_bgcolor = Utils.findRequiredViewAsType(source, R.id.view_cell_bgcolor, "field 'view_cell_bgcolor'", ColorBorderView.class);
    target.fl_bgcolor = Utils.findRequiredViewAsType(source, R.id.fl_bgcolor, "field 'fl_bgcolor'", FrameLayout.class);
    // tv_texr_size_more and tv_delete are bound as fields only. Keep the field name spelled as it
    // stands, because it must match the activity's field.
    target.tv_texr_size_more = Utils.findRequiredViewAsType(source, R.id.tv_texr_size_more, "field 'tv_texr_size_more'", TextView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    // The four insert-direction buttons all forward to onWidgetClick. Adding a new direction needs
    // a field, a lookup here and a matching reset in unbind.
    view = Utils.findRequiredView(source, R.id.iv_insert_top, "field 'iv_insert_top' and method 'onWidgetClick'");
    target.iv_insert_top = Utils.castView(view, R.id.iv_insert_top, "field 'iv_insert_top'", ImageView.class);
    viewInsertTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onWidgetClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_insert_bottom, "field 'iv_insert_bottom' and method 'onWidgetClick'");
    target.iv_insert_bottom = Utils.castView(view, R.id.iv_insert_bottom, "field 'iv_insert_bottom'", ImageView.class);
    viewInsertBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onWidgetClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_insert_left, "field 'iv_insert_left' and method 'onWidgetClick'");
    target.iv_insert_left = Utils.castView(view, R.id.iv_insert_left, "field 'iv_insert_left'", ImageView.class);
    viewInsertLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onWidgetClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_insert_right, "field 'iv_insert_right' and method 'onWidgetClick'");
    target.iv_insert_right = Utils.castView(view, R.id.iv_insert_right, "field 'iv_insert_right'", ImageView.class);
    viewInsertRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onWidgetClick(clicked);
      }
    });
    // Border-color panel and its back, value and done controls. Only back and done receive clicks.
    target.cl_border_color = Utils.findRequiredViewAsType(source, R.id.cl_border_color, "field 'cl_border_color'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_border_back, "field 'tv_border_back' and method 'onWidgetClick'");
    target.tv_border_back = Utils.castView(view, R.id.tv_border_back, "field 'tv_border_back'", TextView.class);
    viewBorderBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onWidgetClick(clicked);
      }
    });
    target.tv_border_color = Utils.findRequiredViewAsType(source, R.id.tv_border_color, "field 'tv_border_color'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_borderdone, "field 'tv_borderdone' and method 'onWidgetClick'");
    target.tv_borderdone = Utils.castView(view, R.id.tv_borderdone, "field 'tv_borderdone'", TextView.class);
    viewBorderDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onWidgetClick(clicked);
      }
    });
    // The color panel, border list and color picker are bound for direct use by the activity, with
    // no listeners.
    target.color_fl = Utils.findRequiredViewAsType(source, R.id.color_fl, "field 'color_fl'", ColorPanelLayout.class);
    target.rv_table_border = Utils.findRequiredViewAsType(source, R.id.rv_table_border, "field 'rv_table_border'", RecyclerView.class);
    target.cp_table_border = Utils.findRequiredViewAsType(source, R.id.cp_table_border, "field 'cp_table_border'", ColorPickerView.class);
    // From here on the ids are bound only for clicks. The description names just the method and
    // there is no castView, because no activity field receives these views.
    view = Utils.findRequiredView(source, R.id.iv_finish, "method 'onWidgetClick'");
    viewFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onWidgetClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onWidgetClick'");
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onWidgetClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_effect, "method 'onWidgetClick'");
    viewEffect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onWidgetClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_text_finish, "method 'onWidgetClick'");
    viewEditTextFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onWidgetClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_insert_done, "method 'onWidgetClick'");
    viewInsertDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onWidgetClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_text_size_reduce, "method 'onWidgetClick'");
    viewTextSizeReduce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onWidgetClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_text_size_add, "method 'onWidgetClick'");
    viewTextSizeAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onWidgetClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field cleared before anything else, so a repeated
    // call fails at the check instead of running the resets again.
    BxhTableActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the activity from holding the view tree, so the views can be
    // collected once nothing else refers to them.
    target.frameLayoutTop = null;
    target.webView = null;
    target.iv_webview = null;
    target.colorStrawtable = null;
    target.fl_color_straw = null;
    target.tv_color_straw_back = null;
    target.tv_color_straw_value = null;
    target.tv_color_straw_done = null;
    target.fl_webview = null;
    target.iv_pre = null;
    target.iv_next = null;
    target.cl_edit_table = null;
    target.tv_edit = null;
    target.tv_bgcolor = null;
    target.tv_insert = null;
    target.tv_merge = null;
    target.tv_separate = null;
    target.cl_insert = null;
    target.cl_edit_text = null;
    target.iv_edit_text_style = null;
    target.iv_edit_text_bold = null;
    target.tv_text_size_value = null;
    target.view_text_color = null;
    target.view_cell_bgcolor = null;
    target.fl_bgcolor = null;
    target.tv_texr_size_more = null;
    target.tv_delete = null;
    target.iv_insert_top = null;
    target.iv_insert_bottom = null;
    target.iv_insert_left = null;
    target.iv_insert_right = null;
    target.cl_border_color = null;
    target.tv_border_back = null;
    target.tv_border_color = null;
    target.tv_borderdone = null;
    target.color_fl = null;
    target.rv_table_border = null;
    target.cp_table_border = null;

    // Listeners are removed before the references are dropped because each anonymous listener
    // captures target. Clearing them breaks the view-to-listener-to-activity chain. If a new
    // clickable view is added above, it needs a pair of lines here too.
    viewColorStrawBack.setOnClickListener(null);
    viewColorStrawBack = null;
    viewColorStrawDone.setOnClickListener(null);
    viewColorStrawDone = null;
    viewPre.setOnClickListener(null);
    viewPre = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;
    viewInsert.setOnClickListener(null);
    viewInsert = null;
    viewMerge.setOnClickListener(null);
    viewMerge = null;
    viewSeparate.setOnClickListener(null);
    viewSeparate = null;
    viewEditTextStyle.setOnClickListener(null);
    viewEditTextStyle = null;
    viewEditTextBold.setOnClickListener(null);
    viewEditTextBold = null;
    viewTextColor.setOnClickListener(null);
    viewTextColor = null;
    viewInsertTop.setOnClickListener(null);
    viewInsertTop = null;
    viewInsertBottom.setOnClickListener(null);
    viewInsertBottom = null;
    viewInsertLeft.setOnClickListener(null);
    viewInsertLeft = null;
    viewInsertRight.setOnClickListener(null);
    viewInsertRight = null;
    viewBorderBack.setOnClickListener(null);
    viewBorderBack = null;
    viewBorderDone.setOnClickListener(null);
    viewBorderDone = null;
    viewFinish.setOnClickListener(null);
    viewFinish = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewEffect.setOnClickListener(null);
    viewEffect = null;
    viewEditTextFinish.setOnClickListener(null);
    viewEditTextFinish = null;
    viewInsertDone.setOnClickListener(null);
    viewInsertDone = null;
    viewTextSizeReduce.setOnClickListener(null);
    viewTextSizeReduce = null;
    viewTextSizeAdd.setOnClickListener(null);
    viewTextSizeAdd = null;
  }
}
