package listeners;

import android.view.View;

import app.launcher.ui.ShortcutItem;
import models.AppItem;
import navi.android.my_launcher.Activities.MainActivity;

/**
 * Mode 0, a home item: an app starts (one that cannot is taken as gone), a pinned shortcut starts
 * (one that fails is removed), a widget does nothing. Mode 1, a drawer app: it starts.
 */
public class ItemClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int mode;
    public final Object item;

    public ItemClickListener(MainActivity activity, int mode, Object item) {
        this.activity = activity;
        this.mode = mode;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        String packageName;
        switch (mode) {
            case 0:
                ShortcutItem shortcut = (ShortcutItem) item;
                packageName = shortcut.packageName;
                if (shortcut.type == 1) {
                    return;
                }
                if (shortcut.type == 2) {
                    try {
                        activity.launcherApps.startShortcut(shortcut.shortcutInfo, null, null);
                    } catch (Exception e) {
                        activity.removeShortcut(packageName);
                        activity.errorDialog.showMessage("Error while launching app !\n" + e);
                    }
                    return;
                }
                break;
            default:
                packageName = ((AppItem) item).packageName;
        }
        try {
            activity.startActivity(activity.packageManager.getLaunchIntentForPackage(packageName));
        } catch (Exception e) {
            activity.uninstallAppAnimated(packageName);
        }
    }
}
