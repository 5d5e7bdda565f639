package listeners;

import android.view.View;

import navi.android.my_launcher.Activities.ThemesActivity;
import navi.android.my_launcher.R;

/**
 * Mode 0 (a background thread): reads the installed themes into the list, then runs mode 1 on the
 * UI thread, which shows them, closes the loading dialog and shows the error text when none.
 */
public final class LoadThemesRunnable implements Runnable {
    public final ThemesActivity activity;
    public final int mode;

    public LoadThemesRunnable(ThemesActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (mode == 0) {
            activity.themes.addAll(activity.themeLoader.loadThemes());
            activity.runOnUiThread(new LoadThemesRunnable(activity, 1));
            return;
        }
        activity.themesAdapter.notifyDataSetChanged();
        activity.loadingDialog.dismiss();
        if (activity.themes.isEmpty()) {
            activity.findViewById(R.id.tvThemesLoadingError).setVisibility(View.VISIBLE);
        }
    }
}
