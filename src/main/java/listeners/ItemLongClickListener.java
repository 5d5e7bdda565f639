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
        MainActivity a = activity;
        if (mode == 0) {
            a.selectedApp = (AppItem) item;
            a.showAppMenu(View.VISIBLE, false, false);
            return true;
        }
        ShortcutItem shortcut = a.selectedItem = (ShortcutItem) item;
        if (shortcut.type != 1) {
            a.showAppMenu(View.VISIBLE, true, shortcut.type == 2);
        } else {
            if (a.widgetDialog == null) {
                View layout = a.getLayoutInflater().inflate(R.layout.wid_size_layout, null);
                a.widthSeekBar = layout.findViewById(R.id.sb_wid_width);
                a.heightSeekBar = layout.findViewById(R.id.sb_wid_height);
                a.widthLabel = layout.findViewById(R.id.tv_wid_width);
                a.heightLabel = layout.findViewById(R.id.tv_wid_height);
                a.widgetDialog = new AlertDialog.Builder(a).setTitle("Resize").setView(layout)
                        .setPositiveButton("Remove", new MenuClickListener(a, 1))
                        .setNegativeButton("Ok", new MenuClickListener(a, 2)).create();
            }
            a.minWidth = shortcut.widgetInfo.minWidth;
            a.minHeight = shortcut.widgetInfo.minHeight;
            a.widthSeekBar.setMax(a.launcherSettings.screenWidth);
            a.heightSeekBar.setMax(a.launcherSettings.screenHeight);
            a.widthSeekBar.setProgress(shortcut.width);
            a.heightSeekBar.setProgress(shortcut.height);
            a.widthLabel.setText("Width (at least " + a.minWidth + ")");
            a.heightLabel.setText("Height (at least " + a.minHeight + ")");
            a.widgetDialog.show();
        }
        a.lastClickTime = SystemClock.uptimeMillis();
        return true;
    }
}
