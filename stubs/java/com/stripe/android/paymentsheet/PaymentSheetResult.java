// Stand-in for Stripe's payment sheet outcome (com.stripe.android.paymentsheet.PaymentSheetResult).
package com.stripe.android.paymentsheet;

public abstract class PaymentSheetResult {

    public static final class Completed extends PaymentSheetResult {
    }

    public static final class Canceled extends PaymentSheetResult {
    }

    public static final class Failed extends PaymentSheetResult {
        /**
         * No getter here; Stripe's Failed exposes error.
         */
        private final Throwable error;

        public Failed(Throwable error) {
            this.error = error;
        }
    }
}
