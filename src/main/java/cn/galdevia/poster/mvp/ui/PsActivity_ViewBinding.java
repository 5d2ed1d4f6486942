/*
 * Connects a PsActivity layout to eighteen activity fields and sends taps on nine views to its
 * single onWidgetClick handler. The constructor looks up every id in one source view, casting each
 * to the field's declared type, and keeps each clickable view in its own field here. unbind nulls
 * all eighteen fields, then detaches the nine listeners and clears their holders. The constructor
 * must finish before unbind, and unbind may run only once.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.BorderImageView;
import cn.galdevia.poster.widget.TouchClearImageView;
import cn.galdevia.poster.widget.TouchShowRectImageView;
import cn.galdevia.poster.widget.image.BrushImageView;
import cn.galdevia.poster.widget.image.TouchImageView;

public class PsActivity_ViewBinding implements Unbinder {
  /**
   * Nulled at the start of unbind, which is how a second call is detected.
   */
  public PsActivity target;

  /**
   * Each view* field holds a click source so unbind can remove its listener, even where the
   * activity keeps no field for it.
   */
  public View viewBack;

  public View viewPs;

  public View viewBeginPs;

  public View viewCancel;

  public View viewFineturning;

  public View viewRedo;

  public View viewUndo;

  public View viewBuyVip;

  public View viewPstypeCancel;

  @UiThread
  public PsActivity_ViewBinding(PsActivity target) {
    // Uses the window's decor view, so all ids must already be in the window's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PsActivity_ViewBinding(final PsActivity target, View source) {
    this.target = target;

    View view;
    // Every required lookup throws IllegalStateException, naming the field, if the id is absent or
    // the view is not of the expected class.
    target.vv_ad = Utils.findRequiredViewAsType(source, R.id.vv_ad, "field 'vv_ad'", VideoView.class);
    // ll_buyvip is kept as a plain View, so no type check is made.
    target.ll_buyvip = Utils.findRequiredView(source, R.id.ll_buyvip, "field 'll_buyvip'");
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onWidgetClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewBack = view;
    // The debouncing listener drops a tap arriving while an earlier debounced tap is pending, so
    // quick repeats reach onWidgetClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine click sources share this handler, which receives the tapped view and can tell
        // them apart by v's id.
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
    // The project's touch image types are checked by castView, so replacing them in the layout
    // with a plain ImageView fails here.
    target.iv_touchrect = Utils.findRequiredViewAsType(source, R.id.iv_touchrect, "field 'iv_touchrect'", TouchShowRectImageView.class);
    target.iv_touchclear = Utils.findRequiredViewAsType(source, R.id.iv_touchclear, "field 'iv_touchclear'", TouchClearImageView.class);
    // The layout id and the field keep the tv_beiginps spelling, so both must change together.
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
    viewFineturning = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
    // Cast to BorderImageView, so the layout must use that class at iv_fineturning_window.
    target.iv_fineturning_window = Utils.findRequiredViewAsType(source, R.id.iv_fineturning_window, "field 'iv_fineturning_window'", BorderImageView.class);
    target.rlImageViewContainer = Utils.findRequiredViewAsType(source, R.id.rl_image_view_container, "field 'rlImageViewContainer'", RelativeLayout.class);
    // The redo button is found at id next and undo at id pre, so the field names differ from the
    // layout ids.
    view = Utils.findRequiredView(source, R.id.next, "field 'ivRedo' and method 'onWidgetClick'");
    target.ivRedo = Utils.castView(view, R.id.next, "field 'ivRedo'", ImageView.class);
    viewRedo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pre, "field 'ivUndo' and method 'onWidgetClick'");
    target.ivUndo = Utils.castView(view, R.id.pre, "field 'ivUndo'", ImageView.class);
    viewUndo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
    // touchImageView is found at drawingImageView and brushImageView at brushContainingView.
    target.touchImageView = Utils.findRequiredViewAsType(source, R.id.drawingImageView, "field 'touchImageView'", TouchImageView.class);
    target.brushImageView = Utils.findRequiredViewAsType(source, R.id.brushContainingView, "field 'brushImageView'", BrushImageView.class);
    target.fl_pstype = Utils.findRequiredViewAsType(source, R.id.fl_pstype, "field 'fl_pstype'", FrameLayout.class);
    target.rv_type = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rv_type'", RecyclerView.class);
    // tv_buyvip has only a listener; the ll_buyvip field is a separate view.
    view = Utils.findRequiredView(source, R.id.tv_buyvip, "method 'onWidgetClick'");
    viewBuyVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
    // tv_pstype_cancel likewise has no field and is referenced only through viewPstypeCancel.
    view = Utils.findRequiredView(source, R.id.tv_pstype_cancel, "method 'onWidgetClick'");
    viewPstypeCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PsActivity target = this.target;
    // A second call throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views so they can be released with the layout.
    target.vv_ad = null;
    target.ll_buyvip = null;
    target.iv_back = null;
    target.cl_parent = null;
    target.iv_ps = null;
    target.iv_touchrect = null;
    target.iv_touchclear = null;
    target.tv_beiginps = null;
    target.tv_cancel = null;
    target.tv_fineturning = null;
    target.iv_fineturning_window = null;
    target.rlImageViewContainer = null;
    target.ivRedo = null;
    target.ivUndo = null;
    target.touchImageView = null;
    target.brushImageView = null;
    target.fl_pstype = null;
    target.rv_type = null;

    // These nine holders are non-null only if the constructor reached its end; removing each
    // listener ends its captured link back to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewPs.setOnClickListener(null);
    viewPs = null;
    viewBeginPs.setOnClickListener(null);
    viewBeginPs = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewFineturning.setOnClickListener(null);
    viewFineturning = null;
    viewRedo.setOnClickListener(null);
    viewRedo = null;
    viewUndo.setOnClickListener(null);
    viewUndo = null;
    // viewBuyVip and viewPstypeCancel are the only references this binding keeps to their views,
    // so clearing them releases those views from the binding.
    viewBuyVip.setOnClickListener(null);
    viewBuyVip = null;
    viewPstypeCancel.setOnClickListener(null);
    viewPstypeCancel = null;
  }
}
