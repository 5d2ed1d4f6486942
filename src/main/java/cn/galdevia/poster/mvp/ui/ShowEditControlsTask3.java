/*
 * Runnable that makes the host's clEditImg panel, tgLevelGroup, ivAdd, ivScreenMode and
 * ivScreenOritation visible. It also turns on editing in bxhView through setCanEdit(true).
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;

public class ShowEditControlsTask3 implements Runnable {
    public final BxhEditActivity host;

    public ShowEditControlsTask3(final BxhEditActivity host) {
        this.host = host;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.host.binding.llEditImg.clEditImg.setVisibility(View.VISIBLE);
        this.host.binding.tgLevelGroup.setVisibility(View.VISIBLE);
        this.host.binding.bxhView.setCanEdit(true);
        this.host.binding.ivAdd.setVisibility(View.VISIBLE);
        this.host.binding.ivScreenMode.setVisibility(View.VISIBLE);
        this.host.binding.ivScreenOritation.setVisibility(View.VISIBLE);
    }
}
