/*
 * Builds a Facebook native ad view tree in code, loads the ad, and on request shows it as a
 * bottom-anchored window added through WindowManager. loadAd must run first: it builds the views
 * with buildLayout, keeps the placement id and starts the request. The listener sets adLoaded and
 * reveals the white content panel once the media has downloaded. showAd attaches the window and
 * binds the ad's text and click targets into the built views. reloadAd removes the window,
 * destroys the ad and runs loadAd again with the stored placement id. One shared instance from
 * getInstance holds all of this state.
 */
package com.elnoren.jbbf.business.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elnoren.jbbf.business.AdManagerBase;
import com.elnoren.jbbf.core.SdkManager;
import com.elnoren.jbbf.thread.ThreadRunner;
import com.elnoren.jbbf.util.AdLog;
import com.elnoren.jbbf.util.ScreenInfo;
import com.elnoren.jbbf.util.WindowHelper;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class NativeAdOverlay extends AdManagerBase {
    private static NativeAdOverlay instance;
    /**
     * Set true when onAdLoaded accepts the current ad or when its media has downloaded. Cleared on
     * errors, on a callback from a replaced ad, and by reloadAd.
     */
    private boolean adLoaded;
    /**
     * Counts error callbacks and is never reset in this class, so the instance retries at most
     * twice in its lifetime. The first error (count 1) and the second (count 2) call loadAd again;
     * the third (count 3) does not, since 3 is not below maxRetries.
     */
    private int retryCount = 1;
    private final int maxRetries = 3;
    private NativeAd nativeAd;
    /**
     * Non-null only while rootLayout is attached to windowManager. showOverlay and reloadAd treat
     * it as the attached flag.
     */
    private View overlayView;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Kept so reloadAd can request again without the caller passing the id.
     */
    private String placementId;

    // UI Components
    private RelativeLayout rootLayout;
    private LinearLayout contentLayout;
    private TextView titleView;
    private TextView bodyView;
    private TextView sponsoredView;
    private TextView socialView;
    private Button ctaButton;
    private AdIconView iconView;
    private AdChoicesView adChoicesView;
    private LinearLayout adChoicesRow;
    private MediaView mediaView;

    /**
     * Creates the shared instance lazily, checking again under the class lock so that two racing
     * first calls produce one object.
     */
    public static NativeAdOverlay getInstance() {
        if (instance == null)
            synchronized (NativeAdOverlay.class) {
                if (instance == null) instance = new NativeAdOverlay();
            }
        return instance;
    }

    /**
     * Each call creates a fresh tree and overwrites every view field, so views from an earlier
     * call are dropped. The tree is a black root holding a centred ScrollView, and inside it the
     * white vertical content panel. That panel holds a header row (100 px icon, a column with
     * title and sponsored line, and the trailing AdChoices row), then the media view, then a
     * detail row with a text column and the call-to-action button.
     */
    @SuppressLint("NewApi")
    private void buildLayout(final Context context) {

        Resources resources = SdkManager.appContext.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = resources.getDimensionPixelSize(resourceId);
        // This is the screen height minus the status-bar height taken twice. For a 1920 px screen
        // with a 63 px bar it gives 1794, and the media view below gets 1794 / 5 = 358 px after
        // integer division.
        int adsHeight = ScreenInfo.getDisplayMetrics().heightPixels - statusBarHeight - statusBarHeight;

        // Root Layout
        rootLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        rootLayout.setBackgroundColor(Color.parseColor("#000000"));
        rootLayout.setLayoutParams(rootParams);

        ScrollView scrollView = new ScrollView(context);
        RelativeLayout.LayoutParams adsLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        adsLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        scrollView.setLayoutParams(adsLayoutParams);
        rootLayout.addView(scrollView);

        // Content Layout
        contentLayout = new LinearLayout(context);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        contentLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setPadding(30, 0, 30, 0);
        // Stays gone until onMediaDownloaded makes it visible, so before then the root shows only
        // its black background.
        contentLayout.setVisibility(View.GONE);
        contentLayout.setLayoutParams(contentParams);
        scrollView.addView(contentLayout);

        LinearLayout headerLayout = new LinearLayout(context);
        LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        headerLayout.setPadding(0, 15, 0, 15);
        headerLayout.setLayoutParams(headerLayoutParams);
        contentLayout.addView(headerLayout);
        iconView = new AdIconView(context);
        // Fixed pixel sizes, not scaled by screen density.
        LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(100, 100);
        iconView.setLayoutParams(iconLayoutParams);
        headerLayout.addView(iconView);

        LinearLayout titleHeader = new LinearLayout(context);
        LinearLayout.LayoutParams titleHeaderLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        titleHeader.setOrientation(LinearLayout.VERTICAL);
        titleHeader.setPadding(15, 0, 15, 0);
        titleHeader.setLayoutParams(titleHeaderLayoutParams);
        headerLayout.addView(titleHeader);
        // Title
        titleView = new TextView(context);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setLines(1);
        titleView.setLayoutParams(titleParams);
        titleHeader.addView(titleView);

        sponsoredView = new TextView(context);
        RelativeLayout.LayoutParams sponsoredParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        sponsoredView.setEllipsize(TextUtils.TruncateAt.END);
        sponsoredView.setLines(1);
        sponsoredView.setLayoutParams(sponsoredParams);
        titleHeader.addView(sponsoredView);

        adChoicesRow = new LinearLayout(context);
        LinearLayout.LayoutParams adChoicesRowLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        adChoicesRow.setOrientation(LinearLayout.HORIZONTAL);
        // Gravity END pushes the AdChoicesView that bindAd inserts to the trailing edge of the
        // header.
        adChoicesRow.setGravity(Gravity.END);
        adChoicesRow.setLayoutParams(adChoicesRowLayoutParams);
        headerLayout.addView(adChoicesRow);

        mediaView = new MediaView(context);
        RelativeLayout.LayoutParams mediaViewParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                adsHeight / 5
        );
        mediaView.setGravity(Gravity.CENTER);
        mediaView.setLayoutParams(mediaViewParams);
        contentLayout.addView(mediaView);

        LinearLayout detailLayout = new LinearLayout(context);
        LinearLayout.LayoutParams detailLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        detailLayout.setOrientation(LinearLayout.HORIZONTAL);
        detailLayout.setPadding(15, 0, 15, 0);
        detailLayout.setGravity(Gravity.CENTER_VERTICAL);
        detailLayout.setLayoutParams(detailLayoutParams);
        contentLayout.addView(detailLayout);

        LinearLayout bodyLayout = new LinearLayout(context);
        // Weight 3 here against weight 1 on the button: the space left after the text column's
        // content width and the button's 300 px is split 3:1 between them.
        LinearLayout.LayoutParams bodyLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                3
        );
        bodyLayout.setOrientation(LinearLayout.VERTICAL);
        bodyLayout.setLayoutParams(bodyLayoutParams);
        detailLayout.addView(bodyLayout);

        socialView = new TextView(context);
        RelativeLayout.LayoutParams socialParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        socialView.setEllipsize(TextUtils.TruncateAt.END);
        socialView.setLines(1);
        socialView.setLayoutParams(socialParams);
        bodyLayout.addView(socialView);

        // Body
        bodyView = new TextView(context);
        RelativeLayout.LayoutParams bodyParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        bodyView.setEllipsize(TextUtils.TruncateAt.END);
        bodyView.setGravity(Gravity.CENTER_VERTICAL);
        // Body text is held to two lines and cut with an ellipsis; title, sponsored and social
        // lines are held to one.
        bodyView.setLines(2);
        bodyView.setLayoutParams(bodyParams);
        bodyLayout.addView(bodyView);

        ctaButton = new Button(context);
        LinearLayout.LayoutParams ctaButtonParams = new LinearLayout.LayoutParams(
                300,
                90,
                1
        );
        ctaButton.setBackgroundColor(Color.parseColor("#4286F4"));
        ctaButton.setPadding(15, 0, 15, 0);
        // Hidden until bindAd, which shows it only when the ad has a call to action. INVISIBLE
        // there still keeps its 300 by 90 slot in the row.
        ctaButton.setVisibility(View.GONE);
        ctaButton.setLayoutParams(ctaButtonParams);
        detailLayout.addView(ctaButton);

    }

    /**
     * Fills the views made by buildLayout from the ad's fields and registers them with the ad.
     * Returns without changes if either argument is null.
     */
    private void bindAd(Context context, NativeAd nativeAd) {
        if (context == null || nativeAd == null) return;
        // Clears any earlier registration of this ad's views before they are registered again at
        // the end of the method.
        nativeAd.unregisterView();
        adChoicesView = new AdChoicesView(context, nativeAd, true);
        // Index 0 puts it first in the trailing row. A new AdChoicesView is created on every call.
        adChoicesRow.addView(adChoicesView, 0);

        titleView.setText(nativeAd.getAdvertiserName());
        titleView.setTextSize(15);
        titleView.setTextColor(Color.parseColor("#000000"));

        bodyView.setText(nativeAd.getAdBodyText());
        bodyView.setTextColor(Color.parseColor("#000000"));
        bodyView.setTextSize(12);

        socialView.setText(nativeAd.getAdSocialContext());
        socialView.setTextColor(Color.parseColor("#FFAAAAAA"));
        socialView.setTextSize(12);

        ctaButton.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        ctaButton.setText(nativeAd.getAdCallToAction());
        ctaButton.setTextColor(Color.parseColor("#ffffff"));
        ctaButton.setTextSize(12);

        sponsoredView.setText(nativeAd.getSponsoredTranslation());
        sponsoredView.setTextSize(12);
        sponsoredView.setTextColor(Color.parseColor("#FFAAAAAA"));

        // Only the title and the button are passed as click targets. The registration also gets
        // the content panel as the container, plus the media and icon views for the ad to fill.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(titleView);
        clickableViews.add(ctaButton);

        // Register the ad for interaction
        nativeAd.registerViewForInteraction(contentLayout, mediaView, iconView, clickableViews);
    }

    /**
     * Attaches rootLayout once; when overlayView is already set, nothing happens. loadAd must have
     * run first, since rootLayout is only created by buildLayout.
     */
    private void showOverlay() {
        if (SdkManager.appContext == null) return;
        if (overlayView == null) {
            rootLayout.setVisibility(View.VISIBLE);
            overlayView = rootLayout;
            layoutParams = createLayoutParams();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            if (windowManager == null) windowManager = WindowHelper.getWindowManager();
            // Returns without attaching if WindowHelper supplied no window manager.
            if (overlayView == null || layoutParams == null || windowManager == null) return;
            try {
                windowManager.addView(overlayView, layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
                // Cleared on failure so the next showOverlay tries to attach again.
                overlayView = null;
            }
        }
    }

    /**
     * The window type comes from WindowHelper. The transparent pixel format leaves areas outside
     * the views see-through. FLAG_NOT_FOCUSABLE keeps key input with the window beneath, while
     * touches on the overlay still reach it.
     */
    private WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowHelper.getWindowType());
        params.format = PixelFormat.TRANSPARENT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        return params;
    }

    /**
     * Does nothing when placementId is null. The view tree is built with SdkManager.appContext,
     * while the NativeAd uses the given context. Each call rebuilds the views and replaces
     * nativeAd, which the error retries and reloadAd rely on.
     */
    public void loadAd(final Context context, String placementId) {
        if (placementId == null) return;
        this.placementId = placementId;
        buildLayout(SdkManager.appContext);
        // Kept hidden until showOverlay sets the root visible.
        rootLayout.setVisibility(View.GONE);

        trackRequest("FBNAdRequest");
        nativeAd = new NativeAd(context, placementId);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Media download marks the ad loaded and reveals the content panel, both inside
                // one ThreadRunner task. This is separate from onAdLoaded, which reveals nothing.
                ThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        AdLog.log("FB Native MediaDownloaded");
                        adLoaded = true;
                        contentLayout.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onError(Ad ad, final AdError adError) {
                ThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        adLoaded = false;
                        AdLog.log("FB Native Error=" + adError.getErrorMessage() + ",Code=" + adError.getErrorCode());
                        trackFailure("FBNAdFail", "fb native Error=" + adError.getErrorMessage() + ",Code=" + adError.getErrorCode());
                        // A retry goes through the whole loadAd again: it rebuilds the layout and
                        // creates a new NativeAd with the same context and placement.
                        if (retryCount < maxRetries && !adLoaded) {
                            loadAd(context, placementId);
                        }
                        retryCount++;
                    }
                });
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks from an ad that a later loadAd replaced, so an old request
                // cannot mark the current one loaded.
                if (nativeAd == null || nativeAd != ad) {
                    adLoaded = false;
                    return;
                }
                AdLog.log("FB Native Load");
                adLoaded = true;
                trackLoaded("FBNAdLoad");
            }

            @Override
            public void onAdClicked(Ad ad) {
                AdLog.log("FB Native Click");
                trackClick("FBNAdClick");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                AdLog.log("FB Native Show");
                trackShow("FBNAdShow");
            }
        });
        if (!nativeAd.isAdLoaded()) {
            nativeAd.loadAd();
        }
    }

    /**
     * Attaches the window first, then binds the current ad into its views, both in one
     * ThreadRunner task.
     */
    public void showAd(String rewardString) {
        ThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                showOverlay();
                bindAd(SdkManager.appContext, nativeAd);
            }
        });
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    /**
     * Acts only when the overlay is attached; otherwise the posted task does nothing.
     */
    public void reloadAd() {
        ThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                if (overlayView != null && windowManager != null) {
                    try {
                        // If removal throws IllegalArgumentException, the state below stays
                        // unchanged and no new request starts.
                        windowManager.removeViewImmediate(overlayView);
                        overlayView = null;
                        layoutParams = null;
                        adLoaded = false;
                        nativeAd.destroy();
                        // Starts a new request that also rebuilds the whole view tree, so the next
                        // showAd attaches a new tree.
                        loadAd(SdkManager.appContext, placementId);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
