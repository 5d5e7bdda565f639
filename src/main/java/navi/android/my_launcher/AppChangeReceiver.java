/*
 * Keeps the launcher's app list in MainActivity in step with package install, update and removal
 * broadcasts. A fresh install goes to updateApps, which adds an entry when the package has a
 * launch intent; a change or a replacing install rebuilds that package's entry; a real removal is
 * passed on to MainActivity. After each add or rebuild the list is sorted by label,
 * AppShortcutRegistry.apps is pointed at it, the adapter is refreshed when present and the count
 * label is rewritten.
 */
package navi.android.my_launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;

import java.util.Collections;

import app.launcher.ui.AppChangeListener;
import app.launcher.ui.AppLabelComparator;
import common.AppShortcutRegistry;
import models.AppItem;
import u1.LauncherSettings;

/**
 * Broadcastreceiver to recognize package change, add and delete.
 * 
 */
public class AppChangeReceiver extends BroadcastReceiver
{
    /**
     * Cast to MainActivity on each broadcast, so the listener passed in must be one.
     */
    public AppChangeListener activity;

	public AppChangeReceiver()
	{
	}

    public AppChangeReceiver(Context context, AppChangeListener activityWatcher) {
        // Filter for all possible packageChangedIntent
        this.activity = activityWatcher;
        IntentFilter packageChangedFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packageChangedFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageChangedFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        // Package broadcasts carry a package-scheme data URI; without this scheme the filter
        // matches none of them.
        packageChangedFilter.addDataScheme("package");
        // Registers the receiver so that it listens for broadcasts
        context.registerReceiver(this, packageChangedFilter);
    }

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		if (intent.getData() != null) {
			// The scheme-specific part of that URI is the bare package name.
			String packageName = intent.getData().getSchemeSpecificPart();
			if (intent.getAction() != null && packageName != null) {
				switch (intent.getAction()) {
                    case Intent.ACTION_PACKAGE_ADDED:
                        // The break sits inside the if, so only a fresh install stops here.
                        if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                            updateApps(packageName);
                            break;
                        }
                    // Drops the first entry with this package name, then rebuilds it when it has a
                    // launcher activity and is not hidden; an update's ADDED (EXTRA_REPLACING) comes
                    // here too. If the lookup throws, the entry stays out.
                    case Intent.ACTION_PACKAGE_CHANGED:
                        MainActivity mainActivity = (MainActivity) activity;
                        for (int i = 0; i < mainActivity.apps.size(); i++) {
                            if (((AppItem) mainActivity.apps.get(i)).packageName.equals(packageName)) {
                                mainActivity.apps.remove(i);
                                break;
                            }
                        }
                        // The registry shares this same list object, so the re-add below shows
                        // there too.
                        AppShortcutRegistry.apps = mainActivity.apps;
                        try {
                            PackageManager manager = mainActivity.packageManager;
                            ApplicationInfo appInfo = manager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                            CharSequence label = appInfo.loadLabel(mainActivity.packageManager);
                            int menuVisibility = View.VISIBLE;
                            // System apps pass GONE to AppItem and all others pass VISIBLE, the same as in
                            // updateApps.
                            if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) !=0) {
                                menuVisibility = View.GONE;
                            }
                            AppItem myEntry = new AppItem(label.toString(),appInfo.packageName,appInfo.loadIcon(mainActivity.packageManager),menuVisibility);
                            // A package whose launcher activity was just disabled has no launch
                            // intent, so its entry stays removed.
                            if (manager.getLaunchIntentForPackage(packageName) != null && !mainActivity.dbHelper.getHiddenPackageNames().contains(packageName)) {
                                mainActivity.apps.add(myEntry);
                            }
                            // Sorting runs even when nothing was re-added.
                            Collections.sort(mainActivity.apps, new AppLabelComparator());
                        } catch (Exception e) {
                            // ignored
                        }
                        // The adapter may be null; the backing list is updated either way.
                        if (mainActivity.appsAdapter != null) {
                            mainActivity.appsAdapter.notifyDataSetChanged();
                        }
                        // Outside the try, so the count is rewritten even after a failed lookup.
                        mainActivity.appCountView.setText("" + mainActivity.apps.size());

                        break;
                    // Removal, including any animation, is left to MainActivity. An update's
                    // REMOVED (EXTRA_REPLACING) keeps the app.
                    case Intent.ACTION_PACKAGE_REMOVED:
                        MainActivity activity = (MainActivity) this.activity;
                        // EXTRA_REPLACING defaults to false, so a removal broadcast without it
                        // counts as a real uninstall.
                        if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) activity.removeAppWithAnimation(packageName);
                        break;
                }
			}

		}

	}

    private void updateApps(String packageName) {
        // Unlike the CHANGED path, no existing entry is removed first and the hidden-package list
        // is not consulted.
        MainActivity mainActivity = (MainActivity) activity;
        try {
            PackageManager manager = mainActivity.packageManager;
            Intent launchIntent = manager.getLaunchIntentForPackage(packageName);
            // Packages without a launcher activity add nothing and leave the count unchanged.
            if (launchIntent != null) {
                // If the package is gone by now, getApplicationInfo throws NameNotFoundException
                // and the add is skipped silently.
                ApplicationInfo appInfo = manager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                CharSequence label = appInfo.loadLabel(mainActivity.packageManager);
                int menuVisibility = View.VISIBLE;
                if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) !=0) {
                    menuVisibility = View.GONE;
                }
                AppItem myEntry = new AppItem(label.toString(),appInfo.packageName,appInfo.loadIcon(mainActivity.packageManager),menuVisibility);
                mainActivity.apps.add(myEntry);
                Collections.sort(mainActivity.apps, new AppLabelComparator());
                if (mainActivity.appsAdapter != null) {
                    mainActivity.appsAdapter.notifyDataSetChanged();
                }
                // Points the registry at the list after sorting, so readers see the new order.
                AppShortcutRegistry.apps = mainActivity.apps;
                // The settings' Hidden Apps screen lists hidden apps from the installed ones.
                LauncherSettings.INSTANCE.update(mainActivity.apps);

                mainActivity.appCountView.setText("" + mainActivity.apps.size());
            }
        } catch (PackageManager.NameNotFoundException e) {
            // ignored
        }
    }
}
