package adapters;

import android.content.Context;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.content.res.Resources;

import java.util.List;

import app.launcher.ui.ShortcutListAdapter;

/**
 * The rows of an app's shortcuts in the shortcut menu: the same rows as the program's shortcuts
 * dialog shows.
 */
public class ShortcutMenuAdapter extends ShortcutListAdapter {

    public ShortcutMenuAdapter(Context context, List<ShortcutInfo> shortcuts, LauncherApps launcherApps, Resources resources) {
        super(context, shortcuts, launcherApps, resources);
    }
}
