/*
 * Click handler that only sets the host's finishOnBack to true; ClearUpdateClickListener sets the
 * same field back to false.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;

public class EnableFlagClickListener implements View.OnClickListener {
    public final BxhEditActivity host;

    public EnableFlagClickListener(final BxhEditActivity host) {
        this.host = host;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.host.finishOnBack = true;
    }
}
