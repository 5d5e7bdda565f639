/*
 * Moves a home item on screen and saves its new position. ACTION_DOWN records where the finger is
 * relative to the view. ACTION_MOVE moves the view only while a long-press stamp at least 300 ms
 * old is set, and it closes the item's menus first. ACTION_UP writes the position to the Shortcuts
 * row and clears the stamp. Returning false lets the view's own click and long-click handling
 * still see every event.
 */
package listeners;

import android.content.ContentValues;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.launcher.ui.ShortcutItem;
import navi.android.my_launcher.Activities.MainActivity;

/**
 * Drags a home item once it has been long-pressed (moves count from 300 ms after it, and close
 * its dialogs) and saves where it is let go.
 */
public class ItemTouchListener implements View.OnTouchListener {
    public final MainActivity activity;
    public final ShortcutItem item;
    private float offsetX;
    private float offsetY;

    public ItemTouchListener(MainActivity activity, ShortcutItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The offset keeps the grabbed point under the finger. Example: the view at x =
                // 200 and a touch at rawX = 230 give an offset of 30, so moving the finger to 330
                // places the view at 300.
                offsetX = event.getRawX() - v.getX();
                offsetY = event.getRawY() - v.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A stamp of 0 means no long press is pending. Moves within 300 ms of the long
                // press are ignored.
                if (activity.lastClickTime != 0 && SystemClock.uptimeMillis() - activity.lastClickTime > 300) {
                    if (activity.shortcutMenu != null) {
                        activity.shortcutMenu.dismiss();
                    }
                    if (activity.widgetDialog != null) {
                        activity.widgetDialog.dismiss();
                    }
                    v.setX(event.getRawX() - offsetX);
                    v.setY(event.getRawY() - offsetY);
                }
                break;
            case MotionEvent.ACTION_UP:
                // The position is saved even if the item was not moved. Resetting the stamp stops
                // further drags until the next long press.
                if (activity.lastClickTime != 0) {
                    activity.lastClickTime = 0;
                    ContentValues values = new ContentValues();
                    // The cast drops fractional pixels. The item's fields are updated along with
                    // the database row.
                    values.put("posX", item.posX = (int) v.getX());
                    values.put("posY", item.posY = (int) v.getY());
                    activity.shortcutDatabase.getWritableDatabase().update("Shortcuts", values, "id=?", new String[]{item.shortcutId});
                }
                break;
        }
        return false;
    }
}
