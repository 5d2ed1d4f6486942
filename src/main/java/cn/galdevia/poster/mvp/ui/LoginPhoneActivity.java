/*
 * Runs the phone sign-in screen, which becomes a phone-binding screen when started with the
 * isBindPhone extra. A tap on the send button checks the number and asks the presenter for an SMS
 * code. onUserError treats code 200 as a sent code and starts a 60-second countdown; the
 * codeSending flag blocks repeat sends until then. A tap on the submit button checks the number
 * and the code, then calls register or bindAccount. onUserInfo and onUserUpdated save the user,
 * token and endpoint, refresh the API base URL, subscribe to push and finish with RESULT_OK.
 */
package cn.galdevia.poster.mvp.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import cn.galdevia.poster.toast.ToastUtil;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.AppInfo;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.bean.UserBindBean;
import cn.galdevia.poster.databinding.ActivityLoginPhoneBinding;
import cn.galdevia.poster.im.PushManager;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.AccountPresenter;

import com.google.gson.Gson;

import app.util.AppConfig;
import app.util.PrefsUtil;
import app.view.UserView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import app.core.ApiClient;

public class LoginPhoneActivity extends CommonMvpActivity<AccountPresenter> implements UserView {
    public long lastClickTime;
    public CountDownTimer countDownTimer;
    /**
     * Accepts exactly 11 digits: a 1, then a digit from 3 to 9, then nine more digits. So
     * 13812345678 matches, while 12812345678 fails on its second digit.
     */
    public String phoneRegex = "^(1[3456789][0-9])\\d{8}$";
    public Pattern phonePattern;
    /**
     * Set when a code request starts. It is cleared by the countdown's onFinish or by a non-200
     * onUserError, and while it is true, send taps do nothing.
     */
    public boolean codeSending;
    public ActivityLoginPhoneBinding binding;
    /**
     * Read once in init; on submit it picks bindAccount instead of register.
     */
    public boolean isBindPhone;

    @Override
    public View getLayoutView() {
        // init and every click handler read binding, so this inflation has to happen before init
        // runs.
        binding = ActivityLoginPhoneBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public AccountPresenter createPresenter() {
        return new AccountPresenter();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        binding.topLayout.title.setText(R.string.login_phone_txt);
        // Fetches app info only when nothing is cached yet; appVersion stores the result.
        if (AppConfig.appInfo == null) {
            presenter.checkAppVersion();
        }
        isBindPhone = getIntent().getBooleanExtra("isBindPhone", false);
        // Bind mode only relabels the submit button and the title; validation and the send flow
        // stay the same.
        if (isBindPhone) {
            binding.loginPhone.setText(getString(R.string.text_bind));
            binding.topLayout.title.setText(R.string.text_bind);
        }
        // One listener serves all three buttons, and handleClick tells them apart by view id.
        // clickListener is a field initializer, so it is already set when init runs.
        binding.sendCode.setOnClickListener(clickListener);
        binding.topLayout.back.setOnClickListener(clickListener);
        binding.loginPhone.setOnClickListener(clickListener);
    }

    @Override
    public void appVersion(AppInfo appInfo) {
        if (appInfo != null) {
            // Kept in memory for init's null check and also saved as JSON.
            AppConfig.appInfo = appInfo;
            PrefsUtil.putValue(App.instance, "key_app_info", new Gson().toJson(appInfo));
        }
    }

    @Override
    public void onUserInfo(User user) {
        if (user != null) {
            // Here the push subscription and the toast come before anything is saved; the endpoint
            // is written just before the base URL refresh.
            PushManager.subscribe();
            ToastUtil.showToast(R.string.login_success_tip);
            PrefsUtil.putValue(App.instance, "uid", user.getId());
            PrefsUtil.putValue(getApplicationContext(), "user_info", new Gson().toJson(user));
            PrefsUtil.putValue(getApplicationContext(), "token", user.getToken());
            PrefsUtil.putValue(getApplicationContext(), "key_endpoint", TextUtils.isEmpty(user.getEndpoint()) ? "" : user.getEndpoint());
            ApiClient.getInstance().refreshBaseUrl();
            // The caller gets only RESULT_OK and an empty Intent as the success signal.
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            // Cancelling stops onTick and onFinish from touching the views after the activity is
            // destroyed.
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onUserUpdated(User user) {
        // Runs even when user is null; everything after it needs a non-null user.
        initSdk();
        if (user != null) {
            PrefsUtil.putValue(App.instance, "uid", user.getId());
            PrefsUtil.putValue(getApplicationContext(), "user_info", new Gson().toJson(user));
            PrefsUtil.putValue(getApplicationContext(), "token", user.getToken());
            // Only a biz of "signin" sets the sign-in flag, and the constant-first equals also
            // copes with a null biz.
            if ("signin".equals(user.getBiz())) {
                PrefsUtil.putValue(App.instance, "key_is_user_sign_in", true);
            }
            PrefsUtil.putValue(getApplicationContext(), "key_endpoint", TextUtils.isEmpty(user.getEndpoint()) ? "" : user.getEndpoint());
            ApiClient.getInstance().refreshBaseUrl();
            PushManager.subscribe();
            ToastUtil.showToast(R.string.login_success_tip);
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    public void onUserError(int code, String msg) {
        // Code 200 counts as a sent code, so codeSending stays true until the countdown ends. Any
        // other code clears codeSending at once so the user can retry, and shows msg.
        if (code == 200) {
            startCountdown();
            ToastUtil.showToast(R.string.send_code_success);
        } else {
            codeSending = false;
            ToastUtil.show(msg);
        }
    }

    private void startCountdown() {
        // Runs 60 seconds in total, ticking once per second.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (binding.sendCode != null) {
                    // Integer division drops the remainder: with 42,900 ms left, the button shows
                    // 42s.
                    binding.sendCode.setText(String.format(Locale.CHINA, "%ds", millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
                // Sending is allowed again only after the full 60 seconds have passed.
                codeSending = false;
                if (binding.sendCode != null) {
                    binding.sendCode.setText(R.string.send_code_tip);
                }
            }
        };
        countDownTimer.start();
    }

    public long lastRequestTime;
    public int retryCount;
    public int sendCount;
    public Map<String, Long> lastTimeMap = new HashMap<>();

    private void handleClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.send_code) {
            // Compiled on the first tap that needs it and reused after that; the submit branch
            // does the same.
            if (phonePattern == null) {
                phonePattern = Pattern.compile(phoneRegex);
            }
            if (TextUtils.isEmpty(binding.phone.getText())) {
                ToastUtil.showToast(R.string.phone_not_null);
                return;
            }
            if (!phonePattern.matcher(binding.phone.getText().toString()).matches()) {
                ToastUtil.showToast(R.string.phone_format_err);
                return;
            }

            // The test account gets a fixed code instead of a sent one
            if (getString(R.string.test_phone).equals(binding.phone.getText().toString())) {
                // Fills in the code field locally and sends no request, so codeSending and the
                // countdown are left as they were.
                ToastUtil.showToast(R.string.test_phone_tip);
                binding.code.setText(getString(R.string.test_code));
            } else if (!codeSending) {
                sendVerifyCode();
            }
        } else if (id == R.id.login_phone) {
            if (phonePattern == null) {
                phonePattern = Pattern.compile(phoneRegex);
            }
            if (TextUtils.isEmpty(binding.phone.getText())) {
                ToastUtil.showToast(R.string.phone_not_null);
                return;
            }
            if (!phonePattern.matcher(binding.phone.getText().toString()).matches()) {
                ToastUtil.showToast(R.string.phone_format_err);
                return;
            }
            if (TextUtils.isEmpty(binding.code.getText())) {
                ToastUtil.showToast(R.string.code_not_null);
                return;
            }
            if (isBindPhone) {
                // The phone number goes in the third argument and the code in the fourth; the
                // second and fifth arguments are empty.
                presenter.bindAccount("phone", "", binding.phone.getText().toString(), binding.code.getText().toString(), "");
            } else {
                // When not binding, submitting calls register with the number and the code.
                presenter.register(binding.phone.getText().toString(), binding.code.getText().toString());
            }
        }
    }

    public View.OnClickListener clickListener = this::handleClick;

    private void sendVerifyCode() {
        // Set before the request so that a second tap cannot send again while the first one is
        // pending.
        codeSending = true;
        presenter.sendVerifyCode(binding.phone.getText().toString());
    }

    @Override
    public void onUserBound(UserBindBean bean) {
        // Finishes without calling setResult, unlike the login paths.
        ToastUtil.show(R.string.text_bind_success);
        finish();
    }

}
