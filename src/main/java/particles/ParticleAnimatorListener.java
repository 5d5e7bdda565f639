package particles;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Removes the burst's view when its animator ends or is cancelled.
 */
public class ParticleAnimatorListener extends AnimatorListenerAdapter {
    public final ParticleBurst burst;

    public ParticleAnimatorListener(ParticleBurst burst) {
        this.burst = burst;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        burst.cleanup();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        burst.cleanup();
    }
}
