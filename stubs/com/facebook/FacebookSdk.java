// Stand-in for the Facebook SDK's start-up (no Facebook servers here): logs the app id under the
// tag "FacebookSdk" and reports it initialized on the main looper.
package com.facebook;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class FacebookSdk {
    private static String applicationId;

    public interface InitializeCallback {
        void onInitialized();
    }

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static void sdkInitialize(Context context, InitializeCallback callback) {
        Log.i("FacebookSdk", "sdkInitialize " + applicationId);
        new Handler(Looper.getMainLooper()).post(callback::onInitialized);
    }
}
