/*
 * Continues a Google login once the agreement dialog is accepted. It ticks the consent box, then
 * either shows a toast that Google services are missing or launches the Google sign-in intent and
 * records google as the last login method.
 */
package cn.galdevia.poster.mvp.ui;

import android.content.Intent;
import android.view.View;

import cn.galdevia.poster.toast.ToastUtil;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;

import app.util.PrefsUtil;

class GoogleLoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    GoogleLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.binding.cbService.setChecked(true);
        // Set at the end of LoginActivity.init from the Play services availability check.
        if (!activity.googlePlayAvailable) {
            ToastUtil.showToast(App.instance.getString(R.string.text_no_support_google_service));
            return;
        }
        Intent signInIntent = activity.googleSignInClient.getSignInIntent();
        activity.startActivityForResult(signInIntent, LoginActivity.REQUEST_CODE_GOOGLE_SIGN_IN);
        PrefsUtil.putValueTo(activity, "album_other", "last_login", "google");
    }
}
