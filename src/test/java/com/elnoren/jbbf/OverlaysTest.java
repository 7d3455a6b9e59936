/*
 * Drives the game's overlay windows through GameGlobal (the delayed logo, the invincible icon and
 * its ad, the first-run update notice) and checks them through the window manager, Prefs and the
 * logged Unity messages; a last test checks the level event.
 */
package com.elnoren.jbbf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.jbbf.util.Prefs;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;

public class OverlaysTest extends GameTestBase {

    /** The windows added over the Activity's own. */
    private List<View> overlays() {
        List<View> windows = windows();
        // Index 0 is taken to be the Activity's own window, added by setup before any overlay.
        return windows.subList(1, windows.size());
    }

    @Test
    public void logoShowsAfterTheDelayUnlessSuppressedAndIsRemoved() {
        startGame();
        GameGlobal.showLogo();
        // Nothing at 1400 ms but a window at 1500 ms puts the logo's delay above 1400 and at most
        // 1500 ms.
        idleFor(1400);
        assertTrue(overlays().isEmpty());
        idleFor(100);
        ImageView logo = (ImageView) overlays().get(0);
        assertEquals(240, ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth());
        GameGlobal.removeLogo();
        idle();
        assertTrue(overlays().isEmpty());
        GameGlobal.showLogo();
        // setShow straight after showLogo keeps the logo away even past the 1500 ms.
        GameGlobal.setShow();
        idleFor(1500);
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void invincibleIconShowsOncePlaysItsAdAndIsRemoved() {
        startGame();
        GameGlobal.showInvincible();
        // Two calls, one window: a second show while the icon is up adds nothing.
        GameGlobal.showInvincible();
        idle();
        assertEquals(1, overlays().size());
        ImageView icon = (ImageView) overlays().get(0);
        assertNotNull(icon.getDrawable());
        icon.performClick();
        idle();
        assertEquals(Collections.singletonList("AdManager.OnAdResult(invincible)"), unityMessages());
        GameGlobal.removeInvincible();
        idle();
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void invincibleIconWhoseWindowFailsOnceIsAddedAtTheNextShow() {
        final WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        final boolean[] failed = {false};
        // Throws BadTokenException on the first addView of an ImageView only and hands every other
        // call to the Activity's window manager, so later adds land where overlays() looks.
        final Object failingOnce = Proxy.newProxyInstance(WindowManager.class.getClassLoader(),
                new Class<?>[]{WindowManager.class}, (proxy, method, args) -> {
                    if (method.getName().equals("addView") && args[0] instanceof ImageView && !failed[0]) {
                        failed[0] = true;
                        throw new WindowManager.BadTokenException("no token yet");
                    }
                    return method.invoke(windowManager, args);
                });
        startGame(new ContextWrapper(activity) {
            @Override
            public Object getSystemService(String name) {
                // The game reaches the window manager through the context it is given, so this
                // wrapper puts the failing proxy in its way.
                return Context.WINDOW_SERVICE.equals(name) ? failingOnce : super.getSystemService(name);
            }
        });
        GameGlobal.showInvincible();
        idle();
        assertTrue(overlays().isEmpty());
        GameGlobal.showInvincible();
        idle();
        // The failed add must not leave the icon counted as shown, or this second show would add
        // nothing.
        assertEquals(1, overlays().size());
    }

    @Test
    public void updateNoticeShowsOnTheFirstRunOnlyAndOkClosesIt() {
        startGame();
        GameGlobal.setUpdateView("2");
        idle();
        // Walks the layout by position: the card is the overlay's first child and OK its third, so
        // reordering the notice's views breaks this test.
        ViewGroup card = (ViewGroup) ((ViewGroup) overlays().get(0)).getChildAt(0);
        TextView ok = (TextView) card.getChildAt(2);
        assertEquals("OK", ok.getText().toString());
        ok.performClick();
        idle();
        assertTrue(overlays().isEmpty());
        assertFalse(Prefs.getBoolean(activity, "key_first", true));
        GameGlobal.setUpdateView("2");
        // Once OK has stored key_first as false, the same call shows nothing.
        idle();
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void setLevelSendsTheLevelEvent() {
        // Called without startGame: the event is logged with no config fetched.
        GameGlobal.setLevel("12");
        assertEquals(Collections.singletonList("event GameLevels {levels=12}"), events());
    }
}
