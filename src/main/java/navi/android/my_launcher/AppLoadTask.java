package navi.android.my_launcher;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.launcher.ui.AppLabelComparator;
import app.launcher.ui.ShortcutDatabaseHelper;
import models.AppItem;
import u1.LauncherSettings;

/**
 * Loads one AppItem per launchable package, sorted by label, and hands the list to callback. Apps
 * hidden through the settings' Hidden Apps screen count as installed but stay out of that list.
 */
public class AppLoadTask extends AsyncTask<PackageManager, Void, List<AppItem>> {
    public final MainActivity activity;
    public AppLoadCallback callback;

    /** The loader is started by the home screen; the package manager comes with execute. */
    public AppLoadTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<AppItem> doInBackground(PackageManager... managers) {
        PackageManager pm = managers[0];
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<AppItem> list = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            ApplicationInfo app = info.activityInfo.applicationInfo;
            if (seen.add(app.packageName)) {
                int menuVisibility = (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? View.GONE : View.VISIBLE;
                list.add(new AppItem(app.loadLabel(pm).toString(), app.packageName, app.loadIcon(pm), menuVisibility));
            }
        }
        Collections.sort(list, new AppLabelComparator());
        LauncherSettings.installedApps = new ArrayList<>(list);
        ShortcutDatabaseHelper database = new ShortcutDatabaseHelper(activity);
        List<AppItem> shown = database.withoutHidden(list);
        database.close();
        return shown;
    }

    @Override
    protected void onPostExecute(List<AppItem> apps) {
        if (callback != null) {
            callback.onAppsLoaded(apps);
        }
    }

    public interface AppLoadCallback {
        void onAppsLoaded(List<AppItem> apps);
    }
}
