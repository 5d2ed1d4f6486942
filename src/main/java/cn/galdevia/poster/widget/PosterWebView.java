/*
 * WebView whose measured size is whatever setSize last stored, 600 by 600 until then, regardless
 * of the parent's constraints. Each constructor chains to the four-argument one. That one turns on
 * whole-document drawing, so the full page rather than only the visible part gets drawn, and
 * installs a WebViewClient.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PosterWebView extends WebView {
    public int                   width  = 600;
    public int                   height = 600;

    public PosterWebView(Context context) {
        this(context, null);
    }

    public PosterWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PosterWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PosterWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initWebViewClient();
    }

    public final void initWebViewClient() {
        enableSlowWholeDocumentDraw();
        setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });

    }


    /**
     * requestLayout makes onMeasure pick up the new size, and invalidate redraws at that size.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        requestLayout();
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(width, height);
    }
}
