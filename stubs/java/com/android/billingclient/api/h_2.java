// Stand-in for Play Billing's client (BillingClient), which the app's code names by the obfuscated
// name h_2. No purchase can be made here: billing is unavailable (response code 3) to every call,
// so connecting fails, no product is found, a purchase flow ends unpaid, and acknowledging or
// consuming does nothing. Answers come on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class h_2 {
    private static final int BILLING_UNAVAILABLE = 3;

    private d0_2 purchasesListener;

    /** Listener for a product query (SkuDetailsResponseListener). */
    public interface SkuDetailsListener {
        void a(n_2 billingResult, List<SkuDetails> skuDetails);
    }

    public static a_2 m(Context context) {
        return new a_2();
    }

    public static class a_2 {
        private final h_2 client = new h_2();

        public a_2 g(d0_2 listener) {
            client.purchasesListener = listener;
            return this;
        }

        /** Enables pending purchases. */
        public a_2 d() {
            return this;
        }

        public h_2 a() {
            return client;
        }
    }

    /** Starts the connection. */
    public void w(final j_2 listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.a(new n_2(BILLING_UNAVAILABLE));
            }
        });
    }

    /** Queries products. */
    public void s(h0_2 params, final SkuDetailsListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.a(new n_2(BILLING_UNAVAILABLE), null);
            }
        });
    }

    /** Launches the purchase flow. */
    public n_2 l(Activity activity, m_2 params) {
        post(new Runnable() {
            @Override
            public void run() {
                if (purchasesListener != null) {
                    purchasesListener.a(new n_2(BILLING_UNAVAILABLE), null);
                }
            }
        });
        return new n_2(BILLING_UNAVAILABLE);
    }

    /** Acknowledges a purchase. */
    public void a(b_2 params, final c listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.f(new n_2(BILLING_UNAVAILABLE));
            }
        });
    }

    /** Consumes a purchase. */
    public void b(final o_2 params, final p_2 listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.a(new n_2(BILLING_UNAVAILABLE), params.purchaseToken);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
