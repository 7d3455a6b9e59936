/*
 * Loads and shows a Facebook rewarded video and reports request, load, failure, click, impression
 * and close events through the AdManagerBase tracking calls. A completed video is reported through
 * RewardNotifier. Failed loads retry after 1500 ms up to a limit, and each close queues a reload
 * so a fresh video can be ready for the next showAd. showAd stores the caller's reward string in
 * the shared AdBusiness.mRewardString, which the close log reads.
 */
package com.elnoren.jbbf.business.ads;

import android.content.Context;

import com.elnoren.jbbf.business.AdBusiness;
import com.elnoren.jbbf.business.AdManagerBase;
import com.elnoren.jbbf.core.RewardNotifier;
import com.elnoren.jbbf.thread.ThreadRunner;
import com.elnoren.jbbf.util.AdLog;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

public class ResurgenceRewardAd extends AdManagerBase {
    private static ResurgenceRewardAd instance;
    /**
     * Reset to 1 on every successful load. With maxRetries at 3, a run of failures gets two
     * delayed retries: errors at counts 1 and 2 reload, and the error at count 3 does not.
     */
    private int retryCount = 1;
    private final int maxRetries = 3;
    private RewardedVideoAd rewardedAd;

    public static ResurgenceRewardAd getInstance() {
        if (instance == null) synchronized (ResurgenceRewardAd.class) {
            if (instance == null) instance = new ResurgenceRewardAd();
        }
        return instance;
    }

    /**
     * Does nothing if either argument is null. Each call replaces rewardedAd and its listener, and
     * the context is kept for the reward notice.
     */
    public void loadAd(final Context context, String placementId) {
        if (context == null || placementId == null) return;
        trackRequest("FBVAdRequest");
        rewardedAd = new RewardedVideoAd(context, placementId);
        rewardedAd.setAdListener(new RewardedVideoAdListener() {

            @Override
            public void onError(Ad ad, final AdError adError) {
                AdLog.log("FB ResurgenceV Error=" + adError.getErrorMessage() + ",Code=" + adError.getErrorCode());
                trackFailure("FBVAdFail", "fb v Error=" + adError.getErrorMessage() + ",Code=" + adError.getErrorCode());
                // The delayed task reads rewardedAd when it runs, so it retries whichever ad the
                // latest loadAd created.
                ThreadRunner.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (retryCount < maxRetries && !rewardedAd.isAdLoaded()) {
                            rewardedAd.loadAd();
                        }
                        retryCount++;
                    }
                }, 1500);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                AdLog.log("FB ResurgenceV Loaded");
                trackLoaded("FBVAdLoad");
                retryCount = 1;
            }

            @Override
            public void onAdClicked(Ad ad) {
                AdLog.log("FB ResurgenceV Click");
                trackClick("FBVAdClick");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                AdLog.log("FB ResurgenceV Show");
                trackShow("FBVAdShow");
            }

            @Override
            public void onRewardedVideoCompleted() {
                AdLog.log("FB ResurgenceV Reward");
                // The reward goes out through RewardNotifier with the context given to loadAd.
                RewardNotifier.notifyRewardSuccess(context);
            }

            @Override
            public void onRewardedVideoClosed() {
                AdLog.log("FB ResurgenceV Close:" + AdBusiness.mRewardString);
                // Counted as a skip on every close, including after a completed video.
                trackSkip("FBVAdSkip");

                ThreadRunner.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The reload 1500 ms after a close prepares the next video; it is skipped
                        // if one is already loaded.
                        if (!rewardedAd.isAdLoaded()) {
                            rewardedAd.loadAd();
                        }
                    }
                }, 1500);
            }
        });
        if (!rewardedAd.isAdLoaded()) {
            rewardedAd.loadAd();
        }
    }


    /**
     * Shows only an ad that is loaded and not invalidated. An invalidated ad is reloaded instead
     * and nothing is shown, so the caller must try again later. The reward string is stored only
     * when show() is called.
     */
    public void showAd(String rewardString) {
        if (rewardedAd != null && rewardedAd.isAdLoaded()) {
            if (!rewardedAd.isAdInvalidated()) {
                rewardedAd.show();
                AdBusiness.mRewardString = rewardString;
            } else {
                rewardedAd.loadAd();
            }
        } else {
            AdLog.log("FB ResurgenceV is no Ready");
        }
    }

    public boolean isAdLoaded() {
        return rewardedAd != null && rewardedAd.isAdLoaded();
    }
}
