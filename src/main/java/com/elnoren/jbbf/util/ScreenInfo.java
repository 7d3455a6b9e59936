/*
 * Reads display metrics from the system Resources, so no Context is needed.
 */
package com.elnoren.jbbf.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenInfo {
    public static DisplayMetrics getDisplayMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }
}
