package app.core;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * TLS settings of the clients that check a page again: TLSv1 to TLSv1.2 over the platform's
 * trust manager, so server certificates are verified.
 */
public class SslConfig {

    public static X509TrustManager getTrustManager() {
        return TlsSocketFactory.TRUST_MANAGER;
    }

    public static SSLSocketFactory getSocketFactory() throws GeneralSecurityException {
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, new TrustManager[]{getTrustManager()}, null);
        return new TlsSocketFactory(context);
    }
}
