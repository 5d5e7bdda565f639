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
        activity.shortcutMenu.dismiss();
        activity.launcherApps.startShortcut(activity.shortcutMenu.shortcuts.get(position), null, null);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        MainActivity a = activity;
        ShortcutInfo info = a.shortcutMenu.shortcuts.get(position);
        ShortcutItem item = new ShortcutItem();
        item.packageName = info.getPackage();
        item.appName = info.getShortLabel().toString();
        item.icon = a.launcherApps.getShortcutIconDrawable(info, a.resources.getDisplayMetrics().densityDpi);
        item.shortcutInfo = info;
        item.type = 2;
        addToHome(item);
        return true;
    }

    @Override
    public void onClick(View v) {
        MainActivity a = activity;
        ShortcutMenu menu = a.shortcutMenu;
        menu.dismiss();
        if (v.getId() == R.id.iv_shortcut_info || v.getId() == R.id.iv_shortcut_uninstall) {
            Intent intent = v.getId() == R.id.iv_shortcut_info ? a.settingsIntent : a.uninstallIntent;
            intent.setData(Uri.parse("package:" + a.shortcutPackage));
            a.startActivity(intent);
        } else if (menu.isPinned) {
            a.shortcutViews.remove(a.selectedItem);
            a.rootLayout.removeView(a.selectedItem.view);
            a.shortcutDatabase.getWritableDatabase().delete("Shortcuts", "id=?", new String[]{a.selectedItem.shortcutId});
        } else {
            ShortcutItem item = new ShortcutItem();
            item.packageName = a.selectedApp.packageName;
            item.appName = a.selectedApp.appName;
            item.icon = a.selectedApp.icon;
            addToHome(item);
        }
    }

    /**
     * Closes the menu and the drawer, places the item on home and saves it under a new id.
     */
    private void addToHome(ShortcutItem item) {
        MainActivity a = activity;
        a.shortcutMenu.dismiss();
        a.appsDrawerOpen = false;
        a.appsGridLayout.setVisibility(View.GONE);
        a.rootLayout.setVisibility(View.VISIBLE);
        item.shortcutId = String.valueOf(new Date().getTime());
        item.width = item.height = a.launcherSettings.itemSize;
        a.addItemView(item, true);
        a.shortcutDatabase.getWritableDatabase().insert("Shortcuts", null, item.toContentValues());
    }
}
