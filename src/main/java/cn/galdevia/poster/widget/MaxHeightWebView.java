/*
 * Web view that caps its measured height at maxHeight and asks the user what to do on SSL
 * certificate errors. A maxHeight of zero or less leaves the height uncapped.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;

import app.util.DialogHelper;

public class MaxHeightWebView extends WebView {
    public int maxHeight;

    public MaxHeightWebView(Context context) {
        this(context, null);
    }

    public MaxHeightWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public MaxHeightWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // On a certificate error a two-button dialog is shown; the first listener lets the load
        // proceed and the second cancels it.
        setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView webView, final SslErrorHandler sslErrorHandler, SslError sslError) {
                // If showing the dialog throws, the exception is swallowed and neither proceed nor
                // cancel is called.
                try {
                    DialogHelper.showCommonTwoButtonDialog(getContext(), App.instance.getString(R.string.text_tip), App.instance.getString(R.string.ssl_error), App.instance.getString(R.string.text_cancel), App.instance.getString(R.string.text_sure), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sslErrorHandler.proceed();
                        }
                    },new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            sslErrorHandler.cancel();
                        }
                    });
                }catch (Exception e){

                }
            }
        });
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        // invalidate only redraws; the new cap takes effect at the next measure pass.
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is kept as measured; e.g. with maxHeight 500, content measured at 1200 becomes
        // 500, while 300 stays 300.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() > maxHeight && maxHeight > 0 ? maxHeight : getMeasuredHeight());
    }
}
