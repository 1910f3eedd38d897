/*
 * Runs MediaPlayerService through create, start and destroy with Robolectric's ServiceController.
 * It checks the private player field by reading it through reflection, so renaming that field
 * breaks this test.
 */
package com.solsalin.myweddinginvitation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.solsalin.myweddinginvitation.services.MediaPlayerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerServiceTest {
    /** A device knows how long its music plays; Robolectric's player is told. */
    static void giveTheMusicItsLength() {
        // The provider is static on ShadowMediaPlayer, and it answers for every data source with a
        // duration of 1000 ms and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            }
        });
    }

    @Test
    public void playsTheMusicInALoopUntilDestroyed() {
        giveTheMusicItsLength();
        // startCommand(0, 1) passes flags 0 and start id 1 to onStartCommand.
        ServiceController<MediaPlayerService> controller = Robolectric.buildService(MediaPlayerService.class).create().startCommand(0, 1);
        MediaPlayer player = ReflectionHelpers.getField(controller.get(), "player");
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());

        controller.destroy();
        // END is the shadow's state once release() has run, so stop alone would not pass this
        // check.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
