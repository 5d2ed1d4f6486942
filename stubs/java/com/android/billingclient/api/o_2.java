// Stand-in for Play Billing's consume parameters (ConsumeParams), which the app's
// code names by the obfuscated name o_2: b() gives the builder, whose b(token) sets the purchase
// token and a() builds.
package com.android.billingclient.api;

public class o_2 {
    String purchaseToken;

    public static a_2 b() {
        return new a_2();
    }

    public static class a_2 {
        private final o_2 params = new o_2();

        public a_2 b(String purchaseToken) {
            params.purchaseToken = purchaseToken;
            return this;
        }

        public o_2 a() {
            return params;
        }
    }
}
