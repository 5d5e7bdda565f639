package p1;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.preference.PreferenceManager;

import helpers.StorageHelper;

import navi.android.my_launcher.Activities.ThemePreviewActivity;

import u1.LauncherSettings;
import u1.ThemeConfig;

/**
 * Mode 1: applies the previewed theme (read again from its folder, since the parcel carries no
 * images), records it as the selected theme and returns applied=true.
 */
public final class ApplyClickListener implements View.OnClickListener {
    public final ThemePreviewActivity activity;
    public final int mode;
    public final LauncherSettings settings;

    public ApplyClickListener(ThemePreviewActivity activity, int mode, LauncherSettings settings) {
        this.activity = activity;
        this.mode = mode;
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        ThemeConfig theme = activity.theme;
        theme.load(activity, new StorageHelper(activity).directory, theme.folderName);
        settings.applyTheme(theme);
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("selectedThemeId", theme.folderName).apply();
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("applied", true));
        activity.finish();
    }
}
