/*
 * Shows the web page named by the "url" intent extra in a WebView created at runtime and sends the
 * stored login token as a "token" request header on the first load and on reloads from the right
 * nav button. The activity is exposed to page JavaScript under the name "poster", and the page
 * reports its outcome by calling showResult with a JSON string. The boolean "state" from that JSON
 * is returned to the caller as the "success" extra of a RESULT_OK result, and the activity then
 * finishes. SSL errors open a two-button dialog, and both buttons cancel the load. The AccountView
 * callbacks have empty bodies.
 */
package cn.galdevia.poster.mvp.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util.DialogHelper;
import app.util.PrefsUtil;
import app.view.AccountView;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.AppInfo;
import cn.galdevia.poster.bean.DocumentBean;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.bean.UserBindBean;
import cn.galdevia.poster.databinding.ActivityCloseaccountBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.UserPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WebPayActivity extends CommonMvpActivity<UserPresenter> implements AccountView {
    public WebView                     webView;
    public ActivityCloseaccountBinding binding;
    public String                      url;

    @Override
    public UserPresenter createPresenter() {
        return new UserPresenter();
    }

    @Override
    public View getLayoutView() {
        binding = ActivityCloseaccountBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void init(Bundle savedInstanceState) {
        // Hides tvCloseaccount, which belongs to the layout this screen shares.
        binding.tvCloseaccount.setVisibility(View.GONE);

        url = getIntent().getStringExtra("url");
        // Any exception during setup is swallowed, leaving an empty page, but the click listeners
        // after the block are still set.
        try {
            webView = new WebView(getApplicationContext());
            binding.webViewContainer.addView(webView);
            webView.setVerticalScrollBarEnabled(false);
            webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            final WebSettings setting = webView.getSettings();
            setting.setJavaScriptEnabled(true);
            setting.setAllowContentAccess(true);
            setting.setBuiltInZoomControls(false);
            setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            setting.setJavaScriptEnabled(true);
            // Page scripts can call the @JavascriptInterface methods of this activity through the
            // global "poster" object.
            webView.addJavascriptInterface(this, "poster");
            setting.setDefaultTextEncodingName("UTF-8");
            setting.setUseWideViewPort(true);
            setting.setLoadWithOverviewMode(true);
            setting.setDomStorageEnabled(true);
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

            System.setProperty("dexmaker.dexcache",
                    getCacheDir().getPath());
            // The default is "", so the header is sent with an empty value when no token is
            // stored.
            String token = PrefsUtil.getString(App.instance, "token", "");
            Map<String, String> map;
            map = new HashMap<>();
            map.put("token", token);

            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                    // Both listeners cancel, so a page with a certificate error never loads,
                    // whichever button is pressed.
                    DialogHelper.showCommonTwoButtonDialog(WebPayActivity.this,
                            App.instance.getString(R.string.text_tip),
                            App.instance.getString(R.string.ssl_error),
                            App.instance.getString(R.string.text_cancel),
                            App.instance.getString(R.string.text_sure),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    handler.cancel();

                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    handler.cancel();
                                }
                            });
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String loadUrl) {
                    // Every link is reloaded with loadUrl(String) and no header map, so only the
                    // initial load and the nav-button reload carry the token header.
                    view.loadUrl(loadUrl);
                    return true;
                }
            });
            // The map is sent as extra HTTP request headers with this request only.
            webView.loadUrl(url, map);
        } catch (Exception e) {

        }
        binding.topLayout.back.setOnClickListener(clickListener);
        binding.topLayout.ivRightNav.setOnClickListener(clickListener);

    }

    public View.OnClickListener clickListener = v -> onViewClicked(v);

    public ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Colors the span text and removes the underline; its onClick does nothing.
            ds.setColor(getResources().getColor(R.color.color_30a3ff));
            ds.setUnderlineText(false);
        }
    };

    private void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.iv_right_nav) {
            // The token is read again on each click, so a token changed since init is used. The
            // original url is reloaded, not the current page.
            String token = PrefsUtil.getString(App.instance, "token", "");
            Map<String, String> map;
            map = new HashMap<>();
            map.put("token", token);

            webView.loadUrl(url, map);
        }
    }

    @JavascriptInterface
    public void showResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                boolean    state      = jsonObject.getBoolean("state");
                Intent     intent     = new Intent();
                intent.putExtra("success", state);
                setResult(Activity.RESULT_OK, intent);
                finish();

            } catch (Exception e) {

            }
        }
    }

    /**
     * These AccountView callbacks do nothing on this screen.
     */
    @Override
    public void onUser(User user) {
    }

    @Override
    public void checkUpdate(AppInfo info) {

    }

    @Override
    public void showDocuments(List<DocumentBean> data) {

    }

    @Override
    public void onDocument(DocumentBean doc) {

    }

    @Override
    public void onBindResult(boolean res) {

    }

    @Override
    public void onAccountBound(UserBindBean res) {

    }

    @Override
    public void showAccountBinds(List<UserBindBean> res) {

    }

    @Override
    public void onUnbindResult(boolean res) {

    }
}
