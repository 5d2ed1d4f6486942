/*
 * Runs the login screen: an intro pager with indicator dots, a consent checkbox with agreement and
 * privacy links, and buttons for WeChat, phone, email and Google sign-in. Every button goes
 * through onLoginClick. When consent is unticked, the agreement dialog gets a helper listener that
 * ticks the box and repeats that branch. Results arrive through onActivityResult for the phone,
 * email and Google screens, and through a CodeEvent on RxBus for WeChat. The UserView callbacks
 * onUserInfo and onUserUpdated persist the user, token and endpoint, then finishWithResult posts
 * LoginSuccessEvent and closes the screen.
 */
package cn.galdevia.poster.mvp.ui;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.galdevia.poster.toast.ToastUtil;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.AppInfo;
import cn.galdevia.poster.bean.CodeEvent;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.bean.UserBindBean;
import cn.galdevia.poster.databinding.ActivityLoginBinding;
import cn.galdevia.poster.http.ApiException;
import cn.galdevia.poster.im.PushManager;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.AccountPresenter;

import com.google.android.gms.auth.api.identity.GetSignInIntentRequest;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.view.UserView;

import app.util.AppConfig;
import app.util.DensityUtil;
import app.util.DialogHelper;
import app.util.LogHelper;
import app.util.PrefsUtil;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.core.ApiClient;
import app.core.RxBus;
import event.LoginSuccessEvent;

/**
 * Implements UserView so that the AccountPresenter returned by createPresenter can report login,
 * version and error results back here.
 */
public class LoginActivity extends CommonMvpActivity<AccountPresenter> implements UserView {

    // 登录页面请求码
    public static final int REQUEST_CODE_LOGIN = 1;
    // Google 登录请求码
    public static final int REQUEST_CODE_GOOGLE_SIGN_IN = 2;
    public static final int RESULT_CODE_LOGIN = 1;

    /**
     * Created in getLayoutView and read by init, the click handlers and the helper listener
     * classes, which tick cbService through it.
     */
    public ActivityLoginBinding binding;

    /**
     * Pages, drawables and dots share one index: initIntroPages appends one page and one dot per
     * drawable, so pager position i maps to introViews.get(i) and navDots.get(i).
     */
    public ArrayList<View> introViews;
    public int[] introImageResIds;
    /**
     * Index of the dot currently drawn as focused; its initial 0 matches addIndicatorDot focusing
     * dot 0.
     */
    public int currentPage;
    public ArrayList<View> navDots;
    /**
     * Created by initWxApi during init and unregistered in onDestroy; sendWxAuthRequest
     * dereferences it directly.
     */
    public IWXAPI wxApi;
    /**
     * Built in init only on the branches that keep the Google button visible; on the zh-CN branch
     * it stays null and the Google button is hidden.
     */
    public GoogleSignInClient googleSignInClient;
    /**
     * Starts true and is overwritten near the end of init, before any click listener is attached.
     */
    public boolean googlePlayAvailable = true;
    
    /**
     * One listener shared by all six views wired at the end of init; it dispatches by view id in
     * onLoginClick.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onLoginClick(v);
        }
    };
    public int count = 0;
    public int secondCount = 0;
    public Map<String, Long> longMap = new HashMap<>();

    /**
     * Static entry point used by WechatLoginClickListener to send the WeChat auth request on the
     * given activity.
     */
    public static void triggerWechatLogin(LoginActivity activity) {
        activity.sendWxAuthRequest();
    }

    /**
     * Creates the lists only when they are null, appends one page and one dot per drawable, then
     * attaches the adapter and the listener that moves dot focus.
     */
    private void initIntroPages() {
        introImageResIds = new int[]{R.drawable.poster_intro1, R.drawable.poster_intro2, R.drawable.poster_intro3};
        if (navDots == null) {
            navDots = new ArrayList<>();
        }
        if (introViews == null) {
            introViews = new ArrayList<>();
        }
        // Empties the dot container so that only the dots added in the loop below are shown.
        binding.nav.removeAllViews();
        for (int i = 0; i < introImageResIds.length; i++) {
            addIntroPage(i);
            addIndicatorDot(i);
        }
        binding.viewPager.setAdapter(new IntroPagerAdapter());
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {}

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            // Moves focus from the dot at currentPage to the dot at position, then records
            // position; for example, swiping from page 0 to page 1 focuses dot 1 and resets dot 0.
            public void onPageSelected(int position) {
                if (position != currentPage) {
                    View normalDot = navDots.get(position);
                    normalDot.setBackgroundResource(R.drawable.dot_focus);
                    View currentDot = navDots.get(currentPage);
                    currentDot.setBackgroundResource(R.drawable.dot_normal);
                }
                currentPage = position;
            }
        });
    }

    /**
     * Dispatches by view id. Each login branch checks the consent box first; if it is unticked, it
     * shows the agreement dialog with a helper listener that ticks the box and repeats the branch,
     * and returns. A launched method is stored under last_login in the album_other preferences,
     * which init reads to show the last-time badge.
     */
    private void onLoginClick(View v) {
        int id = v.getId();
        /**
         * 微信登录
         */
        if (id == R.id.login_wx) {
            if (!binding.cbService.isChecked()) {
                DialogHelper.showAgreementConfirm(LoginActivity.this, new WechatLoginClickListener(this));
                return;
            }
            sendWxAuthRequest();
            // The stored value has to match one of the strings init compares against: weixin,
            // phone, email or google.
            PrefsUtil.putValueTo(LoginActivity.this, "album_other", "last_login", "weixin");
        } else if (id == R.id.login_phone) {
            if (!binding.cbService.isChecked()) {
                DialogHelper.showAgreementConfirm(LoginActivity.this, new PhoneLoginClickListener(this));
                return;
            }
            Intent intent = new Intent(LoginActivity.this, LoginPhoneActivity.class);
            // RESULT_OK from this screen finishes this activity in onActivityResult.
            startActivityForResult(intent, REQUEST_CODE_LOGIN);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            PrefsUtil.putValueTo(LoginActivity.this, "album_other", "last_login", "phone");
        } else if (id == R.id.login_email) {
            if (!binding.cbService.isChecked()) {
                DialogHelper.showAgreementConfirm(LoginActivity.this, new EmailLoginClickListener(this));
                return;
            }
            Intent intent = new Intent(LoginActivity.this, LoginEmailActivity.class);
            // Uses the same request code as the phone screen, so a RESULT_OK reply also finishes
            // this activity.
            startActivityForResult(intent, REQUEST_CODE_LOGIN);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            PrefsUtil.putValueTo(LoginActivity.this, "album_other", "last_login", "email");
        } else if (id == R.id.login_google) {
            if (!binding.cbService.isChecked()) {
                DialogHelper.showAgreementConfirm(LoginActivity.this, new GoogleLoginClickListener(this));
                return;
            }
            // Without Play services only the toast is shown; last_login is left unchanged.
            if (!googlePlayAvailable) {
                ToastUtil.showToast(App.instance.getString(R.string.text_no_support_google_service));
                return;
            }

            // The Google button is only visible on the init branches that build
            // googleSignInClient.
            Intent signInIntent = googleSignInClient.getSignInIntent();
            startActivityForResult(signInIntent, REQUEST_CODE_GOOGLE_SIGN_IN);
            PrefsUtil.putValueTo(LoginActivity.this, "album_other", "last_login", "google");
        } else if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.fl_servic) {
            // Tapping the consent area flips the checkbox in either direction.
            if(binding.cbService.isChecked()) {
                binding.cbService.setChecked(false);
            } else {
                binding.cbService.setChecked(true);
            }

        }
    }

    @Override
    public AccountPresenter createPresenter() {
        return new AccountPresenter();
    }

    // 处理登录成功后的跳转
    public final void finishWithResult() {
        // The event is broadcast on RxBus first, then RESULT_OK is returned to whichever screen
        // started this activity.
        RxBus.getInstance().post(new LoginSuccessEvent());
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        finish();
        // The reverse slide matches the slide_right_in and slide_left_out used when the login
        // screens are opened.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    // 处理 Google 登录结果
    public final void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws when the sign-in task failed; whatever is thrown lands in the catch
            // below, which shows the exception message in a toast.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            LogHelper.logTagged("aaaaaa", "----name----" + account.getDisplayName() + "---photo--" + account.getPhotoUrl());
            // Sends the ID token, email and display name as one JSON string through
            // presenter.loginByPhone.
            JsonObject para = new JsonObject();
            para.addProperty("identityToken", account.getIdToken());
            para.addProperty("email", account.getEmail());
            para.addProperty("fullName", account.getDisplayName());
            presenter.loginByPhone(para.toString());
        } catch (Exception e) {
            ToastUtil.showToast(App.instance.getString(R.string.login_faile_tip) + e.getMessage());
            LogHelper.logTagged("aaaaaa", "signInResult:failed code=" + e.getMessage());
        }
    }


    /**
     * Receives each CodeEvent from the subscription set up in init and runs WxCodeRunnable on the
     * UI thread, which passes the code to the presenter.
     */
    public final void onCodeEvent(CodeEvent event) throws Exception {
        Runnable callback = new WxCodeRunnable(this, event);
        runOnUiThread(callback);
    }

    @Override
    public void onUserInfo(User user) {
        if (user != null) {
            // A null or empty endpoint is stored as an empty string. It is saved before
            // refreshBaseUrl so that the API client reads the new value.
            PrefsUtil.putValue(getApplicationContext(), "key_endpoint", TextUtils.isEmpty(user.getEndpoint())?"":user.getEndpoint());
            ApiClient.getInstance().refreshBaseUrl();
            PushManager.subscribe();
            ToastUtil.showToast(R.string.login_success_tip);
            // The uid, the Gson JSON of the user and the token are all persisted before
            // finishWithResult closes the screen.
            PrefsUtil.putValue(App.instance, "uid", user.getId());
            PrefsUtil.putValue(getApplicationContext(), "user_info", new Gson().toJson(user));
            PrefsUtil.putValue(getApplicationContext(), "token", user.getToken());
            finishWithResult();
        }
    }

    @Override
    public void onUserUpdated(User user) {
        initSdk();
        if (user != null) {
            PrefsUtil.putValue(App.instance, "uid", user.getId());
            PrefsUtil.putValue(getApplicationContext(), "user_info", new Gson().toJson(user));
            PrefsUtil.putValue(getApplicationContext(), "token", user.getToken());
            // Only a biz value of signin sets key_is_user_sign_in; any other value leaves the flag
            // as it was.
            if ("signin".equals(user.getBiz())) {
                PrefsUtil.putValue(App.instance, "key_is_user_sign_in", true);
            }
            PrefsUtil.putValue(getApplicationContext(), "key_endpoint", TextUtils.isEmpty(user.getEndpoint())?"":user.getEndpoint());
            ApiClient.getInstance().refreshBaseUrl();
            PushManager.subscribe();

            ToastUtil.showToast(R.string.login_success_tip);
            finishWithResult();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK on REQUEST_CODE_LOGIN covers the phone and email screens and the intent sender
        // launched by startGoogleSignIn, because all three share this code.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_LOGIN) {
            finishWithResult();
        } else if (requestCode == REQUEST_CODE_GOOGLE_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignInResult(task);
        } else if (requestCode == REQUEST_CODE_LOGIN) {
            // Any non-OK result on REQUEST_CODE_LOGIN is read as a one-tap credential; failures
            // are only logged.
            try {
                SignInClient oneTapClient = Identity.getSignInClient(this);
                SignInCredential googleCredential = oneTapClient.getSignInCredentialFromIntent(data);
                googleCredential.getFamilyName();
            } catch (Exception e) {
                LogHelper.logTagged("aaaaaa", "signInResult:failed code=" + e.getMessage());
            }
        }
    }

    @Override
    public void onDestroy() {
        // The guard covers the case where wxApi was never created by initWxApi.
        if (wxApi != null) {
            wxApi.unregisterApp();
        }
        super.onDestroy();
    }

    /**
     * Appends an 8dp square dot to nav and to navDots; only index 0 starts focused.
     */
    public final void addIndicatorDot(int position) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                DensityUtil.dp2px(this, 8.0F), DensityUtil.dp2px(this, 8.0F)
        );
        // These margins are raw pixels, unlike the dp-converted width and height.
        lp.setMargins(8, 0, 8, 0);
        View dot = new View(this);
        if (position == 0) {
            dot.setBackgroundResource(R.drawable.dot_focus);
        } else {
            dot.setBackgroundResource(R.drawable.dot_normal);
        }
        dot.setLayoutParams(lp);
        binding.nav.addView(dot);
        navDots.add(dot);
    }

    /**
     * Inflates intro_layout without a parent and keeps it in introViews; the adapter adds and
     * removes these same instances as pages are shown.
     */
    public final void addIntroPage(int index) {
        FrameLayout fl = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.intro_layout, null);
        final ImageView img = fl.findViewById(R.id.img);
        img.setImageResource(introImageResIds[index]);
        introViews.add(fl);
    }

    /**
     * Fills text_login_service with the agreement and privacy URLs under the current base URL. It
     * then replaces each URLSpan with an AgreementSpan over the same range, so that a tap opens
     * DocumentDetailActivity in the app instead of handing the URL to a browser.
     */
    public final void setupPrivacyLinks() {
        String privacyHtml = String.format(
                getString(R.string.text_login_service),
                ApiClient.getInstance().getBaseUrl() + "/agreement",
                ApiClient.getInstance().getBaseUrl() + "/privacy"
        );

        // The plain HTML links set here remain only if fromHtml does not return a Spannable.
        binding.privacyService.setText(Html.fromHtml(privacyHtml));
        binding.privacyService.setMovementMethod(LinkMovementMethod.getInstance());

        Spanned html = Html.fromHtml(privacyHtml);
        if (html instanceof Spannable) {
            int end = html.length();
            Spannable sp = (Spannable) html;
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(html);

            // clearSpans drops every span copied from html, including any styling; only the link
            // ranges are added back below.
            style.clearSpans();
            for (URLSpan url : urls) {
                int startIndexOfLink = sp.getSpanStart(url);
                int endIndexOfLink = sp.getSpanEnd(url);
                // Links with an empty range are skipped.
                if (startIndexOfLink < endIndexOfLink) {
                    String anchorText = (sp.toString()).substring(startIndexOfLink, endIndexOfLink);
                    AgreementSpan clickSpan = new AgreementSpan(url.getURL(), anchorText);
                    style.setSpan(clickSpan, startIndexOfLink, endIndexOfLink, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            binding.privacyService.setText(style);
            binding.privacyService.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Creates the WeChat API client and registers the app id with it; sendWxAuthRequest and
     * onDestroy both rely on the wxApi set here.
     */
    public final void initWxApi() {
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WX_APP_ID");
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * Sends a SendAuth request with the snsapi_userinfo scope only when WeChat is installed,
     * otherwise shows the install toast; this screen then waits for a CodeEvent, which onCodeEvent
     * handles.
     */
    public final void sendWxAuthRequest() {
        if (wxApi.isWXAppInstalled()) {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // A fresh random int written as a decimal string for each request, for example
            // -1234567.
            req.state = new SecureRandom().nextInt() + "";
            wxApi.sendReq(req);
            LogHelper.logTagged("aaaaaa", "sendAuth0000000000");
        } else {
            ToastUtil.showToast(R.string.install_wx);
        }
    }


    /**
     * Google登录
     */
    public final void startGoogleSignInFlow() {
        // Requests a sign-in PendingIntent for the server client id; on success startGoogleSignIn
        // launches it, and on failure the error is only logged.
        GetSignInIntentRequest signInRequest = GetSignInIntentRequest.builder()
                .setServerClientId(getString(R.string.server_client_id))
                .build();

        Identity.getSignInClient(this)
                .getSignInIntent(signInRequest)// 获取授权意图（PendingIntent）
                .addOnSuccessListener(pendingIntent -> {
                    startGoogleSignIn(pendingIntent);
                })
                .addOnFailureListener(e -> {
                    LogHelper.logTagged("aaaaaa", "Google Sign-in failed" + e.getMessage());
                });
    }
    

    /**
     * Launches the intent sender with REQUEST_CODE_LOGIN, so its reply reaches the
     * REQUEST_CODE_LOGIN branches of onActivityResult, not the Google branch.
     */
    public final void startGoogleSignIn(PendingIntent pendingIntent) {
        try {
            startIntentSenderForResult(
                    pendingIntent.getIntentSender(),
                    REQUEST_CODE_LOGIN,
                    null, // 不可省略，必须传没有就传null
                    0, // flagsMask
                    0, // flagsValues
                    0, // extraFlags
                    null
            );
        } catch (IntentSender.SendIntentException e) {
            LogHelper.logTagged("aaaaaa", "Google Sign-in failed");
        }
    }

    @Override
    public void onUserBound(UserBindBean response) {

    }

    @Override
    public void onUserError(int code, String msg) {

    }

    @Override
    public void appVersion(AppInfo appInfo) {
        if (appInfo != null) {
            AppConfig.appInfo = appInfo;
            PrefsUtil.putValue(App.instance, "key_app_info", new Gson().toJson(appInfo));
        }
    }

    @Override
    public View getLayoutView() {
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initIntroPages();
        initWxApi();

        // Registered through the base class's addSubscribe; each CodeEvent is forwarded to
        // onCodeEvent.
        addSubscribe(RxBus.getInstance().ofType(CodeEvent.class).subscribe((event) -> {
            onCodeEvent(event);
        }));
        setupPrivacyLinks();
        if (AppConfig.appInfo == null) {
            presenter.checkAppVersion();
        }

        // Shows the badge only beside the stored method; an empty or unknown value leaves all four
        // badges as the layout set them.
        String lastType = PrefsUtil.getStringFrom(LoginActivity.this, "album_other", "last_login", "");
        if (lastType.equals("weixin")) {
            binding.tvLoginLasttimeVx.setVisibility(View.VISIBLE);
            binding.tvLoginLasttimePhone.setVisibility(View.INVISIBLE);
            binding.tvLoginLasttimeEmail.setVisibility(View.INVISIBLE);
            binding.tvLoginLasttimeGoogle.setVisibility(View.INVISIBLE);
        } else if (lastType.equals("phone")) {
            binding.tvLoginLasttimePhone.setVisibility(View.VISIBLE);
            binding.tvLoginLasttimeVx.setVisibility(View.INVISIBLE);
            binding.tvLoginLasttimeEmail.setVisibility(View.INVISIBLE);
            binding.tvLoginLasttimeGoogle.setVisibility(View.INVISIBLE);
        } else if (lastType.equals("email")) {
            binding.tvLoginLasttimeEmail.setVisibility(View.VISIBLE);
            binding.tvLoginLasttimePhone.setVisibility(View.INVISIBLE);
            binding.tvLoginLasttimeVx.setVisibility(View.INVISIBLE);
            binding.tvLoginLasttimeGoogle.setVisibility(View.INVISIBLE);
        } else if (lastType.equals("google")) {
            binding.tvLoginLasttimeGoogle.setVisibility(View.VISIBLE);
            binding.tvLoginLasttimeEmail.setVisibility(View.INVISIBLE);
            binding.tvLoginLasttimePhone.setVisibility(View.INVISIBLE);
            binding.tvLoginLasttimeVx.setVisibility(View.INVISIBLE);
        }

        // Google-channel builds, and other builds outside zh-CN, hide phone login and build a
        // Google client that requests an ID token and the email; zh-CN on other channels hides
        // Google login instead.
        if (!TextUtils.isEmpty(getChannelName()) && isGoogleChannel()) {
            binding.loginPhone.setVisibility(View.GONE);
            binding.tvLoginLasttimePhone.setVisibility(View.GONE);
            // 构建 Google 登录客户端
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(App.instance.getString(R.string.server_client_id)) // 使用正确的客户端 ID
                    .requestEmail()
                    .build();
            googleSignInClient = GoogleSignIn.getClient(this, gso);
            GoogleSignInAccount lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(this);

            if (lastSignedInAccount != null) {
                LogHelper.logTagged("aaaaaa", "" + (lastSignedInAccount.getIdToken() != null));
            }
            // Signs out any cached Google account, so the next sign-in intent does not reuse a
            // remembered account.
            googleSignInClient.signOut().addOnCompleteListener(this, new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                }
            });
        } else {
            if ("zh".equals(App.instance.getLanguage2()) && "CN".equals(App.instance.getCountry2())) {
                binding.loginGoogle.setVisibility(View.GONE);
                binding.tvLoginLasttimeGoogle.setVisibility(View.GONE);
            } else {
                binding.loginPhone.setVisibility(View.GONE);
                binding.tvLoginLasttimePhone.setVisibility(View.GONE);
                // 构建 Google 登录客户端
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(App.instance.getString(R.string.server_client_id)) // 使用正确的客户端 ID
                        .requestEmail()
                        .build();
                googleSignInClient = GoogleSignIn.getClient(this, gso);
                GoogleSignInAccount lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(this);

                if (lastSignedInAccount != null) {
                    LogHelper.logTagged("aaaaaa", "" + (lastSignedInAccount.getIdToken() != null));
                }
                googleSignInClient.signOut().addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                    }
                });
            }
        }


        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(this);
        // Only ConnectionResult.SUCCESS counts as available; any other status, such as
        // SERVICE_MISSING, makes the Google button show a toast.
        googlePlayAvailable = status == ConnectionResult.SUCCESS;

        binding.loginWx.setOnClickListener(clickListener);
        binding.loginPhone.setOnClickListener(clickListener);
        binding.loginEmail.setOnClickListener(clickListener);
        binding.loginGoogle.setOnClickListener(clickListener);
        binding.back.setOnClickListener(clickListener);
        binding.flServic.setOnClickListener(clickListener);
    }

    // 引导页适配器
    public class IntroPagerAdapter extends PagerAdapter {
        /**
         * Pages are the prebuilt views in introViews, so destroyItem only detaches the view at
         * that position and instantiateItem reattaches the same instance.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(introViews.get(position));
        }

        @Override
        public int getCount() {
            // Returns 0 until initIntroPages has created the list.
            if (introViews != null) {
                return introViews.size();
            } else {
                return 0;
            }
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(introViews.get(position));
            return introViews.get(position);
        }
    }

    // 隐私协议链接
    public class AgreementSpan extends ClickableSpan {
        /**
         * url chooses the document type in onClick; text holds the anchor words taken from the
         * HTML.
         */
        public String url;
        public String text;

        public AgreementSpan(String url, String text) {
            super();
            this.url = url;
            this.text = text;
        }

        @Override
        public void onClick(View widget) {
            // Any URL containing privacy opens the privacy document; every other link, such as one
            // ending in /agreement, opens the service terms.
            if (this.url.contains("privacy")) {
                Intent intent = new Intent(LoginActivity.this, DocumentDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "privacy");
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            } else {
                Intent intent = new Intent(LoginActivity.this, DocumentDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "service");
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Drops the default link underline and draws the link in color_30a3ff instead.
            ds.setUnderlineText(false);
            ds.setColor(getApplicationContext().getResources().getColor(R.color.color_30a3ff));
        }
    }
}
