/*
 * Hosts a web page that draws an editable table and hands it data through JavaScript. Construction
 * runs setupWebView, which enables JavaScript and DOM storage, hides both scroll bars, clears the
 * background, installs clients that only log progress and finished loads, and loads a fixed remote
 * page. Font requests are served from the app's files directory when a file of the same name
 * exists there. renderTable and setWebTable both call the page's operateTable function, so they
 * only work once the page has defined it.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import cn.galdevia.poster.App;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import app.util.LogHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BxhPosterWebView extends WebView {


    public BxhPosterWebView(Context context) {
        this(context,null);
    }

    public BxhPosterWebView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BxhPosterWebView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupWebView();
    }


    /**
     * Final, so a subclass cannot change what the constructor runs; calling it again installs new
     * clients and reloads the page.
     */
    public final void setupWebView(){
        WebSettings webSettings = getSettings();
        webSettings.setLoadWithOverviewMode(true);
        //设置webview推荐使用的窗口，使html界面自适应屏幕
        webSettings.setUseWideViewPort(true);
        //开启JavaScript执行
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        //开启本地DOM存储
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置是否需要缩放
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        //不显示webView 横向的滚动条
        this.setHorizontalScrollBarEnabled(false);
        //不显示webView 纵向的滚动条
        this.setVerticalScrollBarEnabled(false);
        // 设置背景颜色 透明
        this.setBackgroundColor(Color.TRANSPARENT);

        setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogHelper.logTagged("aaaaaa","setWebChromeClient progress:"+newProgress);
            }
        });

        setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogHelper.logTagged("aaaaaa","onPageFinished 381 url:"+url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning the default lets the WebView load every navigated URL itself.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // The default response is computed first and is returned for every request that is
                // not served from a local font file.
                WebResourceResponse response = super.shouldInterceptRequest(view, request);
                LogHelper.logTagged("webview","load intercept request:"+request.getUrl().toString());
                String url = request.getUrl().toString();
                if (url == null || !url.contains(".ttf")){
                    return response;
                }
                //拦截ttf字体请求，本地已有同名字体文件时直接使用本地文件
                LogHelper.logTagged("aaaaaaaa","ttf  url:"+url);
                try {
                    if (url.contains(".ttf")){
                        // The file name is everything after the last slash, so .../fonts/Title.ttf
                        // looks for Title.ttf, while .../Title.ttf?v=2 also passes the substring
                        // check and looks for a file literally named Title.ttf?v=2.
                        String fileName = url.substring(url.lastIndexOf("/") + 1);
                        File file = new File(App.instance.getFilesDir(),fileName);
                        if (file.exists()){
                            // Opening the stream can throw FileNotFoundException, an IOException,
                            // which falls through to the default response.
                            return new WebResourceResponse("application/x-font-ttf","UTF8",new FileInputStream(file));
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return response;
            }
        });

        loadUrl("https://app.example/table-widget?v=v2");
    }

    /**
     * Parses jsonStr with Gson into a fastjson JSONObject, forces isEdit to true and wraps it as
     * {"action":"renderTable","param":...}; the parse sits outside the try block, so malformed
     * input throws to the caller.
     */
    public void renderTable(String jsonStr){
        Gson gson = new Gson();
        JSONObject json = gson.fromJson(jsonStr, JSONObject.class);
        json.put("isEdit",true);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action","renderTable");
            jsonObject.put("param",json);
            LogHelper.logTagged("aaaaaa","渲染表格 param:"+jsonObject.toString());
            // The toString output is spliced in as a JavaScript object literal; the callback gets
            // operateTable's return value as JSON text and only logs it.
            evaluateJavascript("javascript:operateTable("+jsonObject.toString()+")", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    LogHelper.logTagged("aaaaaa"," 渲染表格 result:"+value);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Passes json as is, so the caller must build the action/param wrapper that renderTable adds
     * itself, and the text must be a valid JavaScript expression.
     */
    public void setWebTable(String json){
        evaluateJavascript("javascript:operateTable("+json+")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                LogHelper.logTagged("aaaaaa"," operateTable result:"+value);
            }
        });
    }
}
