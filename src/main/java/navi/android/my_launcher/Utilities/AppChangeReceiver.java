/*
 * Keeps the launcher's app list in step with package broadcasts. On a change or replace it drops
 * the package's entry and reads it again, and on an add or install it inserts a launchable app. On
 * a removal that is not part of an update, it hands off to an animated uninstall. The listener is
 * cast to MainActivity, whose list, adapter, settings and count view are changed directly.
 */
package navi.android.my_launcher.Utilities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;

import java.util.Collections;

import comparators.AppComparator;

import navi.android.my_launcher.Activities.MainActivity;

import callbacks.LauncherCallbacks;

import models.AppItem;

public class AppChangeReceiver extends BroadcastReceiver {
    /**
     * Must be a MainActivity, because every branch casts it and a different type throws
     * ClassCastException.
     */
    public LauncherCallbacks listener;

    public AppChangeReceiver(Context context , LauncherCallbacks listener){
        this.listener=listener;
        IntentFilter filter= new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_INSTALL);
        // Package broadcasts carry a package: URI, so without this scheme the filter would match
        // none of them.
        filter.addDataScheme("package");
        // The receiver is registered on the given context, and unregistering it is left to the
        // caller.
        context.registerReceiver(this, filter);
    }

    /**
     * With this constructor the listener stays null, so each branch in onReceive does nothing.
     */
    public AppChangeReceiver() {}

    @Override
    public void onReceive(Context context, Intent intent) {
        String packageName=null;
        if(intent.getData()!=null)
            packageName=intent.getData().getSchemeSpecificPart();
        // A broadcast missing its action or its package name is ignored.
        if(intent.getAction()!=null && packageName!=null)
            switch (intent.getAction()){
                case Intent.ACTION_PACKAGE_REPLACED:
                case Intent.ACTION_PACKAGE_CHANGED: {
                    if (this.listener == null) {
                        return;
                    }

                    MainActivity mainActivity = (MainActivity) listener;

                    // Drop the stale entry before reading the package again
                    for (int index = 0; index < mainActivity.apps.size(); index++) {
                        if (mainActivity.apps.get(index).packageName.equals(packageName)) {
                            mainActivity.apps.remove(index);
                            break;
                        }
                    }

                    // Any failure here is swallowed, for example when the package no longer
                    // exists. The old entry is already gone by then, so the app drops out of the
                    // list.
                    // It comes back when it has a launcher activity and is not hidden.
                    try {
                        ApplicationInfo appInfo = mainActivity.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                        AppItem item = new AppItem(appInfo.loadLabel(mainActivity.packageManager).toString(),
                                appInfo.packageName, appInfo.loadIcon(mainActivity.packageManager),
                                ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) ? View.GONE : View.VISIBLE);
                        if (mainActivity.packageManager.getLaunchIntentForPackage(packageName) != null && !mainActivity.shortcutDatabase.getHiddenPackageNames().contains(packageName))
                            mainActivity.apps.add(item);
                        // The list is sorted again after each insert.
                        Collections.sort(mainActivity.apps, new AppComparator(4));
                    } catch (Exception e) {
                    }

                    // This runs even when the try failed, so the settings get the list without the
                    // app.
                    mainActivity.launcherSettings.update(mainActivity.apps);

                    // The adapter is null until the activity sets it up, and styling is skipped
                    // until then.
                    if(mainActivity.appsAdapter != null)
                        mainActivity.applyAdapterStyle();

                    mainActivity.appsCountView.setText(String.valueOf(mainActivity.apps.size()));
                }
                break;
                case Intent.ACTION_PACKAGE_INSTALL:
                case Intent.ACTION_PACKAGE_ADDED: {
                    if (this.listener == null) {
                        return;
                    }

                    MainActivity mainActivity = (MainActivity) listener;

                    try {
                        Intent launchIntent = mainActivity.packageManager.getLaunchIntentForPackage(packageName);

                        // Packages with no launcher activity return here, before the list or the
                        // count are touched.
                        if (launchIntent == null) {
                            return;
                        }

                        ApplicationInfo appInfo = mainActivity.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                        AppItem item = new AppItem(appInfo.loadLabel(mainActivity.packageManager).toString(),
                                appInfo.packageName, appInfo.loadIcon(mainActivity.packageManager),
                                ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) ? View.GONE : View.VISIBLE);
                        // Unlike the change branch, the hidden-package list is not checked here.
                        mainActivity.apps.add(item);
                        Collections.sort(mainActivity.apps, new AppComparator(4));

                        // This branch reloads the apps, while the change branch only reapplies the
                        // adapter style.
                        if(mainActivity.appsAdapter != null)
                            mainActivity.reloadApps();

                        mainActivity.launcherSettings.update(mainActivity.apps);
                        mainActivity.appsCountView.setText(String.valueOf(mainActivity.apps.size()));
                    } catch (PackageManager.NameNotFoundException ignored) {
                    }
                }
                break;
                case Intent.ACTION_PACKAGE_REMOVED:{
                    // An update sends REMOVED with EXTRA_REPLACING (then REPLACED): the app stays.
                    if(this.listener!=null && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false))
                        ((MainActivity)listener).uninstallAppAnimated(packageName);
                }
            }
    }
}
