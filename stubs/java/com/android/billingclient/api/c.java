// Stand-in for Play Billing's acknowledge listener (AcknowledgePurchaseResponseListener), which
// the app's code names by the obfuscated name c.
package com.android.billingclient.api;

public interface c {
    void f(n_2 billingResult);
}
