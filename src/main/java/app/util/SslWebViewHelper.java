/*
 * Sets up OkHttp with the socket factory and trust manager supplied by SslConfig.
 * checkUrlAndProceed lets a WebView SSL error through only if that client can fetch the URL.
 */
package app.util;

import android.webkit.SslErrorHandler;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.core.SslConfig;

public class SslWebViewHelper {

    public static void checkUrlAndProceed(SslErrorHandler errorHandler, String url) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        try {
            builder.sslSocketFactory(SslConfig.getSocketFactory(), SslConfig.getTrustManager());
        } catch (Exception e) {
            e.printStackTrace();
            // If SslConfig cannot supply its socket factory, the WebView load is cancelled before
            // any request is made.
            errorHandler.cancel();
            return;
        }
        Request request = new Request.Builder().url(url).build();
        OkHttpClient okHttpClient = builder.build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                errorHandler.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.close();
                errorHandler.proceed();
            }
        });
    }

    public static OkHttpClient.Builder applyTrustedSsl(OkHttpClient.Builder builder){
        try {
            builder.sslSocketFactory(SslConfig.getSocketFactory(), SslConfig.getTrustManager());
        }catch (Exception ingored){
            ingored.printStackTrace();
        }
        return builder;
    }

}
