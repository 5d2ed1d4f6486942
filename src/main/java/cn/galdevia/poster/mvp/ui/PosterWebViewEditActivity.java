/*
 * Hosts a table editor drawn by a web page and drives it through one JavaScript entry point,
 * operateTable, which takes a JSON object with an "action" and a "param". The JSON from the
 * "table" extra is rendered once the page finishes loading; when it is absent, a new rowCount by
 * colCount table is added instead. The page reports cell, row and column selections through
 * JsBridge, which passes them to the edit fragment, and the fragment's edits go back to the page
 * as operateTable calls. Pressing the confirm button sets sureClicked and sends extTable to the
 * page. Only when the page then calls the bridge's extTable does the activity re-render the table
 * read-only, capture the WebView to a PNG and return the path, the table JSON and the border width
 * as its result.
 */
package cn.galdevia.poster.mvp.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.WebViewBean;
import cn.galdevia.poster.databinding.ActivityPosterWebvieweditBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.frament.WebViewEditFragment;
import cn.galdevia.poster.mvp.presenter.BasePresenter;
import cn.galdevia.poster.widget.ColorStrawViewTable;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import app.util.BitmapUtil;
import app.util.DensityUtil;
import app.util.DialogHelper;
import app.util.KeyboardWatcher;
import app.util.LogHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import app.util.AppConfig;

import download.DownloadManager;
import download.FontDownloadTask;

import org.json.JSONException;

//表格编辑界面
public class PosterWebViewEditActivity extends CommonMvpActivity {

    /**
     * Found by id in init from the inflated layout, so it must exist before bindEditListener and
     * setTableInfo run. It receives selections from the bridge and sends edits back through
     * OnWebViewEditListener.
     */
    public WebViewEditFragment editFragment;
    public ActivityPosterWebvieweditBinding binding;

    /**
     * Read by onPageFinished. While it is true, each finished page load renders tableJson, so
     * rendering waits until operateTable exists on the page.
     */
    public boolean renderOnLoad = true;
    /**
     * Only used when tableJson is empty or too short to hold a table; renderTable then sends these
     * as rowNum and colNum of addTable.
     */
    public int rowCount = 3;//行数
    public int colCount = 3;//列数
    /**
     * Raw table JSON from the "table" extra. It is "" when the key is missing and null when the
     * intent carries no extras; renderTable treats both as "create a new table".
     */
    public String tableJson;
    /**
     * Gate for the bridge's extTable. Callbacks that arrive before the confirm button is pressed
     * are ignored, so only a confirm leads to capture and finish.
     */
    public boolean sureClicked;

    @Override
    public BasePresenter createPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    public View getLayoutView() {
        // Must run before any WebView is created, which is why it comes before inflate. It lets
        // draw() render the whole document rather than only the visible part, and captureWebView
        // depends on that.
        WebView.enableSlowWholeDocumentDraw();//web 截图时调用
        // The window pans instead of resizing for the keyboard; the KeyboardWatcher below moves
        // the WebView container itself.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        binding = ActivityPosterWebvieweditBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setStatusBarBg(R.color.poster_edit_bg);
        editFragment = (WebViewEditFragment) getSupportFragmentManager().findFragmentById(R.id.fra_webview);
        WebSettings settings = binding.webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // JavaScript is required both for operateTable calls and for the "poster" bridge.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setJavaScriptEnabled(true);
        //自适应屏幕
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(true);

        settings.setUseWideViewPort(true);
        binding.webView.setHorizontalScrollBarEnabled(false);
        binding.webView.setVerticalScrollBarEnabled(false);
        binding.webView.setBackgroundColor(Color.TRANSPARENT);
        // The page reaches JsBridge as window.poster. WebView calls these methods on its own
        // background thread, not the main thread, which is why extTable posts its work with
        // runOnUiThread.
        binding.webView.addJavascriptInterface(new JsBridge(), "poster");
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogHelper.logTagged("aaaaaa", "setWebChromeClient progress:" + newProgress);
            }
        });
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogHelper.logTagged("aaaaaa", "onPageFinished 381 url:" + url);
                // onPageFinished runs on the main thread after init has returned, so tableJson has
                // already been read from the intent by the time it is rendered here.
                if (renderOnLoad) {
                    renderTable(tableJson);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // The load waits on the handler until a button is pressed. Either button cancels
                // the load.
                DialogHelper.showCommonTwoButtonDialog(PosterWebViewEditActivity.this,
                        App.instance.getString(R.string.text_tip),
                        App.instance.getString(R.string.ssl_error),
                        App.instance.getString(R.string.text_cancel),
                        App.instance.getString(R.string.text_sure),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                handler.cancel();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                handler.cancel();
                            }
                        });
            }


            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // The default response is kept and returned for every request that is not served
                // from local font files.
                WebResourceResponse response = super.shouldInterceptRequest(view, request);
                LogHelper.logTagged("webview", "load intercept request:" + request.getUrl().toString());
                String url = request.getUrl().toString();
                // Font files are looked up by the name after the last slash in getFilesDir(),
                // which is where loadFonts downloads them. For example, a request ending in
                // "/a.ttf" is answered from filesDir/a.ttf. If the file is missing, the default
                // response lets the WebView fetch it normally.
                if (url != null && url.contains(".ttf")) {
                    LogHelper.logTagged("aaaaaaaa", "ttf  url:" + url);
                    try {
                        if (url.contains(".ttf")) {
                            String name = url.substring(url.lastIndexOf("/") + 1);
                            File file = new File(getFilesDir(), name);
                            if (file.exists()) {
                                return new WebResourceResponse("application/x-font-ttf", "UTF8", new FileInputStream(file));
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return response;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        // Loading starts before the extras are read below. That is harmless, because rendering
        // waits for onPageFinished on the same thread.
        binding.webView.loadUrl("https://app.example/table-widget");
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        if (bundle != null) {
            tableJson = bundle.getString("table", "");

        }
        // Gson fills a fastjson JSONObject, which is a Map, and returns null for null or empty
        // input. The fragment and loadFonts therefore may receive null.
        com.alibaba.fastjson.JSONObject jsonObject = new Gson().fromJson(tableJson, com.alibaba.fastjson.JSONObject.class);
        editFragment.setTableInfo(jsonObject);
        bindEditListener();
        // Starts a download only for a first font that is missing, so the font request above can
        // be served locally on a later load.
        loadFonts(jsonObject);
        binding.colorStrawtable.setOnColorStrawChooseColorListener(new ColorStrawViewTable.OnColorChosenListener() {
            @Override
            public void onColorChosen(String result) {
                // The picked color is shown in the label and forwarded to the fragment; onFinish
                // clears the label.
                binding.tvColorstrawValue.setText(result);
                editFragment.setChooseColor(result);
            }

            @Override
            public void onFinish() {
                binding.tvColorstrawValue.setText("");

            }
        });

        // When the keyboard shows, the WebView container is lifted by the keyboard height less
        // 120dp. For example, an 800px keyboard at 3x density (120dp is 360px) gives a translation
        // of -440. Hiding the keyboard resets it to 0.
        KeyboardWatcher.attach(this, new KeyboardWatcher.KeyboardListener() {
            @Override
            public void onKeyboardHidden(int height) {
                //隐藏了
                binding.flWebview.setTranslationY(0);
            }

            @Override
            public void onKeyboardShown(int height) {
                Log.e("软键盘", "键盘显示 高度" + height);
                binding.flWebview.setTranslationY(-height + DensityUtil.dp2px(120f));
            }
        });


        binding.ivBack.setOnClickListener(clickListener);
        binding.tvSure.setOnClickListener(clickListener);
        binding.tvColorstrawBack.setOnClickListener(clickListener);
        binding.tvColorstrawDone.setOnClickListener(clickListener);
    }

    /**
     * Connects the fragment's edit callbacks to the page. Each callback becomes an operateTable
     * call, and some then re-render the table with the JSON the page returns.
     */
    private void bindEditListener() {
        editFragment.setOnWebViewEditListener(new WebViewEditFragment.OnWebViewEditListener() {
            @Override
            public void onWebViewEdit(String param) {
                LogHelper.logTagged("aaaaaa", "setOnWebViewEditListener param:" + param);

                // param is concatenated unquoted into the script, so the fragment must pass a
                // complete JSON object literal.
                binding.webView.evaluateJavascript("javascript:operateTable(" + param + ")", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        LogHelper.logTagged("aaaaaa", " operateTable result:" + value);
                    }
                });
            }

            @Override
            public void showColorStraw() {
                // The color picker overlay is sized to the WebView's measured size, so it covers
                // the table exactly before it is given the WebView.
                int h = binding.webView.getMeasuredHeight();
                int w = binding.webView.getMeasuredWidth();
                ViewGroup.LayoutParams lp = binding.colorStrawtable.getLayoutParams();
                lp.width = w;
                lp.height = h;
                binding.colorStrawtable.setLayoutParams(lp);
                binding.colorStrawtable.setVisibility(View.VISIBLE);
                binding.flColorstraw.setVisibility(View.VISIBLE);
                binding.colorStrawtable.setWebView(binding.webView);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onWebViewSizeChange() {
                // 改变表格大小
                FrameLayout.LayoutParams linearParams =
                        (FrameLayout.LayoutParams) binding.webView.getLayoutParams();
                LogHelper.logTagged("aaaaaa", "LayoutParams : width:" + binding.webView.getWidth() + " height:" + binding.webView.getHeight());
                // Each call shrinks the current size to 90% and centers it, so repeated calls
                // compound: 1000x800 becomes 900x720, then 810x648.
                linearParams.width = (int) (binding.webView.getWidth() * 0.9f);
                linearParams.height = (int) (binding.webView.getHeight() * 0.9f);
                linearParams.gravity = Gravity.CENTER;
                binding.webView.setLayoutParams(linearParams);
                // After resizing, the table is read back with extTable and its JSON re-rendered
                // with renderTable so it redraws at the new size. An empty result, or a result
                // that is not a JSON object, skips the re-render.
                org.json.JSONObject json = new org.json.JSONObject();
                try {
                    json.put("action", "extTable");
                    json.put("param", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                binding.webView.evaluateJavascript("javascript:operateTable(" + json.toString() + ")", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        LogHelper.logTagged("aaaaaa", " operateTable result:" + value);
                        if (!TextUtils.isEmpty(value)) {
                            org.json.JSONObject jsonObject = new org.json.JSONObject();
                            try {
                                jsonObject.put("action", "renderTable");
                                jsonObject.put("param", new org.json.JSONObject(value));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                return;
                            }
                            LogHelper.logTagged("aaaaaa", "渲染表格 param:" + jsonObject.toString());
                            binding.webView.evaluateJavascript("javascript:operateTable(" + jsonObject.toString() + ")", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    LogHelper.logTagged("aaaaaa", " 渲染表格 result:" + value);
                                }
                            });
                        }
                    }
                });

            }

            @Override
            public void onGetTableInfo(String param) {
                binding.webView.evaluateJavascript("javascript:operateTable(" + param + ")", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        LogHelper.logTagged("aaaaaa", " operateTable result:" + value);
                        // The returned table info reaches the fragment before the re-render. A
                        // null or empty value yields a null object here and no re-render below.
                        com.alibaba.fastjson.JSONObject jsonObject = new Gson().fromJson(value, com.alibaba.fastjson.JSONObject.class);
                        editFragment.setTableInfo(jsonObject);
                        if (!TextUtils.isEmpty(value)) {
                            org.json.JSONObject renderJson = new org.json.JSONObject();
                            try {
                                renderJson.put("action", "renderTable");
                                renderJson.put("param", new org.json.JSONObject(value));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                return;
                            }

                            LogHelper.logTagged("aaaaaa", "渲染表格 param:" + renderJson.toString());
                            binding.webView.evaluateJavascript("javascript:operateTable(" + renderJson.toString() + ")", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    LogHelper.logTagged("aaaaaa", " 渲染表格 result:" + value);
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * One listener shared by the four buttons bound in init; it dispatches on the view id.
     */
    public View.OnClickListener clickListener = view -> onViewClick(view);

    private void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_sure) {
            // The flag must be set before the request, because the page answers through
            // JsBridge.extTable, which only acts when sureClicked is true. The capture and finish
            // happen there, not here.
            sureClicked = true;
            requestTableInfo();
        } else if (id == R.id.tv_colorstraw_back) {
            // Back and done are handled the same way: both hide the picker overlay and restore the
            // fragment's color panel.
            binding.colorStrawtable.setVisibility(View.GONE);
            binding.flColorstraw.setVisibility(View.GONE);
            editFragment.showColor();
        } else if (id == R.id.tv_colorstraw_done) {
            binding.colorStrawtable.setVisibility(View.GONE);
            binding.flColorstraw.setVisibility(View.GONE);
            editFragment.showColor();
        }
    }


    /**
     * Each method parses the page's JSON into the form its receiver needs. The edit methods pass a
     * WebViewBean to the fragment, tagged with the selection kind, and any parse failure is
     * swallowed so a malformed call does nothing.
     */
    public class JsBridge {
        @JavascriptInterface
        public void editCell(String param) {
            LogHelper.logTagged("aaaaaa", "JSInterface editCell: paramweb=" + param);
            try {
                Gson gson = new Gson();
                WebViewBean bean = gson.fromJson(param, WebViewBean.class);
                editFragment.setTableEditInfo(bean, "editCell");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void editRow(String param) {
            LogHelper.logTagged("aaaaaa", "JSInterface editRow: param=" + param);
            try {
                Gson gson = new Gson();
                WebViewBean bean = gson.fromJson(param, WebViewBean.class);
                editFragment.setTableEditInfo(bean, "editRow");
            } catch (Exception e) {
            }
        }

        @JavascriptInterface
        public void editCol(String param) {
            LogHelper.logTagged("aaaaaa", "JSInterface editRow: param=" + param);
            try {
                Gson gson = new Gson();
                WebViewBean bean = gson.fromJson(param, WebViewBean.class);
                editFragment.setTableEditInfo(bean, "editCol");
            } catch (Exception e) {
            }
        }

        @JavascriptInterface
        public void extTable(final String param) {
            LogHelper.logTagged("aaaaaa", "JSInterface extTable: param=" + param);
            // Calls made before the confirm button, or with an empty param, are dropped.
            if (sureClicked) {
                if (!TextUtils.isEmpty(param)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The capture is delayed 800 ms so that the read-only renderTable
                            // posted below is applied on the page before the WebView is drawn. The
                            // Handler is created inside runOnUiThread, so it posts to the main
                            // looper.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Gson gson = new Gson();
                                        com.alibaba.fastjson.JSONObject jsonObject = gson.fromJson(param, com.alibaba.fastjson.JSONObject.class);
                                        float wh = 1.0f;
                                        if (jsonObject != null) {
                                            if (jsonObject.containsKey("width") && jsonObject.containsKey("height")) {
                                                // wh is the table's height divided by its width and
                                                // is used to crop the capture. For example, width
                                                // 300 and height 150 give 0.5; if either key is
                                                // missing the ratio stays 1.0.
                                                wh = 1.0f * jsonObject.getInteger("height") / jsonObject.getInteger("width");
                                            }
                                        }
                                        Intent intent = new Intent();
                                        Bundle bundle = new Bundle();
                                        // captureWebView returns null when measuring, drawing or
                                        // saving fails, so the "path" extra can be null.
                                        bundle.putString("path", captureWebView(wh));
                                        bundle.putString("table", param);
                                        bundle.putInt("borderWidth", editFragment.getBorderWidth());
                                        intent.putExtras(bundle);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // On failure the screen still closes. If setResult had not
                                        // run yet, the caller gets the default cancelled result.
                                        finish();
                                    }
                                }
                            }, 800);

                        }
                    });
                    org.json.JSONObject json = new org.json.JSONObject();
                    try {
                        org.json.JSONObject param1 = new org.json.JSONObject(param);
                        // isEdit false renders the table in its non-editing form for the capture;
                        // renderTable below sends true for normal editing.
                        param1.put("isEdit", false);
                        json.put("action", "renderTable");
                        json.put("param", param1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LogHelper.logTagged("aaaaaa", " 渲染表格193------- :" + json.toString());

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            binding.webView.evaluateJavascript("javascript:operateTable(" + json.toString() + ")", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    LogHelper.logTagged("aaaaaa", " 渲染表格193------- result:" + value);
                                }
                            });
                        }
                    });
                }
            }
        }
    }

    /**
     * Either renders the given table JSON with isEdit set to true or, when there is none, asks the
     * page to add a new table. The length check treats "{}" (length 2) like an empty string, so
     * that input also produces a new rowCount by colCount table, 3 by 3 by default. Every
     * exception is only printed.
     */
    public final void renderTable(String param) {
        try {
            if (!TextUtils.isEmpty(param) && param.length() > 2) {
                JSONObject jsonObject = new Gson().fromJson(param, JSONObject.class);
                jsonObject.put("isEdit", true);
                JSONObject json = new JSONObject();
                try {
                    json.put("action", "renderTable");
                    json.put("param", jsonObject);
                    LogHelper.logTagged("aaaaaa", "渲染表格 param:" + json.toString());
                    binding.webView.evaluateJavascript("javascript:operateTable(" + json.toString() + ")", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            LogHelper.logTagged("aaaaaa", " 渲染表格 result:" + value);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("action", "addTable");
                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("rowNum", rowCount);
                jsonObject2.put("colNum", colCount);
                jsonObject.put("param", jsonObject2);

                try {
                    binding.webView.evaluateJavascript("javascript:operateTable(" + jsonObject.toString() + ")", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Reads only the first entry of the "fonts" array. The entry is split on ':' and needs at
     * least three parts, of which the third is the file name. For example, "n:x:a.ttf" refers to
     * filesDir/a.ttf; if that file does not exist, a download is queued to that same path so the
     * font interception in init can later serve it.
     */
    public final void loadFonts(com.alibaba.fastjson.JSONObject jsonObject) {
        if (jsonObject != null) {
            if (jsonObject.containsKey("fonts")) {
                com.alibaba.fastjson.JSONArray fontArray = jsonObject.getJSONArray("fonts");
                if (fontArray.size() > 0) {
                    String font = fontArray.getString(0);
                    if (!TextUtils.isEmpty(font)) {
                        String[] fontInfo = font.split(":");
                        if (fontInfo.length >= 3) {
                            String name = fontInfo[0];
                            String file = fontInfo[2];
                            String fontPath = fontInfo[2];
                            File fontFile = new File(getFilesDir(), fontPath);
                            if (fontFile.exists()) {

                            } else {
                                // The download URL is AppConfig.getCdnUrl(file) followed by the
                                // file name itself.
                                FontDownloadTask downloadTask = new FontDownloadTask(AppConfig.getCdnUrl(file) + file, fontFile.getPath());
                                DownloadManager.getInstance().enqueue(downloadTask);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Measures the WebView with unspecified specs to get its full content size, lays it out at
     * that size and draws it into an ARGB_8888 bitmap. It then keeps the top part and saves it as
     * a PNG at filesDir/webview/<current millis>.png. It returns that path, or null if the
     * measured size is zero, saving fails or an exception occurs.
     */
    public String captureWebView(float wh) {
        String bitmapPath = getFilesDir().getAbsolutePath() + "/webview/";
        File bitmapFile = new File(bitmapPath);
        if (!bitmapFile.exists()) {
            bitmapFile.mkdirs();
        }
        bitmapPath += System.currentTimeMillis() + ".png";
        long time = System.currentTimeMillis();

        binding.webView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        if (binding.webView.getMeasuredWidth() > 0 && binding.webView.getMeasuredHeight() > 0) {

            binding.webView.layout(0, 0, binding.webView.getMeasuredWidth(), binding.webView.getMeasuredHeight());
            binding.webView.setDrawingCacheEnabled(true);
            binding.webView.buildDrawingCache();
            Bitmap bitmap = BitmapUtil.createBitmap(binding.webView.getMeasuredWidth(), binding.webView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(bitmap, 0f, 0f, new Paint());
            binding.webView.draw(canvas);
            try {
                //对图片进行裁剪
                Bitmap finalBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), (int) (bitmap.getWidth() * wh) > bitmap.getHeight() ? bitmap.getHeight() : (int) (bitmap.getWidth() * wh));

                // The saved image carries the device density instead of the bitmap's default.
                finalBitmap.setDensity(DensityUtil.getDensityDpi());
                boolean save = BitmapUtil.saveBitmapCreatingFile(finalBitmap, bitmapPath, true);
                return save ? bitmapPath : null;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return null;

    }

    /**
     * 获取表格信息
     */
    public final void requestTableInfo() {
        // Only sends extTable to the page. The returned value is logged and not used; the flow
        // continues only if the page calls the bridge's extTable.
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("action", "extTable");
            json.put("param", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        binding.webView.evaluateJavascript("javascript:operateTable(" + json.toString() + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

                LogHelper.logTagged("aaaaaa", " getTableInfo result:" + value);


            }
        });
    }
}
