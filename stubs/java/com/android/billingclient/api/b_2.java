// Stand-in for Play Billing's acknowledge parameters (AcknowledgePurchaseParams), which the app's
// code names by the obfuscated name b_2: b() gives the builder, whose b(token) sets the purchase
// token and a() builds.
package com.android.billingclient.api;

public class b_2 {
    private String purchaseToken;

    public static a_2 b() {
        return new a_2();
    }

    public static class a_2 {
        private final b_2 params = new b_2();

        public a_2 b(String purchaseToken) {
            params.purchaseToken = purchaseToken;
            return this;
        }

        public b_2 a() {
            return params;
        }
    }
}
