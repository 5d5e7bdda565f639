/*
 * Forwards a tap to MainActivity.launchItem with the stored item, but only for mode 1; any other
 * mode makes the click do nothing.
 */
package app.launcher.ui;

import android.view.View;

import navi.android.my_launcher.MainActivity;

/** Mode 1: a tap on a desktop item launches it. */
public final class ItemClickListener implements View.OnClickListener {
	public final MainActivity activity;
	public final ShortcutItem item;
	public final int mode;

	public ItemClickListener(MainActivity activity, ShortcutItem item, int mode) {
		this.activity = activity;
		this.item = item;
		this.mode = mode;
	}

	@Override
	public final void onClick(View v) {
		if (mode == 1) {
			MainActivity.launchItem(activity, item);
		}
	}
}
