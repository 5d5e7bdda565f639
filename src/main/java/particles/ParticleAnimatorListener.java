package particles;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Removes the burst's view when its animator ends (a cancel ends it too).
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
}
