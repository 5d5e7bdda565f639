/*
 * Mode 0 opens search on the activity. Any other mode shows a toast and runs an AppLoadTask on the
 * package manager, whose callback refreshes the app list in place.
 */
package app.launcher.ui;

import android.view.View;

import navi.android.my_launcher.AppLoadTask;
import navi.android.my_launcher.MainActivity;

public final class MainClickListener implements View.OnClickListener {
	public final int mode;
	public final MainActivity activity;

	public MainClickListener(MainActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (mode) {
			case 0:
				activity.openSearch();
				break;
			default:
				activity.messages.showToast("Reloading installed apps...");
				AppLoadTask loadTask = new AppLoadTask(activity);
				// ParticleImageCallback mode 1 is the reload path, which replaces the existing
				// list's contents instead of rebuilding the desktop. The callback has to be set
				// before execute.
				loadTask.callback = new ParticleImageCallback(activity, 1);
				loadTask.execute(activity.packageManager);
		}
	}
}
