/*
 * Lets a desktop item be dragged and saves where it lands. Down records the touch offset from the
 * item's margins. Move shifts the margins only while the activity's resizing flag is set and more
 * than 300 ms have passed since lastResizeTime. Up clears that flag and writes the view's position
 * to its Shortcuts row.
 */
package app.launcher.ui;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import navi.android.my_launcher.MainActivity;

public final class ShortcutDragListener implements View.OnTouchListener {
	public final MainActivity activity;
	public final ShortcutItem shortcut;

	public ShortcutDragListener(MainActivity activity, ShortcutItem shortcut) {
		this.activity = activity;
		this.shortcut = shortcut;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		int x = (int) event.getRawX();
		int y = (int) event.getRawY();
		// 0 = down (remember touch offset), 1 = up (persist position), 2 = move (drag)
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
				// During a drag, posX and posY hold the offset from the finger to the margin;
				// after up, they hold the view's real position. For example, a touch at x 400 on
				// an item with left margin 150 stores 250.
				shortcut.posX = x - params.leftMargin;
				shortcut.posY = y - params.topMargin;
				break;
			case MotionEvent.ACTION_UP:
				activity.resizing = false;
				activity.lastResizeTime = 0L;
				shortcut.posX = (int) v.getX();
				shortcut.posY = (int) v.getY();
				SQLiteDatabase db = activity.dbHelper.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("posX", shortcut.posX);
				values.put("posY", shortcut.posY);
				db.update("Shortcuts", values, "id=?", new String[] { shortcut.shortcutId });
				break;
			case MotionEvent.ACTION_MOVE:
				// The delay keeps a long press from dragging at once. Any open resize or shortcut
				// dialog is dismissed when the drag starts.
				if (activity.resizing && System.currentTimeMillis() - activity.lastResizeTime > 300L) {
					if (activity.resizeDialog != null)
						activity.resizeDialog.dismiss();
					if (activity.shortcutDialog != null)
						activity.shortcutDialog.dismiss();
					params = (RelativeLayout.LayoutParams) v.getLayoutParams();
					params.leftMargin = x - shortcut.posX;
					params.topMargin = y - shortcut.posY;
					// Negative right and bottom margins let the item move past the layout's right
					// and bottom edges without being squeezed.
					params.rightMargin = -250;
					params.bottomMargin = -250;
					v.setLayoutParams(params);
				}
		}
		activity.rootLayout.invalidate();
		// Returning false leaves the event to the view's own click and long-click handling.
		return false;
	}
}
