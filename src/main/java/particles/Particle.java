package particles;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * One particle of a burst: an image that starts at a point and moves in a straight line at its
 * speed (px/ms) until its time to live runs out. The modifiers set speed and scale on activation.
 */
public class Particle {
    public Bitmap image;
    public float currentX;
    public float currentY;
    public float scale = 1f;
    public float speedX;
    public float speedY;
    public long timeToLive;
    public long startingMillisecond;
    public float initialX;
    public float initialY;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public Particle() {}

    /**
     * Centres the image on (x, y) and gives the particle its lifetime in ms.
     */
    public void configure(long timeToLive, float x, float y) {
        this.timeToLive = timeToLive;
        initialX = currentX = x - image.getWidth() / 2f;
        initialY = currentY = y - image.getHeight() / 2f;
    }

    /**
     * The particle starts moving at this time on the burst's clock (ms).
     */
    public void activate(long startingMillisecond) {
        this.startingMillisecond = startingMillisecond;
    }

    /**
     * Moves the particle to where it is at time ms; false once its lifetime is over.
     */
    public boolean update(long ms) {
        long elapsed = ms - startingMillisecond;
        if (elapsed > timeToLive) {
            return false;
        }
        currentX = initialX + speedX * elapsed;
        currentY = initialY + speedY * elapsed;
        return true;
    }

    public void draw(Canvas canvas) {
        matrix.reset();
        matrix.postScale(scale, scale, image.getWidth() / 2f, image.getHeight() / 2f);
        matrix.postTranslate(currentX, currentY);
        canvas.drawBitmap(image, matrix, paint);
    }
}
