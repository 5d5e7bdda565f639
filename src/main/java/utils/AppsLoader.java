/*
 * Runs as an AsyncTask. doInBackground queries the PackageManager passed to execute for launcher
 * activities, keeps one item per package, sorts the list and asks the shortcut database which
 * entries are not hidden. The full sorted list is stored in LauncherSettings.installedApps from
 * the background thread. The filtered list is handed to onLoaded on the main thread.
 */
package utils;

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

import app.launcher.ui.ShortcutDatabaseHelper;
import comparators.AppComparator;
import models.AppItem;
import navi.android.my_launcher.Activities.MainActivity;
import p1.ListUpdater;
import u1.LauncherSettings;

/**
 * Lists the launchable apps, one per package, sorted by name, in the background. Every app goes to
 * LauncherSettings.installedApps; onLoaded gets those that are not hidden.
 */
public class AppsLoader extends AsyncTask<PackageManager, Void, ArrayList<AppItem>> {
    public final MainActivity activity;
    public ListUpdater onLoaded;

    public AppsLoader(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<AppItem> doInBackground(PackageManager... managers) {
        // Only the first PackageManager passed to execute is used.
        PackageManager packageManager = managers[0];
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        HashSet<String> packages = new HashSet<>();
        ArrayList<AppItem> all = new ArrayList<>();
        for (ResolveInfo info : activities) {
            ApplicationInfo app = info.activityInfo.applicationInfo;
            // HashSet.add returns false for a package already seen. A package with several
            // launcher activities therefore yields one item, built from the first activity the
            // query returned.
            if (packages.add(info.activityInfo.packageName)) {
                // System apps get View.GONE as the last argument; all others get View.VISIBLE.
                all.add(new AppItem(info.loadLabel(packageManager).toString(), info.activityInfo.packageName,
                        info.loadIcon(packageManager), (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? View.GONE : View.VISIBLE));
            }
        }
        Collections.sort(all, new AppComparator(4));
        ShortcutDatabaseHelper database = new ShortcutDatabaseHelper(activity);
        ArrayList<AppItem> shown = database.withoutHidden(all);
        database.close();
        // Assigned after sorting, so readers of installedApps see the sorted full list, hidden
        // apps included.
        LauncherSettings.installedApps = all;
        return shown;
    }

    @Override
    protected void onPostExecute(ArrayList<AppItem> apps) {
        // onLoaded must be set before execute; it is called on the main thread.
        onLoaded.refresh(apps);
    }
}
