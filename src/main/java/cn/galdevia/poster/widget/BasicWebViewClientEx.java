/*
 * Supplies a client certificate whenever a page in a WebView asks for one. The constructor reads a
 * PKCS12 store from the app's assets and keeps a private key with its certificate chain.
 * onReceivedClientCertRequest proceeds with that pair. It cancels the request instead if loading
 * left the key or chain missing, or the chain empty.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.net.http.SslError;
import android.webkit.ClientCertRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.galdevia.poster.App;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

public class BasicWebViewClientEx extends WebViewClient {

    private static final String KEY_STORE_CLIENT_PATH = "client.p12";
    /**
     * Used both to open the store and to unlock each key entry.
     */
    private static final String KEY_STORE_PASSWORD = "KEYSTORE_PASSWORD_PLACEHOLDER";

    /**
     * These stay null when the asset is missing or cannot be read, and any request then gets
     * cancelled.
     */
    private PrivateKey clientCertPrivateKey;
    private X509Certificate[] certificatesChain;

    public BasicWebViewClientEx(){
        // Runs in the constructor, so the asset is read once per client instance, before any
        // request can arrive.
        initPrivateKeyAndX509Certificate(App.mApp);
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        if (clientCertPrivateKey == null || certificatesChain == null || certificatesChain.length == 0) {
            request.cancel();
        } else {
            request.proceed(clientCertPrivateKey, certificatesChain);
        }
    }

    private void initPrivateKeyAndX509Certificate(Context context) {
        KeyStore keyStore = null;
        try {
            keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = context.getResources().getAssets().open(KEY_STORE_CLIENT_PATH)) {
                keyStore.load(in, KEY_STORE_PASSWORD.toCharArray());
            }
            Enumeration<String> enumeration = keyStore.aliases();
            // Each alias that holds a key overwrites the previous pair, so the last such alias in
            // enumeration order wins. Aliases without a key are skipped.
            while (enumeration.hasMoreElements()) {
                String alias = enumeration.nextElement();
                // An entry whose key is not a PrivateKey throws on this cast. That ends the loop
                // in the catch below and keeps whatever was assigned before.
                PrivateKey key = (PrivateKey) keyStore.getKey(alias, KEY_STORE_PASSWORD.toCharArray());
                if (key == null) {
                    continue;
                }
                clientCertPrivateKey = key;
                Certificate[] certificates = keyStore.getCertificateChain(alias);
                // The chain is copied into an X509Certificate array because proceed takes that
                // type; any non-X.509 entry throws and ends loading.
                certificatesChain = new X509Certificate[certificates.length];
                for (int i = 0; i < certificatesChain.length; i++) {
                    certificatesChain[i] = (X509Certificate) certificates[i];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        // leave certificate errors to the platform's default handling
        super.onReceivedSslError(view, handler, error);
    }
}
