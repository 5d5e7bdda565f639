/*
 * One class serves many callbacks: the mode chosen at construction selects a branch of refresh.
 * The permission result also enters through refresh. The first app load (mode 2) installs a mode-3
 * instance as settings.listener, so later list changes from the settings land in case 3. Cases
 * chain by falling through: 2 and 4 continue into 3, and 5 continues into 14 and then 17. That
 * way, a broader change also runs every narrower restyle.
 */
package listeners;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;

import java.util.ArrayList;
import java.util.List;

import adapters.AppsGridAdapter;
import app.launcher.ui.ShortcutItem;
import data.GridHelper;
import models.AppItem;
import navi.android.my_launcher.Activities.MainActivity;
import navi.android.my_launcher.R;
import p1.ListUpdater;
import u1.LauncherSettings;
import v1.ErrorDialog;

/**
 * The home screen's callbacks. 0: storage permission result; 1: letter picked in the strip;
 * 2 and 4: app list loaded (first time, reload); 3: drawer list changed elsewhere; the others are
 * LauncherSettings' listener slots (5 theme, 14 label size, 15 columns, 16 rows, 17 icon size,
 * 18 search bar, 21 orientation, 22 drawer trigger). 13 and 20 (gestures) have nothing to do: a
 * fling reads the targets when it comes. Nothing fires the slots of 6, 8, 10, 11 and 12.
 */
public class MainCallback implements ActivityResultCallback<Boolean>, ListUpdater {
    public final MainActivity activity;
    public final int mode;

    public MainCallback(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onActivityResult(Boolean result) {
        refresh(result);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void refresh(Object value) {
        LauncherSettings settings = activity.launcherSettings;
        switch (mode) {
            // Boolean.TRUE.equals treats both null and false as denied, which leaves the settings
            // untouched.
            case 0:
                // The theme could not be read from storage without the permission.
                if (Boolean.TRUE.equals(value)) {
                    settings.load(activity, true);
                    settings.applyTheme(settings.theme);
                }
                break;
            case 1:
                String letter = (String) value;
                List<AppItem> apps = activity.appsAdapter.apps;
                // The adapter's current list is scanned, which may be a search result. The first
                // app whose uppercased initial matches is the one chosen. Example: for "C" in
                // ["Alarm", "camera"], index 1 matches. "#" matches the first name that starts
                // with a non-letter, and an empty name counts as ' ', so it matches "#".
                for (int i = 0; i < apps.size(); i++) {
                    char first = apps.get(i).appName.isEmpty() ? ' ' : Character.toUpperCase(apps.get(i).appName.charAt(0));
                    if (letter.equals("#") ? !Character.isLetter(first) : letter.charAt(0) == first) {
                        activity.appsRecycler.smoothScrollToPosition(i);
                        break;
                    }
                }
                // The popup still shows the letter when no app matched and nothing scrolled.
                activity.popupText.setText(letter);
                activity.popupWindow.showAtLocation(activity.appsGridLayout, Gravity.CENTER, 0, 0);
                // This drops every pending callback on mainHandler. That restarts the 800 ms
                // timer, so quickly picking letters keeps the popup up until 800 ms after the last
                // pick.
                activity.mainHandler.removeCallbacksAndMessages(null);
                activity.mainHandler.postDelayed(activity.popupWindow::dismiss, 800);
                break;
            case 2:
            case 4:
                activity.loadingBar.setVisibility(View.GONE);
                // The list is refilled in place so the adapter and the search watcher keep the
                // same list object.
                activity.apps.clear();
                activity.apps.addAll((ArrayList<AppItem>) value);
                settings.update(activity.apps);
                // Only the first load creates the adapter, applies the grid, registers the mode-3
                // listener and starts the widget host.
                if (mode == 2) {
                    activity.appsAdapter = new AppsGridAdapter(activity);
                    activity.gridHelper.apply();
                    activity.appsRecycler.setAdapter(activity.appsAdapter);
                    settings.listener = new MainCallback(activity, 3);
                    activity.widgetHost.startListening();
                }
                activity.appsAdapter.apps = activity.apps;
                activity.applyAdapterStyle();
                // fall through
            case 3:
                // Cases 2 and 4 also end here, updating the grid and the shown app count.
                activity.appsAdapter.notifyDataSetChanged();
                activity.appsCountView.setText(String.valueOf(activity.apps.size()));
                break;
            case 5:
                // A theme change reloads the settings and then restyles the home items and the
                // drawer through the cases below.
                activity.reloadSettings(false);
                // fall through
            case 14:
                for (ShortcutItem item : activity.shortcutViews) {
                    // Widgets (type 1) keep their own size and have no label to style.
                    if (item.type != 1) {
                        ViewGroup.LayoutParams params = item.view.getLayoutParams();
                        params.width = params.height = settings.itemSize;
                        item.view.setLayoutParams(params);
                        TextView label = item.view.findViewById(R.id.tv_main_name);
                        label.setTextColor(settings.theme.labelColor);
                        label.setTextSize(settings.labelTextSize);
                        label.setVisibility(settings.labelVisibility);
                    }
                }
                activity.appsBackground.setImageBitmap(settings.theme.appsBackgroundImage);
                // A background image takes priority, and the color is used only when there is
                // none. Setting a null bitmap clears the previous image.
                if (settings.theme.appsBackgroundImage == null) {
                    activity.appsGridLayout.setBackgroundColor(settings.theme.appsBackgroundColor);
                }
                // fall through
            case 17:
                // The adapter is still null before the first app load.
                if (activity.appsAdapter != null) {
                    activity.applyAdapterStyle();
                }
                break;
            case 15:
            case 16:
                // A change to columns or rows rebuilds the grid from all the grid settings and its
                // mode.
                activity.gridHelper = new GridHelper(activity, settings.appsColumns, settings.appsRows, settings.appsIconSize, settings.appsSpacing, activity.appsRecycler);
                activity.gridHelper.mode = settings.gridMode;
                activity.gridHelper.apply();
                break;
            case 18:
                activity.searchRow.setVisibility(settings.searchBarVisibility);
                break;
            case 21:
                // orientationIndex must be a valid index into the orientations table on
                // ErrorDialog.
                activity.setRequestedOrientation(ErrorDialog.orientations[settings.orientationIndex]);
                break;
            case 22:
                activity.appsTrigger.setVisibility(settings.appsTriggerVisibility);
                break;
        }
    }
}
