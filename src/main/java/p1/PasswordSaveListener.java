/*
 * Dialog handler that checks and saves a new hidden-apps password. The text in oldField must match
 * the stored password unless no type is set or the type is "screen lock", and the new field must
 * not be empty. On success, the password type "custom" and the new password go into the activity's
 * preferences in one edit.
 */
package p1;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import navi.android.my_launcher.Activities.HiddenAppsActivity;
import navi.android.my_launcher.R;

/** The password dialog's "Custom": stores the new password once the current one is confirmed. */
public final class PasswordSaveListener implements DialogInterface.OnClickListener {
    public final HiddenAppsActivity activity;
    public final EditText oldField;
    public final EditText newField;
    public final String type;
    public final String password;

    public PasswordSaveListener(HiddenAppsActivity activity, EditText oldField, EditText newField, String type, String password) {
        this.activity = activity;
        this.oldField = oldField;
        this.newField = newField;
        this.type = type;
        this.password = password;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String newPassword = newField.getText().toString();
        // With type null or "screen lock" the old field is never compared, so the new password is
        // saved on the empty check alone.
        if (type != null && !type.equals("screen lock") && !oldField.getText().toString().equals(password)) {
            Toast.makeText(activity, "Wrong password", Toast.LENGTH_SHORT).show();
        } else if (newPassword.isEmpty()) {
            Toast.makeText(activity, "Enter a new password", Toast.LENGTH_SHORT).show();
        } else {
            activity.prefs.edit().putString(activity.getString(R.string.hidden_apps_password_type), "custom")
                    .putString(activity.getString(R.string.hidden_apps_password), newPassword).apply();
            Toast.makeText(activity, "Password saved", Toast.LENGTH_SHORT).show();
        }
    }
}
