/*
 * Loads one AdMob banner into an AdView and later shows it as a full-width window pinned to the
 * bottom of the screen. requestBanner builds the view and starts the load, and the load listener
 * sets adLoaded. onEvent needs adLoaded before it adds the view and sets shown. removeBanner runs
 * on the main thread and takes the window down only while shown is set. Each ad callback is
 * reported through the base class's track methods.
 */
package com.elnoren.jbbf.business.admob;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.elnoren.jbbf.ads.Event;
import com.elnoren.jbbf.business.AdManagerBase;
import com.elnoren.jbbf.core.SdkManager;
import com.elnoren.jbbf.thread.ThreadRunner;
import com.elnoren.jbbf.util.AdLog;
import com.elnoren.jbbf.util.WindowHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * AdMob banner, shown at the bottom of the screen in a window like the native ad's.
 */
public class BannerAdManager extends AdManagerBase {
    private static BannerAdManager instance;
    private AdView adView;
    private boolean adLoaded;
    /**
     * True only between a successful addView and a successful removal, so the same view never gets
     * a second window.
     */
    private boolean shown;
    private WindowManager windowManager;

    /**
     * Creates the single instance on first use; the null check repeated inside the lock stops a
     * thread that waited there from making a second one.
     */
    public static BannerAdManager getInstance() {
        if (instance == null) synchronized (BannerAdManager.class) {
            if (instance == null) instance = new BannerAdManager();
        }
        return instance;
    }

    public void requestBanner(Context context, String adUnitId) {
        if (context == null || adUnitId == null) return;
        trackRequest(Event.AMEvent.BAD_REQUEST);
        // Each call builds a fresh AdView and replaces the field, so later show and remove calls
        // act on the newest view.
        adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                AdLog.log("AM Banner Loaded");
                adLoaded = true;
                trackLoaded(Event.AMEvent.BAD_LOAD);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                AdLog.log("AM Banner Error Code=" + errorCode);
                trackFailure(Event.AMEvent.BAD_FAIL, "am b Error Code=" + errorCode);
            }

            @Override
            public void onAdClicked() {
                AdLog.log("AM Banner Click");
                trackClick(Event.AMEvent.BAD_CLICK);
            }

            @Override
            public void onAdClosed() {
                AdLog.log("AM Banner Close");
                trackSkip(Event.AMEvent.BAD_SKIP);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void onEvent(String s) {
        if (SdkManager.appContext == null || !adLoaded || shown) {
            AdLog.log("AM Banner is no Ready");
            return;
        }
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowHelper.getWindowType());
        layoutParams.format = PixelFormat.TRANSPARENT;
        // Not focusable, so key input stays with the game's window and touches outside the banner
        // go to the windows behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        if (windowManager == null) windowManager = WindowHelper.getWindowManager();
        try {
            // If addView throws, shown stays false and no show is tracked, so a later call can try
            // again.
            windowManager.addView(adView, layoutParams);
            shown = true;
            trackShow(Event.AMEvent.BAD_SHOW);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeBanner() {
        // The removal is posted to the main thread and happens after this method returns; a caller
        // that checks the screen must let the main looper run first.
        ThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                if (shown && windowManager != null) {
                    try {
                        windowManager.removeViewImmediate(adView);
                        shown = false;
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
