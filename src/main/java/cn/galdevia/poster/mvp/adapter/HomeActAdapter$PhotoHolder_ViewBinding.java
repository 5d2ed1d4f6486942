/*
 * Connects a HomeActAdapter.PhotoHolder to the views inside its row layout and later detaches it.
 * ButterKnife.bind in PhotoHolder's constructor finds this class by its name. The constructor then
 * fills the seven holder fields from the inflated row. unbind clears the same fields and can run
 * only once per instance.
 */
package cn.galdevia.poster.mvp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.ColorBorderView;

public class HomeActAdapter$PhotoHolder_ViewBinding implements Unbinder {
  public HomeActAdapter.PhotoHolder target;

  @UiThread
  public HomeActAdapter$PhotoHolder_ViewBinding(HomeActAdapter.PhotoHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view has another type, so a
    // layout edit that drops one of these ids fails as soon as a holder is built.
    target.tv_act_title = Utils.findRequiredViewAsType(source, R.id.tv_act_title, "field 'tv_act_title'", TextView.class);
    target.tv_act_time = Utils.findRequiredViewAsType(source, R.id.tv_act_time, "field 'tv_act_time'", TextView.class);
    target.iv_act = Utils.findRequiredViewAsType(source, R.id.iv_act, "field 'iv_act'", ImageView.class);
    target.tv_act_day = Utils.findRequiredViewAsType(source, R.id.tv_act_day, "field 'tv_act_day'", TextView.class);
    target.tv_today = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tv_today'", TextView.class);
    target.tv_act_day_text = Utils.findRequiredViewAsType(source, R.id.tv_act_day_text, "field 'tv_act_day_text'", TextView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ColorBorderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActAdapter.PhotoHolder target = this.target;
    // target is nulled before the fields are cleared, so a second unbind finds null here and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_act_title = null;
    target.tv_act_time = null;
    target.iv_act = null;
    target.tv_act_day = null;
    target.tv_today = null;
    target.tv_act_day_text = null;
    target.iv_bg = null;
  }
}
