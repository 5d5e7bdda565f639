/*
 * Dialog button handler that stores whether the Hidden Apps menu is shown in Customization, then
 * retitles the activity's hideMenu item to offer the opposite action next time.
 */
package p1;

import android.content.DialogInterface;

import navi.android.my_launcher.Activities.HiddenAppsActivity;
import navi.android.my_launcher.R;

/** Mode 0 hides the Hidden Apps entry from Customization, mode 1 shows it again. */
public final class HideMenuListener implements DialogInterface.OnClickListener {
    public final HiddenAppsActivity activity;
    public final int mode;

    public HideMenuListener(HiddenAppsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The stored flag is true only for mode 1, yet any mode other than 0 also takes the else
        // branch below.
        activity.prefs.edit().putBoolean(activity.getString(R.string.show_hide_apps_menu), mode == 1).apply();
        if (mode == 0) {
            activity.hideMenu.setTitle("Show menu in Customization");
        } else {
            activity.hideMenu.setTitle(R.string.hide_menu);
        }
    }
}
