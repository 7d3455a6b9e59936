// Stand-in for Bugly's crash reporter (no Bugly servers here): logs what it is given under the tag
// "CrashReport"; an uncaught crash is logged with the version and channel, then passed on.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    private static final String TAG = "CrashReport";
    private static String appVersion;
    private static String appChannel;

    public static void setAppVersion(Context context, String version) {
        appVersion = version;
        Log.i(TAG, "version " + version);
    }

    public static void setAppChannel(Context context, String channel) {
        appChannel = channel;
        Log.i(TAG, "channel " + channel);
    }

    /**
     * Only logs the crash here; Bugly itself also uploads crash reports.
     */
    public static void initCrashReport(Context context, String appId, boolean debug) {
        Log.i(TAG, "init " + appId);
        final Thread.UncaughtExceptionHandler next = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            Log.e(TAG, "crash in " + appVersion + " (" + appChannel + ")", e);
            if (next != null) {
                next.uncaughtException(thread, e);
            }
        });
    }
}
