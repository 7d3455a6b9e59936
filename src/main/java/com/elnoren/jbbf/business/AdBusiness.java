/*
 * Static entry points that start loading and showing ads, delegating each call to a singleton
 * manager per ad kind. Loads run on the caller's thread. Every show method instead posts a
 * Runnable through ThreadRunner.execute, so the readiness check and the show happen together when
 * the task runs, not at call time. Rewarded video shows try the placement's own manager first and
 * fall back to VideoAdFallbackManager. The interstitial falls back to the same manager through its
 * isReady and showFallback methods.
 */
package com.elnoren.jbbf.business;

import android.content.Context;
import android.widget.Toast;

import com.elnoren.jbbf.thread.ThreadRunner;
import com.elnoren.jbbf.business.admob.BannerAdManager;
import com.elnoren.jbbf.business.admob.NativeAdManager;
import com.elnoren.jbbf.business.ads.InterstitialAdManager;
import com.elnoren.jbbf.business.ads.NativeAdOverlay;
import com.elnoren.jbbf.business.ads.ResurgenceRewardAd;
import com.elnoren.jbbf.business.ads.RewardedAdManager;
import com.elnoren.jbbf.business.ads.SkinRewardAd;
import com.elnoren.jbbf.business.video.VideoAdFallbackManager;
import com.elnoren.jbbf.util.AdLog;
import com.elnoren.jbbf.util.Prefs;
import com.elnoren.jbbf.core.SdkManager;

/**
 * The business logic of ad business
 */

public class AdBusiness{

    public static String mRewardString;


    // A placement is ready when its own video ad or the fallback video ad has loaded
    public static boolean isVideoReady(String placement) {
        // Any exception from a manager yields false instead of propagating. A null placement makes
        // the string switch throw NullPointerException, which is also caught here. An unknown
        // placement such as "banner" falls past the switch to the final false.
        try {
            switch (placement) {
                case "invincible":
                    return RewardedAdManager.getInstance().isReady() || VideoAdFallbackManager.getInstance().hasAdLoaded();
                case "skin":
                    return SkinRewardAd.getInstance().isAdLoaded() || VideoAdFallbackManager.getInstance().hasAdLoaded();
                case "resurgence":
                    return  ResurgenceRewardAd.getInstance().isAdLoaded() || VideoAdFallbackManager.getInstance().hasAdLoaded();
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * load VG ad
     */
    public static void loadVGAd(Context context, String appId, String vGID, String vGIID) {
        // Takes both a video id and an interstitial id. The fallback manager later serves videos
        // through hasAdLoaded and showAd, and interstitials through isReady and showFallback.
        VideoAdFallbackManager.getInstance().loadAd(context, appId, vGID, vGIID);
    }

    /**
     * The rewarded video loads check no key_pay preference, so they still request ads after
     * key_pay is set.
     */
    public static void loadFBInvincibleVAd(Context context, String vID) {
        RewardedAdManager.getInstance().loadAd(context, vID);
    }

    public static void loadFBResurgenceVAd(Context context, String vVID) {
        ResurgenceRewardAd.getInstance().loadAd(context, vVID);
    }

    public static void loadFBSkinVAd(Context context, String vSVID) {
        SkinRewardAd.getInstance().loadAd(context, vSVID);
    }

    public static void loadFBIAd(Context context, String fBIID) {
        //FaceBook
        if (!Prefs.getBoolean(context, "key_pay")) {
            InterstitialAdManager.getInstance().loadAd(context, fBIID);
        } else {
            AdLog.log("FBIAd:isAdPay");
        }
    }

    /**
     * This native load has no key_pay check, unlike the interstitial, banner and admob native
     * loads.
     */
    public static void loadFBNAd(Context context, String fBNID) {
        //FaceBook
        NativeAdOverlay.getInstance().loadAd(context, fBNID);
    }

    public static void loadAMBAd(Context context, String aMBID) {
        //Admob
        if (!Prefs.getBoolean(context, "key_pay")) {
            BannerAdManager.getInstance().requestBanner(context, aMBID);
        } else {
            AdLog.log("AMBAd:isAdPay");
        }
    }

    public static void loadAMNAd(Context context, String aMNID) {
        //Admob
        if (!Prefs.getBoolean(context, "key_pay")) {
            NativeAdManager.getInstance().requestAd(context, aMNID);
        } else {
            AdLog.log("AMNAd:isAdPay");
        }
    }

    public static void showInvincibleVAd(final String placement) {
        // placement is final so the anonymous Runnable can capture it. Readiness is judged when
        // the task runs: an ad that finishes loading between this call and the run is still shown.
        ThreadRunner.execute(new Runnable() {
            @Override
            public void run() {
                AdLog.log("start InvincibleVAd");
                // The dedicated rewarded ad takes priority. The fallback is tried only when that
                // ad is not ready.
                if (RewardedAdManager.getInstance().isReady()) {
                    RewardedAdManager.getInstance().showAd(placement);
                } else if (VideoAdFallbackManager.getInstance().hasAdLoaded()) {
                    VideoAdFallbackManager.getInstance().showAd(placement);
                } else {
                    AdLog.log("All V no Ready");
                    // Only the video paths show the user a message. The interstitial and native
                    // paths only log when nothing is ready.
                    Toast.makeText(SdkManager.appContext, "The AD hasn't loaded yet", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public static void showResurgenceVAd(final String placement) {
        ThreadRunner.execute(new Runnable() {
            @Override
            public void run() {
                AdLog.log("start ResurgenceVAd");
                // Same order as the invincible path, checked with isAdLoaded on the resurgence
                // manager.
                if (ResurgenceRewardAd.getInstance().isAdLoaded()) {
                    ResurgenceRewardAd.getInstance().showAd(placement);
                } else if (VideoAdFallbackManager.getInstance().hasAdLoaded()) {
                    VideoAdFallbackManager.getInstance().showAd(placement);
                } else {
                    AdLog.log("All V no Ready");
                    Toast.makeText(SdkManager.appContext, "The AD hasn't loaded yet", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public static void showSkinVAd(final String placement) {
        ThreadRunner.execute(new Runnable() {
            @Override
            public void run() {
                AdLog.log("start SkinVAd");
                // Same order as the invincible path, checked with isAdLoaded on the skin manager.
                if (SkinRewardAd.getInstance().isAdLoaded()) {
                    SkinRewardAd.getInstance().showAd(placement);
                } else if (VideoAdFallbackManager.getInstance().hasAdLoaded()) {
                    VideoAdFallbackManager.getInstance().showAd(placement);
                } else {
                    AdLog.log("All V no Ready");
                    Toast.makeText(SdkManager.appContext, "The AD hasn't loaded yet", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    public static void showIAd() {
        ThreadRunner.execute(new Runnable() {
            @Override
            public void run() {
                AdLog.log("start IAd");
                if (InterstitialAdManager.getInstance().isReady()) {
                    // The interstitial is shown with an empty placement string.
                    InterstitialAdManager.getInstance().showAd("");
                } else if (VideoAdFallbackManager.getInstance().isReady()) {
                    VideoAdFallbackManager.getInstance().showFallback();
                } else {
                    AdLog.log("All I no Ready");
                }
            }
        });
    }

    public static void showNativeAd() {
        ThreadRunner.execute(new Runnable() {
            @Override
            public void run() {
                AdLog.log("start NativeAd");
                // Native ads have no fallback, so nothing is shown when the overlay has not
                // loaded.
                if (NativeAdOverlay.getInstance().isAdLoaded()) {
                    NativeAdOverlay.getInstance().showAd("");
                } else {
                    AdLog.log("NativeAd no Ready");
                }
            }
        });

    }

    public static void showBAd() {
        ThreadRunner.execute(new Runnable() {
            @Override
            public void run() {
                AdLog.log("start BAd");
                // There is no readiness or key_pay check here. The call goes straight to
                // BannerAdManager.onEvent with an empty string.
                BannerAdManager.getInstance().onEvent("");
            }
        });

    }

}
