package particles;

import android.animation.ValueAnimator;
import android.view.Gravity;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import modifiers.ParticleModifier;

/**
 * A burst of particles over a parent view. The caller fills the pool (particles), adds the
 * modifiers, sets the emitter bounds (in the parent's coordinates), activates particles, adds a
 * drawingView and runs an animator whose value is the elapsed ms (ParticleUpdateListener), which
 * ends with cleanup (ParticleAnimatorListener).
 */
public class ParticleBurst {
    public int particleCount;
    /** The pool of particles not in flight. */
    public final List<Particle> particles;
    public final List<ParticleModifier> modifiers = new ArrayList<>();
    /** The parent's position in its window. */
    public final int[] parentLocation = new int[2];
    public int emitterXMin;
    public int emitterXMax;
    public int emitterYMin;
    public int emitterYMax;
    public int activatedParticles;
    public long emittingTime;
    public long timeToLive;
    public ParticleView drawingView;
    public ViewGroup parentView;
    public final List<Particle> activeParticles = new ArrayList<>();
    public ValueAnimator animator;
    private final Random random = new Random();

    public ParticleBurst(ViewGroup parent, int maxParticles) {
        parentView = parent;
        particleCount = maxParticles;
        particles = new ArrayList<>(maxParticles);
        timeToLive = 1000;
        parent.getLocationInWindow(parentLocation);
    }

    /**
     * The emitter's gravity is CENTER: true for CENTER, CENTER_HORIZONTAL and CENTER_VERTICAL.
     */
    public static boolean hasGravity(int gravity) {
        return (Gravity.CENTER & gravity) == gravity;
    }

    /**
     * Takes a particle from the pool, sets it up with every modifier, places it at a random point
     * of the emitter bounds and starts it at delay ms.
     */
    public void activateParticle(long delay) {
        Particle particle = particles.remove(0);
        for (ParticleModifier modifier : modifiers) {
            modifier.apply(particle, random);
        }
        particle.configure(timeToLive, randomIn(emitterXMin, emitterXMax), randomIn(emitterYMin, emitterYMax));
        particle.activate(delay);
        synchronized (activeParticles) {
            activeParticles.add(particle);
        }
        activatedParticles++;
    }

    private int randomIn(int min, int max) {
        return min >= max ? min : min + random.nextInt(max - min);
    }

    /**
     * Moves every active particle to time ms, returns the expired ones to the pool and redraws.
     */
    public void onUpdate(long ms) {
        synchronized (activeParticles) {
            for (int i = activeParticles.size() - 1; i >= 0; i--) {
                Particle particle = activeParticles.get(i);
                if (!particle.update(ms)) {
                    activeParticles.remove(i);
                    particles.add(particle);
                }
            }
        }
        if (drawingView != null) {
            drawingView.postInvalidate();
        }
    }

    /**
     * Takes the drawing view off the parent and returns the active particles to the pool.
     */
    public void cleanup() {
        if (drawingView != null) {
            parentView.removeView(drawingView);
            drawingView = null;
        }
        parentView.postInvalidate();
        synchronized (activeParticles) {
            particles.addAll(activeParticles);
            activeParticles.clear();
        }
    }
}
