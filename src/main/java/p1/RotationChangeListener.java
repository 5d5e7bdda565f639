package p1;

import androidx.preference.Preference;

import navi.android.my_launcher.Activities.CustomizationActivity.SettingsFragment;

/** A change of the rotation entry; rotationIndex is the index it had when the screen opened. */
public final class RotationChangeListener implements Preference.OnPreferenceChangeListener {
    public final SettingsFragment fragment;
    public final int rotationIndex;

    public RotationChangeListener(SettingsFragment fragment, int rotationIndex) {
        this.fragment = fragment;
        this.rotationIndex = rotationIndex;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        return new SettingsListener(fragment, 12).onPreferenceChange(preference, value);
    }
}
