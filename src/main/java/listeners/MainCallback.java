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
        MainActivity a = activity;
        LauncherSettings s = a.launcherSettings;
        switch (mode) {
            case 0:
                // The theme could not be read from storage without the permission.
                if (Boolean.TRUE.equals(value)) {
                    s.load(a, true);
                    s.applyTheme(s.theme);
                }
                break;
            case 1:
                String letter = (String) value;
                List<AppItem> apps = a.appsAdapter.apps;
                for (int i = 0; i < apps.size(); i++) {
                    char first = apps.get(i).appName.isEmpty() ? ' ' : Character.toUpperCase(apps.get(i).appName.charAt(0));
                    if (letter.equals("#") ? !Character.isLetter(first) : letter.charAt(0) == first) {
                        a.appsRecycler.smoothScrollToPosition(i);
                        break;
                    }
                }
                a.popupText.setText(letter);
                a.popupWindow.showAtLocation(a.appsGridLayout, Gravity.CENTER, 0, 0);
                a.mainHandler.removeCallbacksAndMessages(null);
                a.mainHandler.postDelayed(a.popupWindow::dismiss, 800);
                break;
            case 2:
            case 4:
                a.loadingBar.setVisibility(View.GONE);
                a.apps.clear();
                a.apps.addAll((ArrayList<AppItem>) value);
                s.update(a.apps);
                if (mode == 2) {
                    a.appsAdapter = new AppsGridAdapter(a);
                    a.gridHelper.apply();
                    a.appsRecycler.setAdapter(a.appsAdapter);
                    s.listener = new MainCallback(a, 3);
                    a.widgetHost.startListening();
                }
                a.appsAdapter.apps = a.apps;
                a.applyAdapterStyle();
                // fall through
            case 3:
                a.appsAdapter.notifyDataSetChanged();
                a.appsCountView.setText(String.valueOf(a.apps.size()));
                break;
            case 5:
                a.reloadSettings(false);
                // fall through
            case 14:
                for (ShortcutItem item : a.shortcutViews) {
                    if (item.type != 1) {
                        ViewGroup.LayoutParams params = item.view.getLayoutParams();
                        params.width = params.height = s.itemSize;
                        item.view.setLayoutParams(params);
                        TextView label = item.view.findViewById(R.id.tv_main_name);
                        label.setTextColor(s.theme.labelColor);
                        label.setTextSize(s.labelTextSize);
                        label.setVisibility(s.labelVisibility);
                    }
                }
                a.appsBackground.setImageBitmap(s.theme.appsBackgroundImage);
                if (s.theme.appsBackgroundImage == null) {
                    a.appsGridLayout.setBackgroundColor(s.theme.appsBackgroundColor);
                }
                // fall through
            case 17:
                if (a.appsAdapter != null) {
                    a.applyAdapterStyle();
                }
                break;
            case 15:
            case 16:
                a.gridHelper = new GridHelper(a, s.appsColumns, s.appsRows, s.appsIconSize, s.appsSpacing, a.appsRecycler);
                a.gridHelper.mode = s.gridMode;
                a.gridHelper.apply();
                break;
            case 18:
                a.searchRow.setVisibility(s.searchBarVisibility);
                break;
            case 21:
                a.setRequestedOrientation(ErrorDialog.orientations[s.orientationIndex]);
                break;
            case 22:
                a.appsTrigger.setVisibility(s.appsTriggerVisibility);
                break;
        }
    }
}
