package listeners;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import navi.android.my_launcher.Activities.ThemesActivity;

import p1.ListUpdater;

import u1.ThemeConfig;

/**
 * The apply button of a row (its position) asks for confirmation. The preview's result updates
 * the list: a deleted theme leaves it, an applied one becomes the selected one.
 */
public final class ResultListener implements ActivityResultCallback<ActivityResult>, ListUpdater {
    public final ThemesActivity activity;

    public ResultListener(ThemesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void refresh(Object position) {
        activity.pendingIndex = (Integer) position;
        activity.confirmDialog.show();
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        if (data.getBooleanExtra("deleted", false)) {
            // Deleting clears the stored selection, which then falls back to the custom theme.
            activity.themes.remove(activity.selectedPosition);
            ApplyDialogListener.select(activity, "Custom Theme");
        } else if (data.getBooleanExtra("applied", false)) {
            ApplyDialogListener.select(activity, ((ThemeConfig) activity.themes.get(activity.selectedPosition)).folderName);
        }
    }
}
