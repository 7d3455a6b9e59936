/*
 * Shows one tappable image, loaded as the "invincible" bitmap, in a floating window near the top
 * centre of the screen. Tapping it asks AdBusiness to show the placement named "invincible".
 * show() and hide() only queue tasks on ThreadRunner. Those tasks build the image once, attach or
 * detach it through the WindowManager from WindowHelper, and use the view field as the attached
 * marker. The image is built from SdkManager.appContext, so nothing appears until that context has
 * been set.
 */
package com.elnoren.jbbf.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elnoren.jbbf.business.AdBusiness;
import com.elnoren.jbbf.thread.ThreadRunner;
import com.elnoren.jbbf.util.ImageLoader;
import com.elnoren.jbbf.util.ScreenInfo;
import com.elnoren.jbbf.util.WindowHelper;

public class InvincibleOverlay {
    @SuppressLint("StaticFieldLeak")
    private static InvincibleOverlay instance;

    /**
     * Lazily creates the one shared instance, taking the lock only while it is still null.
     */
    public static InvincibleOverlay getInstance() {
        if (instance == null) {
            synchronized (InvincibleOverlay.class) {
                if (instance == null) {
                    instance = new InvincibleOverlay();
                }
            }
        }
        return instance;
    }

    /**
     * Set while the icon is attached. showIcon does nothing while it is set, so repeated show()
     * calls add the window at most once.
     */
    private View view;
    private ImageView iconView;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private int screenHeight;
    private int screenWidth;
    private void createIcon(Context context) {
        if (iconView == null) {
            // Screen metrics are read only on the first build, since iconView is kept afterwards.
            // screenHeight is the display height minus twice the status bar, e.g. 1920 - 72 - 72 =
            // 1776.
            int statusBarHeight = context.getResources().getDimensionPixelSize(context.getResources().getIdentifier("status_bar_height", "dimen", "android"));
            screenWidth = ScreenInfo.getDisplayMetrics().widthPixels;
            screenHeight = ScreenInfo.getDisplayMetrics().heightPixels - statusBarHeight - statusBarHeight;

            iconView = new ImageView(context);
            iconView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            iconView.setImageBitmap(ImageLoader.loadBitmap(context,"invincible"));
        }
    }

    private void showIcon() {
        if (SdkManager.appContext != null && view == null) {
            createIcon(SdkManager.appContext);
            view = iconView;
            layoutParams = createLayoutParams();
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            // The offset from the top edge is a fifth of that reduced height, e.g. 1776 / 5 = 355
            // px.
            layoutParams.y= screenHeight / 5;
            if (windowManager == null) {
                windowManager = WindowHelper.getWindowManager();
            }
            if (view != null && layoutParams != null && windowManager != null) {
                try {
                    windowManager.addView(view, layoutParams);
                } catch (Exception e) {
                    e.printStackTrace();
                    view = null;
                }
            }
            // A failed addView clears view again, so a later show() retries the attach.
            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdBusiness.showInvincibleVAd("invincible");
                }
            });
        }
    }

    private WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowHelper.getWindowType());
        params.format = PixelFormat.TRANSLUCENT;
        // FLAG_NOT_FOCUSABLE leaves key input with the window underneath while the icon still
        // receives taps.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        return params;
    }

    public void show() {
        ThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                showIcon();
            }
        });
    }

    public void hide() {
        ThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                if (view != null && windowManager != null) {
                    try {
                        // If this throws, view stays set, so later show() calls do nothing until a
                        // hide succeeds. After a successful removal, the next show reuses the
                        // cached iconView with fresh layout params.
                        windowManager.removeViewImmediate(view);
                        view = null;
                        layoutParams = null;
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
