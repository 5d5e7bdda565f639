package app.launcher.ui;

import android.view.View;

import navi.android.my_launcher.MainActivity;

/** Mode 1: a long press on a desktop item opens its remove or resize dialog. */
public final class ItemLongClickListener implements View.OnLongClickListener {
	public final MainActivity activity;
	public final ShortcutItem item;
	public final int mode;

	public ItemLongClickListener(MainActivity activity, ShortcutItem item, int mode) {
		this.activity = activity;
		this.item = item;
		this.mode = mode;
	}

	@Override
	public final boolean onLongClick(View v) {
		if (mode == 1) {
			MainActivity.showWidgetResizeDialog(activity, item);
		}
		return true;
	}
}
