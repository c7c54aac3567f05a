/*
 * Walks through a first launch: the consent dialog shows, and agreeing closes it and stores true
 * under "rule". HomeActivity starts only once the splash delay has passed, and the home screen
 * built from that intent has three tabs. idleFor advances the main looper's clock, so the delay is
 * checked from both sides.
 */
package com.hlfta.tsbapp;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.raltanix.app.virtual.call.ui.HomeActivity;
import com.raltanix.app.virtual.call.ui.SplashActivity;
import com.raltanix.lib.common.ui.widget.tab.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void firstStartAsksConsentThenAgreeOpensHomeWithThreeTabs() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());

        consent.findViewById(R.id.tv_ok).performClick();
        assertFalse(consent.isShowing());
        assertTrue(splash.getSharedPreferences("rule", 0).getBoolean("rule", false));
        // Measured from the agree click, nothing has started after 2.9 s, while 0.2 s more (3.1 s
        // in all) brings the home intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The splash finishes itself as it starts HomeActivity.
        assertTrue(splash.isFinishing());

        // Building HomeActivity from the recorded intent checks the screen exactly as the splash
        // launched it.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        assertEquals(3, ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount());
    }
}
