/*
 * Requests an AdMob unified native ad and keeps the most recent one that loads in nativeAd,
 * replacing any earlier ad. A load failure is only logged: nothing is tracked and nothing is
 * retried.
 */
package com.elnoren.jbbf.business.admob;

import android.content.Context;

import com.elnoren.jbbf.util.AdLog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * AdMob native ad: requested and kept.
 */
public class NativeAdManager {
    private static NativeAdManager instance;
    private UnifiedNativeAd nativeAd;

    public static NativeAdManager getInstance() {
        if (instance == null) synchronized (NativeAdManager.class) {
            if (instance == null) instance = new NativeAdManager();
        }
        return instance;
    }

    public void requestAd(Context context, String adUnitId) {
        // A null Context or ad unit id returns without building a loader.
        if (context == null || adUnitId == null) return;
        new AdLoader.Builder(context, adUnitId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        AdLog.log("AM Native Loaded");
                        // The delivered ad replaces any stored one.
                        nativeAd = ad;
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        AdLog.log("AM Native Error Code=" + errorCode);
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }
}
