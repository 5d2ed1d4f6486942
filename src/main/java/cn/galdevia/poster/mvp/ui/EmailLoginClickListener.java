/*
 * Continues an email login once the agreement dialog is accepted, like the email branch of
 * LoginActivity.onLoginClick, except that it ticks the consent box first.
 */
package cn.galdevia.poster.mvp.ui;

import android.content.Intent;
import android.view.View;

import cn.galdevia.poster.R;

import app.util.PrefsUtil;

class EmailLoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    EmailLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.binding.cbService.setChecked(true);
        Intent intent = new Intent(activity, LoginEmailActivity.class);
        // A RESULT_OK reply on this request code makes LoginActivity finish itself too.
        activity.startActivityForResult(intent, LoginActivity.REQUEST_CODE_LOGIN);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        PrefsUtil.putValueTo(activity, "album_other", "last_login", "email");
    }
}
