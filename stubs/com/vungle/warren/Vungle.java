// Stand-in for the Vungle SDK (no ad server here): a non-empty app id starts it, a non-empty
// placement loads, an empty one fails; a play runs to the end and uses the ad up. Callbacks come
// later on the main looper, and every call is logged under the tag "Vungle".
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class Vungle {
    private static final String TAG = "Vungle";
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Set<String> loaded = new HashSet<>();
    private static boolean initialized;

    public static void init(String appId, Context context, InitCallback callback) {
        Log.i(TAG, "init " + appId);
        handler.post(() -> {
            if (appId.isEmpty()) {
                callback.onError(new IllegalArgumentException("App id is empty"));
                return;
            }
            initialized = true;
            callback.onSuccess();
        });
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        Log.i(TAG, "load " + placementId);
        handler.post(() -> {
            if (!initialized || placementId.isEmpty()) {
                callback.onError(placementId, new IllegalStateException("No ad for placement '" + placementId + "'"));
                return;
            }
            loaded.add(placementId);
            callback.onAdLoad(placementId);
        });
    }

    public static boolean canPlayAd(String placementId) {
        return loaded.contains(placementId);
    }

    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        if (!loaded.remove(placementId)) {
            handler.post(() -> callback.onError(placementId, new IllegalStateException("Ad not loaded")));
            return;
        }
        Log.i(TAG, "play " + placementId);
        // Reports a finished, unclicked ad at once; Vungle shows the ad and reports how it ended.
        handler.post(() -> {
            callback.onAdStart(placementId);
            callback.onAdEnd(placementId, true, false);
        });
    }
}
