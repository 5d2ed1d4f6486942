/*
 * When run, reads the Element's effects at that moment and posts them on the RxBus singleton to
 * any subscriber of that type.
 */
package cn.galdevia.poster.mvp.ui;

import cn.galdevia.poster.bean.Element;

import app.core.RxBus;

public class ApplyEffectsRunnable implements Runnable {
    private final BxhEditLandscapeActivity activity;
    private final Element element;
    public ApplyEffectsRunnable(final BxhEditLandscapeActivity activity, final Element element) {
        this.activity = activity;
        this.element = element;
    }
    @Override
    public void run() { RxBus.getInstance().post(element.getEffects()); }
}
