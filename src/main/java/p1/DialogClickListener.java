package p1;

import android.content.DialogInterface;

import navi.android.my_launcher.Activities.CustomThemeActivity;

/**
 * The custom theme editor's back dialog: mode 0 ("Yes") leaves, mode 1 ("Apply & Close") applies
 * the theme, which also closes the editor.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final CustomThemeActivity activity;
    public final int mode;

    public DialogClickListener(CustomThemeActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (mode == 0) {
            CustomThemeActivity.onBackConfirmed(activity, dialog);
        } else {
            dialog.dismiss();
            activity.applyCustomTheme();
        }
    }
}
