package app.launcher.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.widget.Toast;

import java.io.File;

import navi.android.my_launcher.R;

/**
 * Messages of a screen (toast, error and warning dialog) and the images the launcher shares:
 * the drawer background file and the touch-particle image.
 */
public final class ParticleImages {
    /** The drawer background image, or null for a plain colour. */
    public static File backgroundFile;
    /** The current touch-particle image. */
    public static Bitmap particleBitmap;
    /** The built-in particle images, indexed by the "partImageIndex" preference (default 9). */
    public static final int[] particleImageIds = {R.drawable.part_circle, R.drawable.part_square,
            R.drawable.part_diamond, R.drawable.part_triangle, R.drawable.part_star, R.drawable.part_ring,
            R.drawable.part_cross, R.drawable.part_hexagon, R.drawable.part_bar, R.drawable.heart};
    /** Screen orientations indexed by the "rotation" preference (default 1). */
    public static final int[] orientations = {ActivityInfo.SCREEN_ORIENTATION_SENSOR,
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE};

    public final Context context;
    public final AlertDialog dialog;

    public ParticleImages(Context context) {
        this.context = context;
        dialog = new AlertDialog.Builder(context).setPositiveButton("OK", null).create();
    }

    public void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void showError(String message) {
        show("Error", message);
    }

    public void showWarning(String message) {
        show("Warning", message);
    }

    private void show(String title, String message) {
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.show();
    }
}
