/*
 * Serves the home menu and the widget resize dialog. Modes 1 and 2 act on activity.selectedItem,
 * set by ItemLongClickListener's long press. They also read the seek bars and minimum sizes it
 * stored on the activity. Each change is made both to the on-screen view and to the Shortcuts row
 * keyed by shortcutId, so the layout survives a restart.
 */
package listeners;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;

import java.util.ArrayList;

import app.launcher.ui.ShortcutItem;
import navi.android.my_launcher.Activities.MainActivity;

/**
 * Mode 0 is the home menu: "Add widget" (the picker, then onActivityResult 111) or
 * "Customization". Modes 1 and 2 are the widget dialog's "Remove" and "Ok" (resize, held at the
 * widget's minimum size) for the long-pressed item (selectedItem).
 */
public class MenuClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int mode;

    public MenuClickListener(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ShortcutItem item = activity.selectedItem;
        switch (mode) {
            case 0:
                // which is the position of the tapped menu entry: 0 is "Add widget" and 1 is
                // "Customization".
                if (which == 0) {
                    Intent pick = new Intent("android.appwidget.action.APPWIDGET_PICK");
                    // The widget id is allocated before the picker opens, and the picker's result
                    // comes back with request code 111.
                    pick.putExtra("appWidgetId", activity.widgetHost.allocateAppWidgetId());
                    pick.putParcelableArrayListExtra("customInfo", new ArrayList<>());
                    pick.putParcelableArrayListExtra("customExtras", new ArrayList<>());
                    activity.startActivityForResult(pick, 111);
                } else if (which == 1) {
                    activity.pendingReload = true;
                    // The current orientation index travels with the intent as the "rotation"
                    // extra.
                    activity.customizationIntent.putExtra("rotation", activity.launcherSettings.orientationIndex);
                    activity.startActivity(activity.customizationIntent);
                }
                break;
            case 1:
                // Removing the widget takes it out of the in-memory list, the layout and the
                // database, and then releases its host id.
                activity.shortcutViews.remove(item);
                activity.rootLayout.removeView(item.view);
                activity.shortcutDatabase.getWritableDatabase().delete("Shortcuts", "id=?", new String[]{item.shortcutId});
                activity.widgetHost.deleteAppWidgetId(item.widgetId);
                break;
            case 2:
                ContentValues values = new ContentValues();
                // The size is raised to the widget's minimum. Example: a progress of 120 with
                // minWidth 180 stores and applies 180. The item field is updated in the same
                // expression.
                values.put("width", item.width = Math.max(activity.widthSeekBar.getProgress(), activity.minWidth));
                values.put("height", item.height = Math.max(activity.heightSeekBar.getProgress(), activity.minHeight));
                ViewGroup.LayoutParams params = item.view.getLayoutParams();
                params.width = item.width;
                params.height = item.height;
                item.view.setLayoutParams(params);
                activity.shortcutDatabase.getWritableDatabase().update("Shortcuts", values, "id=?", new String[]{item.shortcutId});
                break;
        }
    }
}
