package listeners;

import app.launcher.ui.ShortcutItem;
import models.AppItem;

/** What the apps drawer hands back to the home screen. */
public interface AdapterListener {
    /** A drawer app was long-pressed: open its shortcut menu. */
    void onStartInstalledAppDetails(AppItem app);

    /** A drawer app could not be launched: it is gone. */
    void onResizeDivUp(String packageName);

    void launchApp(ShortcutItem item);
}
