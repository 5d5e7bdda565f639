package app.launcher.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import navi.android.my_launcher.GestureActivity;

/**
 * Modes 0 to 3 choose None, Apps Drawer, Dialer or Notification Area. The same literal is saved
 * under gestureKey and returned as the "shortcut" extra, so readers must compare against these exact
 * strings.
 */
public final class GestureChoiceClickListener implements View.OnClickListener {
	public final int mode;
	public final GestureActivity activity;

	public GestureChoiceClickListener(GestureActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (mode) {
			case 0:
				activity.prefs.edit().putString(activity.gestureKey, "None").apply();
				activity.setResult(Activity.RESULT_OK, new Intent().putExtra("shortcut", "None"));
				activity.finish();
				break;
			case 1:
				activity.prefs.edit().putString(activity.gestureKey, "Apps Drawer").apply();
				activity.setResult(Activity.RESULT_OK, new Intent().putExtra("shortcut", "Apps Drawer"));
				activity.finish();
				break;
			case 2:
				activity.prefs.edit().putString(activity.gestureKey, "Dialer").apply();
				activity.setResult(Activity.RESULT_OK, new Intent().putExtra("shortcut", "Dialer"));
				activity.finish();
				break;
			default:
				activity.prefs.edit().putString(activity.gestureKey, "Notification Area").apply();
				activity.setResult(Activity.RESULT_OK, new Intent().putExtra("shortcut", "Notification Area"));
				activity.finish();
		}
	}
}
