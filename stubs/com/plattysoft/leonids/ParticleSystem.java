/*
 * Stand-in for the Leonids particle library, which no registry serves: a small working replacement
 * with only the members this app calls. A one-shot burst draws its particles over the activity's
 * content from the emitter's centre and removes itself once their time to live has passed.
 */
package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import java.util.Random;

public class ParticleSystem {
    private final Random random = new Random();
    private final Activity activity;
    private final int maxParticles;
    private final Drawable drawable;
    private final long timeToLive;
    private float speedMin;
    private float speedMax;
    private float rotationSpeedMin;
    private float rotationSpeedMax;
    private int initialRotationMin;
    private int initialRotationMax;

    public ParticleSystem(Activity activity, int maxParticles, int drawableRedId, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawable = activity.getDrawable(drawableRedId);
        this.timeToLive = timeToLive;
    }

    /** Speeds in pixels per millisecond. */
    public ParticleSystem setSpeedRange(float speedMin, float speedMax) {
        this.speedMin = speedMin;
        this.speedMax = speedMax;
        return this;
    }

    /** Rotation speeds in degrees per second. */
    public ParticleSystem setRotationSpeedRange(float minRotationSpeed, float maxRotationSpeed) {
        rotationSpeedMin = minRotationSpeed;
        rotationSpeedMax = maxRotationSpeed;
        return this;
    }

    public ParticleSystem setInitialRotationRange(int minAngle, int maxAngle) {
        initialRotationMin = minAngle;
        initialRotationMax = maxAngle;
        return this;
    }

    public void oneShot(View emitter, int numParticles) {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        int[] emitterAt = new int[2];
        int[] contentAt = new int[2];
        emitter.getLocationInWindow(emitterAt);
        content.getLocationInWindow(contentAt);
        final Burst burst = new Burst(activity, Math.min(numParticles, maxParticles),
                emitterAt[0] - contentAt[0] + emitter.getWidth() / 2f,
                emitterAt[1] - contentAt[1] + emitter.getHeight() / 2f);
        content.addView(burst, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ValueAnimator animator = ValueAnimator.ofFloat(0, timeToLive);
        animator.setDuration(timeToLive);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                burst.millis = (float) animation.getAnimatedValue();
                burst.invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                content.removeView(burst);
            }
        });
        animator.start();
    }

    private float between(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }

    /** The particles of one burst, each with its direction, speed, initial angle and rotation speed. */
    private class Burst extends View {
        final float x;
        final float y;
        final float[] direction;
        final float[] speed;
        final float[] initialRotation;
        final float[] rotationSpeed;
        float millis;

        Burst(Context context, int count, float x, float y) {
            super(context);
            this.x = x;
            this.y = y;
            direction = new float[count];
            speed = new float[count];
            initialRotation = new float[count];
            rotationSpeed = new float[count];
            for (int i = 0; i < count; i++) {
                // Directions always span the full circle; Leonids can narrow them with
                // setSpeedModuleAndAngleRange, which this stub lacks.
                direction[i] = between(0, (float) (2 * Math.PI));
                speed[i] = between(speedMin, speedMax);
                initialRotation[i] = between(initialRotationMin, initialRotationMax);
                rotationSpeed[i] = between(rotationSpeedMin, rotationSpeedMax);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int halfWidth = drawable.getIntrinsicWidth() / 2;
            int halfHeight = drawable.getIntrinsicHeight() / 2;
            drawable.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight);
            for (int i = 0; i < speed.length; i++) {
                float distance = speed[i] * millis;
                canvas.save();
                canvas.translate(x + distance * (float) Math.cos(direction[i]), y + distance * (float) Math.sin(direction[i]));
                canvas.rotate(initialRotation[i] + rotationSpeed[i] * millis / 1000);
                drawable.draw(canvas);
                canvas.restore();
            }
        }
    }
}
