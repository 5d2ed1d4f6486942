/*
 * Shows a web page whose address and title come from the intent extras "url" and "title", inside a
 * WebView built in code and added to web_view_container. init configures that WebView, installs a
 * client that keeps link navigation inside it, and loads the address; any exception there is only
 * logged. The back control, wired by getLayoutView's ButterKnife call, runs onBackPressed, and
 * onDestroy detaches and destroys the WebView. Two static helpers build PrintDocumentAdapter
 * result callbacks as dexmaker proxies that forward each call to a given InvocationHandler.
 */
package cn.galdevia.poster.mvp.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintDocumentAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galdevia.poster.R;
import cn.galdevia.poster.mvp.base.CommonActivity;

import com.google.dexmaker.stock.ProxyBuilder;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;

import app.view.BaseView;

import cn.galdevia.poster.mvp.presenter.BasePresenter;

import api.PosterEditApi;

public class ProtocolActivity1 extends CommonActivity<BasePresenter<PosterEditApi, BaseView>> {

	public FrameLayout webViewContainer;
	public TextView titleView;
	public String url;
	public WebView webView;
	public String title;
	public ParcelFileDescriptor fileDescriptor;
	public PageRange[] pageRanges;
	public PrintDocumentAdapter printAdapter;


	public int getLayoutId() {
		// Must contain title, web_view_container and back, which init and the binding look up.
		return R.layout.activity_protocol1;
	}

	/**
	 * Inflates getLayoutId() and binds the annotated views and clicks to it.
	 */
	@Override
	public View getLayoutView() {
		// Inflated with a null parent, so the root's layout attributes are not resolved against a
		// container here.
		View view = getLayoutInflater().inflate(getLayoutId(), null);
		// Wires the back click through ProtocolActivity1_ViewBinding, searching the freshly
		// inflated view.
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void init(Bundle state) {
		// Looked up in the activity window, not in getLayoutView's view, so both are null unless
		// that view is already the content view; a null container makes addView throw into the
		// catch below.
		titleView = findViewById(R.id.title);
		webViewContainer= findViewById(R.id.web_view_container);
		try{
			//设置WebView
			webView = new WebView(getApplicationContext());
			webViewContainer.addView(webView);
			webView.setVerticalScrollBarEnabled(false);
			webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
			WebSettings webSettings = webView.getSettings();
			//启用JavaScript，不允许访问内容提供者和本地文件
			webSettings.setJavaScriptEnabled(true);
			webSettings.setAllowContentAccess(false);
			webSettings.setAllowFileAccess(false);
			//设置是否支持变焦
			webSettings.setBuiltInZoomControls(false);
			//优化webview布局，默认为 LayoutAlgorithm.NARROW_COLUMNS
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

			webSettings.setJavaScriptEnabled(true);

			//使用宽视口
			webSettings.setUseWideViewPort(true);

			//WebView是否以概览模式加载页面，即按宽度缩小内容以适应屏幕
			webSettings.setLoadWithOverviewMode(true);

			//启用DOM存储
			webSettings.setDomStorageEnabled(true);
			//混合内容采用兼容模式
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

			// dexmaker reads this property as the directory for the proxy classes it builds,
			// giving the proxy helpers below a writable place in the app cache.
			System.setProperty("dexmaker.dexcache",getCacheDir().getPath());

			//获取页面的url值
			url = getIntent().getStringExtra("url");
			//显示页面的标题

			titleView.setText(getIntent().getStringExtra("title"));
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

			//设置Web视图客户端
			webView.setWebViewClient (new WebViewClient(){
			  @Override
			  public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Loads each requested link in this same WebView and returns true to mark it
					// handled, so navigation does not leave for another app.
					view.loadUrl(url);
					return true;
			  }
			});

			webView.loadUrl(url);
		}catch (Exception e){
			// A failure only logs, so the screen stays open with whatever setup finished before
			// it.
			Log.e("ProtocolActivity1", "WebView setup or load failed", e);
		}
	}

	@OnClick({R.id.back})
	public void  onBackClick(View view){
		// Reached through the binding's debounced listener on back.
		onBackPressed();
	}


	@Override
	public void onDestroy() {
		// null when init failed before creating the WebView.
		if (webView != null) {
			ViewGroup parent = (ViewGroup) webView.getParent();
			if (parent != null) {
				// The WebView is taken out of the hierarchy before destroy, as destroy expects a
				// detached WebView.
				parent.removeView(webView);
			}
			webView.removeAllViews();
			webView.destroy();
		}
		super.onDestroy();
	}

	public static PrintDocumentAdapter.LayoutResultCallback newLayoutResultCallback(InvocationHandler handler)throws IOException {
		// Each callback method on the returned proxy is forwarded to handler.invoke; building it
		// can throw IOException when dexmaker cannot write its class to the cache set in init.
		return ProxyBuilder.forClass(PrintDocumentAdapter.LayoutResultCallback.class).handler(handler).build();
  	}

  	public static PrintDocumentAdapter.WriteResultCallback newWriteResultCallback(InvocationHandler handler)throws IOException {
		// Same as newLayoutResultCallback, for the write step's callback.
		return ProxyBuilder.forClass(PrintDocumentAdapter.WriteResultCallback.class).handler(handler).build();
	}



}
