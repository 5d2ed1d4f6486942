// Stand-in for Play Billing's purchase flow parameters (BillingFlowParams), which the app's code
// names by the obfuscated name m_2: a() gives the builder, whose f(product) sets the product and
// a() builds.
package com.android.billingclient.api;

public class m_2 {
    private SkuDetails skuDetails;

    public static a_2 a() {
        return new a_2();
    }

    public static class a_2 {
        private final m_2 params = new m_2();

        public a_2 f(SkuDetails skuDetails) {
            params.skuDetails = skuDetails;
            return this;
        }

        public m_2 a() {
            return params;
        }
    }
}
