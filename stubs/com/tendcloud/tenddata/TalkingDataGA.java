// Stand-in for TalkingData's game analytics (no TalkingData servers here): logs the start and
// every event with its parameters under the tag "TalkingData". The device id is ANDROID_ID.
package com.tendcloud.tenddata;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.util.Map;

public class TalkingDataGA {
    static final String TAG = "TalkingData";

    public static void setPushDisabled() {
        Log.i(TAG, "push disabled");
    }

    public static void init(Context context, String appId, String channel) {
        Log.i(TAG, "init " + appId + " channel=" + channel);
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Only logs here; TalkingData itself records and sends the event.
     */
    public static void onEvent(String eventId) {
        Log.i(TAG, "event " + eventId);
    }

    public static void onEvent(String eventId, Map<String, ?> params) {
        Log.i(TAG, "event " + eventId + " " + params);
    }
}
