/*
 * Sets up each Robolectric test of the game: one local HTTP config server per test class on port
 * 8765, serving from a temporary folder, and before each test a reset of the game's static
 * singletons and flags by reflection, the default config from stubs/config, and a fresh Activity.
 * Tests then call startGame, which hands a context to GameGlobal.game and pumps the main looper
 * until AdLog logs a line beginning "config:". The other helpers move the looper along and read
 * results back: log messages by tag, and the windows added through the Activity's window manager.
 */
package com.elnoren.jbbf;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.elnoren.jbbf.util.AdLog;
import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Plays the game's side: an Activity, the config server stand-in on config_url's port, and the
 * logs that the stand-ins write.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    private static HttpServer server;
    /**
     * Folder given to ConfigServer.start; serve writes or deletes the config file in it, so a test
     * can change the answer before a fetch.
     */
    private static File dataDir;
    protected Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        dataDir = Files.createTempDirectory("config").toFile();
        server = ConfigServer.start(8765, dataDir);
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    /** The singletons outlive a test in Robolectric's sandbox: each test starts from none. */
    @Before
    public void newGame() throws Exception {
        // Each class named here must declare a static field called instance, else getDeclaredField
        // throws and every test fails in setup; a new singleton must be added here to be reset.
        for (String name : new String[]{"core.SdkManager", "core.LogoOverlay", "core.InvincibleOverlay",
                "core.UpdateNoticeOverlay", "business.ads.NativeAdOverlay", "business.ads.SkinRewardAd",
                "business.ads.ResurgenceRewardAd", "business.ads.RewardedAdManager",
                "business.ads.InterstitialAdManager", "business.admob.BannerAdManager",
                "business.admob.NativeAdManager", "business.video.VideoAdFallbackManager"}) {
            Field field = Class.forName("com.elnoren.jbbf." + name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        com.elnoren.jbbf.core.SdkManager.appContext = null;
        com.elnoren.jbbf.business.AdBusiness.mRewardString = null;
        BillingProcessor.answerPaid = false;
        AdLog.init();
        // The relative path resolves against the working directory, so the tests must run from the
        // folder that holds stubs.
        serve(new String(Files.readAllBytes(Paths.get("stubs/config/com.elnoren.jbbf.json")), "UTF-8"));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The config the server answers with; null: none (404). */
    protected static void serve(String json) throws Exception {
        File file = new File(dataDir, "com.elnoren.jbbf.json");
        if (json == null) {
            // An empty string still writes an empty file; only null removes it.
            file.delete();
        } else {
            Files.write(file.toPath(), json.getBytes("UTF-8"));
        }
    }

    protected void startGame() {
        startGame(activity);
    }

    /** GameGlobal.game, then runs the main looper until the config's answer is handled. */
    protected static void startGame(Context game) {
        GameGlobal.game(game);
        // runUntil gives up silently after its rounds, so a config that never arrives shows up
        // only as later failed assertions.
        runUntil(() -> logs("AdLog").stream().anyMatch(m -> m.startsWith("config:")));
    }

    protected static void runUntil(BooleanSupplier done) {
        // Real sleeps are needed because the answer arrives on another thread; 200 rounds of 20 ms
        // bound the wait to about 4 s plus the looper work.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle runs anything posted after the last round's idle.
        shadowOf(getMainLooper()).idle();
    }

    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        // Advances the looper's clock by millis and runs each task falling due, which delayed
        // posts need; idle alone runs only tasks already due.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** What TalkingData got, as "event NAME" or "event NAME {params}". */
    protected static List<String> events() {
        return logs("TalkingData");
    }

    protected static List<String> unityMessages() {
        return logs("Unity");
    }

    protected List<View> windows() {
        ShadowWindowManagerImpl windowManager = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        return windowManager.getViews();
    }
}
