package app.launcher.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import models.AppItem;

/**
 * Owns the "Holder" SQLite database, which has two tables: Shortcuts for desktop items and
 * HiddenApps for apps hidden from the drawer. App lists are filtered against HiddenApps by package
 * name. Removing a package clears its rows from both tables.
 */
public final class ShortcutDatabaseHelper extends SQLiteOpenHelper {
	public ShortcutDatabaseHelper(Context context) {
		// The database is at version 1, and onUpgrade does nothing, so the tables are only ever
		// created by onCreate.
		super(context, "Holder", null, 1);
	}

	public final void insertShortcut(ContentValues values) {
		// The row id returned by insert is discarded.
		getWritableDatabase().insert("Shortcuts", null, values);
	}

	@Override
	public final void onCreate(SQLiteDatabase database) {
		// The columns have no keys or constraints, so duplicate ids can exist, and an update by id
		// touches every matching row.
		database.execSQL("CREATE TABLE Shortcuts (id TEXT,widgetId INTEGER,packageName TEXT,appName TEXT,type INTEGER,width INTEGER,height INTEGER,posX INTEGER,posY INTEGER);");
		database.execSQL("CREATE TABLE HiddenApps (id TEXT,packageName TEXT,appName TEXT,password TEXT,hiddenDate INTEGER);");
	}

	/**
	 * The package names stored in HiddenApps, in table order.
	 */
	public final ArrayList<String> getHiddenPackageNames() {
		ArrayList<String> names = new ArrayList<>();
		// The null selection reads every row. A null packageName comes back as null.
		Cursor cursor = getReadableDatabase().query("HiddenApps", new String[]{"packageName"}, null, null, null, null, null);
		while (cursor.moveToNext()) {
			names.add(cursor.getString(0));
		}
		cursor.close();
		return names;
	}

	/** The apps of the list that are not hidden; each app's visible flag is set on the way. */
	public final ArrayList<AppItem> withoutHidden(List<AppItem> apps) {
		ArrayList<String> hidden = getHiddenPackageNames();
		ArrayList<AppItem> shown = new ArrayList<>();
		for (AppItem app : apps) {
			// contains scans the hidden list once per app, so the cost grows with hidden count
			// times app count. The flag is written on every input item, whether it is hidden or
			// not.
			app.visible = !hidden.contains(app.packageName);
			if (app.visible) {
				shown.add(app);
			}
		}
		return shown;
	}

	/**
	 * Drops every Shortcuts and HiddenApps row of a package that is gone.
	 */
	public final void removePackage(String packageName) {
		SQLiteDatabase database = getWritableDatabase();
		database.delete("Shortcuts", "packageName=?", new String[]{packageName});
		database.delete("HiddenApps", "packageName=?", new String[]{packageName});
	}

	@Override
	public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {}
}
