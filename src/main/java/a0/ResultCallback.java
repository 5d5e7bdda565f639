/*
 * Turns an activity result into an action on the screen passed as target, and mode decides the
 * cast: 1 expects InfoActivity, any other value ParticleImageSelectionActivity. On the image path
 * the bitmap is saved to the activity's particleFile first. Only then is it published to the
 * preferences, the settings object, ErrorDialog.defaultBitmap and the preview view, so a failure
 * while reading or cropping leaves the previous image in place everywhere.
 */
package a0;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.io.FileOutputStream;
import java.io.InputStream;

import navi.android.my_launcher.Activities.InfoActivity;
import navi.android.my_launcher.Activities.ParticleImageSelectionActivity;
import v1.ErrorDialog;

/**
 * Mode 1: the device-credential result of the hidden-apps gate; RESULT_OK opens the hidden apps.
 * Mode 2: the picked particle image (null when cancelled), cropped to a square or a circle, scaled
 * to 70x70 and saved as the custom particle image.
 */
public final class ResultCallback implements ActivityResultCallback {
    public final Object target;
    public final int mode;

    public ResultCallback(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void onActivityResult(Object result) {
        if (mode == 1) {
            if (((ActivityResult) result).getResultCode() == Activity.RESULT_OK)
                ((InfoActivity) target).openHiddenApps();
            return;
        }
        ParticleImageSelectionActivity activity = (ParticleImageSelectionActivity) target;
        // A cancelled picker delivers null, which leaves the current image untouched.
        if (result == null)
            return;
        try {
            InputStream in = activity.getContentResolver().openInputStream((Uri) result);
            // decodeStream returns null for data that is not an image, so getWidth then throws and
            // the catch below reports it.
            Bitmap image = BitmapFactory.decodeStream(in);
            in.close();
            int width = image.getWidth();
            int height = image.getHeight();
            // The shorter side sets the square: a 400x300 image gives side 300.
            int side = Math.min(width, height);
            Bitmap cropped;
            if (activity.isRectangle) {
                // Cuts the centred square: for 400x300 its origin is (50, 0).
                cropped = Bitmap.createBitmap(image, (width - side) / 2, (height - side) / 2, side, side);
            } else {
                // The oval is drawn first; SRC_IN then keeps only the image pixels inside it.
                cropped = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(cropped);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                canvas.drawOval(new RectF(0, 0, side, side), paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                // Negative offsets centre the image on the oval: a 400x300 image is drawn at (-50,
                // 0), so 50 px fall off each side.
                canvas.drawBitmap(image, (side - width) / 2f, (side - height) / 2f, paint);
            }
            Bitmap scaled = Bitmap.createScaledBitmap(cropped, 70, 70, true);
            FileOutputStream out = new FileOutputStream(activity.particleFile);
            // PNG keeps the circle's transparent corners; the quality value has no effect on this
            // lossless format.
            scaled.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            // -1 records that the saved file is chosen rather than a built-in image, and the next
            // line sets the live settings to the same value so they agree without a reload.
            activity.prefs.edit().putInt("partImageIndex", -1).apply();
            activity.launcherSettings.partImageIndex = -1;
            ErrorDialog.defaultBitmap = scaled;
            activity.selectedPartView.setImageBitmap(scaled);
            Toast.makeText(activity, "Particle image changed !", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            activity.errorDialog.showMessage("Error while selecting particle image !\n\n" + e);
        }
    }
}
