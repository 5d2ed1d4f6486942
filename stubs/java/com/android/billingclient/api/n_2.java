// Stand-in for Play Billing's result (BillingResult), which the app's code names by the obfuscated
// name n_2: b() is the response code (0 OK, 1 user cancelled, 3 billing unavailable).
package com.android.billingclient.api;

public class n_2 {
    private final int responseCode;

    public n_2(int responseCode) {
        this.responseCode = responseCode;
    }

    public int b() {
        return responseCode;
    }
}
