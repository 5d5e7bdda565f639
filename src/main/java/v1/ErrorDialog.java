package v1;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;

import app.launcher.ui.ParticleImages;

/**
 * A screen's message dialog, and the particle images and orientations the screens share.
 */
public final class ErrorDialog {
    /** Screen orientations indexed by the "rotation" preference (default 1). */
    public static final int[] orientations = ParticleImages.orientations;
    /** The built-in particle images, indexed by the "partImageIndex" preference (default 9). */
    public static final int[] particleImages = ParticleImages.particleImageIds;
    /** The current touch-particle image. */
    public static Bitmap defaultBitmap;

    public final Context context;
    public final AlertDialog dialog;

    public ErrorDialog(Context context) {
        this.context = context;
        dialog = new AlertDialog.Builder(context).setPositiveButton("OK", null).create();
    }

    public void showMessage(String message) {
        dialog.setMessage(message);
        dialog.show();
    }
}
