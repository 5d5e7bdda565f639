/*
 * Holds its screen as a plain Object and casts it by mode: 1 casts to HiddenAppsActivity, and any
 * other mode to ParticleImageSelectionActivity. In the first case position indexes visibleApps, in
 * the second ErrorDialog.particleImages, so each must match the order of its adapter.
 */
package p1;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import navi.android.my_launcher.Activities.HiddenAppsActivity;
import navi.android.my_launcher.Activities.ParticleImageSelectionActivity;
import v1.ErrorDialog;

/**
 * Mode 1: a tap in the hidden-apps list toggles the app in the selection while selecting, and
 * launches it otherwise. Mode 2: a tap in the particle grid makes that built-in image the current
 * one and closes the screen.
 */
public final class GridItemClickListener implements AdapterView.OnItemClickListener {
    public final int mode;
    public final Object target;

    public GridItemClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mode == 1) {
            HiddenAppsActivity activity = (HiddenAppsActivity) target;
            var app = activity.visibleApps.get(position);
            if (activity.isSelecting) {
                // remove returns false when the app was not selected, so one tap deselects a
                // selected app or selects one that was not. The adapter is then redrawn to show
                // the new state.
                if (!activity.selectedApps.remove(app))
                    activity.selectedApps.add(app);
                activity.adapter.notifyDataSetChanged();
            } else {
                Intent launch = activity.getPackageManager().getLaunchIntentForPackage(app.packageName);
                // The launch intent is null when the package has no launchable activity; the tap
                // then does nothing.
                if (launch != null)
                    activity.startActivity(launch);
            }
        } else {
            ParticleImageSelectionActivity activity = (ParticleImageSelectionActivity) target;
            // The index is saved, and the in-memory settings and the shared bitmap are updated as
            // well, so the new image is used without reloading.
            activity.prefs.edit().putInt("partImageIndex", position).apply();
            activity.launcherSettings.partImageIndex = position;
            ErrorDialog.defaultBitmap = BitmapFactory.decodeResource(activity.getResources(), ErrorDialog.particleImages[position]);
            Toast.makeText(activity, "Particle image changed !", Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
