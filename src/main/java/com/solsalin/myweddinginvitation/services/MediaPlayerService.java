package com.solsalin.myweddinginvitation.services;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.solsalin.myweddinginvitation.R;

/**
 * Plays the music from res/raw in a loop while started; stopping the service stops and releases the
 * player.
 */
public class MediaPlayerService extends Service {
    private MediaPlayer player;

    @Override
    public void onCreate() {
        super.onCreate();
        // Created once per service instance, so repeated start commands restart this same looping
        // player.
        player = MediaPlayer.create(this, R.raw.music);
        player.setLooping(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        player.start();
        // If the system kills it, the service is recreated, and onCreate builds a new player.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        player.stop();
        player.release();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
