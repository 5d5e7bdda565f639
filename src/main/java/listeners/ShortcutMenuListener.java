/*
 * Turns taps in the app menu into launcher actions, reading the menu's state from the shared
 * MainActivity: the shortcut list feeds the row handlers, while shortcutPackage, isPinned,
 * selectedItem and selectedApp decide what the buttons do. Both ways of putting something on home
 * end in addToHome, which hides the drawer, adds the item's view and inserts a Shortcuts row under
 * a time-based id. Removal deletes the view and the row with that same id.
 */
package listeners;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import java.util.Date;

import app.launcher.ui.ShortcutItem;
import dialogs.ShortcutMenu;
import navi.android.my_launcher.Activities.MainActivity;
import navi.android.my_launcher.R;

/**
 * The app menu's actions: a shortcut row starts it, a long press pins it to home; the action
 * button adds the drawer app to home or removes the home item; info and uninstall open the
 * system screens for the package.
 */
public class ShortcutMenuListener implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    public final MainActivity activity;

    public ShortcutMenuListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The menu is closed before launching. Position indexes the menu's shortcuts list, so that
        // list must keep the same order as the rows shown.
        activity.shortcutMenu.dismiss();
        activity.launcherApps.startShortcut(activity.shortcutMenu.shortcuts.get(position), null, null);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        ShortcutInfo info = activity.shortcutMenu.shortcuts.get(position);
        ShortcutItem item = new ShortcutItem();
        item.packageName = info.getPackage();
        item.appName = info.getShortLabel().toString();
        item.icon = activity.launcherApps.getShortcutIconDrawable(info, activity.resources.getDisplayMetrics().densityDpi);
        item.shortcutInfo = info;
        // Type 2 is set only on items built from a ShortcutInfo; items from a drawer app keep
        // ShortcutItem's default type.
        item.type = 2;
        addToHome(item);
        // Returning true consumes the long press, so a normal click is not also delivered for the
        // same touch.
        return true;
    }

    @Override
    public void onClick(View v) {
        ShortcutMenu menu = activity.shortcutMenu;
        menu.dismiss();
        if (v.getId() == R.id.iv_shortcut_info || v.getId() == R.id.iv_shortcut_uninstall) {
            // The two intents are reused across calls; setData replaces the package left from the
            // previous call.
            Intent intent = v.getId() == R.id.iv_shortcut_info ? activity.settingsIntent : activity.uninstallIntent;
            intent.setData(Uri.parse("package:" + activity.shortcutPackage));
            activity.startActivity(intent);
        } else if (menu.isPinned) {
            // The item leaves the in-memory list, then the layout, then the database row matched
            // by its shortcutId.
            activity.shortcutViews.remove(activity.selectedItem);
            activity.rootLayout.removeView(activity.selectedItem.view);
            activity.shortcutDatabase.getWritableDatabase().delete("Shortcuts", "id=?", new String[]{activity.selectedItem.shortcutId});
        } else {
            ShortcutItem item = new ShortcutItem();
            item.packageName = activity.selectedApp.packageName;
            item.appName = activity.selectedApp.appName;
            item.icon = activity.selectedApp.icon;
            addToHome(item);
        }
    }

    /**
     * Closes the menu and the drawer, places the item on home and saves it under a new id.
     */
    private void addToHome(ShortcutItem item) {
        activity.shortcutMenu.dismiss();
        activity.appsDrawerOpen = false;
        activity.appsGridLayout.setVisibility(View.GONE);
        activity.rootLayout.setVisibility(View.VISIBLE);
        // The id is the current time in milliseconds since the epoch, written as a decimal string.
        item.shortcutId = String.valueOf(new Date().getTime());
        // Every new item is square, with both sides set to the configured item size.
        item.width = item.height = activity.launcherSettings.itemSize;
        activity.addItemView(item, true);
        // The row is written only after the view has been added.
        activity.shortcutDatabase.getWritableDatabase().insert("Shortcuts", null, item.toContentValues());
    }
}
