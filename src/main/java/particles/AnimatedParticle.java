/*
 * Particle that renders each frame of an AnimationDrawable into its own bitmap once. On each
 * update, after the base class moves it, it picks the frame for the elapsed time modulo the total
 * duration.
 */
package particles;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

/**
 * A particle showing the frames of an animated icon, each for its own duration, in a loop.
 */
public class AnimatedParticle extends Particle {
    private final Bitmap[] frames;
    private final int[] durations;
    private long totalDuration;

    public AnimatedParticle(AnimationDrawable animation) {
        int count = animation.getNumberOfFrames();
        frames = new Bitmap[count];
        durations = new int[count];
        for (int i = 0; i < count; i++) {
            Drawable frame = animation.getFrame(i);
            // Frames with no intrinsic size report -1 and get a 1 by 1 bitmap, since createBitmap
            // rejects zero or negative sizes.
            frames[i] = Bitmap.createBitmap(Math.max(1, frame.getIntrinsicWidth()), Math.max(1, frame.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(frames[i]);
            frame.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            frame.draw(canvas);
            durations[i] = animation.getDuration(i);
            totalDuration += durations[i];
        }
        // Needs at least one frame; an empty animation makes this line throw.
        image = frames[0];
    }

    @Override
    public boolean update(long ms) {
        if (!super.update(ms)) {
            return false;
        }
        if (totalDuration > 0) {
            // Example: with durations 100 and 200 and 350 ms elapsed, 350 % 300 = 50, which is
            // below 100, so frame 0 shows.
            long time = (ms - startingMillisecond) % totalDuration;
            int i = 0;
            while (time >= durations[i]) {
                time -= durations[i++];
            }
            image = frames[i];
        }
        return true;
    }
}
