/*
 * Unhiding must change several places together: the HiddenApps row for the package, the app's
 * visible flag, the screen's hiddenApps and visibleApps lists, and the shared drawer list, which
 * is sorted again and passed to the drawer's listener. The screen's adapter and its empty state
 * are then refreshed.
 */
package p1;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.Collections;

import models.AppItem;
import navi.android.my_launcher.Activities.HiddenAppsActivity;
import u1.LauncherSettings;

/** Mode 0: a long press on a hidden app offers to show it in the drawer again. */
public final class GridItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final int mode;
    public final HiddenAppsActivity activity;

    public GridItemLongClickListener(int mode, HiddenAppsActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.isSelecting) {
            // While selecting, the press is not consumed and no dialog opens.
            return false;
        }
        AppItem app = activity.visibleApps.get(position);
        // The dialog is kept on the activity.
        activity.alertDialog = new AlertDialog.Builder(activity)
                .setTitle(app.appName)
                .setMessage("Show this app in the apps drawer again ?")
                .setPositiveButton("Unhide", (dialog, which) -> {
                    activity.db.getWritableDatabase().delete("HiddenApps", "packageName=?", new String[]{app.packageName});
                    app.visible = true;
                    activity.hiddenApps.remove(app);
                    activity.visibleApps.remove(app);
                    LauncherSettings.drawerApps.add(app);
                    // The sort ignores case, so "apple" comes before "Banana".
                    Collections.sort(LauncherSettings.drawerApps, (a, b) -> a.appName.compareToIgnoreCase(b.appName));
                    // Without a registered listener, the drawer is not told to refresh.
                    if (activity.launcherSettings.listener != null) {
                        activity.launcherSettings.listener.refresh(null);
                    }
                    activity.adapter.notifyDataSetChanged();
                    // Unhiding the last app can leave the list empty, so the empty state is
                    // checked again.
                    activity.updateEmptyState();
                })
                .setNegativeButton("No", new CancelListener(2))
                .show();
        return true;
    }
}
