/*
 * Lets the user choose the particle image: a grid of built-in images from
 * ErrorDialog.particleImages through PartAdapter, a preview that starts with
 * ErrorDialog.defaultBitmap, and two buttons for storage and the web. The grid and buttons use
 * mode numbers with this activity, and the storage picker result comes back through
 * imagePickerLauncher and ResultCallback mode 2. particleFile names particle.jpg in the app's
 * private files folder.
 */
package navi.android.my_launcher.Activities;

import a0.ResultCallback;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import androidx.preference.PreferenceManager;

import navi.android.my_launcher.R;

import p1.ButtonClickListener;
import p1.GridItemClickListener;
import navi.android.my_launcher.ParticleImageSelection.PartAdapter;

import v1.ErrorDialog;

import u1.LauncherSettings;

public class ParticleImageSelectionActivity extends AppCompatActivity {

    public static final int DEFAULT_STATE = 0;

    public GridView partsGrid;
    public ImageView selectedPartView;
    public Button partFromStorage, partFromWeb;
    public ActivityResultLauncher imagePickerLauncher;
    public ErrorDialog errorDialog;
    public SharedPreferences prefs;
    public Intent webIntent;
    public File particleFile;
    public boolean isRectangle;
    public LauncherSettings launcherSettings;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.particle_image_selection);

        selectedPartView = findViewById(R.id.iv_selected_part);
        partFromStorage = findViewById(R.id.bt_select_part);
        partFromWeb = findViewById(R.id.bt_from_web);
        partsGrid = findViewById(R.id.gv_parts);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        errorDialog = new ErrorDialog(this);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Defaults to true when the caller passes no isRectangle extra.
        isRectangle = getIntent().getBooleanExtra("isRectangle", true);

        // Only builds the path; nothing is written here.
        particleFile = new File(getFilesDir(), "particle.jpg");
        selectedPartView.setImageBitmap(ErrorDialog.defaultBitmap);

        PartAdapter adapter = new PartAdapter(this, ErrorDialog.particleImages);
        partsGrid.setAdapter(adapter);
        launcherSettings = LauncherSettings.INSTANCE;
        // GetContent opens the system content picker and returns the chosen content Uri, or null
        // if cancelled. It is registered in onCreate before the activity starts.
        imagePickerLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(),
                new ResultCallback(this, 2));

        partsGrid.setOnItemClickListener(new GridItemClickListener(2, this));
        partFromStorage.setOnClickListener(new ButtonClickListener(this, 0));

        partFromWeb.setOnClickListener(new ButtonClickListener(this, 1));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated here; the action bar only shows the Up arrow.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Up behaves like back and is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
