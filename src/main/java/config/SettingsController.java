package config;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;

import app.launcher.ui.ParticleImages;
import modifiers.ParticleModifier;
import particles.Particle;
import particles.ParticleAnimatorListener;
import particles.ParticleBurst;
import particles.ParticleUpdateListener;
import particles.ParticleView;

/**
 * The touch-particle effect: while a finger is down (and enableAnimation is on), particles of the
 * chosen image are emitted at the finger, at most animationLimit in flight out of a pool of
 * animationCount; after the finger lifts they finish their lifetime and the burst is cleaned up.
 */
public class SettingsController implements ValueAnimator.AnimatorUpdateListener {
    public final Activity activity;
    public AppSettings settings;
    public ParticleBurst burst;
    public boolean emitting;
    public long stopTime;

    public SettingsController(Activity activity, AppSettings settings) {
        this.activity = activity;
        this.settings = settings;
    }

    /** Never consumes the event. */
    public void handleTouch(MotionEvent event) {
        if (!settings.enableAnimation) {
            return;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (burst != null) {
                    burst.animator.cancel();
                }
                burst = new ParticleBurst(activity.findViewById(android.R.id.content), settings.animationCount);
                for (int i = 0; i < burst.particleCount; i++) {
                    Particle particle = new Particle();
                    particle.image = ParticleImages.particleBitmap;
                    burst.particles.add(particle);
                }
                burst.modifiers.add(new ParticleModifier(settings.partMinSize, settings.partMaxSize, 0));
                burst.modifiers.add(new ParticleModifier(0.05f, 0.2f, 1));
                burst.drawingView = new ParticleView(activity);
                burst.parentView.addView(burst.drawingView);
                burst.drawingView.particles = burst.activeParticles;
                // The animated value is the elapsed ms; the animator runs until cancelled.
                burst.animator = ValueAnimator.ofInt(0, Integer.MAX_VALUE);
                burst.animator.setDuration(Integer.MAX_VALUE);
                burst.animator.setInterpolator(new LinearInterpolator());
                burst.animator.addUpdateListener(this);
                burst.animator.addUpdateListener(new ParticleUpdateListener(burst));
                burst.animator.addListener(new ParticleAnimatorListener(burst));
                emitting = true;
                moveTo(event);
                burst.animator.start();
                break;
            case MotionEvent.ACTION_MOVE:
                if (burst != null) {
                    moveTo(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (burst != null && emitting) {
                    emitting = false;
                    stopTime = burst.animator.getCurrentPlayTime();
                }
                break;
        }
    }

    private void moveTo(MotionEvent event) {
        burst.emitterXMin = burst.emitterXMax = (int) event.getRawX() - burst.parentLocation[0];
        burst.emitterYMin = burst.emitterYMax = (int) event.getRawY() - burst.parentLocation[1];
    }

    /** Emits one particle a frame while the finger is down; ends once the last one has expired. */
    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        long now = (Integer) animator.getAnimatedValue();
        if (emitting) {
            if (burst.activeParticles.size() < settings.animationLimit && !burst.particles.isEmpty()) {
                burst.activateParticle(now);
            }
        } else if (now > stopTime + burst.timeToLive) {
            animator.cancel();
        }
    }
}
