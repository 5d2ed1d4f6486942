/*
 * Click handler that sets the host's finishOnBack to false, hides its clUpdate view and sets its
 * cancelled field to true.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;

public class ClearUpdateClickListener implements View.OnClickListener {
    public final BxhEditActivity host;

    public ClearUpdateClickListener(final BxhEditActivity host) {
        this.host = host;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.host.finishOnBack = false;
        this.host.binding.clUpdate.setVisibility(View.GONE);
        this.host.cancelled = true;
    }
}
