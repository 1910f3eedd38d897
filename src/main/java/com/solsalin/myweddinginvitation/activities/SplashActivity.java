/*
 * Shows the splash screen, starts the background music service, and plays three flower bursts at
 * 800, 2400 and 4400 ms by clicking its own button. At 7000 ms it opens MainActivity and finishes.
 * All timers share one Handler, so onDestroy can cancel whatever is still pending. The music keeps
 * playing into MainActivity, which stops the service when it is destroyed.
 */
package com.solsalin.myweddinginvitation.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.solsalin.myweddinginvitation.R;
import com.solsalin.myweddinginvitation.services.MediaPlayerService;
import com.plattysoft.leonids.ParticleSystem;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener {
    Activity thisActivity;
    private Button btn;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        thisActivity = this;
        handler = new Handler();

        Intent intent = new Intent(SplashActivity.this, MediaPlayerService.class);
        startService(intent);

        btn = findViewById(R.id.animationBtnID);
        btn.setOnClickListener(this);
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                btn.performClick();
            }
        }, 800);
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                btn.performClick();
            }
        }, 2400);
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                btn.performClick();
            }
        }, 4400);


        // If the activity is destroyed before this fires, onDestroy removes the runnable and
        // MainActivity is not opened.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent in = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(in);
                finish();
            }
        }, 7000);

    }

    /**
     * Each click layers three bursts of different images from the button, holding up to 200, 100
     * and 100 particles that live 5000 ms, with 100 emitted by each oneShot.
     */
    @Override
    public void onClick(View view) {
        new ParticleSystem(thisActivity, 200, R.drawable.fd, 5000)
                .setSpeedRange(0.1f, 0.25f)
                .setRotationSpeedRange(90, 0.25f)
                .setInitialRotationRange(0, 360)
                .oneShot(view, 100);

        new ParticleSystem(thisActivity, 100, R.drawable.fc, 5000)
                .setSpeedRange(0.1f, 0.25f)
                .setRotationSpeedRange(90, 0.25f)
                .setInitialRotationRange(0, 360)
                .oneShot(view, 100);

        new ParticleSystem(thisActivity, 100, R.drawable.flower1, 5000)
                .setSpeedRange(0.1f, 0.25f)
                .setRotationSpeedRange(90, 0.25f)
                .setInitialRotationRange(0, 360)
                .oneShot(view, 100);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Left empty so that Back cannot leave the splash; the 7000 ms timer is the only way forward.
     */
    @Override
    public void onBackPressed() {

    }
}
