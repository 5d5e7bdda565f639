package app.launcher.ui;

import android.content.DialogInterface;

import navi.android.my_launcher.SettingsScreen.SettingsHost;

public final class SettingsResetListener implements DialogInterface.OnClickListener {
	public final int mode;
	public final SettingsHost host;

	public SettingsResetListener(SettingsHost host, int mode) {
		this.mode = mode;
		this.host = host;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (mode) {
			case 0:
				// The flag is written after the clear. In the opposite order, clear would wipe it.
				host.settings.edit().clear().apply();
				host.settings.edit().putBoolean("restart", true).apply();
				// Removes every shortcut row but keeps the table.
				host.dbHelper.getWritableDatabase().execSQL("DELETE FROM Shortcuts");
				(host.getHostActivity()).finish();
				break;
			default:
				host.settings.edit().clear().apply();
				host.settings.edit().putBoolean("removedShortcuts", true).apply();
				// This path uses a new helper on the same database name and sets removedShortcuts
				// instead of restart.
				new ShortcutDatabaseHelper(host.getHostActivity()).getWritableDatabase().execSQL("DELETE FROM Shortcuts");
				(host.getHostActivity()).finish();
		}
	}
}
