package listeners;

import android.content.DialogInterface;

import androidx.preference.PreferenceManager;

import navi.android.my_launcher.Activities.ThemesActivity;

import u1.ThemeConfig;

/**
 * Mode 3: "Yes" in the change-theme dialog applies the theme of the pending row and marks it as
 * the selected one.
 */
public final class ApplyDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final ThemesActivity activity;

    public ApplyDialogListener(int mode, ThemesActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ThemeConfig theme = (ThemeConfig) activity.themes.get(activity.pendingIndex);
        activity.launcherSettings.applyTheme(theme);
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("selectedThemeId", theme.folderName).apply();
        select(activity, theme.folderName);
    }

    /** The list marks the theme with this folder name as the selected one. */
    public static void select(ThemesActivity activity, String themeId) {
        activity.selectedThemeId = activity.themesAdapter.selectedThemeId = themeId;
        activity.themesAdapter.notifyDataSetChanged();
    }
}
