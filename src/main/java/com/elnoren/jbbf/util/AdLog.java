package com.elnoren.jbbf.util;

import android.util.Log;

/**
 * Log lines under one tag. The debug lines of log() are written only after init().
 */
public class AdLog {
    private static final String TAG = "AdLog";
    /**
     * False until init(). info and error are written whatever its value.
     */
    private static boolean debug;

    public static void init() {
        debug = true;
    }

    public static void log(String msg) {
        if (debug) {
            // String.valueOf writes a null message as "null".
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
