/*
 * A long press records what was pressed on the activity before any menu appears. Mode 0 stores
 * selectedApp. Mode 1 stores selectedItem, which the widget dialog's MenuClickListener buttons act
 * on later. The resize dialog is built only once, and its seek bars and labels are kept on the
 * activity so later presses and the Ok handler reuse them. Only home items stamp lastClickTime,
 * and ItemTouchListener reads that stamp to allow dragging.
 */
package listeners;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.View;

import app.launcher.ui.ShortcutItem;
import models.AppItem;
import navi.android.my_launcher.Activities.MainActivity;
import navi.android.my_launcher.R;

/**
 * Mode 0, a drawer app: its menu ("Add to Home Screen"). Mode 1, a home item: an app or shortcut
 * gets its menu with "Remove", a widget the resize dialog; the item can then be dragged.
 */
public class ItemLongClickListener implements View.OnLongClickListener {
    public final MainActivity activity;
    public final int mode;
    public final Object item;

    public ItemLongClickListener(MainActivity activity, int mode, Object item) {
        this.activity = activity;
        this.mode = mode;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        // Drawer cells return before lastClickTime is set, so they never become draggable.
        if (mode == 0) {
            activity.selectedApp = (AppItem) item;
            activity.showAppMenu(View.VISIBLE, false, false);
            return true;
        }
        ShortcutItem shortcut = activity.selectedItem = (ShortcutItem) item;
        if (shortcut.type != 1) {
            activity.showAppMenu(View.VISIBLE, true, shortcut.type == 2);
        } else {
            // The dialog is inflated and built on the first widget long press, then reused for
            // every widget.
            if (activity.widgetDialog == null) {
                View layout = activity.getLayoutInflater().inflate(R.layout.wid_size_layout, null);
                activity.widthSeekBar = layout.findViewById(R.id.sb_wid_width);
                activity.heightSeekBar = layout.findViewById(R.id.sb_wid_height);
                activity.widthLabel = layout.findViewById(R.id.tv_wid_width);
                activity.heightLabel = layout.findViewById(R.id.tv_wid_height);
                activity.widgetDialog = new AlertDialog.Builder(activity).setTitle("Resize").setView(layout)
                        .setPositiveButton("Remove", new MenuClickListener(activity, 1))
                        .setNegativeButton("Ok", new MenuClickListener(activity, 2)).create();
            }
            // The minimums are stored on the activity because the "Ok" handler raises the chosen
            // size to them.
            activity.minWidth = shortcut.widgetInfo.minWidth;
            activity.minHeight = shortcut.widgetInfo.minHeight;
            // Each bar ranges up to the screen size and starts at the widget's saved size.
            activity.widthSeekBar.setMax(activity.launcherSettings.screenWidth);
            activity.heightSeekBar.setMax(activity.launcherSettings.screenHeight);
            activity.widthSeekBar.setProgress(shortcut.width);
            activity.heightSeekBar.setProgress(shortcut.height);
            activity.widthLabel.setText("Width (at least " + activity.minWidth + ")");
            activity.heightLabel.setText("Height (at least " + activity.minHeight + ")");
            activity.widgetDialog.show();
        }
        // ItemTouchListener reads this stamp. Moves count once 300 ms have passed, and letting go
        // saves the position and resets the stamp to 0.
        activity.lastClickTime = SystemClock.uptimeMillis();
        return true;
    }
}
