/*
 * Shows the apps the launcher hides and lets the user hide more, set or remove a password for this
 * screen, and show or hide the menu entry that leads here. onCreate matches the package names
 * stored by ShortcutDatabaseHelper against LauncherSettings.installedApps and copies each match
 * into both hiddenApps and visibleApps, the list the adapter draws. The add item switches to a
 * selection mode in which visibleApps holds LauncherSettings.drawerApps. The done item writes each
 * entry of selectedApps to the HiddenApps table, drops it from drawerApps and returns to the
 * hidden list through resetToHiddenList. The menu item fields are set in onCreateOptionsMenu, and
 * the code that switches modes needs them to exist first.
 */
package navi.android.my_launcher.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import androidx.preference.PreferenceManager;

import navi.android.my_launcher.R;

import p1.CancelListener;
import p1.CheckedPasswordListener;
import p1.GridItemClickListener;
import p1.GridItemLongClickListener;
import p1.HideMenuListener;
import p1.PasswordSaveListener;

import q1.AppListAdapter;

import app.launcher.ui.ShortcutDatabaseHelper;

import models.AppItem;
import u1.LauncherSettings;

public class HiddenAppsActivity extends AppCompatActivity {

    public static final int DEFAULT_STATE = 0;

    /**
     * Shared settings singleton; its listener, when set, is told to refresh after apps are hidden
     * so the drawer stops showing them.
     */
    public final LauncherSettings launcherSettings = LauncherSettings.INSTANCE;
    public ListView appListView;
    public AppListAdapter adapter;
    public TextView hiddenAppsText, hintText;
    public AlertDialog alertDialog;
    /**
     * passwordDialog is built again on each open of the secure item, while hideMenuDialog is
     * created once and reused with its message and buttons reset.
     */
    public AlertDialog passwordDialog, hideMenuDialog;
    /**
     * Holds the dialog from the latest showProgress call; each call replaces it, so dismiss closes
     * only the newest one.
     */
    public ProgressDialog dialog;
    public SharedPreferences prefs;
    public TableRow row1, row2;

    /**
     * True from choosing add until resetToHiddenList; Up and back use it to decide between leaving
     * selection mode and leaving the screen.
     */
    public boolean isSelecting = false;

    public ShortcutDatabaseHelper db;

    /**
     * hiddenApps is the source that resetToHiddenList copies back into the display list;
     * selectedApps is read and then cleared by the done flow.
     */
    public final ArrayList<AppItem> hiddenApps = new ArrayList<>();
    public final ArrayList<AppItem> selectedApps = new ArrayList<>();
    /**
     * The adapter keeps this exact list, so every mode switch clears and refills it in place and
     * never assigns a new list.
     */
    public ArrayList<AppItem> visibleApps;
    /**
     * All four are null until onCreateOptionsMenu runs.
     */
    public MenuItem add, secure, done, hideMenu;

    public ActionBar actionBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gesture_layout);

        row1 = findViewById(R.id.gesture_shortcut_row_1);
        row2 = findViewById(R.id.gesture_shortcut_row_2);
        hiddenAppsText = findViewById(R.id.tv_hidden_apps);
        hintText = findViewById(R.id.tv_hidden_apps_hint);
        appListView = findViewById(R.id.lv_gesture);

        actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        visibleApps = new ArrayList<>();

        // The progress dialog stays up only while the lookup below runs on this thread, and it is
        // dismissed before the adapter is set.
        showProgress("Getting hidden apps...");
        db = new ShortcutDatabaseHelper(this);
        // The loop walks the installed apps, so the hidden list follows installedApps order. A
        // stored package that is no longer installed is skipped. Example: stored [a, b] and
        // installed [b, c] give only b.
        ArrayList<String> hidden_package_names = db.getHiddenPackageNames();
        ArrayList<AppItem> installed_apps = LauncherSettings.installedApps;
        for (AppItem item : installed_apps) {
            if (hidden_package_names.contains(item.packageName)) {
                visibleApps.add(item);
                hiddenApps.add(item);
            }
        }

        // The two shortcut rows from the layout are hidden on this screen.
        row1.setVisibility(View.GONE);
        row2.setVisibility(View.GONE);
        // Runs before the adapter exists, so it reads only the freshly filled visibleApps.
        updateEmptyState();
        dialog.dismiss();
        // Bound to visibleApps, the same instance that later mode switches refill.
        adapter = new AppListAdapter(this, visibleApps, "");
        appListView.setAdapter(adapter);
        // Each listener gets a mode number and this activity.
        appListView.setOnItemClickListener(new GridItemClickListener(1, this));

        appListView.setOnItemLongClickListener(new GridItemLongClickListener(0, this));

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Up is handled in the final else branch, and every other item is checked by id here.
        if (item.getItemId() != android.R.id.home) {
            if (item.getItemId()==R.id.menu_add){
                add.setVisible(false);
                secure.setVisible(false);
                hideMenu.setVisible(false);
                done.setVisible(true);
                actionBar.setTitle("Select App(s)");
                // When nothing is hidden, updateEmptyState has shown the empty heading, so it is
                // hidden here and does not sit above the selection list.
                if (hiddenApps.isEmpty())
                    hiddenAppsText.setVisibility(View.GONE);
                isSelecting = true;
                // The display list now holds all drawer apps to pick from, and hiddenApps is left
                // untouched.
                visibleApps.clear();
                visibleApps.addAll(LauncherSettings.drawerApps);
                adapter.notifyDataSetChanged();
            }
            else if (item.getItemId()==R.id.menu_secure){
                // Both values are read from preferences and are null when nothing has been stored.
                String password_type = prefs.getString(getString(R.string.hidden_apps_password_type), null);
                String password = prefs.getString(getString(R.string.hidden_apps_password), null);

                // The dialog is built on every open, so its fields, buttons, and the type and
                // password passed to the listeners are those stored now.

                    final EditText old_pass_field = new EditText(this);
                    final EditText new_pass_field = new EditText(this);
                    new_pass_field.setHint("New Password");
                    old_pass_field.setHint("Enter Current Password");
                    final LinearLayout layout1;
                    layout1 = new LinearLayout(this);
                    layout1.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    layout1.setOrientation(LinearLayout.VERTICAL);
                    layout1.setPadding(20, 10, 20, 20);
                    passwordDialog = new AlertDialog.Builder(this).create();
                    passwordDialog.setTitle("Password");
                    // The screen lock button is always added and uses mode 0 of
                    // CheckedPasswordListener.
                    passwordDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Use Screen Lock", new CheckedPasswordListener(this, new_pass_field, old_pass_field,0));
                    // The current password field appears only when a type is stored and it is not
                    // screen lock. Example: with null or "screen lock" only the new field shows,
                    // and with any other stored type both fields show.
                    if (password_type != null && !password_type.equals("screen lock")) {
                        layout1.addView(old_pass_field);
                    }
                    layout1.addView(new_pass_field);
                    // The save listener gets the type and password read at the start of this
                    // branch, along with both fields.
                    passwordDialog.setButton( DialogInterface.BUTTON_POSITIVE, "Custom", new PasswordSaveListener(this, old_pass_field, new_pass_field, password_type, password));
                    // Remove appears only when some password type is stored, and it uses mode 1 of
                    // the same listener as the screen lock button.
                    if (password_type != null){
                        passwordDialog.setButton( DialogInterface.BUTTON_NEGATIVE, "Remove Password", new CheckedPasswordListener(this, new_pass_field, old_pass_field, 1));
                    }

                    passwordDialog.setView(layout1);

                passwordDialog.show();
            }
            else if (item.getItemId()==R.id.menu_done){
                // With an empty selection nothing is written and the screen stays in selection
                // mode.
                if (selectedApps.isEmpty()) {
                    Toast.makeText(this, "Nothing selected !", Toast.LENGTH_SHORT).show();
                } else {
                    showProgress("Hiding apps...");
                    SQLiteDatabase database;
                    database = db.getWritableDatabase();
                    for (AppItem app : selectedApps) {
                        ContentValues values = new ContentValues();
                        // The id is the current time in milliseconds as text, and hiddenDate
                        // stores the same time as a number. The password column is stored empty.
                        long time = new Date().getTime();
                        values.put("id", String.valueOf(time));
                        values.put("packageName", app.packageName);
                        values.put("appName", app.appName);
                        values.put("password", "");
                        values.put("hiddenDate", time);
                        database.insert("HiddenApps", null, values);
                        // Clears the flag on the AppItem object itself, which is the same object
                        // held in drawerApps.
                        app.visible = false;
                    }

                    // Closed after all inserts in this pass.
                    database.close();
                    hiddenApps.addAll(selectedApps);
                    // For each selected app this keeps the first drawer index with the same
                    // package name. An app not found in the drawer adds no index.
                    ArrayList<Integer> positions = new ArrayList<>();
                    for (int i = 0; i < selectedApps.size(); i++) {
                        for (int j = 0; j < LauncherSettings.drawerApps.size(); j++) {
                            if (LauncherSettings.drawerApps.get(j).packageName.equals(selectedApps.get(i).packageName)) {
                                positions.add(j);
                                break;
                            }
                        }
                    }
                    // Remove from the highest index down so earlier removals don't shift later ones
                    Collections.sort(positions, Collections.reverseOrder());
                    // pos is a primitive int, so remove(int) removes by index and not by value.
                    // Example: [2, 5] sorts to [5, 2]; removing 2 first would shift the app at 5
                    // down to 4.
                    for (int pos : positions) {
                        LauncherSettings.drawerApps.remove(pos);
                    }

                    // The listener can be null, and then no refresh is requested.
                    if (launcherSettings.listener!=null)
                        launcherSettings.listener.refresh(null);

                    dialog.dismiss();
                    // Returns to the hidden list, which now includes the apps just added to
                    // hiddenApps.
                    resetToHiddenList();
                }
            }
            else if (item.getItemId()==R.id.menu_hide_menu){
                if (hideMenuDialog == null){
                    hideMenuDialog = new AlertDialog.Builder(this).create();
                }
                // Title, message and buttons are set again on each open so the dialog matches the
                // current preference.
                hideMenuDialog.setTitle("Alert !");

                // The preference defaults to true, meaning the menu is shown. Then the dialog
                // offers Hide with mode 0; otherwise it offers Yes with mode 1.
                if (prefs.getBoolean(getString(R.string.show_hide_apps_menu), true)) {
                    hideMenuDialog.setMessage("You can access hide menu by from \"Customization\" -> \"Info\" -> long press on \"Tiny Launcher\".");
                    hideMenuDialog.setButton( DialogInterface.BUTTON_POSITIVE, "Hide", new HideMenuListener(this, 0));
                } else {
                    hideMenuDialog.setMessage("Are you sure to show \"Hidden Apps\" menu ?");
                    hideMenuDialog.setButton( DialogInterface.BUTTON_POSITIVE, "Yes", new HideMenuListener(this, 1));
                }
                hideMenuDialog.setButton( DialogInterface.BUTTON_NEGATIVE, "No", new CancelListener(2));
                hideMenuDialog.show();
            }
        } else {
            // Up outside selection mode closes the screen, while inside it Up only goes back to
            // the hidden list.
            if (!isSelecting)
                finish();
            else
            {
                resetToHiddenList();
            }
        }
        // Every item also reaches the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Acts only when the display list is empty: it shows the no-hidden-apps heading and hides the
     * hint. A non-empty list leaves both views as they are.
     */
    public final void updateEmptyState() {
        if (visibleApps.isEmpty()) {
            hintText.setVisibility(View.INVISIBLE);
            hiddenAppsText.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Restores the normal title and menu, refills the display list from hiddenApps, clears the
     * selection and checks the empty state again. The menu items must already be inflated.
     */
    public final void resetToHiddenList()
    {
        actionBar.setTitle("Hidden Apps");
        add.setVisible(true);
        secure.setVisible(true);
        hideMenu.setVisible(true);
        done.setVisible(false);
        isSelecting = false;
        visibleApps.clear();
        visibleApps.addAll(hiddenApps);
        adapter.notifyDataSetChanged();
        // Cleared so the next selection starts empty and the same apps are not inserted a second
        // time.
        selectedApps.clear();
        updateEmptyState();
    }

    /**
     * Opens a progress dialog that back presses and outside taps cannot close, so only code can
     * dismiss it.
     */
    public final void showProgress(String des) {
        dialog = new ProgressDialog(this);
        dialog.setTitle("Please wait");
        dialog.setMessage(des);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public final void onBackPressed() {
        // Back works like Up: in selection mode it returns to the hidden list and does not close
        // the screen.
        if (isSelecting)
            resetToHiddenList();
        else
            super.onBackPressed();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.hidden_apps_menu, menu);
        add = menu.findItem(R.id.menu_add);
        secure = menu.findItem(R.id.menu_secure);
        done = menu.findItem(R.id.menu_done);
        hideMenu = menu.findItem(R.id.menu_hide_menu);
        // When the preference is false the entry is hidden, so the item title changes to offer
        // showing it. This matches the dialog branch in onOptionsItemSelected.
        if (!prefs.getBoolean(getString(R.string.show_hide_apps_menu), true)) {
            hideMenu.setTitle("Show menu in Customization");
        }
        return super.onCreateOptionsMenu(menu);
    }
}
