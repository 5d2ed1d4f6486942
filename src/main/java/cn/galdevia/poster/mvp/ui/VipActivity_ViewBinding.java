/*
 * Binds the list, video, text, checkbox and button views of the activity's layout into its fields
 * and sends clicks on back, iv_service, tv_buyvip and iv_ali_month_sub to its onClick. Each view
 * is looked up by resource id under a source view; a missing id or wrong view type stops binding
 * with an error naming the field. The four clickable views are also held here, and unbind nulls
 * the activity's fields before detaching their listeners through those references. unbind can run
 * only once.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;

public class VipActivity_ViewBinding implements Unbinder {
  public VipActivity target;

  public View backView;

  public View serviceView;

  public View buyVipView;

  public View aliMonthSubView;

  @UiThread
  public VipActivity_ViewBinding(VipActivity target) {
    // The decor view spans the window's content, so this constructor needs the layout to be set
    // beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipActivity_ViewBinding(final VipActivity target, View source) {
    this.target = target;

    // Views that take no clicks are found and typed in one call and are only stored on the
    // activity.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    // Clickable views are found untyped, cast for the activity's field and then kept in this
    // binding so unbind can remove the listener later.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener ignores a click that arrives before a previous one has been handled;
    // every clickable view here shares the same onClick, which receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_service, "field 'iv_service' and method 'onClick'");
    target.iv_service = Utils.castView(view, R.id.iv_service, "field 'iv_service'", ImageView.class);
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // vv_vip must be a VideoView; a different view class under this id makes binding fail here.
    target.vv_vip = Utils.findRequiredViewAsType(source, R.id.vv_vip, "field 'vv_vip'", VideoView.class);
    target.tv_vip_bottomtip_sub = Utils.findRequiredViewAsType(source, R.id.tv_vip_bottomtip_sub, "field 'tv_vip_bottomtip_sub'", TextView.class);
    target.tv_vip_bottomtip = Utils.findRequiredViewAsType(source, R.id.tv_vip_bottomtip, "field 'tv_vip_bottomtip'", TextView.class);
    target.tv_customservice_tip = Utils.findRequiredViewAsType(source, R.id.tv_customservice_tip, "field 'tv_customservice_tip'", TextView.class);
    // tv_buyvip is stored both on the activity and in buyVipView, so it stays reachable for
    // listener removal after the field is nulled.
    view = Utils.findRequiredView(source, R.id.tv_buyvip, "field 'tv_buyvip' and method 'onClick'");
    target.tv_buyvip = Utils.castView(view, R.id.tv_buyvip, "field 'tv_buyvip'", TextView.class);
    buyVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_ali_month_sub = Utils.findRequiredViewAsType(source, R.id.tv_ali_month_sub, "field 'tv_ali_month_sub'", TextView.class);
    target.tv_ali_month_sub2 = Utils.findRequiredViewAsType(source, R.id.tv_ali_month_sub2, "field 'tv_ali_month_sub2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_ali_month_sub, "field 'iv_ali_month_sub' and method 'onClick'");
    target.iv_ali_month_sub = Utils.castView(view, R.id.iv_ali_month_sub, "field 'iv_ali_month_sub'", ImageView.class);
    aliMonthSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_vip_tip = Utils.findRequiredViewAsType(source, R.id.tv_vip_tip, "field 'tv_vip_tip'", TextView.class);
    // fl_servic is bound without a type check, so any View class under this id is accepted.
    target.fl_servic = Utils.findRequiredView(source, R.id.fl_servic, "field 'fl_servic'");
    target.cb_service = Utils.findRequiredViewAsType(source, R.id.cb_service, "field 'cb_service'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipActivity target = this.target;
    // Clearing this.target first turns a second unbind into an exception instead of a second
    // teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.back = null;
    target.iv_service = null;
    target.vv_vip = null;
    target.tv_vip_bottomtip_sub = null;
    target.tv_vip_bottomtip = null;
    target.tv_customservice_tip = null;
    target.tv_buyvip = null;
    target.tv_ali_month_sub = null;
    target.tv_ali_month_sub2 = null;
    target.iv_ali_month_sub = null;
    target.tv_vip_tip = null;
    target.fl_servic = null;
    target.cb_service = null;

    // The activity's copies are already null, so listeners are detached through the views this
    // binding kept.
    backView.setOnClickListener(null);
    backView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    buyVipView.setOnClickListener(null);
    buyVipView = null;
    aliMonthSubView.setOnClickListener(null);
    aliMonthSubView = null;
  }
}
