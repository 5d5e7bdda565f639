package app.launcher.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes the long-pressed shortcut to the dialog's listener, which pins it to the
 * desktop.
 */
public final class ShortcutLongClickListener implements AdapterView.OnItemLongClickListener {
	public final ShortcutsDialog owner;

	public ShortcutLongClickListener(ShortcutsDialog owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		owner.listener.onShortcutPinned(owner.shortcuts.get(position));
		// Returning true consumes the long press, so no item click fires for the same touch.
		return true;
	}
}
