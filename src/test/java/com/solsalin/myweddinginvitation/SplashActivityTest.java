/*
 * Checks the splash screen's timing on Robolectric's simulated clock. The splash must start
 * MediaPlayerService at once, show flower bursts and ignore back, then start MainActivity and
 * finish at exactly seven seconds. A second test recreates the splash and expects only one
 * hand-off, even though two instances have existed.
 */
package com.solsalin.myweddinginvitation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.solsalin.myweddinginvitation.activities.MainActivity;
import com.solsalin.myweddinginvitation.activities.SplashActivity;
import com.solsalin.myweddinginvitation.services.MediaPlayerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void startsMusicThenHandsOffToMainAtSevenSeconds() {
        // Pausing makes frame callbacks, and with them the flower bursts, follow the simulated
        // clock.
        ShadowChoreographer.setPaused(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        // The music service must already be started when setup() returns.
        assertEquals(MediaPlayerService.class.getName(), shadow.getNextStartedService().getComponent().getClassName());

        ViewGroup content = splash.findViewById(android.R.id.content);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // At 800 ms the expected four children are the layout plus three bursts.
        assertEquals("the layout and three flower bursts", 4, content.getChildCount());

        // At 800 + 6100 = 6900 ms, back is pressed 100 ms before the hand-off, and it must neither
        // start anything nor finish the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6100));
        splash.onBackPressed();
        assertNull(shadow.getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // Reaching 7000 ms must start MainActivity and finish the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent started = shadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void recreatedSplashHandsOffOnce() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // recreate destroys the first instance and builds a second, so a hand-off scheduled by
        // each would show up as two starts.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        // Starts are read from the application, which records them from either instance. After the
        // one MainActivity start, nothing may remain.
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        assertEquals(MainActivity.class.getName(), application.getNextStartedActivity().getComponent().getClassName());
        assertNull(application.getNextStartedActivity());
    }
}
