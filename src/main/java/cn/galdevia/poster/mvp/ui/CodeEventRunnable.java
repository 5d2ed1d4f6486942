/*
 * Posted by MyAccountActivity through runOnUiThread; when run, it passes the event's code field to
 * the activity presenter's bindUser.
 */
package cn.galdevia.poster.mvp.ui;

import cn.galdevia.poster.bean.CodeEvent;

public class CodeEventRunnable implements Runnable {
    final MyAccountActivity activity;
    final CodeEvent event;
    public CodeEventRunnable(MyAccountActivity activity, CodeEvent codeEvent) {
        this.activity = activity;
        event = codeEvent;
    }

    @Override
    public void run() {
        activity.presenter.bindUser(event.code);
    }
}
