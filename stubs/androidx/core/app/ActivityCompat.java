// Stand-in for the AndroidX class androidx.core.app.ActivityCompat (AndroidX cannot be had here).
package androidx.core.app;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.ComponentActivity;
import androidx.core.content.ContextCompat;

public class ActivityCompat {
    protected ActivityCompat() {
    }

    /**
     * From API 23 the platform asks the user. Before it, permissions are granted at install, so
     * their state is posted straight back to the activity's onRequestPermissionsResult.
     */
    public static void requestPermissions(final Activity activity, final String[] permissions, final int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, requestCode);
        } else if (activity instanceof ComponentActivity) {
            final int[] grantResults = new int[permissions.length];
            for (int i = 0; i < permissions.length; i++) {
                grantResults[i] = ContextCompat.checkSelfPermission(activity, permissions[i]);
            }
            new Handler(Looper.getMainLooper()).post(() -> ((ComponentActivity) activity).onRequestPermissionsResult(requestCode, permissions, grantResults));
        }
    }
}
