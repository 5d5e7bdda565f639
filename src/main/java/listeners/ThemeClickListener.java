package listeners;

import android.view.View;

import navi.android.my_launcher.Activities.ThemesActivity;

/**
 * Mode 1: the custom-theme row opens the custom theme editor in the same rotation.
 */
public final class ThemeClickListener implements View.OnClickListener {
    public final ThemesActivity activity;
    public final int mode;

    public ThemeClickListener(ThemesActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        activity.customThemeIntent.putExtra("rotation", activity.getIntent().getIntExtra("rotation", 1));
        activity.startActivity(activity.customThemeIntent);
    }
}
