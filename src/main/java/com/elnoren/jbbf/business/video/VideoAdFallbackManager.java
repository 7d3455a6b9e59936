/*
 * Drives the Vungle SDK for two placements, one rewarded video and one interstitial. loadAd stores
 * the Context and both placement ids, then starts SDK init, and only the init success callback
 * loads the two placements. showAd plays the video placement and showFallback plays the
 * interstitial, each only when Vungle reports it playable. Every play ends by reloading the
 * placement that just ran. Readiness comes from Vungle.canPlayAd rather than from fields here, and
 * the rewarded flag passed through each call picks the video or the interstitial event names.
 */
package com.elnoren.jbbf.business.video;

import android.content.Context;

import com.elnoren.jbbf.ads.Event;
import com.elnoren.jbbf.business.AdBusiness;
import com.elnoren.jbbf.business.AdManagerBase;
import com.elnoren.jbbf.core.RewardNotifier;
import com.elnoren.jbbf.util.AdLog;
import com.vungle.warren.AdConfig;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;

/**
 * VG (Vungle) ads behind the FB ones: a rewarded video placement for the video calls and an
 * interstitial placement for showIAd.
 */
public class VideoAdFallbackManager extends AdManagerBase {
    private static VideoAdFallbackManager instance;
    /**
     * Kept from loadAd for the reward notice sent when a rewarded play completes.
     */
    private Context context;
    private String videoId;
    private String interstitialId;

    public static VideoAdFallbackManager getInstance() {
        if (instance == null) synchronized (VideoAdFallbackManager.class) {
            if (instance == null) instance = new VideoAdFallbackManager();
        }
        return instance;
    }

    public void loadAd(Context context, String appId, String vGID, String vGIID) {
        // A null Context or app id returns before any field changes, so the earlier ids and
        // readiness results stay as they were.
        if (context == null || appId == null) return;
        this.context = context;
        videoId = vGID;
        interstitialId = vGIID;
        trackRequest(Event.VGEvent.AD_INIT);
        // The placements load only inside the init success callback; an init error is tracked
        // under the video fail event, even though it affects both placements.
        Vungle.init(appId, context.getApplicationContext(), new InitCallback() {
            @Override
            public void onSuccess() {
                AdLog.log("VG Init");
                loadPlacement(videoId, true);
                loadPlacement(interstitialId, false);
            }

            @Override
            public void onError(Throwable throwable) {
                AdLog.log("VG Init Error=" + throwable.getMessage());
                trackFailure(Event.VGEvent.VAD_FAIL, "vg init Error=" + throwable.getMessage());
            }
        });
    }

    private void loadPlacement(String placementId, final boolean rewarded) {
        // A null id is skipped, so the other placement still loads.
        if (placementId == null) return;
        Vungle.loadAd(placementId, new LoadAdCallback() {
            @Override
            public void onAdLoad(String id) {
                AdLog.log("VG Loaded " + id);
                trackLoaded(rewarded ? Event.VGEvent.VAD_LOAD : Event.VGEvent.IAD_LOAD);
            }

            @Override
            public void onError(String id, Throwable throwable) {
                AdLog.log("VG Error " + id + "=" + throwable.getMessage());
                trackFailure(rewarded ? Event.VGEvent.VAD_FAIL : Event.VGEvent.IAD_FAIL, "vg Error=" + throwable.getMessage());
            }
        });
    }

    private void play(String placementId, final boolean rewarded) {
        Vungle.playAd(placementId, new AdConfig(), new PlayAdCallback() {
            @Override
            public void onAdStart(String id) {
                AdLog.log("VG Show " + id);
                trackShow(rewarded ? Event.VGEvent.VAD_SHOW : Event.VGEvent.IAD_SHOW);
            }

            @Override
            public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {
                AdLog.log("VG Close " + id + ":" + AdBusiness.mRewardString);
                // A call-to-action click is tracked on top of the outcome below, so one play can
                // count both a click and a skip.
                if (isCTAClicked) {
                    trackClick(rewarded ? Event.VGEvent.VAD_CLICK : Event.VGEvent.IAD_CLICK);
                }
                // A completed rewarded play pays the reward, any unfinished play counts as a skip,
                // and a completed interstitial tracks neither.
                if (rewarded && completed) {
                    RewardNotifier.notifyRewardSuccess(context);
                } else if (!completed) {
                    trackSkip(rewarded ? Event.VGEvent.VAD_SKIP : Event.VGEvent.IAD_SKIP);
                }
                // Reloads the placement id that Vungle passes back, so the next canPlayAd check
                // for it can pass again.
                loadPlacement(id, rewarded);
            }

            @Override
            public void onError(String id, Throwable throwable) {
                AdLog.log("VG Play Error " + id + "=" + throwable.getMessage());
                trackFailure(rewarded ? Event.VGEvent.VAD_FAIL : Event.VGEvent.IAD_FAIL, "vg Error=" + throwable.getMessage());
            }
        });
    }

    public boolean hasAdLoaded() {
        return videoId != null && Vungle.canPlayAd(videoId);
    }

    public void showAd(String rewardString) {
        if (hasAdLoaded()) {
            // Stored before play so that the end callback's log line shows it.
            AdBusiness.mRewardString = rewardString;
            play(videoId, true);
        } else {
            AdLog.log("VG V is no Ready");
        }
    }

    /**
     * Checks the interstitial placement, while hasAdLoaded checks the rewarded video; the two can
     * differ.
     */
    public boolean isReady() {
        return interstitialId != null && Vungle.canPlayAd(interstitialId);
    }

    public void showFallback() {
        if (isReady()) {
            play(interstitialId, false);
        } else {
            AdLog.log("VG I is no Ready");
        }
    }
}
