package com.elnoren.jbbf;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

/**
 * The start (start.sh): does the Unity game's part and prints the log. Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void run() throws Exception {
        // Prints every log line to standard output.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameGlobal.initLog(activity, activity.getApplication());
        GameGlobal.game(activity);
        GameGlobal.showLogo();
        GameGlobal.setUpdateView("1");
        // The config's answer comes from another thread; the ads load on the main looper.
        for (int i = 0; i < 100; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(30);
        }
        // 2 s of looper time lets delayed windows such as the logo show.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        ShadowWindowManagerImpl windowManager = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        for (View window : windowManager.getViews()) {
            System.out.println("window: " + window.getClass().getSimpleName());
        }
    }
}
