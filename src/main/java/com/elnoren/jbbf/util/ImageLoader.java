/*
 * Decodes assets/<name>.png into a Bitmap; a missing file is logged and returns null, and
 * try-with-resources closes the stream either way.
 */
package com.elnoren.jbbf.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Images shipped in assets/ as name.png.
 */
public class ImageLoader {
    public static Bitmap loadBitmap(Context context, String name) {
        try (InputStream in = context.getAssets().open(name + ".png")) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            AdLog.error("no image " + name + ": " + e.getMessage());
            return null;
        }
    }
}
