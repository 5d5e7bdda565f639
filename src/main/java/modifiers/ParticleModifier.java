package modifiers;

import java.util.Random;

import particles.Particle;

/**
 * Sets up a particle once, when it is activated. kind 0: a random scale in [min, max]; kind 1: a
 * random speed in [min, max] px/ms in a random direction (0-360 degrees).
 */
public class ParticleModifier {
    public final float min;
    public final float max;
    public final int kind;

    public ParticleModifier(float min, float max, int kind) {
        this.min = min;
        this.max = max;
        this.kind = kind;
    }

    public void apply(Particle particle, Random random) {
        float value = min + random.nextFloat() * (max - min);
        switch (kind) {
            case 0:
                particle.scale = value;
                break;
            case 1:
                double angle = Math.toRadians(random.nextInt(360));
                particle.speedX = (float) (value * Math.cos(angle));
                particle.speedY = (float) (value * Math.sin(angle));
                break;
        }
    }
}
