/*
 * A WebViewClient that answers server requests for a client certificate with a key and chain
 * loaded from a PKCS12 file in the app assets. When a page has an SSL error, it asks through a
 * two-button dialog whether to continue. The certificate is loaded once, in the constructor,
 * through the application instance, so App.instance must exist before construction. If loading
 * fails the fields stay null and every certificate request is cancelled.
 */
package cn.galdevia.poster.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.http.SslError;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util.DialogHelper;
import cn.galdevia.poster.App;
import cn.galdevia.poster.R;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

public class SslCertWebViewClient extends WebViewClient {
    public static final String CLIENT_CERT_ASSET = "client.p12";
    /**
     * Used both to open the key store and to recover each key from it.
     */
    public static final String CERT_PASSWORD = "";

    public PrivateKey privateKey;
    public X509Certificate[] certificateChain;

    public SslCertWebViewClient() {
        loadClientCertificate(App.instance);
    }

    /**
     * If several aliases hold keys, the fields end up with the last match in enumeration order,
     * because each match overwrites both of them.
     */
    public final void loadClientCertificate(Context context) {
        try {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            // try-with-resources closes the asset stream even when load throws.
            try (InputStream in = context.getResources().getAssets().open(CLIENT_CERT_ASSET)) {
                keyStore.load(in, CERT_PASSWORD.toCharArray());
            }

            // Enumerate the entries in the PKCS12 key store...
            Enumeration<String> aliasesEnum = keyStore.aliases();
            while (aliasesEnum.hasMoreElements()) {
                String keyAlias = aliasesEnum.nextElement();
                // And for each one that contains a private key...
                PrivateKey key = (PrivateKey) keyStore.getKey(keyAlias, CERT_PASSWORD.toCharArray());
                // Entries that yield no private key, such as plain certificate entries, are
                // skipped.
                if (key == null) {
                    continue;
                }
                privateKey = key;

                // Load its certificate chain
                Certificate[] chain = keyStore.getCertificateChain(keyAlias);
                // Each certificate is cast to X509Certificate because ClientCertRequest.proceed
                // takes that type. If a cast fails, control lands in the catch below after
                // privateKey has already been assigned.
                certificateChain = new X509Certificate[chain.length];
                for (int i = 0; i < certificateChain.length; i++) {
                    certificateChain[i] = (X509Certificate) chain[i];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(21)
    @Override
    public void onReceivedClientCertRequest(WebView view, final ClientCertRequest request) {
        // Proceeds only when both a key and a non-empty chain were loaded. Otherwise the request
        // is cancelled, so the server receives no certificate.
        if (privateKey != null && certificateChain != null && certificateChain.length != 0)
            request.proceed(privateKey, certificateChain);
        else request.cancel();
    }

    /**
     * 发生SSL错误时询问用户是否继续加载；无法弹出对话框时取消加载。
     */
    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError e) {
        try {
            DialogHelper.showCommonTwoButtonDialog(view.getContext(),
                    App.instance.getString(R.string.text_tip), App.instance.getString(R.string.ssl_error),
                    App.instance.getString(R.string.text_cancel), App.instance.getString(R.string.text_sure),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            handler.proceed();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            handler.cancel();
                        }
                    });
        } catch (Exception e1) {
            handler.cancel();
        }
    }
}
