// Stand-in for Play Billing's purchase listener (PurchasesUpdatedListener), which the app's code
// names by the obfuscated name d0_2.
package com.android.billingclient.api;

import java.util.List;

public interface d0_2 {
    void a(n_2 billingResult, List<Purchase> purchases);
}
