package permissions;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Asks for permissions with request code 2; the activity's onRequestPermissionsResult handles it.
 */
public final class PermissionRequester {
    public static void requestPermissions(Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, 2);
    }
}
