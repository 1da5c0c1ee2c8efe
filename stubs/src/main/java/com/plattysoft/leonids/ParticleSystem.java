// Stands in for Leonids 1.3 (com.plattysoft.leonids.ParticleSystem): emits image particles from the centre of a
// view over the activity's content; each flies in a random direction of the angle range, scaled and fading out.
package com.plattysoft.leonids;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Draws each particle as its own ImageView added to the window's decor view and moved by a view
 * animation, unlike Leonids, which creates a pool of maxParticles particles up front and draws all
 * of them on one view.
 */
public class ParticleSystem {
    private final Activity activity;
    private final int maxParticles;
    private final int drawableRes;
    private final long timeToLive;
    private final Random random = new Random();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ImageView> particles = new ArrayList<>();
    private float minScale = 1f, maxScale = 1f;
    private float minSpeed, maxSpeed;
    private int minAngle, maxAngle;
    private long fadeOutMillis;
    private Interpolator fadeInterpolator = new LinearInterpolator();
    private Runnable emitter;

    public ParticleSystem(Activity activity, int maxParticles, int drawableRes, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawableRes = drawableRes;
        this.timeToLive = timeToLive;
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        this.minScale = minScale;
        this.maxScale = maxScale;
        return this;
    }

    /** Speed in pixels per millisecond, angles in degrees (0 is right, 90 is down). */
    public ParticleSystem setSpeedModuleAndAngleRange(float minSpeed, float maxSpeed, int minAngle, int maxAngle) {
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
        return this;
    }

    public ParticleSystem setFadeOut(long millis, Interpolator interpolator) {
        fadeOutMillis = millis;
        fadeInterpolator = interpolator;
        return this;
    }

    /** Emits particlesPerSecond particles a second from the view's centre until cancel, at most maxParticles at once. */
    public void emit(View emitter, int particlesPerSecond) {
        int[] location = new int[2];
        emitter.getLocationInWindow(location);
        final float x = location[0] + emitter.getWidth() / 2f, y = location[1] + emitter.getHeight() / 2f;
        final long interval = Math.max(1, 1000 / Math.max(1, particlesPerSecond));
        cancelEmitter();
        this.emitter = new Runnable() {
            @Override
            public void run() {
                if (particles.size() < maxParticles) launch(x, y);
                handler.postDelayed(this, interval);
            }
        };
        this.emitter.run();
    }

    private void launch(float x, float y) {
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        final ImageView particle = new ImageView(activity);
        particle.setImageResource(drawableRes);
        root.addView(particle, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        particles.add(particle);
        particle.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        particle.setX(x - particle.getMeasuredWidth() / 2f);
        particle.setY(y - particle.getMeasuredHeight() / 2f);
        float scale = minScale + random.nextFloat() * (maxScale - minScale);
        particle.setScaleX(scale);
        particle.setScaleY(scale);
        double angle = Math.toRadians(minAngle + random.nextInt(maxAngle - minAngle + 1));
        float distance = (minSpeed + random.nextFloat() * (maxSpeed - minSpeed)) * timeToLive;
        particle.animate().translationXBy((float) (Math.cos(angle) * distance)).translationYBy((float) (Math.sin(angle) * distance))
                .setDuration(timeToLive).setInterpolator(new LinearInterpolator()).start();
        handler.postDelayed(() -> particle.animate().alpha(0f).setDuration(fadeOutMillis).setInterpolator(fadeInterpolator).start(),
                Math.max(0, timeToLive - fadeOutMillis));
        handler.postDelayed(() -> remove(particle), timeToLive);
    }

    private void remove(ImageView particle) {
        particle.animate().cancel();
        ViewGroup parent = (ViewGroup) particle.getParent();
        if (parent != null) parent.removeView(particle);
        particles.remove(particle);
    }

    private void cancelEmitter() {
        if (emitter != null) handler.removeCallbacks(emitter);
        emitter = null;
    }

    /** Stops emitting and removes the particles still flying. */
    public void cancel() {
        cancelEmitter();
        handler.removeCallbacksAndMessages(null);
        for (ImageView particle : new ArrayList<>(particles)) remove(particle);
    }
}
