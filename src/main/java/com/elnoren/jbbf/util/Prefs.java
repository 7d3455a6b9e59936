/*
 * Reads and writes boolean flags in the app-private SharedPreferences file jbbf_prefs.
 */
package com.elnoren.jbbf.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags kept in one SharedPreferences file.
 */
public class Prefs {
    private static final String FILE = "jbbf_prefs";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        // A missing key reads as false.
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return get(context).getBoolean(key, defValue);
    }

    /**
     * apply() changes the in-memory value at once and writes to disk in the background, so a
     * getBoolean that follows already sees the new value.
     */
    public static void putBoolean(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }
}
