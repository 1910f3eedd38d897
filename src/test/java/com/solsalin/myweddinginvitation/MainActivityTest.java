package com.solsalin.myweddinginvitation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;
import com.solsalin.myweddinginvitation.activities.MainActivity;
import com.solsalin.myweddinginvitation.fragments.HomeFragment;
import com.solsalin.myweddinginvitation.services.MediaPlayerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** Lets the clock run frame by frame, so that the bursts' animations advance as on a device. */
    static void idle(long millis) {
        ShadowChoreographer.setPaused(true);
        for (long elapsed = 0; elapsed < millis; elapsed += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, millis - elapsed)));
        }
    }

    @Test
    public void opensOnHomeTitledWithTheFirstDrawerItemAndABannerAndBurstsRoses() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag("Home");
        assertTrue(home instanceof HomeFragment);
        assertEquals(R.id.contaner, home.getId());
        assertEquals("Home", activity.getSupportActionBar().getTitle());
        FrameLayout banner = activity.findViewById(R.id.banner);
        assertTrue(banner.getChildAt(0) instanceof AdView);

        ViewGroup content = activity.findViewById(android.R.id.content);
        idle(1500);
        assertEquals("the layout and a rose burst", 2, content.getChildCount());
        idle(6400);
        assertEquals("the burst is over", 1, content.getChildCount());
        idle(100);
        assertEquals("the loop's first burst", 2, content.getChildCount());
        idle(2000);
        assertEquals("the loop's second burst", 3, content.getChildCount());
    }

    @Test
    public void destroyingTheMainScreenStopsTheMusic() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.destroy();
        assertEquals(MediaPlayerService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }
}
