/*
 * Holds one desktop item, either an app or a widget. toContentValues turns its saved fields into a
 * Shortcuts row whose keys match the table's columns.
 */
package app.launcher.ui;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ContentValues;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * One desktop item. Only the fields put in toContentValues are saved; the icon, infos, view and
 * menuVisibility are rebuilt at runtime.
 */
public final class ShortcutItem {
	public Drawable icon;
	public ShortcutInfo shortcutInfo;
	public AppWidgetProviderInfo widgetInfo;
	public String packageName;
	public String appName;
	/**
	 * This is the value that the shown listeners match with "id=?" when they update or delete the
	 * item's row.
	 */
	public String shortcutId;
	public View view;
	public int type;
	/**
	 * The default position of a new item before it is dragged. Releasing a drag overwrites it with
	 * the view's x and y.
	 */
	public int posX = 150;
	public int posY = 300;
	public int width;
	public int height;
	public int widgetId;
	public int menuVisibility;

	public ShortcutItem() {}

	public final ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("id", shortcutId);
		values.put("packageName", packageName);
		values.put("appName", appName);
		values.put("type", type);
		values.put("posX", posX);
		values.put("posY", posY);
		values.put("width", width);
		values.put("height", height);
		values.put("widgetId", widgetId);
		return values;
	}
}
