/*
 * Keeps one Audience Network interstitial loaded and shows it on request. loadAd builds the ad
 * with a listener that tracks every callback, retries a failed load after 1.5 seconds up to a
 * limit, and reloads 1.5 seconds after each dismissal so that another ad is ready. showAd and
 * isReady only read the current ad's loaded state, and an expired ad is reloaded instead of shown.
 */
package com.elnoren.jbbf.business.ads;

import android.content.Context;

import com.elnoren.jbbf.ads.Event;
import com.elnoren.jbbf.business.AdManagerBase;
import com.elnoren.jbbf.thread.ThreadRunner;
import com.elnoren.jbbf.util.AdLog;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class InterstitialAdManager extends AdManagerBase {
    private static InterstitialAdManager instance;
    /**
     * Counts load attempts since the last success. With the limit of 3, errors at counts 1 and 2
     * each trigger a retry and the third error does not, so one initial load plus two retries
     * makes three attempts.
     */
    private int retryCount = 1;
    private final int maxRetries = 3;
    private InterstitialAd interstitialAd;

    public static InterstitialAdManager getInstance() {
        if (instance == null) synchronized (InterstitialAdManager.class) {
            if (instance == null) instance = new InterstitialAdManager();
        }
        return instance;
    }

    public void loadAd(final Context context, String placementId) {
        if (context == null || placementId == null) return;
        trackRequest(Event.FBEvent.IAD_REQUEST);
        interstitialAd = new InterstitialAd(context, placementId);
        interstitialAd.setAdListener(new InterstitialAdListener() {

            @Override
            public void onError(Ad ad, final AdError adError) {
                AdLog.log("FB I Error=" + adError.getErrorMessage() + ",Code=" + adError.getErrorCode());
                trackFailure(Event.FBEvent.IAD_FAIL, "fb i Error=" + adError.getErrorMessage() + ",Code=" + adError.getErrorCode());
                ThreadRunner.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The retry runs on the main thread 1.5 seconds later and skips the load
                        // if an ad has arrived in the meantime; the count goes up either way.
                        if (retryCount < maxRetries && !interstitialAd.isAdLoaded()) {
                            interstitialAd.loadAd();
                        }
                        retryCount++;
                    }
                }, 1500);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                AdLog.log("FB I Loaded");
                trackLoaded(Event.FBEvent.IAD_LOAD);
                // A success restores the full retry allowance for the next run of failures.
                retryCount = 1;
            }

            @Override
            public void onAdClicked(Ad ad) {
                AdLog.log("FB I Click");
                trackClick(Event.FBEvent.IAD_CLICK);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                AdLog.log("FB I Show");
                trackShow(Event.FBEvent.IAD_SHOW);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                AdLog.log("FB I Close");
                trackSkip(Event.FBEvent.IAD_SKIP);

                ThreadRunner.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!interstitialAd.isAdLoaded()) {
                            interstitialAd.loadAd();
                        }
                    }
                }, 1500);
            }
        });
        // Starts the first load; later loads come from the listener's retry and dismissal paths.
        if (!interstitialAd.isAdLoaded()) {
            interstitialAd.loadAd();
        }
    }

    public void showAd(String placement) {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            // An expired ad is loaded again instead of shown, so this call shows nothing and a
            // later call can show the new ad.
            if (!interstitialAd.isAdInvalidated()) {
                interstitialAd.show();
            } else {
                interstitialAd.loadAd();
            }
        } else {
            AdLog.log("FB I is no Ready");
        }
    }

    public boolean isReady() {
        return interstitialAd != null && interstitialAd.isAdLoaded();
    }
}
