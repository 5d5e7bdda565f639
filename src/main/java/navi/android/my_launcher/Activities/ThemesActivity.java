/*
 * Shows the list of installed themes and lets the user pick or apply one. It reads the saved theme
 * id from the default shared preferences, backs a vertical RecyclerView with a ThemesAdapter over
 * the shared themes list, and attaches the listener objects for clicks, selection, apply and the
 * confirm dialog. Each listener gets this activity, and the fields they may work on are public.
 * The last step of onCreate shows a loading dialog and starts a background thread running
 * LoadThemesRunnable.
 */
package navi.android.my_launcher.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.activity.result.contract.ActivityResultContracts;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import helpers.StorageHelper;

import java.util.ArrayList;

import androidx.preference.PreferenceManager;

import navi.android.my_launcher.R;

import listeners.ApplyDialogListener;
import p1.CancelListener;
import listeners.ResultListener;
import listeners.ThemeClickListener;
import listeners.ThemeSelectListener;
import listeners.LoadThemesRunnable;

import adapters.ThemesAdapter;

import u1.LauncherSettings;

import v1.ErrorDialog;

public class ThemesActivity extends AppCompatActivity {

    public static final int DEFAULT_INDEX = 0;

    public String selectedThemeId;

    public AlertDialog confirmDialog;

    public LauncherSettings launcherSettings;

    public ProgressDialog loadingDialog;

    public RecyclerView themesList;

    public ThemesAdapter themesAdapter;

    public StorageHelper themeLoader;

    public Intent customThemeIntent;

    /**
     * The adapter is built over this same list instance, and final keeps that reference fixed.
     */
    public final ArrayList themes = new ArrayList<>();

    public int pendingIndex;

    /**
     * Starts at -1, before any position has been set.
     */
    public int selectedPosition = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.themes_layout);

        this.themesList = this.findViewById(R.id.rv_themes);
        // The "rotation" extra (default 1) is an index into ErrorDialog.orientations. A value
        // outside the array's bounds throws here.
        this.setRequestedOrientation(ErrorDialog.orientations[this.getIntent()
                .getIntExtra("rotation", 1)]);

        ActionBar actionBar = this.getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        this.themeLoader = new StorageHelper(this);
        // "Custom Theme" is used when nothing is stored yet, and the check below compares against
        // this exact string.
        this.selectedThemeId = preferences.getString("selectedThemeId", "Custom Theme");
        LinearLayoutManager themesLLM = new LinearLayoutManager(this);
        themesLLM.setOrientation(LinearLayoutManager.VERTICAL);
        this.themesList.setLayoutManager(themesLLM);

        LinearLayout customThemeView = this.findViewById(R.id.custom_theme_item);

        customThemeView.setOnClickListener(new ThemeClickListener(this, 1));

        // The custom-theme row is made visible only here; for any other id it keeps the visibility
        // set in the layout.
        if(this.selectedThemeId.equals("Custom Theme")){
            customThemeView.setVisibility(View.VISIBLE);
        }

        this.customThemeIntent = new Intent(this, CustomThemeActivity.class);
        // The themes list is still empty at this point, and the adapter also gets the current
        // theme id so it can tell which entry is in use.
        this.themesAdapter = new ThemesAdapter(this.themes, this.selectedThemeId);
        this.themesList.setAdapter(this.themesAdapter);
        this.launcherSettings = LauncherSettings.INSTANCE;
        this.confirmDialog = new AlertDialog.Builder(this).create();
        this.confirmDialog.setTitle("Change theme");
        this.confirmDialog.setMessage("Are you sure to change the theme ?");
        this.confirmDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new ApplyDialogListener(3, this));
        this.confirmDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new CancelListener(6));

        // AndroidX requires registerForActivityResult to be called before the activity is started,
        // which is why it is done in onCreate.
        ActivityResultLauncher resultLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultListener(this));
        this.themesAdapter.onThemeSelected = new ThemeSelectListener(this, resultLauncher);
        // The apply callback is a separate ResultListener instance from the one given to the
        // result launcher.
        this.themesAdapter.onApply = new ResultListener(this);

        this.loadingDialog = new ProgressDialog(this);
        this.loadingDialog.setMessage("Loading installed themes...");
        // Because it is not cancelable, the back key cannot dismiss the dialog while themes load.
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.show();
        // Loading runs off the main thread, and the thread starts only after every field above has
        // been assigned.
        new Thread(new LoadThemesRunnable(this, 0)).start();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.themes_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            // The up arrow closes this screen instead of navigating to a parent activity.
            this.finish();
        } else if(item.getItemId() == R.id.themes_store) {
            // The store item only shows a toast.
            Toast.makeText(this, "Available Soon !", Toast.LENGTH_SHORT)
                    .show();
        }

        return super.onOptionsItemSelected(item);
    }
}
