/*
 * Click listener that shares the owning ProtocolActivity's exported PDF through its triggerShare
 * helper.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;

public class ShareClickListener implements View.OnClickListener {

    public final ProtocolActivity owner;
    public ShareClickListener(final ProtocolActivity o) {
        owner = o;
    }

    @Override
    public void onClick(View view) {
        ProtocolActivity.triggerShare(owner);
    }
}
