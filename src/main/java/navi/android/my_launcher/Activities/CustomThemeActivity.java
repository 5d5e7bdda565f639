/*
 * Lets the user build a custom launcher theme from values in the default SharedPreferences and
 * apply it. onCreate places a ThemePreviewFragment in the preference frame and hands it the icon
 * and app-name preview views. Both the back key and the home arrow open a confirm dialog. The
 * apply menu item runs applyCustomTheme, which draws the icon background, writes the theme files,
 * hands the ThemeConfig to the shared LauncherSettings and closes the screen. The selected theme
 * id becomes "Custom Theme" before saving and is put back if saving throws.
 */
package navi.android.my_launcher.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import helpers.StorageHelper;

import java.io.File;
import java.io.FileOutputStream;

import androidx.preference.PreferenceManager;

import navi.android.my_launcher.R;

import org.json.JSONObject;

import p1.DialogClickListener;
import p1.CancelListener;
import p1.ThemePreviewFragment;

import u1.LauncherSettings;
import u1.ThemeConfig;

import v1.ErrorDialog;

public class CustomThemeActivity extends AppCompatActivity {
    /**
     * Built once by showBackDialog and reused on each later back press, so its three buttons are
     * set only the first time.
     */
    public AlertDialog backDialog;

    /**
     * Dismisses the dialog, then runs the framework back handling through superOnBackPressed;
     * calling onBackPressed here would reach the override and show the dialog again.
     */
    public static void onBackConfirmed(CustomThemeActivity activity, DialogInterface backDialog) {
        backDialog.dismiss();
        activity.superOnBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.custom_theme_layout);
        // The rotation extra, default 1, indexes ErrorDialog.orientations; a value outside the
        // array bounds throws ArrayIndexOutOfBoundsException.
        setRequestedOrientation(ErrorDialog.orientations[getIntent().getIntExtra("rotation", 1)]);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The preview views are looked up after setContentView, so they come from
        // custom_theme_layout; the fragment replaces whatever the frame already holds.
        transaction.replace(R.id.custom_theme_preference_frame, new ThemePreviewFragment(findViewById(R.id.iv_icon_preview), findViewById(R.id.tv_app_name_preview)));
        transaction.commit();
    }

    public final void showBackDialog() {
        if (backDialog == null) {
            backDialog = new AlertDialog.Builder(this).create();
            backDialog.setTitle("Back");
            backDialog.setMessage("Are you sure to go back ?");
            backDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogClickListener(this, 0));
            backDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new CancelListener(0));
            backDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Apply & Close", new DialogClickListener(this, 1));
        }
        backDialog.show();
    }

    /**
     * Reads every theme value when called, so it uses the latest stored preferences. Writes
     * appBackground.png, wallpaper.png when a wallpaper bitmap is set, and content.json into the
     * theme folder under the storage root. It then applies the theme and finishes.
     */
    public final void applyCustomTheme() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Please wait");
        progressDialog.setMessage("Creating the custom theme...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        LauncherSettings launcherSettings = LauncherSettings.INSTANCE;
        ThemeConfig themeConfig = new ThemeConfig();
        StorageHelper storageHelper = new StorageHelper(this);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(sharedPreferences.getInt("iconFillColor", Color.TRANSPARENT));
        // The stroke width is iconBorderSize in pixels, default 2, in iconBorderColor, default
        // black; the fill defaults to transparent, so with no saved values the icon background is
        // a thin black outline.
        gradientDrawable.setStroke(sharedPreferences.getInt("iconBorderSize", 2), sharedPreferences.getInt("iconBorderColor", Color.BLACK));
        // iconShape true gives a rectangle with corner radius rectangleCorners, default 4; false
        // or unset gives an oval filling the 500 by 500 bitmap.
        boolean rectangleShape = sharedPreferences.getBoolean("iconShape", false);
        gradientDrawable.setShape(rectangleShape ? GradientDrawable.RECTANGLE : GradientDrawable.OVAL);
        if (rectangleShape) {
            gradientDrawable.setCornerRadius(sharedPreferences.getInt("rectangleCorners", 4));
        }
        // The drawable is rendered once into a fixed 500 by 500 ARGB bitmap; the same bitmap is
        // saved as the PNG and wrapped as iconDrawable.
        themeConfig.bitmap = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(themeConfig.bitmap);
        gradientDrawable.setBounds(0, 0, 500, 500);
        gradientDrawable.draw(canvas);
        themeConfig.iconDrawable = new BitmapDrawable(getResources(), themeConfig.bitmap);
        themeConfig.appNameColor = sharedPreferences.getInt("appNameColor", Color.BLACK);
        themeConfig.drawerColor = sharedPreferences.getInt("appsDrawerColor", Color.TRANSPARENT);
        themeConfig.searchBackgroundColor = sharedPreferences.getInt("appsSearchBackgroundColor", Color.BLACK);
        themeConfig.searchBackground = new GradientDrawable();
        themeConfig.searchBackground.setColor(themeConfig.searchBackgroundColor);
        // The search background is a filled rectangle with a 10 pixel corner radius, while the
        // refresh background below is an oval; each uses the stored color read just before it.
        themeConfig.searchBackground.setCornerRadius(10.0f);
        themeConfig.searchTextColor = sharedPreferences.getInt("appsSearchTextColor", Color.WHITE);
        themeConfig.refreshBackgroundColor = sharedPreferences.getInt("appsRefreshBackgroundColor", Color.WHITE);
        themeConfig.refreshBackground = new GradientDrawable();
        themeConfig.refreshBackground.setColor(themeConfig.refreshBackgroundColor);
        themeConfig.refreshBackground.setShape(GradientDrawable.OVAL);
        themeConfig.refreshTextColor = sharedPreferences.getInt("appsRefreshTextColor", Color.BLACK);
        // The previous id is kept so the catch block can restore it; if none was stored it is
        // null, and putString with null removes the key.
        String previousThemeId = sharedPreferences.getString("selectedThemeId", null);
        // Saved with apply before any file is written, so the new id is already visible while
        // saving runs.
        sharedPreferences.edit().putString("selectedThemeId", "Custom Theme").apply();
        File themeFolder = new File(storageHelper.rootDirectory, themeConfig.folderName);
        File iconBackgroundFile = new File(themeFolder, "appBackground.png");
        File wallpaperFile = new File(themeFolder, "wallpaper.png");
        File drawerFile = new File(themeFolder, "appsDrawer.png");
        File contentFile = new File(themeFolder, "content.json");
        if (!themeFolder.exists()) {
            Log.d("Theme Directory", "Created theme directory = " + themeFolder.mkdirs());
        }
        // The old icon background is deleted first; the mkdirs and delete results are only logged,
        // so a folder that could not be created surfaces later as an exception from
        // FileOutputStream.
        if (iconBackgroundFile.exists()) {
            Log.d("App Icon Background", "Deleted existing app icon background file = " + iconBackgroundFile.delete());
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(iconBackgroundFile);
            themeConfig.bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.close();
            Bitmap bitmap = themeConfig.wallpaper;
            if (bitmap != null) {
                fileOutputStream = new FileOutputStream(wallpaperFile);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.close();
            }
            // An existing appsDrawer.png from an earlier save is loaded into drawerBitmap before
            // toJson and applyTheme run; this method never writes that file.
            if (drawerFile.exists()) {
                themeConfig.drawerBitmap = BitmapFactory.decodeFile(drawerFile.getPath());
            }
            // content.json is written only when toJson returns an object. Any exception in this
            // block is logged and shown, and the theme is not applied.
            JSONObject json = themeConfig.toJson();
            if (json != null) {
                FileOutputStream contentStream = new FileOutputStream(contentFile);
                contentStream.write(json.toString().getBytes());
                contentStream.close();
            } else {
                Log.d("App Icon Background", "Error while creating app icon background file (1) !");
            }
        } catch (Exception e) {
            Log.d("App Icon Background", "Error while creating app icon background file (2) !\n" + e);
            // The editor stays open, so that applying can be tried again, and the theme in use
            // stays selected.
            sharedPreferences.edit().putString("selectedThemeId", previousThemeId).apply();
            progressDialog.dismiss();
            Toast.makeText(this, "Error while saving theme !", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only when the try block completes without throwing, including when toJson
        // returned null and content.json was not written.
        launcherSettings.applyTheme(themeConfig);
        // Writes the same value again through the application context; both calls resolve to the
        // same default preferences file.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("selectedThemeId", "Custom Theme").apply();
        progressDialog.dismiss();
        Toast.makeText(this, "Theme applied !", Toast.LENGTH_SHORT).show();
        // finish does not go through onBackPressed, so the screen closes without the back dialog.
        finish();
    }

    @Override
    public final void onBackPressed() {
        showBackDialog();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.custom_theme_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            showBackDialog();
        } else if (menuItem.getItemId() == R.id.menu_custom_theme_apply) {
            applyCustomTheme();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Gives the static onBackConfirmed a way to reach the framework back behaviour that the
     * override replaces.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
