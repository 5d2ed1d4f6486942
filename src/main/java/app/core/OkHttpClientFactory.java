/*
 * Each call returns a new OkHttp builder, not a built client, so callers can add their own
 * settings before build().
 */
package app.core;

import java.security.GeneralSecurityException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import okhttp3.OkHttpClient;

/**
 * OkHttp builders with the app's timeouts and TLSv1 to TLSv1.2 enabled through TlsSocketFactory.
 */
public class OkHttpClientFactory {
    private static final int TIME_OUT = 20;

    public static OkHttpClient.Builder create() {
        // Connecting may take 20 seconds; reading and writing may each take 40 (TIME_OUT * 2).
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT * 2, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT * 2, TimeUnit.SECONDS);
        // If TLS setup throws, the builder is returned without the custom socket factory and keeps
        // OkHttp's default TLS settings.
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new javax.net.ssl.TrustManager[]{TlsSocketFactory.TRUST_MANAGER}, null);
            builder.sslSocketFactory(new TlsSocketFactory(context), TlsSocketFactory.TRUST_MANAGER);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return builder;
    }
}
