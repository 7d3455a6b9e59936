package com.elnoren.jbbf.util;

import android.content.Context;
import android.view.WindowManager;

import com.elnoren.jbbf.core.SdkManager;

/**
 * The overlays are windows of the game's own Activity, so they need no overlay permission.
 */
public class WindowHelper {
    /**
     * Reads SdkManager.appContext without a check; callers must make sure it is set, as
     * BannerAdManager.onEvent does.
     */
    public static WindowManager getWindowManager() {
        return (WindowManager) SdkManager.appContext.getSystemService(Context.WINDOW_SERVICE);
    }

    public static int getWindowType() {
        return WindowManager.LayoutParams.TYPE_APPLICATION;
    }
}
