// Stand-in for the anjlab in-app billing library (no Google Play store here). It answers unpaid:
// a purchase fails with BILLING_UNAVAILABLE. Only a test may set answerPaid, which makes a
// purchase succeed. Callbacks come later on the main looper; calls are logged under "Billing".
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class BillingProcessor {
    /** Set by tests only. */
    public static boolean answerPaid;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IBillingHandler billingHandler;

    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    public BillingProcessor(Context context, String licenseKey, String merchantId, IBillingHandler handler) {
        billingHandler = handler;
        Log.i("Billing", "license " + licenseKey + " merchant " + merchantId);
    }

    public void initialize() {
        handler.post(billingHandler::onBillingInitialized);
    }

    public boolean purchase(Activity activity, final String productId) {
        Log.i("Billing", "purchase " + productId);
        handler.post(() -> {
            if (answerPaid) {
                billingHandler.onProductPurchased(productId, new TransactionDetails(productId));
            } else {
                billingHandler.onBillingError(Constants.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                        new IllegalStateException("Billing service unavailable"));
            }
        });
        // Always true here; the library returns false when it cannot start the purchase.
        return true;
    }
}
