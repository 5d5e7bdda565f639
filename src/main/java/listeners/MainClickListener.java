/*
 * Each click calls the activity method for the mode set at construction. Mode 1 shows a toast just
 * before the reload starts.
 */
package listeners;

import android.view.View;
import android.widget.Toast;

import navi.android.my_launcher.Activities.MainActivity;

/**
 * Mode 0 (drawer trigger) opens the drawer; mode 1 (app count) reloads the app list.
 */
public class MainClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int mode;

    public MainClickListener(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                activity.showSearch();
                break;
            case 1:
                Toast.makeText(activity, "Reloading installed apps...", Toast.LENGTH_SHORT).show();
                activity.reloadApps();
                break;
        }
    }
}
