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
            a.defaultTheme = (AppItem) item;
            a.showAppMenu(View.VISIBLE, false, false);
            return true;
        }
        ShortcutItem shortcut = a.themeInfo = (ShortcutItem) item;
        if (shortcut.type != 1) {
            a.showAppMenu(View.VISIBLE, true, shortcut.type == 2);
        } else {
            if (a.widgetDialog == null) {
                View layout = a.getLayoutInflater().inflate(R.layout.wid_size_layout, null);
                a.spacingSeekBar = layout.findViewById(R.id.sb_wid_width);
                a.sizeSeekBar = layout.findViewById(R.id.sb_wid_height);
                a.summaryText = layout.findViewById(R.id.tv_wid_width);
                a.statusText = layout.findViewById(R.id.tv_wid_height);
                a.widgetDialog = new AlertDialog.Builder(a).setTitle("Resize").setView(layout)
                        .setPositiveButton("Remove", new MenuClickListener(a, 1))
                        .setNegativeButton("Ok", new MenuClickListener(a, 2)).create();
            }
            a.widgetIndex = shortcut.widgetInfo.minWidth;
            a.pendingCount = shortcut.widgetInfo.minHeight;
            a.spacingSeekBar.setMax(a.launcherSettings.screenWidth);
            a.sizeSeekBar.setMax(a.launcherSettings.screenHeight);
            a.spacingSeekBar.setProgress(shortcut.width);
            a.sizeSeekBar.setProgress(shortcut.height);
            a.summaryText.setText("Width (at least " + a.widgetIndex + ")");
            a.statusText.setText("Height (at least " + a.pendingCount + ")");
            a.widgetDialog.show();
        }
        a.lastClickTime = SystemClock.uptimeMillis();
        return true;
    }
}
