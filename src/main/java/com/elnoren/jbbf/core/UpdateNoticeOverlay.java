/*
 * Shows a one-time notice over the whole screen: a dimmed backdrop holding a rounded card with a
 * title, an update message and an OK button. showIfFirstRun() checks and clears a first-run flag
 * in Prefs, then posts showDialog(). showDialog() builds the views once and attaches them through
 * the WindowManager from WindowHelper. OK calls dismiss(), which detaches the window and drops the
 * views. The views are built from SdkManager.appContext, so nothing is shown until that context
 * has been set.
 */
package com.elnoren.jbbf.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoren.jbbf.thread.ThreadRunner;
import com.elnoren.jbbf.util.Prefs;
import com.elnoren.jbbf.util.ScreenInfo;
import com.elnoren.jbbf.util.WindowHelper;

/**
 *第一次打开用户须知
 */
public class UpdateNoticeOverlay {
    @SuppressLint("StaticFieldLeak")
    private static UpdateNoticeOverlay instance;

    public static UpdateNoticeOverlay getInstance() {
        if (instance == null) {
            synchronized (UpdateNoticeOverlay.class) {
                if (instance == null) {
                    instance = new UpdateNoticeOverlay();
                }
            }
        }
        return instance;
    }

    /**
     * Marks the attached window; showDialog does nothing while it is set.
     */
    private View view;
    private LinearLayout container;
    private WindowManager windowManager;
    private TextView okButton;
    private WindowManager.LayoutParams layoutParams;

    /**
     * 創建對話框
     *
     * @param context 上下文參數
     */
    private void createDialog(Context context) {
        if (container == null) {
            // Measured each time the views are built. screenHeight is the display height less
            // twice the status bar, e.g. 1920 - 72 - 72 = 1776.
            int statusBarHeight = SdkManager.appContext.getResources().getDimensionPixelSize(SdkManager.appContext.getResources().getIdentifier("status_bar_height", "dimen", "android"));
            int screenWidth = ScreenInfo.getDisplayMetrics().widthPixels;
            int screenHeight = ScreenInfo.getDisplayMetrics().heightPixels - statusBarHeight - statusBarHeight;
            container = new LinearLayout(context);
            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Half-transparent black backdrop.
            container.setBackgroundColor(Color.parseColor("#80000000"));
            container.setGravity(Gravity.CENTER);
            container.setLayoutParams(containerParams);

            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            // Corner radius of 60 px with a white fill whose alpha byte CC gives about 80%
            // opacity.
            gd.setCornerRadius(60);
            gd.setColor(Color.parseColor("#CCffffff"));

            LinearLayout linearLayout = new LinearLayout(context);
            // The card spans the width minus 55 px on each side, and is half of screenHeight tall,
            // e.g. 1776 / 2 = 888 px.
            LinearLayout.LayoutParams linearlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenHeight / 2);
            linearlayoutParams.setMargins(55, 0, 55, 0);
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            // setBackground needs API 16. On older systems the card shows without its rounded
            // fill.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                linearLayout.setBackground(gd);
            }
            linearLayout.setLayoutParams(linearlayoutParams);
            container.addView(linearLayout);

            TextView titleView = new TextView(context);
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            titleView.setText("Note");
            titleView.setTextColor(Color.parseColor("#000000"));
            titleView.setTextSize(25.0f);
            titleView.setLayoutParams(titleParams);
            linearLayout.addView(titleView);

            TextView messageView = new TextView(context);
            RelativeLayout.LayoutParams messageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            messageParams.setMargins(0, 60, 0, 0);
            messageView.setText("We have new update：\n-Lucky Draw! The first time is free !\n-GameBusiness skin free to try !");
            messageView.setTextColor(Color.parseColor("#404040"));
            messageView.setTextSize(20.0f);
            messageView.setLayoutParams(messageParams);
            linearLayout.addView(messageView);

            okButton = new TextView(context);
            // The OK button is a quarter of the screen width, e.g. 1080 / 4 = 270 px.
            RelativeLayout.LayoutParams okButtonParams = new RelativeLayout.LayoutParams(screenWidth / 4, RelativeLayout.LayoutParams.WRAP_CONTENT);
            okButtonParams.setMargins(0, 90, 0, 0);
            okButton.setGravity(Gravity.CENTER_HORIZONTAL);
            okButton.setText("OK");
            okButton.setTextSize(20.0f);
            okButton.setTextColor(Color.parseColor("#000000"));
            okButton.setBackgroundColor(Color.parseColor("#ff8a00"));
            okButton.setPadding(30, 30, 30, 30);
            okButton.setLayoutParams(okButtonParams);
            linearLayout.addView(okButton);
        }
    }

    /**
     * 顯示對話框
     */
    private void showDialog() {
        // Returns without work when the context is unset or the notice is already attached. A
        // failed addView resets view so the notice can be attached again.
        if (SdkManager.appContext != null && view == null) {
            createDialog(SdkManager.appContext);
            view = container;
            layoutParams = createLayoutParams();
            // MATCH_PARENT in both directions makes the window cover the screen, so the backdrop
            // fills it and the container's gravity centres the card.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.CENTER;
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
            // The listener is set on the button from the current build, even if the attach failed.
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * 生成顯示懸浮窗需要的佈局參數
     *
     * @return 返回值是WindowManager.LayoutParams對象
     */
    private WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowHelper.getWindowType());
        params.format = PixelFormat.TRANSLUCENT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        return params;
    }

    /**
     * 清除懸浮窗及釋放內存
     */
    private void dismiss() {
        ThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                if (view != null && windowManager != null) {
                    try {
                        windowManager.removeViewImmediate(view);
                        view = null;
                        // container is cleared too, so a later showDialog rebuilds every view
                        // instead of reusing detached ones. If removal throws, all three fields
                        // stay set.
                        container = null;
                        layoutParams = null;
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 第一次啟動用戶須知
     */
    public void showIfFirstRun() {
        // The default of true means a fresh install sees the notice. The flag is written false
        // before the dialog is posted, so it is not shown again even if attaching fails.
        if (Prefs.getBoolean(SdkManager.appContext, "key_first", true)) {
            Prefs.putBoolean(SdkManager.appContext, "key_first", false);
            ThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    showDialog();
                }
            });
        }
    }
}
