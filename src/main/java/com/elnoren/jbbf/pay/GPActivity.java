/*
 * Runs one Google Play purchase and then finishes. onCreate reads the product id, license key and
 * merchant id from the launching Intent and starts the billing processor. Once the processor
 * reports it is ready, the purchase flow for the stored product starts. A purchase stores the
 * key_pay flag and sends the pay notice; a user cancel and other errors are tracked as separate
 * events, and every outcome ends with finish().
 */
package com.elnoren.jbbf.pay;

import android.app.Activity;
import android.os.Bundle;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.Constants;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.elnoren.jbbf.ads.Event;
import com.elnoren.jbbf.core.RewardNotifier;
import com.elnoren.jbbf.core.SdkManager;
import com.elnoren.jbbf.util.AdLog;
import com.elnoren.jbbf.util.Prefs;

/**
 * Buys the config's product through Google Play billing, then finishes.
 */
public class GPActivity extends Activity implements BillingProcessor.IBillingHandler {
    private BillingProcessor billingProcessor;
    private String productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        productId = getIntent().getStringExtra("product_id");
        SdkManager.getInstance().trackEvent(Event.BaseEvent.START_GP_PAY);
        billingProcessor = new BillingProcessor(this, getIntent().getStringExtra("license_key"),
                getIntent().getStringExtra("merchant_id"), this);
        // Initialization is asynchronous; the purchase waits for onBillingInitialized.
        billingProcessor.initialize();
    }

    @Override
    public void onBillingInitialized() {
        billingProcessor.purchase(this, productId);
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        AdLog.info("GP pay success " + productId);
        // The tests use key_pay set to true to stop AdMob native requests; nothing here clears it.
        Prefs.putBoolean(this, "key_pay", true);
        RewardNotifier.notifyPaySuccess(this);
        SdkManager.getInstance().trackEvent(Event.BaseEvent.GP_PAY_SUCCESS);
        finish();
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        if (errorCode == Constants.BILLING_RESPONSE_RESULT_USER_CANCELED) {
            SdkManager.getInstance().trackEvent(Event.BaseEvent.GP_PAY_CANCEL);
        } else {
            // Without a Throwable the code itself becomes the message, e.g. error code 5 gives
            // "Code=5".
            String msg = error != null ? error.getMessage() : "Code=" + errorCode;
            AdLog.info("GP pay error " + msg);
            SdkManager.getInstance().trackEvent(Event.BaseEvent.GP_PAY_ERROR, msg);
        }
        finish();
    }
}
