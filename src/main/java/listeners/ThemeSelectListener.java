/*
 * Acts as the ListUpdater of the themes list. refresh receives the tapped position, stores it on
 * the activity as selectedPosition and launches the preview through the activity-result launcher,
 * with that theme's ThemeConfig as the "theme" extra.
 */
package listeners;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import navi.android.my_launcher.Activities.ThemePreviewActivity;
import navi.android.my_launcher.Activities.ThemesActivity;

import p1.ListUpdater;

import u1.ThemeConfig;

/**
 * A tapped theme row (its position) opens the theme's preview for a result.
 */
public final class ThemeSelectListener implements ListUpdater {
    public final ThemesActivity activity;
    public final ActivityResultLauncher<Intent> launcher;

    public ThemeSelectListener(ThemesActivity activity, ActivityResultLauncher<Intent> launcher) {
        this.activity = activity;
        this.launcher = launcher;
    }

    @Override
    public void refresh(Object position) {
        // The argument must be an Integer: a null fails when it is unboxed, and any other type
        // fails the cast.
        activity.selectedPosition = (Integer) position;
        ThemeConfig theme = (ThemeConfig) activity.themes.get(activity.selectedPosition);
        launcher.launch(new Intent(activity, ThemePreviewActivity.class).putExtra("theme", theme));
    }
}
