// Stand-in for AdMob's banner AdView (no ad server here): a plain coloured bar of the banner's
// size. A non-empty ad unit loads, an empty one fails with no fill; callbacks come later on the
// main looper. A click reports the click and then the return from the ad. Logged under "AdMob".
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

/**
 * A TextView here, where the library's AdView is a ViewGroup holding the ad.
 */
public class AdView extends TextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#1E88E5"));
        setTextColor(Color.WHITE);
        setOnClickListener(v -> {
            adListener.onAdClicked();
            handler.post(adListener::onAdClosed);
        });
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        Log.i("AdMob", "banner load " + adUnitId);
        handler.post(() -> {
            if (adUnitId.isEmpty()) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                return;
            }
            float density = getResources().getDisplayMetrics().density;
            setMinimumHeight((int) (adSize.height * density));
            setText("Ad " + adUnitId);
            adListener.onAdLoaded();
        });
    }
}
