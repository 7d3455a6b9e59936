// Stand-in for Facebook Audience Network's InterstitialAd: a show is seen, then dismissed.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends StubAd {
    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean show() {
        return play(() -> ((InterstitialAdListener) listener).onInterstitialDismissed(this));
    }
}
