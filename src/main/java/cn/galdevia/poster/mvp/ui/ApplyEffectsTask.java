/*
 * Runnable that, when run, posts the held Element's getEffects() value to the RxBus singleton so
 * its subscribers receive it; the host activity is stored alongside.
 */
package cn.galdevia.poster.mvp.ui;

import cn.galdevia.poster.bean.Element;

import app.core.RxBus;

public class ApplyEffectsTask implements Runnable {
    public final BxhEditActivity host;
    public final Element element;

    public ApplyEffectsTask(final BxhEditActivity host, final Element element) {
        this.host = host;
        this.element = element;
    }

    @Override // java.lang.Runnable
    public void run() {
        RxBus.getInstance().post(this.element.getEffects());
    }
}
