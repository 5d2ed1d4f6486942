/*
 * Looks up each view of one VIP list row inside the row's root view by resource ID and stores it
 * in the matching public field of a VipAdapter.ViewHolder, then clears those fields again on
 * unbind. The constructor does every lookup at once, so each listed ID must exist in the row
 * layout or construction fails, and unbind may run only once.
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

public class VipAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can reach the holder; unbind sets it to null to mark the bindings as
     * cleared.
     */
    public VipAdapter.ViewHolder target;

    @UiThread
    public VipAdapter$ViewHolder_ViewBinding(VipAdapter.ViewHolder target, View source) {
        this.target = target;


        // Each lookup fails with an exception whose message uses the quoted description when the
        // ID is absent or the found view is of another class.
        target.vipName = Utils.findRequiredViewAsType(source, R.id.name, "field 'vipName'", TextView.class);
        target.vipDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'vipDesc'", TextView.class);
        target.tv_pricetip = Utils.findRequiredViewAsType(source, R.id.tv_pricetip, "field 'tv_pricetip'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
        target.iv_choose = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'iv_choose'", ImageView.class);
        target.tv_ali_month_sub = Utils.findRequiredViewAsType(source, R.id.tv_ali_month_sub, "field 'tv_ali_month_sub'", TextView.class);
        target.iv_ali_month_sub = Utils.findRequiredViewAsType(source, R.id.iv_ali_month_sub, "field 'iv_ali_month_sub'", ImageView.class);
        // view_line is stored as a plain View, so no class check is made for it.
        target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    }

    @Override
    @CallSuper
    public void unbind() {
        VipAdapter.ViewHolder target = this.target;
        // A second call finds target already null and throws, so callers must unbind at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.vipName = null;
        target.vipDesc = null;
        target.tv_pricetip = null;
        target.price = null;
        target.iv_choose = null;
        target.tv_ali_month_sub = null;
        target.iv_ali_month_sub = null;
        target.view_line = null;
    }
}
