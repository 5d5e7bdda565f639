/*
 * Records the swipe action for the direction named by GestureActivity.key. The value goes to
 * shared preferences, to the matching LauncherSettings field and to the drag listener, then the
 * picker finishes with the label as its result. The fixed modes pass the same string as value and
 * label, while app picks pass a package name and an app name.
 */
package p1;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import navi.android.my_launcher.Activities.GestureActivity;
import navi.android.my_launcher.R;

/** Modes 0 to 3 choose None, Apps Drawer, Dialer or Notification Area for the picker's direction. */
public final class GestureClickListener implements View.OnClickListener {
    public static final String[] CHOICES = {"None", "Apps Drawer", "Dialer", "Notification Area"};
    public final GestureActivity activity;
    public final int mode;

    public GestureClickListener(GestureActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // mode indexes CHOICES, so only 0 to 3 are valid.
        choose(activity, CHOICES[mode], CHOICES[mode]);
    }

    /** Saves value under the picker's key, tells the home screen and returns label as "shortcut". */
    public static void choose(GestureActivity activity, String value, String label) {
        activity.prefs.edit().putString(activity.key, value).apply();
        if (activity.key.equals(activity.getString(R.string.drag_up))) {
            activity.settings.dragUpApp = value;
        } else if (activity.key.equals(activity.getString(R.string.drag_right))) {
            activity.settings.dragRightApp = value;
        } else if (activity.key.equals(activity.getString(R.string.drag_down))) {
            activity.settings.dragDownApp = value;
        } else {
            // Any key other than up, right and down is treated as left.
            activity.settings.dragLeftApp = value;
        }
        // The drag listener is notified only when one is set.
        if (activity.settings.dragGestureListener != null) {
            activity.settings.dragGestureListener.refresh(value);
        }
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("shortcut", label));
        activity.finish();
    }
}
