/*
 * Plays the video named by the "url" intent extra in one of two ways. URLs on the player.youku.com
 * host go to a WebView created at runtime, which loads an embed page built from the id taken from
 * the URL. Any other value goes to the layout's VideoView, as a URI when it starts with "http" and
 * as a file path otherwise. In the VideoView case, the prepared listener starts playback and posts
 * progressRunnable, which reposts itself every second to keep the seek bar and elapsed-time label
 * in step, and dragging the seek bar seeks while playing. The loading dialog shown at init is
 * dismissed when the page finishes, the video is prepared or fails, or the URL is empty, and
 * onDestroy stops the progress loop and tears down the WebView.
 */
package cn.galdevia.poster.mvp.ui;

import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import app.util.DialogHelper;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.databinding.ActivityVideoPreviewBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.BasePresenter;
import cn.galdevia.poster.widget.BubbleSeekBar;

import io.reactivex.annotations.Nullable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class VideoPreviewActivity extends CommonMvpActivity {
    /**
     * Read from the "url" extra in init; a null or empty value closes the activity at once.
     */
    public String   url;
    public boolean  showDelete;
    public WebView  webView;
    /**
     * Built during field initialization on the main thread, so the runnable below runs on the UI
     * thread and may touch views.
     */
    public Handler  handler = new Handler();
    /**
     * Reposts itself every 1000 ms whether or not the video is playing, and only updates the UI
     * while playing; the loop ends only when onDestroy removes every pending post of it.
     */
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (binding.videoView != null) {
                if (binding.videoView.isPlaying()) {
                    int current = binding.videoView.getCurrentPosition();
                    // Positions are in milliseconds, matching the seek bar max, which is set to
                    // the duration in milliseconds.
                    binding.heightBar.setProgress(current);
                    binding.tvPalyTime.setText(formatTime(binding.videoView.getCurrentPosition()));
                }
            }
            handler.postDelayed(progressRunnable, 1000);
        }
    };

    public ActivityVideoPreviewBinding binding;

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    // For ".../<id>/v.swf" style URLs the id is the second to last path segment, for ".../embed/<id>" the last
    public final String getVideoId(String url) {
        // The URL must be non-null. Trailing empty segments are dropped by split, so "a/b/" gives
        // "b", and an empty string gives a single "" element.
        String[] strs = url.split("/");
        // Example: ".../sid/XMT/v.swf" splits to [..., "sid", "XMT", "v.swf"] and returns "XMT".
        // The length guard keeps index length-2 from going negative when the string is only
        // "v.swf", which then falls through and returns "v.swf".
        if (url.contains("v.swf") && strs.length >= 2) {
            return strs[strs.length - 2];
        }
        return strs[strs.length - 1];
    }

    /**
     * Renders a millisecond count as minutes and seconds, for example 75000 gives "01:15". Because
     * "mm" is the minute within the hour, durations of an hour or more wrap, so 3661000 (1 h 1 min
     * 1 s) gives "01:01".
     */
    public String formatTime(long millis) {
        DateFormat format = new SimpleDateFormat("mm:ss");
        // Without UTC, the local zone offset would shift the fields, for example a +05:30 zone
        // would add 30 minutes to every value.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The Calendar only carries the instant; the format's zone alone decides which fields are
        // printed.
        Calendar         c      = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return format.format(c.getTime());
    }

    @Override
    public View getLayoutView() {
        // binding is assigned here, and every later method dereferences it without a null check.
        binding = ActivityVideoPreviewBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        url = getIntent().getStringExtra("url");
        showDelete = getIntent().getBooleanExtra("showDelete", false);
        if (showDelete) {
            binding.delete.setVisibility(View.VISIBLE);
        }
        // Each path below has to dismiss this dialog: page finished, video prepared, video error,
        // or an empty URL.
        showLoadDialog();
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("http://player.youku.com") || url.startsWith("https://player.youku.com")) {
                binding.videoView.setVisibility(View.GONE);
                // Built in code with the application context and added to the container, so it is
                // not part of the inflated layout and must be removed and destroyed by hand in
                // onDestroy.
                webView = new WebView(getApplicationContext());
                binding.container.addView(webView);
                WebSettings settings = webView.getSettings();
                //指定渲染引擎使用硬件加速
                webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
                settings.setJavaScriptCanOpenWindowsAutomatically(true);
                settings.setPluginState(WebSettings.PluginState.ON);
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                settings.setBuiltInZoomControls(true);
                settings.setLoadWithOverviewMode(true);
                settings.setUseWideViewPort(true);
                settings.setLoadWithOverviewMode(true);
                settings.setSavePassword(true);
                settings.setSaveFormData(true);//保存表单数据
                settings.setJavaScriptEnabled(true);
                settings.setDomStorageEnabled(true);
                settings.setSupportMultipleWindows(true);
                webView.setWebChromeClient(new WebChromeClient());
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // Runs for every page that finishes loading, so dismissDialog can be
                        // called more than once.
                        dismissDialog();
                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // Inside this method "handler" is the SslErrorHandler parameter, which
                        // shadows the activity's Handler field. The load waits until one button is
                        // clicked: the first listener proceeds past the certificate error and the
                        // second cancels the load.
                        DialogHelper.showCommonTwoButtonDialog(VideoPreviewActivity.this,
                                App.instance.getString(R.string.text_tip),
                                App.instance.getString(R.string.ssl_error),
                                App.instance.getString(R.string.text_cancel),
                                App.instance.getString(R.string.text_sure),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        handler.proceed();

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
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Navigations with the "intent" or "youku" prefixes are loaded into this
                        // same view and the default handling is skipped; all other URLs use the
                        // default behaviour.
                        if (url.startsWith("intent") || url.startsWith("youku")) {
                            view.loadUrl(url);
                            return true;
                        }
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                });

                webView.loadUrl("https://player.youku.com/embed/" + getVideoId(url));
            } else {
                binding.heightBar.setShowProgressText(false);
                // The "http" prefix also matches "https"; any other string is treated as a local
                // file path.
                if (url.startsWith("http")) {
                    Uri uri = Uri.parse(url);
                    binding.videoView.setVideoURI(uri);
                } else {
                    binding.videoView.setVideoPath(url);
                }
                binding.videoView.requestFocus();
                binding.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    //通过onPrepared播放
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        if (mp != null) {
                            int videoWidth  = mp.getVideoWidth();
                            int videoHeight = mp.getVideoHeight();
                        }
                        // 开始播放
                        binding.tvVideoTime.setText(formatTime(binding.videoView.getDuration()));
                        dismissDialog();
                        binding.videoView.start();
                        binding.ivPlay.setVisibility(View.GONE);
                        // A delay of 0 starts the update loop at once, so the labels refresh
                        // before the first one-second tick.
                        handler.postDelayed(progressRunnable, 0);
                        binding.heightBar.setMax(binding.videoView.getDuration());
                    }
                });
                binding.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        dismissDialog();
                        // Returning true marks the error as handled, so VideoView shows no default
                        // error dialog; the only visible effect is that the loading dialog closes.
                        return true;
                    }
                });
                binding.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // The last periodic tick can land short of the end, so the elapsed label
                        // is set to the total-time text to show a finished state.
                        binding.tvPalyTime.setText(binding.tvVideoTime.getText().toString());
                    }
                });
                binding.heightBar.setOnProgressChangedListener(progressListener);
            }
        } else {
            dismissDialog();
            finish();
        }

        // These listeners are attached on both the web and the VideoView paths.
        binding.leftBack.setOnClickListener(viewClick);
        binding.delete.setOnClickListener(viewClick);
        binding.ivPlay.setOnClickListener(viewClick);
    }

    public View.OnClickListener viewClick = v -> onViewClicked(v);

    private void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.left_back) {
            onBackPressed();
        } else if (id == R.id.delete) {

        } else if (id == R.id.iv_play) {
            // Acts only when the VideoView is shown, which excludes the web branch. Each click
            // posts progressRunnable again, and onDestroy's removeCallbacks clears every pending
            // copy.
            if (binding.videoView.getVisibility() == View.VISIBLE) {
                binding.videoView.start();
                binding.ivPlay.setVisibility(View.GONE);
                handler.postDelayed(progressRunnable, 0);
                binding.heightBar.setMax(binding.videoView.getDuration());
            }
        }
    }

    public void stopVideo() {
        // stopPlayback runs only when the video is currently playing.
        if (binding.videoView.isPlaying()) {
            binding.videoView.stopPlayback();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Any exception while resizing is swallowed, and the configuration change itself has
        // already reached the superclass by then.
        try {
            super.onConfigurationChanged(newConfig);
            FrameLayout.LayoutParams lp = null;
            // Landscape fills the height with wrapped width, portrait fills the width with wrapped
            // height, and both are centered. Any other orientation value leaves the current layout
            // params unchanged.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            }
            if (lp != null) {
                lp.gravity = Gravity.CENTER;
                binding.videoView.setLayoutParams(lp);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this the self-reposting runnable would keep running and touching views after the
        // activity is gone.
        handler.removeCallbacks(progressRunnable);
        try {
            if (webView != null) {
                // The view is detached from its container before it is destroyed, and any
                // exception during teardown is ignored.
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }
                webView.stopLoading();
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(false);
                webView.clearHistory();
                webView.clearView();
                webView.removeAllViews();
                webView.destroy();
                // Clearing the field makes onKeyDown take the plain finish path for any later key
                // event.
                webView = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the web page's history. When there is none, the page content is
        // replaced with empty HTML before finishing. The event is always consumed, so the
        // superclass never sees a back key down.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else if (webView != null) {
                webView.loadData("", "text/html; charset=UTF-8", null);
                finish();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only onProgressChanged does anything here; the other two callbacks are empty.
     */
    public BubbleSeekBar.OnProgressChangedListener progressListener = new BubbleSeekBar.OnProgressChangedListener() {
        @Override
        public void onProgressFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        }

        @Override
        public void onProgressActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
        }

        @Override
        public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            // Only changes flagged as coming from the user seek, and only while playing; drags
            // made while paused move the bar without moving the video.
            if (fromUser) {
                if (binding.videoView.isPlaying()) {
                    // Progress is in milliseconds because the max was set to the duration, so it
                    // is passed to seekTo unchanged.
                    binding.videoView.seekTo(progress);
                    binding.tvPalyTime.setText(formatTime(progress));
                }
            }
        }
    };

}
