/*
 * Checks what the fetched config does at start: the default file configures each SDK with its ids
 * and loads every ad type, a closed, empty, listless or missing config starts none, and a failing
 * fetch is tried exactly three times; initLog's crash reporter values are checked too.
 */
package com.elnoren.jbbf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elnoren.jbbf.business.AdBusiness;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;

public class StartTest extends GameTestBase {

    @Test
    public void servedConfigStartsTheSdksAndLoadsTheAds() {
        startGame();
        assertTrue(logs("Kochava").contains("configure appGuid=kojbbf-stub-guid logLevel=4"));
        assertTrue(events().contains("init TD-JBBF-STUB channel=play.google.com"));
        assertTrue(logs("FacebookSdk").contains("sdkInitialize 100000000000001"));
        assertTrue(logs("AdMob").contains("initialize ca-app-pub-0000000000000000~0000000001"));
        assertTrue(logs("AdMob").contains("banner load am_banner"));
        assertTrue(logs("Vungle").contains("init vg_app"));
        // Passing the event name as the message tells which ad type failed to load.
        for (String event : new String[]{"FBIAdLoad", "FBNAdLoad", "FBVAdLoad", "AMBAdLoad", "VGVAdLoad"}) {
            assertTrue(event, events().contains("event " + event));
        }
        assertTrue(AdBusiness.isVideoReady("invincible"));
        assertTrue(AdBusiness.isVideoReady("skin"));
        assertTrue(AdBusiness.isVideoReady("resurgence"));
    }

    @Test
    public void closedConfigStartsNothing() throws Exception {
        // replaceFirst needs the file's exact text "is_open": true with one space; if it differs,
        // nothing is replaced, the config stays open and the test fails.
        serve(new String(Files.readAllBytes(Paths.get("stubs/config/com.elnoren.jbbf.json")), "UTF-8")
                .replaceFirst("\"is_open\": true", "\"is_open\": false"));
        startGame();
        assertTrue(events().isEmpty());
        assertTrue(logs("FacebookAds").isEmpty());
        assertTrue(logs("Vungle").isEmpty());
        assertFalse(AdBusiness.isVideoReady("skin"));
    }

    @Test
    public void emptyOrListlessConfigStartsNothing() throws Exception {
        serve("");
        startGame();
        serve("{}");
        GameGlobal.game(activity);
        // The count includes the first answer's line, so 2 means the "{}" answer was handled too.
        runUntil(() -> logs("AdLog").stream().filter(m -> m.startsWith("config:")).count() == 2);
        assertTrue(events().isEmpty());
        assertTrue(logs("FacebookAds").isEmpty());
    }

    @Test
    public void failingFetchIsTriedThreeTimes() throws Exception {
        serve(null);
        GameGlobal.game(activity);
        runUntil(() -> logs("AdLog").stream().filter(m -> m.contains("HTTP 404")).count() >= 3);
        // The pause and a full run of runUntil's rounds, about 4 s, leave time for a fourth try to
        // show before the count is checked.
        Thread.sleep(300);
        runUntil(() -> false);
        assertEquals(3, logs("AdLog").stream().filter(m -> m.contains("HTTP 404")).count());
        assertTrue(logs("Kochava").isEmpty());
    }

    @Test
    public void initLogGivesTheCrashReporterVersionAndChannel() {
        GameGlobal.initLog(activity, activity.getApplication());
        // The version and the package name are joined with no separator.
        assertTrue(logs("CrashReport").contains("version 1.0com.elnoren.jbbf"));
        assertTrue(logs("CrashReport").contains("channel google"));
    }
}
