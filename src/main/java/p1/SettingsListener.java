/*
 * One callback class, switched on mode, handles the settings fragment's activity results,
 * preference clicks and preference changes. Click modes open the reset dialog or launch the
 * gesture picker for a drag direction, and the picker's result writes the chosen label into that
 * direction's summary. Change modes copy the new value into the fragment's LauncherSettings and
 * pass it on through fire where a home-screen listener slot is filled. Every click and change
 * handler returns true.
 */
package p1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.preference.Preference;

import app.launcher.ui.SettingsResetListener;
import navi.android.my_launcher.Activities.CustomizationActivity.SettingsFragment;
import navi.android.my_launcher.Activities.GestureActivity;
import u1.LauncherSettings;
import v1.ErrorDialog;

/**
 * The settings screen's actions. Modes 0 and 11 take activity results (the gesture picker's
 * choice, the screen-lock check before the hidden apps), 6 to 10 are clicks (restart, the four
 * drag directions) and the others are changes, which take effect in LauncherSettings and tell the
 * home screen; a change listener returns true so the value is kept.
 */
public final class SettingsListener implements ActivityResultCallback<ActivityResult>, Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;
    public final int mode;

    public SettingsListener(SettingsFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Only RESULT_OK goes on; mode 0 relies on fragment.dragKey still holding the key stored
        // when the picker was launched.
        if (result.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        if (mode == 0) {
            Preference preference = fragment.findPreference(fragment.dragKey);
            preference.setSummary(result.getData().getStringExtra("shortcut"));
        } else {
            // Every non-zero mode lands here, not only 11.
            fragment.openHiddenApps();
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (mode == 6) {
            // The reset dialog is built on the first click and kept on the fragment, so later
            // clicks only show it again.
            if (fragment.restartDialog == null) {
                fragment.restartDialog = new AlertDialog.Builder(fragment.requireActivity())
                        .setTitle("Restart")
                        .setMessage("Reset every setting and remove the home screen items?")
                        .setPositiveButton("Reset & Restart", new SettingsResetListener(fragment, 0))
                        .setNeutralButton("Reset", new SettingsResetListener(fragment, 1))
                        .setNegativeButton("Cancel", new CancelListener(6))
                        .create();
            }
            fragment.restartDialog.show();
            return true;
        }
        // A drag direction: the picker saves the choice under the key and returns its label.
        String selected = mode == 7 ? fragment.dragUpValue : mode == 8 ? fragment.dragRightValue : mode == 9 ? fragment.dragDownValue : fragment.dragLeftValue;
        // The key is kept on the fragment so that the mode-0 result callback can find the
        // preference to update.
        fragment.dragKey = preference.getKey();
        fragment.gestureIntent = new Intent(fragment.requireActivity(), GestureActivity.class)
                .putExtra("dragDirection", preference.getTitle().toString())
                .putExtra("key", fragment.dragKey)
                .putExtra("selected", fragment.prefs.getString(fragment.dragKey, selected));
        fragment.gesturePickerLauncher.launch(fragment.gestureIntent);
        return true;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        LauncherSettings settings = fragment.settingsStore;
        switch (mode) {
            case 1:
                settings.enableAnimation = (Boolean) value;
                break;
            case 2:
                settings.particleCount = Integer.parseInt((String) value);
                break;
            case 3:
                // Slider values are tenths: 8 becomes a scale of 0.8f.
                settings.partMinSize = (Integer) value / 10f;
                break;
            case 4:
                settings.partMaxSize = (Integer) value / 10f;
                break;
            case 5:
                settings.appsTriggerVisibility = (Boolean) value ? View.VISIBLE : View.INVISIBLE;
                fire(settings.triggerListener, value);
                break;
            case 12:
                settings.orientationIndex = Integer.parseInt((String) value);
                // orientationIndex must be a valid index into ErrorDialog.orientations, or this
                // throws ArrayIndexOutOfBoundsException.
                fragment.requireActivity().setRequestedOrientation(ErrorDialog.orientations[settings.orientationIndex]);
                fire(settings.orientationListener, value);
                break;
            case 13:
                // Both icon-size aliases are kept equal, and modes 13 and 14 both fire
                // iconSizeListener.
                settings.appIconSize = settings.appsIconSize = (Integer) value;
                fire(settings.iconSizeListener, value);
                break;
            case 14:
                settings.appIconPadding = settings.appsSpacing = (Integer) value;
                fire(settings.iconSizeListener, value);
                break;
            case 15:
                settings.labelTextSize = (Integer) value;
                fire(settings.labelSizeListener, value);
                break;
            case 16:
                // Any value other than "Vertical", null included, gives horizontal mode 0.
                settings.gridMode = "Vertical".equals(value) ? 1 : 0;
                fire(settings.rowsListener, value);
                break;
            case 17:
                // One number sets columns, span count and rows alike: "5" makes all three 5.
                settings.appsColumns = settings.gridSpanCount = settings.appsRows = Integer.parseInt((String) value);
                fire(settings.columnsListener, value);
                break;
            case 18:
                settings.searchBarVisibility = (Boolean) value ? View.VISIBLE : View.GONE;
                fire(settings.searchBarListener, value);
                break;
            // Any unlisted mode is treated as the save-drawer-position switch, so its value must
            // be a Boolean or the cast throws.
            default:
                settings.saveDrawerPosition = (Boolean) value;
        }
        return true;
    }

    /**
     * A null slot is skipped, so the change then only updates the settings fields.
     */
    private static void fire(ListUpdater listener, Object value) {
        if (listener != null) {
            listener.refresh(value);
        }
    }
}
