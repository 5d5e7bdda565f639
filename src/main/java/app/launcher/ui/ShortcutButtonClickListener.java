package app.launcher.ui;

import android.net.Uri;
import android.view.View;

import java.util.Date;

import navi.android.my_launcher.MainActivity;

/**
 * The shortcuts dialog's buttons. Mode 0 puts the drawer app on the desktop, or in remove mode
 * takes the selected desktop item off; mode 1 opens the app's details; mode 2 uninstalls it.
 */
public final class ShortcutButtonClickListener implements View.OnClickListener {
	public final ShortcutsDialog owner;
	public final int mode;

	public ShortcutButtonClickListener(ShortcutsDialog owner, int mode) {
		this.owner = owner;
		this.mode = mode;
	}

	@Override
	public final void onClick(View v) {
		MainActivity activity = (MainActivity) owner.context;
		owner.dismiss();
		switch (mode) {
			case 0:
				if (owner.removeMode) {
					ShortcutItem item = activity.selectedItem;
					activity.rootLayout.removeView(item.view);
					activity.desktopItems.remove(item);
					activity.dbHelper.getWritableDatabase().delete("Shortcuts", "id=?", new String[] { item.shortcutId });
					break;
				}
				// The drawer closes at once, as when a shortcut is pinned.
				activity.drawerOpen = false;
				activity.appsDrawerLayout.setVisibility(View.GONE);
				activity.rootLayout.setVisibility(View.VISIBLE);
				activity.searchBox.removeTextChangedListener(activity.searchWatcher);
				ShortcutItem item = new ShortcutItem();
				item.shortcutId = String.valueOf(new Date().getTime());
				item.packageName = activity.selectedApp.packageName;
				item.appName = activity.selectedApp.appName;
				item.icon = activity.selectedApp.icon;
				item.menuVisibility = activity.selectedApp.menuVisibility;
				item.height = item.width = activity.settings.deskIconSize;
				activity.dbHelper.insertShortcut(item.toContentValues());
				activity.addItemView(item);
				break;
			case 1:
				activity.appDetailsIntent.setData(Uri.parse("package:" + activity.targetPackage));
				activity.startActivity(activity.appDetailsIntent);
				break;
			default:
				activity.deleteIntent.setData(Uri.parse("package:" + activity.targetPackage));
				activity.startActivity(activity.deleteIntent);
		}
	}
}
