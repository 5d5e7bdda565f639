package listeners;

import app.launcher.ui.ShortcutItem;
import models.AppItem;

/** What the apps drawer hands back to the home screen. */
public interface AdapterListener {
    /** A drawer app was long-pressed: open its shortcut menu. */
    void onAppLongPressed(AppItem app);

    /** A drawer app could not be launched: it is gone. */
    void onAppLaunchFailed(String packageName);

    void launchApp(ShortcutItem item);
}
