/*
 * Checks the remove-ads purchase: goPay starts GPActivity with the config's billing ids, the test
 * builds that activity itself, and BillingProcessor.answerPaid picks whether the billing callback
 * reports an error or a purchase.
 */
package com.elnoren.jbbf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.elnoren.jbbf.pay.GPActivity;
import com.elnoren.jbbf.util.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class PayTest extends GameTestBase {

    /** goPay after the config is in; runs the activity it starts as the system would. */
    private GPActivity pay() {
        startGame();
        GameGlobal.goPay("any");
        // Null here would mean goPay started nothing, and the next line would throw.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GPActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("stub-license-key", intent.getStringExtra("license_key"));
        assertEquals("stub-merchant-id", intent.getStringExtra("merchant_id"));
        assertEquals("jbbf_remove_ads", intent.getStringExtra("product_id"));
        GPActivity gpActivity = Robolectric.buildActivity(GPActivity.class, intent).setup().get();
        // Runs the billing callbacks that were posted to the main looper.
        idle();
        assertTrue(events().contains("event StartGPPay"));
        assertTrue(gpActivity.isFinishing());
        return gpActivity;
    }

    @Test
    public void unpaidStoreAnswerIsTrackedAndReachesNothing() {
        pay();
        // The message is that of the exception the unpaid billing answer carries.
        assertTrue(events().contains("event GPPayError {ErrorMsg=Billing service unavailable}"));
        assertTrue(unityMessages().isEmpty());
        assertFalse(Prefs.getBoolean(activity, "key_pay"));
    }

    @Test
    public void paidStoreAnswerReachesTheGameAndStopsTheAds() throws Exception {
        // Read when the posted purchase callback runs, so it must be set before pay() idles.
        BillingProcessor.answerPaid = true;
        pay();
        assertEquals(Collections.singletonList("AdManager.OnAdResult(Pay_success)"), unityMessages());
        assertTrue(events().contains("event GPPaySuccess"));
        assertTrue(Prefs.getBoolean(activity, "key_pay"));
        // newGame resets the singletons and builds a new Activity but leaves Prefs, so the stored
        // key_pay carries into this second start; clearing the log keeps the first start's loads
        // out of the checks.
        newGame();
        ShadowLog.clear();
        startGame();
        assertFalse(logs("FacebookAds").contains("load fb_interstitial"));
        assertFalse(logs("AdMob").contains("banner load am_banner"));
        // Paying drops the interstitial and banner loads while the skin reward ad still loads.
        assertTrue(logs("FacebookAds").contains("load fb_skin"));
    }

    @Test
    public void goPayBeforeTheConfigStartsNothing() {
        GameGlobal.game(activity);
        // No looper work has run since game, so the config is not in yet.
        GameGlobal.goPay("any");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(logs("AdLog").contains("id == null"));
        GameGlobal.showNoPay();
        assertEquals("Coming soon", ShadowToast.getTextOfLatestToast());
        // Lets the fetch end within this test.
        runUntil(() -> logs("AdLog").stream().anyMatch(m -> m.startsWith("config:")));
    }
}
