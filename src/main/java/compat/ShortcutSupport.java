package compat;

import android.content.pm.ShortcutManager;
import android.util.Log;

/**
 * Notes whether the platform offers app shortcuts (API 25+); the home screen reads them through
 * LauncherApps.
 */
public final class ShortcutSupport {
    public static void checkManager(ShortcutManager manager) {
        if (manager == null) {
            Log.d("Shortcuts", "No shortcut service on this device");
        }
    }
}
