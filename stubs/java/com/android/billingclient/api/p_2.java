// Stand-in for Play Billing's consume listener (ConsumeResponseListener), which the app's code
// names by the obfuscated name p_2.
package com.android.billingclient.api;

public interface p_2 {
    void a(n_2 billingResult, String purchaseToken);
}
