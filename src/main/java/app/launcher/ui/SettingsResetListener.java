/*
 * Both modes wipe all preferences and every Shortcuts row, then close the host activity. They
 * differ only in the flag they leave behind.
 */
package app.launcher.ui;

import android.content.DialogInterface;

import navi.android.my_launcher.Activities.CustomizationActivity.SettingsFragment;

public final class SettingsResetListener implements DialogInterface.OnClickListener {
	public final int mode;
	public final SettingsFragment host;

	public SettingsResetListener(SettingsFragment host, int mode) {
		this.mode = mode;
		this.host = host;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (mode) {
			case 0:
				// The clear is applied first, so the flag written by the next, separate edit
				// survives the wipe.
				host.prefs.edit().clear().apply();
				host.prefs.edit().putBoolean("restart", true).apply();
				// Only Shortcuts is emptied, so HiddenApps rows are kept.
				host.databaseHelper.getWritableDatabase().execSQL("DELETE FROM Shortcuts");
				host.requireActivity().finish();
				break;
			default:
				host.prefs.edit().clear().apply();
				host.prefs.edit().putBoolean("removedShortcuts", true).apply();
				// This path sets removedShortcuts instead of restart.
				host.databaseHelper.getWritableDatabase().execSQL("DELETE FROM Shortcuts");
				host.requireActivity().finish();
		}
	}
}
