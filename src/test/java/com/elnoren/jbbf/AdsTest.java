/*
 * Robolectric tests that run the ad and payment flows through AdBusiness and GameGlobal and check
 * the recorded traces: per-network log lines, tracked events, messages sent to the game, toasts
 * and on-screen windows. Most tests call startGame first and idle the main looper before
 * asserting, because loads, reloads and window removals are posted rather than run at once.
 * idleFor is used to pass the 1.5-second reload and retry delays.
 */
package com.elnoren.jbbf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.elnoren.jbbf.business.AdBusiness;
import com.elnoren.jbbf.util.Prefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;

public class AdsTest extends GameTestBase {

    /**
     * Counts windows whose layout gravity is BOTTOM, which both the banner and the native ad use.
     */
    private int bottomWindows() {
        int count = 0;
        for (View window : windows()) {
            if (((WindowManager.LayoutParams) window.getLayoutParams()).gravity == Gravity.BOTTOM) count++;
        }
        return count;
    }

    @Test
    public void rewardedVideosPlayTheirOwnAdAndReachTheGame() {
        startGame();
        AdBusiness.showResurgenceVAd("resurgence");
        idle();
        AdBusiness.showSkinVAd("skin");
        idle();
        AdBusiness.showInvincibleVAd("invincible");
        idle();
        // Entries 2 to 7 of the FB log hold the three loads, then the three shows in call order.
        assertEquals(Arrays.asList("load fb_resurgence", "load fb_invincible", "load fb_skin",
                "show fb_resurgence", "show fb_skin", "show fb_invincible"),
                logs("FacebookAds").subList(2, 8));
        assertEquals(Arrays.asList("AdManager.OnAdResult(resurgence)", "AdManager.OnAdResult(skin)",
                "AdManager.OnAdResult(invincible)"), unityMessages());
        // Each close tracks a skip even though the reward was paid, so three shows give three
        // skips.
        assertEquals(3, Collections.frequency(events(), "event FBVAdShow"));
        assertEquals(3, Collections.frequency(events(), "event FBVAdSkip"));
        // After the 1.5-second post-close delay every video has loaded again, in entries 8 to 10.
        idleFor(1500);
        assertTrue(logs("FacebookAds").subList(8, 11).containsAll(Arrays.asList(
                "load fb_resurgence", "load fb_skin", "load fb_invincible")));
    }

    @Test
    public void aVideoFallsBackToVgThenToTheToast() {
        startGame();
        AdBusiness.showSkinVAd("skin");
        AdBusiness.showSkinVAd("skin");
        // The FB and the VG ad are both used up now.
        AdBusiness.showSkinVAd("skin");
        idle();
        // The first call shows FB, the second plays VG, and the third finds neither ready and
        // raises the toast, so two rewards reach the game.
        assertEquals(1, Collections.frequency(logs("FacebookAds"), "show fb_skin"));
        assertEquals(1, Collections.frequency(logs("Vungle"), "play vg_rewarded"));
        assertEquals(Arrays.asList("AdManager.OnAdResult(skin)", "AdManager.OnAdResult(skin)"), unityMessages());
        assertTrue(events().contains("event VGVAdShow"));
        assertEquals("The AD hasn't loaded yet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anExpiredVideoIsLoadedAgainAndPlaysAtTheNextRequest() {
        startGame();
        // Sixty-one idle minutes leave the loaded FB videos expired.
        idleFor(61 * 60 * 1000);
        AdBusiness.showSkinVAd("skin");
        AdBusiness.showResurgenceVAd("resurgence");
        idle();
        // Each expired video is loaded once more instead of shown, giving two loads each and no
        // messages; the next calls then play them.
        assertEquals(2, Collections.frequency(logs("FacebookAds"), "load fb_skin"));
        assertEquals(2, Collections.frequency(logs("FacebookAds"), "load fb_resurgence"));
        assertTrue(unityMessages().isEmpty());
        AdBusiness.showSkinVAd("skin");
        idle();
        AdBusiness.showResurgenceVAd("resurgence");
        idle();
        assertEquals(Arrays.asList("AdManager.OnAdResult(skin)", "AdManager.OnAdResult(resurgence)"), unityMessages());
    }

    @Test
    public void isVideoReadyIsFalseForAnUnknownOrNullPlacement() {
        startGame();
        assertFalse(AdBusiness.isVideoReady("upgrade"));
        assertFalse(AdBusiness.isVideoReady(null));
    }

    @Test
    public void interstitialFallsBackToVgThenToNothing() {
        startGame();
        AdBusiness.showIAd();
        AdBusiness.showIAd();
        // Both used up: only the log line.
        AdBusiness.showIAd();
        idle();
        assertTrue(logs("FacebookAds").contains("show fb_interstitial"));
        assertEquals(Collections.singletonList("play vg_interstitial"),
                logs("Vungle").stream().filter(m -> m.startsWith("play")).collect(java.util.stream.Collectors.toList()));
        assertTrue(events().containsAll(Arrays.asList("event FBIAdShow", "event FBIAdSkip", "event VGIAdShow")));
        // Interstitials pay no reward, so nothing is sent to the game.
        assertTrue(unityMessages().isEmpty());
    }

    @Test
    public void nativeAdShowsAtTheBottomAndHideLoadsANewOne() {
        startGame();
        AdBusiness.showNativeAd();
        idle();
        assertEquals(1, bottomWindows());
        assertTrue(events().contains("event FBNAdShow"));
        GameGlobal.hideNativeAd();
        idle();
        assertEquals(0, bottomWindows());
        // Hiding the native ad loads a new one, which is the second fb_native load.
        assertEquals(2, Collections.frequency(logs("FacebookAds"), "load fb_native"));
        assertTrue(AdBusiness.isVideoReady("skin"));
    }

    @Test
    public void bannerShowsAtTheBottomUntilHiddenOrDestroyed() {
        startGame();
        AdBusiness.showBAd();
        // No idle is needed here: the banner window is already added when showBAd returns.
        assertEquals(1, bottomWindows());
        assertTrue(events().contains("event AMBAdShow"));
        windows().get(windows().size() - 1).performClick();
        idle();
        assertTrue(events().containsAll(Arrays.asList("event AMBAdClick", "event AMBAdSkip")));
        GameGlobal.onHideBanner();
        // The removal is posted, so the window stays until idle() runs.
        idle();
        assertEquals(0, bottomWindows());
        AdBusiness.showBAd();
        assertEquals(1, bottomWindows());
        GameGlobal.onDestroy();
        idle();
        assertEquals(0, bottomWindows());
    }

    @Test
    public void adMobNativeIsRequestedAndSkippedOncePaid() {
        AdBusiness.loadAMNAd(activity, "am_native");
        idle();
        assertEquals(Arrays.asList("native load am_native", "native loaded am_native"), logs("AdMob"));
        Prefs.putBoolean(activity, "key_pay", true);
        AdBusiness.loadAMNAd(activity, "am_native");
        idle();
        // Once key_pay is true, the second request adds no AdMob log lines and the count stays at
        // 2.
        assertEquals(2, logs("AdMob").size());
    }

    @Test
    public void aFailedFbLoadIsTrackedAndRetried() throws Exception {
        // The skin placement is served blank, so that FB load fails.
        serve(new String(Files.readAllBytes(Paths.get("stubs/config/com.elnoren.jbbf.json")), "UTF-8")
                .replace("\"fb_skin\"", "\"\""));
        startGame();
        idleFor(1500);
        idleFor(1500);
        idleFor(1500);
        // The initial load plus two retries gives three "load " lines and three failures; the
        // retry check after the third failure is refused because the count has reached the limit
        // of 3.
        assertEquals(3, Collections.frequency(logs("FacebookAds"), "load "));
        assertEquals(3, Collections.frequency(events(), "event FBVAdFail {ErrorMsg=fb v Error=No fill,Code=1001}"));
    }
}
