// Stand-in for Play Billing's product query parameters (SkuDetailsParams), which the app's code
// names by the obfuscated name h0_2: c() gives the builder a_2, whose b(skus) and c(type) set the
// product ids and type ("subs" or "inapp") and a() builds.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class h0_2 {
    private List<String> skus;
    private String type;

    public static a_2 c() {
        return new a_2();
    }

    public static class a_2 {
        private final h0_2 params = new h0_2();

        public a_2 b(List<String> skus) {
            params.skus = new ArrayList<>(skus);
            return this;
        }

        public a_2 c(String type) {
            params.type = type;
            return this;
        }

        public h0_2 a() {
            return params;
        }
    }
}
