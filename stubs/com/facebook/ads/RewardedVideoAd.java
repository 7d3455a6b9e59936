// Stand-in for Facebook Audience Network's RewardedVideoAd: a show plays to the end and rewards.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends StubAd {
    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean show() {
        final RewardedVideoAdListener rewarded = (RewardedVideoAdListener) listener;
        return play(() -> {
            rewarded.onRewardedVideoCompleted();
            rewarded.onRewardedVideoClosed();
        });
    }
}
