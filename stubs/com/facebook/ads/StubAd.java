// Part of the Facebook Audience Network stand-in (no ad server here): loads and plays an ad offline.
// A non-empty placement loads, an empty one fails; a show uses the ad up, and a loaded ad expires
// after an hour. Callbacks come later on the main looper, and every call is logged under the tag
// "FacebookAds".
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

abstract class StubAd implements Ad {
    static final String TAG = "FacebookAds";
    static final long EXPIRY_MS = 60 * 60 * 1000;
    final Handler handler = new Handler(Looper.getMainLooper());
    final String placementId;
    AdListener listener;
    boolean loaded;
    long loadedAt;

    StubAd(String placementId) {
        this.placementId = placementId;
    }

    public void loadAd() {
        Log.i(TAG, "load " + placementId);
        handler.post(() -> {
            if (placementId.isEmpty()) {
                listener.onError(this, new AdError(1001, "No fill"));
                return;
            }
            loaded = true;
            loadedAt = SystemClock.elapsedRealtime();
            listener.onAdLoaded(this);
            onLoaded();
        });
    }

    void onLoaded() {
    }

    /** Plays the ad through: impression, then what the ad type adds. */
    boolean play(Runnable end) {
        if (!loaded) return false;
        loaded = false;
        Log.i(TAG, "show " + placementId);
        handler.post(() -> {
            listener.onLoggingImpression(this);
            end.run();
        });
        return true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return loaded && SystemClock.elapsedRealtime() - loadedAt >= EXPIRY_MS;
    }

    public void destroy() {
        loaded = false;
    }
}
