/*
 * On a touch-down, when animation is enabled and a particle bitmap is loaded, this builds a
 * ParticleBurst over the activity's content view. The burst fills it with particles, activates
 * them at the touch point and adds a ParticleView that draws the active ones. A ValueAnimator
 * whose listeners hold the burst drives it for timeToLive ms. The mode then decides whether the
 * touch goes on to the gesture detector.
 */
package listeners;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import modifiers.ParticleModifier;
import navi.android.my_launcher.Activities.MainActivity;
import particles.Particle;
import particles.ParticleAnimatorListener;
import particles.ParticleBurst;
import particles.ParticleUpdateListener;
import particles.ParticleView;
import u1.LauncherSettings;
import v1.ErrorDialog;

/**
 * Mode 0 (home) feeds the gesture detector and takes the touch; mode 1 (drawer) leaves it to the
 * grid. Both burst the particle image where a touch starts when the animation setting is on.
 */
public class MainTouchListener implements View.OnTouchListener {
    public final MainActivity activity;
    public final int mode;

    public MainTouchListener(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        LauncherSettings s = activity.launcherSettings;
        // Only ACTION_DOWN starts a burst, so each touch gets one. Without a bitmap, nothing is
        // drawn.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && s.enableAnimation && ErrorDialog.defaultBitmap != null) {
            ParticleBurst burst = new ParticleBurst((ViewGroup) activity.findViewById(android.R.id.content), s.particleCount);
            for (int i = 0; i < s.particleCount; i++) {
                Particle particle = new Particle();
                particle.image = ErrorDialog.defaultBitmap;
                burst.particles.add(particle);
            }
            burst.modifiers.add(new ParticleModifier(s.partMinSize, s.partMaxSize, 0));
            burst.modifiers.add(new ParticleModifier(0.1f, 0.3f, 1));
            // Setting min and max to the same value makes every particle start from one point. The
            // raw screen coordinate minus the parent's stored location gives the point inside the
            // parent. Example: rawY 400 with a location of 63 gives 337.
            burst.emitterXMin = burst.emitterXMax = (int) event.getRawX() - burst.parentLocation[0];
            burst.emitterYMin = burst.emitterYMax = (int) event.getRawY() - burst.parentLocation[1];
            for (int i = 0; i < s.particleCount; i++) {
                burst.activateParticle(0);
            }
            burst.drawingView = new ParticleView(activity);
            burst.drawingView.particles = burst.activeParticles;
            burst.parentView.addView(burst.drawingView);
            // The animator counts from 0 to timeToLive over timeToLive ms, so its value follows
            // the elapsed time.
            burst.animator = ValueAnimator.ofInt(0, (int) burst.timeToLive);
            burst.animator.setDuration(burst.timeToLive);
            burst.animator.addUpdateListener(new ParticleUpdateListener(burst));
            burst.animator.addListener(new ParticleAnimatorListener(burst));
            burst.animator.start();
        }
        // Home returns true to keep getting the rest of the touch stream for gestures. The drawer
        // returns false so the grid can still scroll and click.
        if (mode == 0) {
            activity.gestureDetector.onTouchEvent(event);
            return true;
        }
        return false;
    }
}
