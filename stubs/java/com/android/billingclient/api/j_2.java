// Stand-in for Play Billing's connection listener (BillingClientStateListener), which the app's
// code names by the obfuscated name j_2: a(result) when set up, d() when disconnected.
package com.android.billingclient.api;

public interface j_2 {
    void a(n_2 billingResult);

    void d();
}
