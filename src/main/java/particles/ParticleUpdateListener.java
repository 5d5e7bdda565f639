package particles;

import android.animation.ValueAnimator;

/**
 * Feeds the burst's animator value (the elapsed ms) to the burst.
 */
public class ParticleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ParticleBurst burst;

    public ParticleUpdateListener(ParticleBurst burst) {
        this.burst = burst;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        burst.onUpdate((Integer) animation.getAnimatedValue());
    }
}
