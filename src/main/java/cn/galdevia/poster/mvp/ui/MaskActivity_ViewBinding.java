/*
 * Connects MaskActivity to its layout. It stores the top bar, the MaskView, the RecyclerView and
 * four image or text views in the activity, and sends clicks on iv_finish, tv_sure and back to the
 * activity's onClick. The three clickable views are also held here so unbind can detach their
 * listeners after clearing the seven activity fields. Calling unbind twice throws.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.MaskView;

public class MaskActivity_ViewBinding implements Unbinder {
  public MaskActivity target;

  public View finishView;

  public View sureView;

  public View backView;

  @UiThread
  public MaskActivity_ViewBinding(MaskActivity target) {
    // The decor view is the search root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaskActivity_ViewBinding(final MaskActivity target, View source) {
    this.target = target;

    View view;
    target.frameLayoutTop = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'frameLayoutTop'", FrameLayout.class);
    // The view at iv_mask must be a MaskView or a subclass, or the typed lookup throws.
    target.iv_mask = Utils.findRequiredViewAsType(source, R.id.iv_mask, "field 'iv_mask'", MaskView.class);
    // iv_finish and tv_sure are each found once, cast for the field and given the debouncing
    // listener. One lookup serves both uses, and its error text names both.
    view = Utils.findRequiredView(source, R.id.iv_finish, "field 'iv_finish' and method 'onClick'");
    target.iv_finish = Utils.castView(view, R.id.iv_finish, "field 'iv_finish'", ImageView.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onClick'");
    target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rv_view = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'rv_view'", RecyclerView.class);
    target.iv_svg = Utils.findRequiredViewAsType(source, R.id.iv_svg, "field 'iv_svg'", ImageView.class);
    target.iv_svg2 = Utils.findRequiredViewAsType(source, R.id.iv_svg2, "field 'iv_svg2'", ImageView.class);
    // back is only a click target, and backView is the binder's only handle on it for unbind.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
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
    MaskActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayoutTop = null;
    target.iv_mask = null;
    target.iv_finish = null;
    target.tv_sure = null;
    target.rv_view = null;
    target.iv_svg = null;
    target.iv_svg2 = null;

    // Each listener captures the activity, so it is removed before the view reference is dropped.
    finishView.setOnClickListener(null);
    finishView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
