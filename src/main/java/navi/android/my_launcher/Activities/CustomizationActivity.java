/*
 * Hosts the main launcher settings screen. The activity sets the orientation from the rotation
 * extra, shows the up arrow, places SettingsFragment in its frame and closes itself when up is
 * pressed. SettingsFragment inflates main_settings and keeps the context, default preferences,
 * PackageManager, the shared LauncherSettings and a ShortcutDatabaseHelper. It then attaches a
 * listener to each preference it handles, most of them SettingsListener instances told apart by an
 * integer code. The four drag preferences show a readable label for their stored action, and the
 * hidden-apps entry follows a stored flag each time the fragment resumes.
 */
package navi.android.my_launcher.Activities;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import androidx.activity.result.contract.ActivityResultContracts;

import android.app.AlertDialog;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import navi.android.my_launcher.CustomViews.CustomSeekbarPreference;
import navi.android.my_launcher.R;

import p1.HiddenAppsClickListener;
import p1.RotationChangeListener;
import p1.SettingsListener;

import app.launcher.ui.ShortcutDatabaseHelper;

import u1.LauncherSettings;

import v1.ErrorDialog;

public class CustomizationActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView; the rotation extra, default 1, indexes
        // ErrorDialog.orientations, and an index outside the array throws.
        setRequestedOrientation(ErrorDialog.orientations[getIntent().getIntExtra("rotation", 1)]);
        setContentView(R.layout.customization_layout);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame, new SettingsFragment());
        transaction.commit();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Its fields are filled in onCreatePreferences, which runs while the fragment is being
     * created, so onResume and the click handlers can rely on them.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat {
        public static final int DEFAULT_FLAGS = 0;
        public Context context;
        public ActivityResultLauncher screenLockLauncher;
        public ActivityResultLauncher gesturePickerLauncher;
        public SharedPreferences prefs;
        public String dragKey;
        public PackageManager packageManager;
        public LauncherSettings settingsStore;
        public ShortcutDatabaseHelper databaseHelper;
        public Preference hiddenAppsPref;
        public Intent hiddenAppsIntent;
        public Preference dragUpPref;
        public Preference dragRightPref;
        public Preference dragDownPref;
        public Preference dragLeftPref;
        public ErrorDialog errorDialog;
        public Preference extraPref;
        public AlertDialog restartDialog;

        public Intent gestureIntent;
        public String dragUpValue;
        public String dragRightValue;
        public String dragDownValue;
        public String dragLeftValue;
        public AlertDialog passwordDialog;

        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.main_settings, rootKey);
            // The application context is kept and handed to ErrorDialog and PreferenceManager; it
            // resolves to the same default preferences file the activity would.
            context = requireActivity().getApplicationContext();
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
            errorDialog = new ErrorDialog(context);
            packageManager = requireActivity().getPackageManager();
            settingsStore = LauncherSettings.INSTANCE;
            databaseHelper = new ShortcutDatabaseHelper(requireActivity());
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            // Both launchers are registered here, during fragment creation, because AndroidX
            // requires registration before the fragment is started; their listeners get codes 0
            // and 11.
            gesturePickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SettingsListener(this, 0));
            screenLockLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SettingsListener(this, 11));

            // Each key looked up here must exist in main_settings, because the results are used
            // without a null check; the preference type must also match the variable, or the
            // assignment throws ClassCastException.
            CustomSeekbarPreference seekbarPref = findPreference(getString(R.string.app_icon_size));
            // Each SettingsListener registered in this method gets a different code, covering 0 to
            // 19 once each, so the code alone tells the preferences apart.
            seekbarPref.setOnPreferenceChangeListener(new SettingsListener(this, 13));
            seekbarPref = findPreference(getString(R.string.app_icon_space));
            seekbarPref.setOnPreferenceChangeListener(new SettingsListener(this, 14));
            seekbarPref = findPreference(getString(R.string.app_name_size));
            seekbarPref.setOnPreferenceChangeListener(new SettingsListener(this, 15));
            hiddenAppsPref = findPreference(getString(R.string.hidden_apps));
            hiddenAppsPref.setOnPreferenceClickListener(new HiddenAppsClickListener(this, keyguardManager));
            // The flag defaults to true, so the entry is hidden only after show_hide_apps_menu has
            // been saved as false; onResume repeats this check.
            if (!prefs.getBoolean(getString(R.string.show_hide_apps_menu), true)) {
                hiddenAppsPref.setVisible(false);
            }
            ListPreference listPref = findPreference(getString(R.string.scroll_direction));
            listPref.setOnPreferenceChangeListener(new SettingsListener(this, 16));
            listPref = findPreference(getString(R.string.columns));
            listPref.setOnPreferenceChangeListener(new SettingsListener(this, 17));
            SwitchPreferenceCompat switchPref = findPreference(getString(R.string.show_search_bar));
            switchPref.setOnPreferenceChangeListener(new SettingsListener(this, 18));

            switchPref = findPreference(getString(R.string.save_drawer_position));
            switchPref.setOnPreferenceChangeListener(new SettingsListener(this, 19));
            switchPref = findPreference(getString(R.string.enable_anim));
            switchPref.setOnPreferenceChangeListener(new SettingsListener(this, 1));
            listPref = findPreference(getString(R.string.particle_count));
            listPref.setOnPreferenceChangeListener(new SettingsListener(this, 2));
            seekbarPref = findPreference(getString(R.string.part_min_size));
            seekbarPref.setOnPreferenceChangeListener(new SettingsListener(this, 3));
            seekbarPref = findPreference(getString(R.string.part_max_size));
            seekbarPref.setOnPreferenceChangeListener(new SettingsListener(this, 4));
            switchPref = findPreference(getString(R.string.show_menu_trigger));
            switchPref.setOnPreferenceChangeListener(new SettingsListener(this, 5));
            Preference restartPref = findPreference(getString(R.string.restart));
            restartPref.setOnPreferenceClickListener(new SettingsListener(this, 6));

            // Each drag preference shows its stored action through getLabel and keeps the raw
            // value in a field; up defaults to Apps Drawer and the other three to None.
            dragUpPref = findPreference(getString(R.string.drag_up));
            dragUpValue = prefs.getString(getString(R.string.drag_up), "Apps Drawer");
            dragUpPref.setSummary(getLabel(dragUpValue));
            dragUpPref.setOnPreferenceClickListener(new SettingsListener(this, 7));

            dragRightPref = findPreference(getString(R.string.drag_right));
            dragRightValue = prefs.getString(getString(R.string.drag_right), "None");
            dragRightPref.setSummary(getLabel(dragRightValue));
            dragRightPref.setOnPreferenceClickListener(new SettingsListener(this, 8));

            dragDownPref = findPreference(getString(R.string.drag_down));
            dragDownValue = prefs.getString(getString(R.string.drag_down), "None");
            dragDownPref.setSummary(getLabel(dragDownValue));
            dragDownPref.setOnPreferenceClickListener(new SettingsListener(this, 9));

            dragLeftPref = findPreference(getString(R.string.drag_left));
            dragLeftValue = prefs.getString(getString(R.string.drag_left), "None");
            dragLeftPref.setSummary(getLabel(dragLeftValue));
            dragLeftPref.setOnPreferenceClickListener(new SettingsListener(this, 10));

            ListPreference rotationList = findPreference(getString(R.string.rotation));
            // The stored rotation value must be an integer string; a null or non-numeric value
            // throws NumberFormatException while the screen is built.
            int rotationIndex = Integer.parseInt(rotationList.getValue());
            rotationList.setOnPreferenceChangeListener(new RotationChangeListener(this, rotationIndex));

            Preference rotationPref = findPreference(getString(R.string.rotation));
            rotationPref.setOnPreferenceChangeListener(new SettingsListener(this, 12));

        }

        /**
         * Returns the four built-in action names unchanged and treats any other value as a package
         * name, replacing it with that app's label. If the package is no longer installed, the
         * exception is printed and None is returned, so a removed target shows as None. A null
         * argument throws NullPointerException at the first equals call.
         */
        public final String getLabel(String packageName) {
            String label = packageName;
            if (!packageName.equals("Apps Drawer") && !packageName.equals("Dialer") && !packageName.equals("Notification Area") && !packageName.equals("None")) {
                try {
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                    label = applicationInfo.loadLabel(packageManager).toString();
                } catch (PackageManager.NameNotFoundException exception) {
                    exception.printStackTrace();
                    label = "None";
                }
            }
            return label;
        }

        /**
         * The intent is built on first use and reused for later opens.
         */
        public final void openHiddenApps() {
            if (hiddenAppsIntent == null) {
                hiddenAppsIntent = new Intent(requireActivity(), HiddenAppsActivity.class);
            }
            startActivity(hiddenAppsIntent);
        }

        @Override
        public final void onResume() {
            super.onResume();
            // Re-read on every resume, so a change to show_hide_apps_menu made while another
            // screen was open shows when the user returns.
            hiddenAppsPref.setVisible(prefs.getBoolean(getString(R.string.show_hide_apps_menu), true));
        }
    }
}
