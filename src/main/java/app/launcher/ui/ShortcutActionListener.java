package app.launcher.ui;

import android.content.pm.ShortcutInfo;

/** What the shortcuts dialog does with a tapped or long-pressed app shortcut. */
public interface ShortcutActionListener {
	/** Launches the shortcut. */
	void onShortcutSelected(ShortcutInfo shortcut);

	/** Puts the shortcut on the desktop. */
	void onShortcutPinned(ShortcutInfo shortcut);
}
