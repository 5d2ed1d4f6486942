/*
 * Shows a web page whose address and title come from the launching intent, loading it with a
 * stored token as a request header, and can save the rendered page as a one-page PDF and share it.
 * The download icon, shown only when the intent asks for it, calls exportPdf. On older Android
 * versions exportPdf first asks for storage permission. Otherwise renderToPdf measures the WebView
 * to its full content height, draws it into a bitmap and writes that bitmap as a single PDF page
 * named after the title. If the view has no width yet, rendering is retried later through
 * exportWebViewQuietly. onPdfSaved then shows a dialog whose button shares the file through
 * ShareClickListener and sharePdf, with filePath and pdfExported carrying state between these
 * steps.
 */
package cn.galdevia.poster.mvp.ui;

import api.PosterEditApi;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintDocumentAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.view.PosterItemInfo;

import cn.galdevia.poster.toast.ToastUtil;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.databinding.ActivityProtocolBinding;
import cn.galdevia.poster.mvp.base.CommonActivity;
import cn.galdevia.poster.mvp.presenter.BasePresenter;

import app.util.DialogHelper;
import app.util.PrefsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * app协议
 */
public class ProtocolActivity extends CommonActivity<BasePresenter<PosterEditApi, PosterItemInfo>> {
    /**
     * View binding inflated in getLayoutView. init and renderToPdf read the title and nav views
     * through it, so getLayoutView must run before either of them.
     */
    public ActivityProtocolBinding binding;
    /**
     * Absolute path of the last written PDF, set in renderToPdf and read by sharePdf. It stays
     * null until an export reaches the file-naming step.
     */
    public String filePath;
    public ParcelFileDescriptor fileDescriptor;
    public PrintDocumentAdapter printAdapter;
    public PageRange[] pageRanges;
    /**
     * Page address taken from the "url" intent extra in init.
     */
    public String url;
    public WebView webView;
    /**
     * Set from the "isShowDownloadIcon" intent extra; only when it is true is the right nav icon
     * made visible as a download button.
     */
    public boolean showDownloadIcon = false;
    /**
     * Shared by the back button and the right nav icon and dispatched by view id, so a tap on the
     * right icon starts an export.
     */
    public View.OnClickListener clickListener = view -> {
        int id = view.getId();
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.iv_right_nav) {
            exportPdf();
        }
    };
    /**
     * Becomes true once document.writeTo returns without throwing. onPdfSaved checks it together
     * with the file's existence to choose between the success dialog and the failure toast.
     */
    public boolean pdfExported = false;

    /**
     * Static entry point through which ShareClickListener reaches sharePdf.
     */
    public static void triggerShare(ProtocolActivity activity) {
        activity.sharePdf();
    }

    @Override
    public View getLayoutView() {
        binding = ActivityProtocolBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void init(Bundle savedInstanceState) {
        // Must run before any WebView is created so that draw() renders the whole document and not
        // just the visible area, which the full-height capture in renderToPdf relies on.
        WebView.enableSlowWholeDocumentDraw();
        try {
            // Built with the application context and added to the container in code; onDestroy
            // detaches and destroys it.
            webView = new WebView(getApplicationContext());
            binding.webViewContainer.addView(webView);
            webView.setVerticalScrollBarEnabled(false);
            webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            settings.setAllowContentAccess(true);
            settings.setBuiltInZoomControls(false);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setJavaScriptEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setDomStorageEnabled(true);
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            System.setProperty("dexmaker.dexcache", getCacheDir().getPath());

            url = getIntent().getStringExtra("url");

            binding.topLayout.title.setText(getIntent().getStringExtra("title"));
            showDownloadIcon = getIntent().getBooleanExtra("isShowDownloadIcon", false);

            // Token saved in preferences, or an empty string if there is none. It is sent as the
            // "token" request header on the initial load below.
            String token = PrefsUtil.getString(App.instance, "token", "");
            Map<String, String> extraHeaders = new HashMap<>();
            //将Token存储到HashMap中
            extraHeaders.put("token", token);

            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
            webView.loadUrl(url, extraHeaders);

        } catch (Exception e) {
        }

        // The right nav icon is shown and given the download image only when the intent asked for
        // it.
        if (showDownloadIcon) {
            binding.topLayout.ivRightNav.setVisibility(View.VISIBLE);
            binding.topLayout.ivRightNav.setImageResource(R.drawable.poster_maker_download);
        }
        binding.topLayout.back.setOnClickListener(clickListener);
        binding.topLayout.ivRightNav.setOnClickListener(clickListener);
    }

    /**
     * 静默导出PDF的方法
     */
    public final void exportWebViewQuietly(WebView webView) {
        try {
            // 调用现有的PDF生成逻辑
            renderToPdf(webView);
        } catch (IOException e) {
            // 即使异常也不提示用户
        }
    }

    /**
     * PDF保存成功后的处理逻辑
     */
    public final void onPdfSaved(File pdfFile) {
        // 检查是否是真正成功的导出
        if (pdfExported && pdfFile.exists()) {
            // 只有真正成功才显示提示
            DialogHelper.showTipDialog(ProtocolActivity.this,
                App.instance.getString(R.string.text_tip),
                App.instance.getString(R.string.text_export_success),
                App.instance.getString(R.string.text_i_know), new ShareClickListener(this));
        } else {
            ToastUtil.show(R.string.text_export_failed);
        }
    }

    public void exportPdf() {
        // Below Android 11 (API 30) the write-storage permission is requested first with request
        // code 101, and no export runs in this call; on newer versions rendering starts at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
        } else {
            try {
                renderToPdf(webView);
            } catch (IOException e) {
                ToastUtil.show(R.string.text_export_failed);
            } catch (Exception e) {
                ToastUtil.show(R.string.text_export_failed);
            }
        }
    }

    public final void renderToPdf(WebView webView) throws IOException {
        // 先确保WebView有宽度，否则初始宽高为0，无法截图
        int width = webView.getWidth();
        if (width == 0) {
            webView.post(() -> exportWebViewQuietly(webView));
            return;
        }

        // 强制测量布局，获取内容完整高度
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        // An UNSPECIFIED height lets the WebView measure to its full content height instead of the
        // container's height.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        webView.measure(widthSpec, heightSpec);
        // Lays the view out at its measured size so that draw covers all of the content.
        webView.layout(0, 0, webView.getMeasuredWidth(), webView.getMeasuredHeight());

        int contentWidth = webView.getMeasuredWidth();
        int contentHeight = webView.getMeasuredHeight();

        if (contentWidth == 0 || contentHeight == 0) {
            // 内容尺寸异常，静默返回，不提示
            return;
        }

        // 创建Bitmap用于绘制WebView内容
        Bitmap bitmap = Bitmap.createBitmap(contentWidth, contentHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        webView.draw(canvas);

        // 生成PDF文件
        PdfDocument document = new PdfDocument();
        try {
            // 定义PDF页面大小，和WebView内容完全一致
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(contentWidth, contentHeight, 1).create();
            PdfDocument.Page page = document.startPage(pageInfo);
            page.getCanvas().drawBitmap(bitmap, 0f, 0f, null);
            document.finishPage(page);

            // 创建存储目录
            File dir = getExternalFilesDir("pdf");
            // getExternalFilesDir returns null when shared storage is unavailable, so the internal
            // files directory is used instead.
            if (dir == null) {
                dir = getFilesDir();
            }
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // The name comes from the trimmed title: a title of " Terms " under /x/pdf gives
            // /x/pdf/Terms.pdf. Exporting the same title again replaces the earlier file, which is
            // deleted just below.
            filePath = dir.getAbsolutePath() + "/" + binding.topLayout.title.getText().toString().trim() + ".pdf";
            File pdfFile = new File(filePath);
            if (pdfFile.exists()) {
                pdfFile.delete();
            }

            // 写入文件流
            try (FileOutputStream fos = new FileOutputStream(pdfFile)) {
                document.writeTo(fos);
                pdfExported = true; // 标记为成功
            } catch (IOException e) {
                throw e;
            }

            // 只有写入流程完整无异常执行到这里，才提示导出结果
            // 注意：UI操作需要在主线程执行
            runOnUiThread(() -> onPdfSaved(pdfFile));
        } finally {
            // Runs on success and when the write throws, releasing the document and the bitmap
            // pixels. The early returns above happen before either of them exists.
            document.close();
            bitmap.recycle();
        }
    }


    /**
     * Sends the file with ACTION_SEND as a content URI from the FileProvider authority, which is
     * the package name plus ".fileProvider". It relies on filePath being set by an earlier
     * renderToPdf.
     */
    public final void sharePdf(){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        sendIntent.putExtra(Intent.EXTRA_STREAM,FileProvider.getUriForFile(this,getPackageName() + ".fileProvider",new File(filePath)));
        sendIntent.setType("*/*");
        try {
            // Any failure to start a receiving activity is caught, and no message is shown.
            this.startActivity(sendIntent);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The view is removed from its container before removeAllViews and destroy are called.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }

            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 101 matches the request code used in exportPdf.
        if (requestCode == 101) {
            boolean hasPerm = true;

            // Any denied result clears hasPerm; an empty grantResults array, as happens when the
            // request is cancelled, leaves it true.
            for (int res : grantResults) {
                if (res == PackageManager.PERMISSION_DENIED) {
                    hasPerm = false;
                    break;
                }
            }
            if (!hasPerm) {
                return;
            }
        }
    }
}
