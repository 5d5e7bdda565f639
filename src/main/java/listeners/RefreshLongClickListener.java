package listeners;

import android.view.View;
import android.widget.Toast;

import navi.android.my_launcher.Activities.MainActivity;

/**
 * A long press on the app count reads the settings again and reloads the app list.
 */
public class RefreshLongClickListener implements View.OnLongClickListener {
    public final MainActivity activity;

    public RefreshLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        Toast.makeText(activity, "Refreshing launcher...", Toast.LENGTH_SHORT).show();
        activity.reloadSettings(false);
        activity.reloadApps();
        return true;
    }
}
