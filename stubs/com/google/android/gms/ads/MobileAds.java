// Stand-in for AdMob's MobileAds (no ad server here): logs the app id under the tag "AdMob".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
        Log.i("AdMob", "initialize " + applicationId);
    }
}
