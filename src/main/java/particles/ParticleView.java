/*
 * View that draws each particle in its list while holding a lock on that list, so code that
 * changes the list under the same lock cannot alter it mid-draw.
 */
package particles;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import java.util.List;

/**
 * Transparent view over the burst's parent that draws the active particles.
 */
public class ParticleView extends View {
    public List<Particle> particles;

    public ParticleView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (particles == null) {
            return;
        }
        synchronized (particles) {
            for (Particle particle : particles) {
                particle.draw(canvas);
            }
        }
    }
}
