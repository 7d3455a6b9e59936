// Stand-in for Facebook Audience Network's NativeAd: its texts come from the placement id; the
// registered views log an impression and report clicks.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

import java.util.List;

public class NativeAd extends StubAd {
    public NativeAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    void onLoaded() {
        ((NativeAdListener) listener).onMediaDownloaded(this);
    }

    public String getAdvertiserName() {
        return placementId;
    }

    public String getAdBodyText() {
        return "Ad of " + placementId;
    }

    public String getAdSocialContext() {
        return placementId + " players";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Install";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {
        Log.i(TAG, "register " + placementId);
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(v -> listener.onAdClicked(this));
        }
        handler.post(() -> listener.onLoggingImpression(this));
    }

    /**
     * Empty in this stub, unlike Audience Network, where unregisterView detaches the views
     * registered for interaction.
     */
    public void unregisterView() {
    }
}
