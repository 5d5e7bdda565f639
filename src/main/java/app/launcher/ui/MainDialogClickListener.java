/*
 * Handles the main screen's dialog buttons by mode. Mode 0 deletes the selected widget item, and
 * mode 1 applies the resize seek bars to the selected item and saves the size. Other modes act on
 * a menu choice by its index. Modes 0 and 1 depend on activity.selectedItem being set before the
 * dialog is shown.
 */
package app.launcher.ui;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import navi.android.my_launcher.MainActivity;
import widgets.LauncherWidgetView;

public final class MainDialogClickListener implements DialogInterface.OnClickListener {
	public final int mode;
	public final MainActivity activity;

	public MainDialogClickListener(MainActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (mode) {
			case 0:
				// Removal goes from the item list, the layout and the database, and the widget id
				// is released. This case casts the view to LauncherWidgetView, so it is meant
				// for widget items.
				activity.desktopItems.remove(activity.selectedItem);
				activity.rootLayout.removeView(activity.selectedItem.view);
				activity.dbHelper.getWritableDatabase().delete("Shortcuts", "id=?", new String[] { activity.selectedItem.shortcutId });
				activity.widgetHost.deleteAppWidgetId(((LauncherWidgetView) activity.selectedItem.view).getAppWidgetId());
				break;
			case 1:
				activity.hideKeyboard();
				// Values below the activity's minimums are raised to them; for example, width 40
				// with minWidth 100 becomes 100. The labels and the database both get the clamped
				// value.
				int width = activity.widthSeekBar.getProgress();
				int height = activity.heightSeekBar.getProgress();
				if (width < activity.minWidth)
					width = activity.minWidth;
				if (height < activity.minHeight)
					height = activity.minHeight;
				// The cast needs the item to sit in a RelativeLayout. Changing the params object
				// and setting it back makes the view lay out again.
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.selectedItem.view.getLayoutParams();
				params.width = width;
				params.height = height;
				activity.selectedItem.view.setLayoutParams(params);
				activity.widthLabel.setText("Width: " + width);
				activity.heightLabel.setText("Height: " + height);
				dialog.dismiss();
				ContentValues values = new ContentValues();
				values.put("width", width);
				values.put("height", height);
				// The row is matched by the item's shortcutId, so an item that was never inserted
				// updates nothing.
				activity.dbHelper.getWritableDatabase().update("Shortcuts", values, "id=?", new String[] { activity.selectedItem.shortcutId });
				activity.hideKeyboard();
				break;
			default:
				// Item 0 reserves a new widget id and asks the system widget picker to fill it,
				// passing empty custom lists. The result returns to the activity under request
				// code 111.
				if (which == 0) {
					int appWidgetId = activity.widgetHost.allocateAppWidgetId();
					Intent pickIntent = new Intent("android.appwidget.action.APPWIDGET_PICK");
					pickIntent.putExtra("appWidgetId", appWidgetId);
					pickIntent.putParcelableArrayListExtra("customInfo", new ArrayList<>());
					pickIntent.putParcelableArrayListExtra("customExtras", new ArrayList<>());
					activity.startActivityForResult(pickIntent, 111);
				} else if (which == 1) {
					activity.pendingRefresh = true;
					activity.settingsIntent.putExtra("rotation", activity.settings.rotation);
					activity.startActivity(activity.settingsIntent);
				}
		}
	}
}
