/*
 * Puts the "logo" bitmap in a floating, non-focusable window at the top centre of the screen,
 * after a delay and unless it has been suppressed. scheduleShow() waits 1.5 seconds, then posts
 * the attach. suppress() sets a flag that is checked only at that moment, and removeView()
 * detaches the window. The view field marks an attached logo, so the window is added at most once
 * while it is up, and the ImageView is built once and reused.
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

import com.elnoren.jbbf.thread.ThreadRunner;
import com.elnoren.jbbf.util.ImageLoader;
import com.elnoren.jbbf.util.WindowHelper;

/**
 * logo悬浮窗
 */

public class LogoOverlay {
    @SuppressLint("StaticFieldLeak")
    private static LogoOverlay instance;

    public static LogoOverlay getInstance() {
        if (instance == null) {
            synchronized (LogoOverlay.class) {
                if (instance == null) {
                    instance = new LogoOverlay();
                }
            }
        }
        return instance;
    }

    private View view;
    private ImageView logoView;
    private WindowManager windowManager;
    private boolean suppressed;
    private WindowManager.LayoutParams layoutParams;

    private void createLogo(Context context) {
        if (logoView == null) {
            logoView = new ImageView(context);
            logoView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            logoView.setImageBitmap(ImageLoader.loadBitmap(context,"logo"));
            // A 200 px top padding pushes the image down inside its wrap-content window.
            logoView.setPadding(0,200,0,0);
        }
    }

    private void showLogo() {
        // Does nothing when the shared context is unset or a logo is already attached. A failed
        // addView clears view so a later call can try again.
        if (SdkManager.appContext != null && view == null) {
            createLogo(SdkManager.appContext);
            view = logoView;
            layoutParams = createLayoutParams();
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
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
        }
    }

    private WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowHelper.getWindowType());
        params.format = PixelFormat.TRANSLUCENT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        return params;
    }

    public void scheduleShow() {
        ThreadRunner.postDelayed(new Runnable() {
            @Override
            public void run() {
                ThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is read when this inner task runs, not when scheduleShow is
                        // called. So suppress() at any point during the 1500 ms wait still stops
                        // the logo.
                        if (!suppressed) {
                            showLogo();
                        }
                    }
                });
            }
        }, 1500L);
    }

    public void suppress() {
        // Never cleared, so every later scheduleShow is skipped too. It does not remove a logo
        // that is already showing.
        suppressed = true;
    }

    public void removeView() {
        ThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                if (view != null && windowManager != null) {
                    try {
                        // On IllegalArgumentException, view stays set, which keeps showLogo from
                        // attaching again.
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
