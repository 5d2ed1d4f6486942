// Stand-in for Stripe's payment sheet result listener
// (com.stripe.android.paymentsheet.PaymentSheetResultCallback).
package com.stripe.android.paymentsheet;

public interface PaymentSheetResultCallback {
    void onPaymentSheetResult(PaymentSheetResult result);
}
