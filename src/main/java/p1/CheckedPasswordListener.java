/*
 * Decides the outcome from two stored preferences, the password type and the password, whose keys
 * come from string resources. The current-password check runs first and blocks both modes; it is
 * skipped when no type is stored or the type is "screen lock". After it, mode 1 clears both keys,
 * and mode 0 switches to the screen lock only when the device has one.
 */
package p1;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import navi.android.my_launcher.Activities.HiddenAppsActivity;
import navi.android.my_launcher.R;

/**
 * The password dialog's "Use Screen Lock" (mode 0) and "Remove Password" (mode 1). A stored custom
 * password must be typed in the current-password field first.
 */
public final class CheckedPasswordListener implements DialogInterface.OnClickListener {
    public final HiddenAppsActivity activity;
    public final EditText newField;
    public final EditText oldField;
    public final int mode;

    public CheckedPasswordListener(HiddenAppsActivity activity, EditText newField, EditText oldField, int mode) {
        this.activity = activity;
        this.newField = newField;
        this.oldField = oldField;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String typeKey = activity.getString(R.string.hidden_apps_password_type);
        String passwordKey = activity.getString(R.string.hidden_apps_password);
        String type = activity.prefs.getString(typeKey, null);
        // Any stored type other than "screen lock" counts as a custom password. If a type is set
        // but no password is stored, the comparison with null always fails.
        if (type != null && !type.equals("screen lock")
                && !oldField.getText().toString().equals(activity.prefs.getString(passwordKey, null))) {
            Toast.makeText(activity, "Wrong password", Toast.LENGTH_SHORT).show();
        } else if (mode == 1) {
            activity.prefs.edit().remove(typeKey).remove(passwordKey).apply();
            Toast.makeText(activity, "Password removed", Toast.LENGTH_SHORT).show();
        } else if (((KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardSecure()) {
            // The old password is dropped, so the gate goes only through the device-credential
            // screen.
            activity.prefs.edit().putString(typeKey, "screen lock").remove(passwordKey).apply();
            Toast.makeText(activity, "Screen lock set", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "No screen lock is set on this device", Toast.LENGTH_SHORT).show();
        }
    }
}
