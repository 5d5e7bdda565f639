package p1;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import navi.android.my_launcher.Activities.InfoActivity;
import navi.android.my_launcher.R;

/**
 * Mode 0: a long press on the Info screen's app name opens the hidden apps behind their gate.
 */
public final class AppNameLongClickListener implements View.OnLongClickListener {
    public final InfoActivity activity;
    public final int mode;
    public final KeyguardManager keyguardManager;

    public AppNameLongClickListener(InfoActivity activity, int mode, KeyguardManager keyguardManager) {
        this.activity = activity;
        this.mode = mode;
        this.keyguardManager = keyguardManager;
    }

    @Override
    public final boolean onLongClick(View v) {
        activity.dialog = openHiddenAppsGate(activity, activity.prefs, keyguardManager, activity.launcher, activity::openHiddenApps);
        return true;
    }

    /**
     * The gate of the hidden apps, also used by the settings' Hidden Apps entry. With no password
     * type stored it opens them at once; with "screen lock" it starts the device-credential screen
     * through the launcher, whose callback opens them on RESULT_OK (or opens them at once when the
     * device has no screen lock); with a custom password it asks for it. Returns the password
     * dialog it shows, or null.
     */
    public static AlertDialog openHiddenAppsGate(Activity activity, SharedPreferences prefs, KeyguardManager keyguardManager,
                                                 ActivityResultLauncher<Intent> launcher, Runnable openHiddenApps) {
        String type = prefs.getString(activity.getString(R.string.hidden_apps_password_type), null);
        if (type == null) {
            openHiddenApps.run();
            return null;
        }
        if (type.equals("screen lock")) {
            Intent intent = keyguardManager.createConfirmDeviceCredentialIntent("Hidden Apps", "Confirm your screen lock");
            if (intent == null)
                openHiddenApps.run();
            else
                launcher.launch(intent);
            return null;
        }
        String password = prefs.getString(activity.getString(R.string.hidden_apps_password), "");
        EditText field = new EditText(activity);
        field.setHint("Enter Password");
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("Password").setView(field)
                .setPositiveButton("Open", (d, which) -> {
                    if (field.getText().toString().equals(password))
                        openHiddenApps.run();
                    else
                        Toast.makeText(activity, "Wrong password", Toast.LENGTH_SHORT).show();
                })
                .setNegativeButton("Cancel", null).create();
        dialog.show();
        return dialog;
    }
}
