/*
 * Runnable that makes the clEditImg panel, tgLevelGroup, ivAdd, ivScreenMode and ivScreenOritation
 * visible on the host. It also turns on editing in bxhView through setCanEdit(true).
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;

public class ShowEditControlsTask2 implements Runnable {
    public final BxhEditActivity host;

    public ShowEditControlsTask2(final BxhEditActivity host) {
        this.host = host;
    }

    @Override // java.lang.Runnable
    public void run() {
        host.binding.llEditImg.clEditImg.setVisibility(View.VISIBLE);
        host.binding.tgLevelGroup.setVisibility(View.VISIBLE);
        host.binding.bxhView.setCanEdit(true);
        host.binding.ivAdd.setVisibility(View.VISIBLE);
        host.binding.ivScreenMode.setVisibility(View.VISIBLE);
        host.binding.ivScreenOritation.setVisibility(View.VISIBLE);
    }
}
