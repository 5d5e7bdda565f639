package p1;

import android.app.KeyguardManager;

import androidx.preference.Preference;

import navi.android.my_launcher.Activities.CustomizationActivity.SettingsFragment;

/** The Hidden Apps entry: opens the screen through the hidden-apps gate. */
public final class HiddenAppsClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;
    public final KeyguardManager keyguardManager;

    public HiddenAppsClickListener(SettingsFragment fragment, KeyguardManager keyguardManager) {
        this.fragment = fragment;
        this.keyguardManager = keyguardManager;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // A custom password is asked for in a dialog; the screen lock is checked through the
        // launcher whose result (SettingsListener mode 11) opens the hidden apps.
        fragment.passwordDialog = AppNameLongClickListener.openHiddenAppsGate(fragment.requireActivity(), fragment.prefs,
                keyguardManager, fragment.screenLockLauncher, fragment::openHiddenApps);
        return true;
    }
}
