package p1;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import navi.android.my_launcher.Activities.ThemePreviewActivity;

/**
 * Mode 0: deletes the previewed theme, first asking for the storage permission (request code 2,
 * whose grant deletes it) when it is not held.
 */
public final class DeleteClickListener implements View.OnClickListener {
    public final ThemePreviewActivity activity;
    public final int mode;

    public DeleteClickListener(ThemePreviewActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // From API 33 the storage permission is READ_MEDIA_IMAGES, as on the home screen.
        String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            activity.deleteTheme();
        } else {
            ActivityCompat.requestPermissions(activity, new String[] {permission}, 2);
        }
    }
}
