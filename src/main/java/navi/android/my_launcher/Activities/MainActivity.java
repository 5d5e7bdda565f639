/*
 * Runs a home-screen launcher: a free-form home layout of pinned apps, pinned shortcuts and
 * widgets, plus an app drawer grid with a search field and an alphabet index. onCreate finds the
 * views, builds helpers and calls reloadSettings(true), which applies LauncherSettings and
 * restores each row of the Shortcuts table through addItemView, loadShortcut and addWidget. Every
 * home item is added through addItemView, so it sits both in rootLayout and in shortcutViews,
 * which placeItem and isTaken scan for free spots and removeShortcut prunes by package. New
 * widgets arrive through onActivityResult, and a theme loads from storage only once the storage
 * permission is granted.
 */
package navi.android.my_launcher.Activities;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import compat.ShortcutSupport;

import androidx.core.content.ContextCompat;

import androidx.activity.result.contract.ActivityResultContracts;

import helpers.StorageHelper;
import helpers.SearchTextWatcher;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import navi.android.my_launcher.R;
import navi.android.my_launcher.Utilities.AppChangeReceiver;

import p1.CancelListener;
import listeners.GestureListener;
import listeners.ItemClickListener;
import listeners.ItemLongClickListener;
import listeners.ItemTouchListener;
import listeners.MainCallback;
import listeners.MainClickListener;
import listeners.MainTouchListener;
import listeners.MenuClickListener;
import listeners.RefreshLongClickListener;
import listeners.ShortcutMenuListener;
import listeners.SlideDownListener;

import adapters.AlphabetAdapter;
import adapters.AppsGridAdapter;
import adapters.ShortcutMenuAdapter;

import dialogs.ShortcutMenu;

import callbacks.LauncherCallbacks;

import data.GridHelper;
import app.launcher.ui.ShortcutDatabaseHelper;

import holders.AppViewHolder;

import modifiers.ParticleModifier;

import particles.ParticleAnimatorListener;
import particles.ParticleUpdateListener;
import particles.AnimatedParticle;
import particles.Particle;
import particles.ParticleBurst;
import particles.ParticleView;

import androidx.core.app.ActivityCompat;

import models.AppItem;
import u1.LauncherSettings;
import app.launcher.ui.ShortcutItem;
import u1.ThemeConfig;

import utils.AppsLoader;
import v1.ErrorDialog;

import widgets.LauncherWidgetHost;
import widgets.LauncherWidgetView;

public class MainActivity extends AppCompatActivity implements LauncherCallbacks {

    /**
     * Passed as the flags argument of hideSoftInputFromWindow in hideKeyboard.
     */
    public static final int NO_FLAGS = 0;
    public LauncherSettings launcherSettings;
    /**
     * Drawer app list; uninstallAppAnimated removes entries from it and hands the shortened list
     * to launcherSettings.update, and reloadApps shows its size in appsCountView.
     */
    public final ArrayList<AppItem> apps = new ArrayList<>();

    public AlphabetAdapter alphabetAdapter;
    /**
     * Set by showSearch; onBackPressed and onNewIntent clear it as they start the slide-down
     * animation, so a second back press does not animate again.
     */
    public boolean appsDrawerOpen;
    public AppsGridAdapter appsAdapter;
    public AppsLoader appsLoader;
    public AppChangeReceiver appChangeReceiver;
    public IntentFilter packageFilter;
    public ImageView appsBackground;
    public ProgressBar loadingBar;
    public String[] alphabets;
    public EditText searchEditText;
    public ImageView appsTrigger;
    public PackageManager packageManager;
    /**
     * Registered in onCreate outside the try block, before checkStoragePermission runs; launching
     * it before registration would fail, so that order must stay.
     */
    public ActivityResultLauncher permissionLauncher;
    public RelativeLayout appsGridLayout;
    public ShortcutMenu shortcutMenu;
    public ShortcutDatabaseHelper shortcutDatabase;
    public RelativeLayout rootLayout;
    /**
     * Kept between onNewIntent and onRequestPermissionsResult, so the requested theme can still be
     * loaded once the permission dialog returns.
     */
    public String themeId;
    public TableRow searchRow;
    public TextView appsCountView;
    public RecyclerView appsRecycler;
    public ErrorDialog errorDialog;
    public AlertDialog menuDialog;
    public AlertDialog widgetDialog;
    public Intent customizationIntent;
    public Intent uninstallIntent;
    public Intent settingsIntent;
    public Intent dialIntent;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Intent browseIntent;
    public int minWidth;
    public TextView popupText;
    /**
     * A 50 x 50 popup whose only content is popupText, set up at the end of onCreate.
     */
    public final PopupWindow popupWindow = new PopupWindow();
    /**
     * When true, onRestart clears it and reloads settings; onNewIntent reloads too but leaves it
     * set.
     */
    public boolean pendingReload;
    public Animation slideUpAnimation;
    public Animation slideDownAnimation;
    /**
     * Drawer item used by showAppMenu when isPinned is false; selectedItem at 169 is the home item
     * used when it is true.
     */
    public AppItem selectedApp;

    /**
     * Shared result of the latest shortcut query; showAppMenu and loadShortcut both overwrite it,
     * and showAppMenu hands the same list to the shortcut menu and its adapter.
     */
    public List<ShortcutInfo> shortcutInfos = new ArrayList<>();
    public String shortcutPackage;
    public ShortcutItem selectedItem;
    public LauncherApps launcherApps;

    /**
     * Every item added to rootLayout through addItemView, in the order added; placeItem and
     * isTaken compare positions against it and removeShortcut removes from it.
     */
    public final ArrayList<ShortcutItem> shortcutViews = new ArrayList<>();
    public LauncherWidgetHost widgetHost;
    public AppWidgetManager appWidgetManager;
    /**
     * Set from the requested orientation on first load and from Configuration.orientation on later
     * changes; AlphabetAdapter gets the same value.
     */
    public int currentOrientation;
    public Resources resources;
    public RecyclerView alphabetsRecycler;
    public StorageHelper storageHelper;
    public InputMethodManager inputMethodManager;
    public SearchTextWatcher searchWatcher;
    public GridLayoutManager gridLayoutManager;
    public GestureDetector gestureDetector;
    public GestureListener gestureListener;
    public long lastClickTime;
    public GridHelper gridHelper;
    /**
     * Cached with statusBarService on the first "Notification Area" gesture, so the reflective
     * lookup runs once.
     */
    public Method expandPanelMethod;
    public Object statusBarService;
    public SeekBar widthSeekBar;
    public SeekBar heightSeekBar;
    public TextView widthLabel;
    public TextView heightLabel;
    public int minHeight;
    public boolean widgetsLoaded;

    /**
     * Removes a package from the home screen, from every drag-gesture binding (each falls back to
     * its default at once) and from the database, which drops every row for the package.
     */
    public final void removeShortcut(String packageName) {
        // The iterator removes every view of the package without a
        // ConcurrentModificationException.
        for (Iterator<ShortcutItem> it = shortcutViews.iterator(); it.hasNext(); ) {
            // Views are matched by package name, so shortcuts and widgets of the package go too,
            // not only the app icon.
            ShortcutItem item = it.next();
            if (item.packageName.equals(packageName)) {
                rootLayout.removeView(item.view);
                it.remove();
            }
        }
        // Each gesture binding stores a package name or a named action; removing the preference
        // key and resetting the field keeps stored and in-memory values in step.
        if (packageName.equals(launcherSettings.dragLeftApp)) {
            launcherSettings.preferences.edit().remove("dragLeft").apply();
            launcherSettings.dragLeftApp = "None";
        }
        if (packageName.equals(launcherSettings.dragUpApp)) {
            launcherSettings.preferences.edit().remove("dragUp").apply();
            // "Apps Drawer" is the named action that openGesture answers with showSearch, so an
            // upward drag still opens the drawer.
            launcherSettings.dragUpApp = "Apps Drawer";
        }
        if (packageName.equals(launcherSettings.dragRightApp)) {
            launcherSettings.preferences.edit().remove("dragRight").apply();
            launcherSettings.dragRightApp = "None";
        }
        if (packageName.equals(launcherSettings.dragDownApp)) {
            launcherSettings.preferences.edit().remove("dragDown").apply();
            launcherSettings.dragDownApp = "None";
        }

        // The helper's removePackage does the delete; the database handle opened here is closed
        // right after.
        SQLiteDatabase database = shortcutDatabase.getWritableDatabase();
        shortcutDatabase.removePackage(packageName);
        database.close();
        // Forces a redraw of the home layout after the views were removed.
        rootLayout.invalidate();
    }

    /**
     * Opens the drawer: hides the home layout, shows the grid with the slide-up animation and
     * attaches the search watcher.
     */
    public final void showSearch() {
        appsDrawerOpen = true;
        rootLayout.setVisibility(View.GONE);
        appsGridLayout.setVisibility(View.VISIBLE);
        appsGridLayout.startAnimation(slideUpAnimation);
        searchEditText.addTextChangedListener(searchWatcher);
    }

    /**
     * isPinned selects the pinned home item (selectedItem) rather than the drawer item (selectedApp) and
     * switches the action button to "Remove". skipShortcuts skips the shortcut query, so the menu opens with
     * an empty list. visibility applies only to the action button.
     */
    public final void showAppMenu(int visibility, boolean isPinned, boolean skipShortcuts) {
        // Clearing first means a skipped or failed query leaves the menu with an empty list rather
        // than the previous package's shortcuts.
        shortcutInfos.clear();
        shortcutPackage = isPinned ? selectedItem.packageName : selectedApp.packageName;
        // The menu is built once and reused; every call rebuilds its adapter and action button
        // below.
        if (shortcutMenu == null) {
            shortcutMenu = new ShortcutMenu(this, this.launcherApps, this.resources, new ShortcutMenuListener(this));
        }
        // Shortcut APIs exist from API 25, and hasShortcutHostPermission is true only while this
        // app is the default launcher.
        if (!skipShortcuts && android.os.Build.VERSION.SDK_INT >= 25 && this.launcherApps.hasShortcutHostPermission()) {
            try {
                LauncherApps.ShortcutQuery shortcutQuery = new LauncherApps.ShortcutQuery();
                // Matches dynamic, pinned and manifest shortcuts, so the menu lists every kind the
                // package publishes.
                shortcutQuery.setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC | LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED | LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST);
                shortcutQuery.setPackage(shortcutPackage);
                // Restricted to the current user's profile through myUserHandle.
                shortcutInfos = launcherApps.getShortcuts(shortcutQuery, android.os.Process.myUserHandle());
                // A null answer is replaced so the adapter always receives a list.
                if (shortcutInfos == null) {
                    shortcutInfos = new ArrayList<>();
                }
            } catch (Exception e) {
                Log.d("Main app menu error", e.toString());
            }
        }
        // The menu's fields are set directly and the adapter is rebuilt from them, so the list
        // must be assigned before the adapter is created.
        shortcutMenu.shortcuts = shortcutInfos;
        shortcutMenu.adapter = new ShortcutMenuAdapter(shortcutMenu.context, shortcutMenu.shortcuts, shortcutMenu.launcherApps, shortcutMenu.resources);
        shortcutMenu.isPinned = isPinned;
        if (isPinned) {
            shortcutMenu.actionIcon.setImageResource(R.drawable.close);
            shortcutMenu.actionText.setText("Remove");
        } else {
            shortcutMenu.actionIcon.setImageResource(R.drawable.home);
            shortcutMenu.actionText.setText("Add to Home Screen");
        }
        shortcutMenu.shortcutsList.setAdapter(shortcutMenu.adapter);
        shortcutMenu.actionButton.setVisibility(visibility);
        shortcutMenu.show();
        System.out.println("Dialog Shown");
    }

    /**
     * Handles the widget flow: result 111 carries the chosen widget id in its "appWidgetId" extra;
     * a provider with a configure activity is sent there with request 222, and the widget is added
     * once that result comes back OK.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            int appWidgetId;
            AppWidgetProviderInfo widgetProviderInfo;
            // The -321 marker tells addWidget to read the id from this intent and save a new row;
            // (150, 300) is where the free-spot search starts and -1 sizes mean the provider's
            // default.
            if (requestCode == 111) {
                appWidgetId = intent.getExtras().getInt("appWidgetId", -1);
                widgetProviderInfo = appWidgetManager.getAppWidgetInfo(appWidgetId);
                if (widgetProviderInfo.configure != null) {
                    Intent configureIntent = new Intent("android.appwidget.action.APPWIDGET_CONFIGURE");
                    configureIntent.setComponent(widgetProviderInfo.configure);
                    configureIntent.putExtra("appWidgetId", appWidgetId);
                    startActivityForResult(configureIntent, 222);
                } else {
                    addWidget(null, intent, -321, 150, 300, -1, -1);
                }
            } else if (requestCode == 222) {
                addWidget(null, intent, -321, 150, 300, -1, -1);

            }
        } else if (resultCode == RESULT_CANCELED && intent != null) {
            int appWidgetId = intent.getIntExtra("appWidgetId", -1);
            if (appWidgetId != -1) {
                widgetHost.deleteAppWidgetId(appWidgetId);
            }
        }
    }

    /**
     * Only the alphabet index depends on orientation here; an unchanged orientation skips its
     * rebuild.
     */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (this.currentOrientation != configuration.orientation) {
            this.currentOrientation = configuration.orientation;
            alphabetAdapter.orientation = configuration.orientation;
            alphabetAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Any exception during view lookup and setup is shown in a toast and printed, and onCreate
        // then goes on past the try block.
        try {
            setContentView(R.layout.activity_main);
            rootLayout = findViewById(R.id.rl_root);
            loadingBar = findViewById(R.id.pbAppsLoader);
            appsGridLayout = findViewById(R.id.rl_apps_grid);
            appsRecycler = appsGridLayout.findViewById(R.id.appsGridView);
            searchRow = appsGridLayout.findViewById(R.id.trSearch);
            alphabetsRecycler = appsGridLayout.findViewById(R.id.rv_alphabets);
            searchEditText = searchRow.findViewById(R.id.et_apps_search);
            appsBackground = appsGridLayout.findViewById(R.id.iv_apps_bg);
            appsCountView = searchRow.findViewById(R.id.tv_refresh_apps);
            appsTrigger = rootLayout.findViewById(R.id.iv_apps_trigger);
            slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
            slideDownAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_down);
            // The widget manager and host are built on the application context rather than the
            // activity.
            appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
            widgetHost = new LauncherWidgetHost(getApplicationContext());
            errorDialog = new ErrorDialog(this);
            resources = getResources();
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            storageHelper = new StorageHelper(this);
            // Below API 25 launcherApps stays null; showAppMenu and the restore in reloadSettings
            // check API 25 before using it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                launcherApps = (LauncherApps) getSystemService("launcherapps");
                ShortcutSupport.checkManager(getSystemService(ShortcutManager.class));
            }
            // packageManager is assigned before reloadSettings(true) because restoring home items
            // looks up icons through it, and before the loader runs because execute receives it.
            appsLoader = new AppsLoader(this);
            appsLoader.onLoaded = new MainCallback(this, 2);
            packageManager = getPackageManager();
            // reloadSettings(true) needs rootLayout, searchRow, appsCountView, appsTrigger and
            // appsRecycler already found, and it creates gridHelper.
            reloadSettings(true);
            appsLoader.execute(packageManager);
            appsTrigger.setOnClickListener(new MainClickListener(this, 0));
            slideDownAnimation.setAnimationListener(new SlideDownListener(this));
            shortcutDatabase = new ShortcutDatabaseHelper(this);
            customizationIntent = new Intent(this, CustomizationActivity.class);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The listener receives the index of the tapped entry: 0 for "Add widget", 1 for
            // "Customization".
            builder.setItems(new CharSequence[]{"Add widget", "Customization"}, new MenuClickListener(this, 0));
            menuDialog = builder.create();
            searchWatcher = new SearchTextWatcher(this, 1);
            searchEditText.addTextChangedListener(searchWatcher);
            settingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            uninstallIntent = new Intent("android.intent.action.DELETE");
            gestureListener = new GestureListener(this);
            gestureDetector = new GestureDetector(this, gestureListener);
            // Package broadcasts carry package: data URIs, so the filter must add the "package"
            // scheme to match any of the three actions.
            appChangeReceiver = new AppChangeReceiver(this, this);
            packageFilter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
            packageFilter.addAction("android.intent.action.PACKAGE_REMOVED");
            packageFilter.addAction("android.intent.action.PACKAGE_CHANGED");
            packageFilter.addDataScheme("package");
            rootLayout.setOnTouchListener(new MainTouchListener(this, 0));
            appsRecycler.setOnTouchListener(new MainTouchListener(this, 1));
            // Dereferences gridHelper, which reloadSettings(true) assigns; a null here ends the
            // try block through the catch.
            gridHelper.getClass();
            appsCountView.setOnClickListener(new MainClickListener(this, 1));
            appsCountView.setOnLongClickListener(new RefreshLongClickListener(this));
        } catch (Exception e) {
            System.out.println("Error : " + e);
            Toast.makeText(this, "Error : " + e, Toast.LENGTH_LONG).show();
        }
        // registerForActivityResult has to run before the activity starts, which is why it sits in
        // onCreate, outside the try so it runs even after a setup failure.
        ActivityResultContracts.RequestPermission requestPermission = new ActivityResultContracts.RequestPermission();
        permissionLauncher = this.registerForActivityResult(requestPermission, new MainCallback(this, 0));

        // May show the permission request at once; the answer goes to the MainCallback registered
        // just above.
        checkStoragePermission();
        popupText = new TextView(this);
        popupText.setWidth(40);
        popupText.setHeight(40);
        // The 40 x 40 text sits inside a 50 x 50 popup.
        popupText.setTextColor(Color.BLACK);
        popupText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        popupWindow.setContentView(popupText);
        popupWindow.setHeight(50);
        popupWindow.setWidth(50);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.round_cornered_white_bg));
        // alphabetAdapter relies on launcherSettings and currentOrientation, both set by
        // reloadSettings(true) earlier in onCreate.
        alphabets = getResources().getStringArray(R.array.alphabets);
        alphabetAdapter = new AlphabetAdapter(this, launcherSettings.screenHeight, currentOrientation);
        alphabetAdapter.onLetterSelected = new MainCallback(this, 1);
        alphabetsRecycler.setAdapter(alphabetAdapter);
    }

    @Override
    public final void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        Log.d("Data", String.valueOf(intent.getIntExtra("customAction", -1)));
        String packageName = intent.getPackage();
        // Intents with no package or with this app's package close the keyboard and the drawer and
        // apply a pending reload; intents for other packages skip that but still reach the theme
        // check below.
        if (packageName == null || packageName.equals(this.getPackageName())) {
            if (inputMethodManager != null) {
                hideKeyboard();
            }
            if (appsDrawerOpen) {
                appsDrawerOpen = false;
                appsGridLayout.startAnimation(slideDownAnimation);
            }
            // pendingReload is not cleared here, so onRestart will reload again when it finds the
            // flag set.
            if (pendingReload) {
                reloadSettings(false);
            }
        }
        // customAction 0 applies the theme named by the "themeId" extra, which is read from
        // external storage and so needs the storage permission first.
        // From API 33 that is READ_MEDIA_IMAGES, as in checkStoragePermission.
        if (intent.getIntExtra("customAction", -1) == 0) {
            themeId = intent.getStringExtra("themeId");
            String permission = Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES" : "android.permission.WRITE_EXTERNAL_STORAGE";
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                ThemeConfig themeConfig = new ThemeConfig();
                themeConfig.load(this, storageHelper.directory, themeId);
                launcherSettings.applyTheme(themeConfig);
            } else if (Build.VERSION.SDK_INT >= 23) {
                // Request code 2 is the one onRequestPermissionsResult checks; below API 23
                // permissions are granted at install, so there is nothing to ask for.
                ActivityCompat.requestPermissions(this, new String[]{permission}, 2);
            }
        }
    }

    /**
     * Only request code 2 is handled and only the first result is read, since onNewIntent asks for
     * one permission; the theme loaded is the themeId saved there.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ThemeConfig themeConfig = new ThemeConfig();
            themeConfig.load(this, storageHelper.directory, themeId);
            launcherSettings.applyTheme(themeConfig);
        }
    }

    /**
     * Rebuilds a pinned shortcut from its stored package and label. The first shortcut whose short
     * label equals appName is used (a null label matches only a null appName). If none matches, the
     * method returns without adding anything.
     */
    public final void loadShortcut(String shortcutId, String packageName, String appName, int x, int y) {
        ShortcutInfo shortcutInfo;
        // Without host permission no query is made and the user is told to set this app as the
        // default launcher.
        if (this.launcherApps.hasShortcutHostPermission()) {
            try {
                LauncherApps.ShortcutQuery shortcutQuery = new LauncherApps.ShortcutQuery();
                shortcutQuery.setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC | LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED | LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST);
                shortcutQuery.setPackage(packageName);
                // The query result replaces the shared shortcutInfos field, the same one
                // showAppMenu uses.
                shortcutInfos = this.launcherApps.getShortcuts(shortcutQuery, android.os.Process.myUserHandle());
                if (shortcutInfos != null) {
                    Iterator<ShortcutInfo> it = shortcutInfos.iterator();
                    // The loop ends by break on the first label match, leaving shortcutInfo set,
                    // or by return when the list runs out.
                    while (true) {
                        if (it.hasNext()) {
                            shortcutInfo = it.next();
                            CharSequence shortLabel = shortcutInfo.getShortLabel();

                            if ((shortLabel != null ? shortLabel.equals(appName) : shortLabel == appName))
                                break;
                        } else
                            return;
                    }

                    // The rebuilt item is not written to the database, since it was read from
                    // there; it is only added to the home layout.
                    ShortcutItem shortcutItem = new ShortcutItem();
                    shortcutItem.shortcutId = shortcutId;
                    shortcutItem.packageName = shortcutInfo.getPackage();

                    shortcutItem.appName = shortcutInfo.getShortLabel().toString();
                    // The icon is fetched for the display's density so it matches other home
                    // icons.
                    shortcutItem.icon = this.launcherApps.getShortcutIconDrawable(shortcutInfo, resources.getDisplayMetrics().densityDpi);
                    shortcutItem.shortcutInfo = shortcutInfo;
                    // Type 2 marks a shortcut, the same value reloadSettings dispatches to this
                    // method; the item is a square of itemSize at its stored x and y.
                    shortcutItem.type = 2;
                    shortcutItem.posX = x;
                    shortcutItem.posY = y;
                    int itemSize = this.launcherSettings.itemSize;
                    shortcutItem.height = itemSize;
                    shortcutItem.width = itemSize;
                    // false keeps the stored position instead of searching for a free spot.
                    addItemView(shortcutItem, false);
                } else {
                    shortcutInfos = new ArrayList<>();
                }
            } catch (Exception e) {
                Log.d("Main app menu error", e.toString());
            }
        } else {
            this.errorDialog.showMessage("Set as default launcher to use shortcuts !");
        }
    }

    /**
     * A view is built only when the item has none, so addWidget's host view keeps its own size;
     * listeners are attached on every call. The view must not already have a parent, because
     * adding a child that has one throws.
     */
    public final void addItemView(ShortcutItem shortcutItem, boolean findFreeSpot) {
        if (shortcutItem.view == null) {
            shortcutItem.view = LayoutInflater.from(this).inflate(R.layout.app_item_layout, null);
            // Regular and shortcut items are squares of itemSize pixels, matching the step size
            // placeItem uses.
            shortcutItem.view.setLayoutParams(new RelativeLayout.LayoutParams(launcherSettings.itemSize, launcherSettings.itemSize));
            ImageView imageView = shortcutItem.view.findViewById(R.id.iv_main_icon);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageDrawable(shortcutItem.icon);
            TextView textView = shortcutItem.view.findViewById(R.id.tv_main_name);
            textView.setTextSize(launcherSettings.labelTextSize);
            textView.setTextColor(launcherSettings.theme.labelColor);
            textView.setText(shortcutItem.appName);
            textView.setVisibility(launcherSettings.labelVisibility);
            // Shortcut icons (type 2) get an 18-pixel inset on each side so they look smaller than
            // app icons.
            if (shortcutItem.type == 2) {
                imageView.setPadding(18, 18, 18, 18);
            }
        }
        shortcutItem.view.setOnClickListener(new ItemClickListener(this, 0, shortcutItem));
        shortcutItem.view.setOnLongClickListener(new ItemLongClickListener(this, 1, shortcutItem));
        shortcutItem.view.setOnTouchListener(new ItemTouchListener(this, shortcutItem));
        // The spot is searched before the item joins shortcutViews, so isTaken never compares the
        // item with its own position.
        if (findFreeSpot) {
            placeItem(shortcutItem, 150, 300);
        }
        shortcutItem.view.setX(shortcutItem.posX);
        shortcutItem.view.setY(shortcutItem.posY);
        rootLayout.addView(shortcutItem.view);
        rootLayout.invalidate();
        // Added last, after the view is in rootLayout, so shortcutViews and the layout stay in
        // step.
        shortcutViews.add(shortcutItem);
    }

    /**
     * Returns true when storage access is already granted or below API 23; otherwise it launches
     * the request and returns false, and the answer arrives later through permissionLauncher's
     * callback.
     */
    public final boolean checkStoragePermission() {
        if (android.os.Build.VERSION.SDK_INT < 23) {
            return true;
        }
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        } else if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // From API 33 the image permission is asked for, earlier the write permission, matching
        // the checks above.
        permissionLauncher.launch(Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES" : "android.permission.WRITE_EXTERNAL_STORAGE");
        return false;
    }

    /**
     * Looks for a free spot starting at (x, y). With no items on the home screen, the item keeps
     * the x and y it already has.
     */
    public final void placeItem(ShortcutItem shortcutItem, int x, int y) {
        boolean placed = false;
        // The walk is diagonal: each step adds itemSize to x and to y while the item still fits on
        // screen, so a coordinate at the edge stops growing.
        while (!placed) {
            if (shortcutViews.isEmpty()) {
                break;
            }
            int tries = 0;
            // With n items, one inner pass checks up to n points. Example: itemSize 150, items at
            // (150, 300) and (300, 450): (150, 300) is taken, step to (300, 450), taken again, the
            // pass ends; the outer step gives (450, 600), which the next pass finds free.
            while (tries < shortcutViews.size()) {
                if (isTaken(x, y)) {
                    tries++;
                    if (tries < shortcutViews.size()) {
                        if (launcherSettings.screenWidth >= x + launcherSettings.itemSize) {
                            x += launcherSettings.itemSize;
                        }
                        if (launcherSettings.screenHeight >= y + launcherSettings.itemSize) {
                            y += launcherSettings.itemSize;
                        }
                    }
                } else {
                    shortcutItem.posX = x;
                    shortcutItem.posY = y;
                    placed = true;
                    break;
                }
            }
            // After a placement these steps change only the locals, and the outer loop ends
            // because placed is true.
            if (launcherSettings.screenWidth >= x + launcherSettings.itemSize) {
                x += launcherSettings.itemSize;
            }
            if (launcherSettings.screenHeight >= y + launcherSettings.itemSize) {
                y += launcherSettings.itemSize;
            }
        }
    }

    /**
     * True when an item already stands at (x, y) and placeItem's walk can still move on; at the
     * walk's last point the spot is used even when taken.
     */
    private boolean isTaken(int x, int y) {
        for (ShortcutItem item : shortcutViews) {
            if (item.posX == x && item.posY == y) {
                // Example: screen 1080 x 2000, itemSize 150, x 960 and y 1900: 1110 > 1080 and
                // 2050 > 2000, so the taken spot reports false and is used.
                return launcherSettings.screenWidth >= x + launcherSettings.itemSize || launcherSettings.screenHeight >= y + launcherSettings.itemSize;
            }
        }
        return false;
    }

    /**
     * Creates a widget view and adds it to the home screen. When appWidgetId is -321, the id comes from the
     * "appWidgetId" extra of intent and the widget is stored under a new row. Any other appWidgetId is a
     * stored widget id and nothing is written. width and height are the saved size, or -1 for
     * the provider's default size.
     */
    public final void addWidget(String shortcutId, Intent intent, int appWidgetId, int x, int y, int width, int height) {
        try {
            Log.d("Widget ID: ", String.valueOf(appWidgetId));
            int widgetId;
            if (appWidgetId == -321) {
                // For a new widget the id must be in the intent's extras; a missing bundle or
                // extra throws and lands in the catch.
                widgetId = intent.getExtras().getInt("appWidgetId", -1);
            } else {
                widgetId = appWidgetId;
            }
            // getAppWidgetInfo gives null for an id with no bound provider.
            AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(widgetId);
            // A widget whose provider app is gone has no info; it is not shown and its row stays.
            if (appWidgetInfo == null) {
                return;
            }
            // The cast holds only while LauncherWidgetHost creates LauncherWidgetView instances.
            LauncherWidgetView hostView = (LauncherWidgetView) widgetHost.createView(getApplicationContext(), widgetId, appWidgetInfo);
            hostView.setAppWidget(widgetId, appWidgetInfo);
            ShortcutItem shortcutItem = new ShortcutItem();
            // The provider's package is recorded so removeShortcut for that package also removes
            // the widget.
            shortcutItem.packageName = appWidgetInfo.provider.getPackageName();
            shortcutItem.widgetInfo = appWidgetInfo;
            shortcutItem.shortcutId = shortcutId;
            shortcutItem.widgetId = widgetId;
            shortcutItem.appName = "widget";
            shortcutItem.type = 1;
            shortcutItem.posX = x;
            shortcutItem.posY = y;
            // The free-spot walk starts at the given point, so a stored widget whose spot was
            // already taken by an earlier restored item moves along the diagonal; for a new widget
            // addItemView repeats the walk from (150, 300).
            placeItem(shortcutItem, x, y);
            // Saved sizes are clamped to at least 50 pixels: a saved 40 x 30 becomes 50 x 50.
            if (width != -1) {
                if (height < 50) {
                    height = 50;
                }
                shortcutItem.height = height;
                shortcutItem.width = width < 50 ? 50 : width;
            } else if (Build.VERSION.SDK_INT >= 31) {
                // From API 31 the provider's target size in cells is used, a cell being one home
                // icon, never below the minimum size that older versions use.
                shortcutItem.width = Math.max(appWidgetInfo.minWidth, appWidgetInfo.targetCellWidth * launcherSettings.itemSize);
                // Example: itemSize 150, two target cells wide, minWidth 250: max(250, 300) gives
                // 300.
                shortcutItem.height = Math.max(appWidgetInfo.minHeight, appWidgetInfo.targetCellHeight * launcherSettings.itemSize);
            } else {
                shortcutItem.width = appWidgetInfo.minWidth;
                shortcutItem.height = appWidgetInfo.minHeight;
            }
            shortcutItem.view = hostView;
            // Because shortcutItem.view is set, addItemView skips inflating and these layout
            // params stay.
            hostView.setLayoutParams(new RelativeLayout.LayoutParams(shortcutItem.width, shortcutItem.height));
            if (appWidgetId == -321) {
                // A new widget's row key is the current time in milliseconds.
                shortcutItem.shortcutId = String.valueOf(new Date().getTime());
                ContentValues values = shortcutItem.toContentValues();
                SQLiteDatabase database = shortcutDatabase.getWritableDatabase();
                database.insert("Shortcuts", null, values);
                database.close();
            }
            // Only a new widget looks for a free spot from (150, 300); a restored one keeps its place.
            addItemView(shortcutItem, appWidgetId == -321);
            Log.d("Create Widget", shortcutItem.toString());
        } catch (Exception e) {
            // Any failure here, such as a missing extra or a failed cast, is shown in the error
            // dialog instead of being thrown.
            String message = (("Error while creating widget !\n" + e) + "At: ") + e.getStackTrace()[0].getLineNumber();

            errorDialog.dialog.setMessage(message);
            errorDialog.dialog.show();
        }
    }

    public final void hideKeyboard() {
        // With nothing focused a new View stands in, so the call does not dereference null.
        View currentFocus = this.getCurrentFocus();
        if (currentFocus == null) {
            currentFocus = new View(this);
        }
        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), NO_FLAGS);
    }

    /**
     * Applies LauncherSettings to the views. firstLoad marks the first load: it rebuilds the home screen
     * from the database and registers the settings listeners, which later reloads leave in place.
     */
    public final void reloadSettings(boolean firstLoad) {
        // LauncherSettings is a single shared instance; load receives firstLoad as well.
        launcherSettings = LauncherSettings.INSTANCE;

        launcherSettings.load(this, firstLoad);

        // A new GridHelper is built on every reload from the current column, row, icon size and
        // spacing values.
        gridHelper = new GridHelper(this, this.launcherSettings.appsColumns, this.launcherSettings.appsRows, this.launcherSettings.appsIconSize, this.launcherSettings.appsSpacing, appsRecycler);
        gridHelper.mode = this.launcherSettings.gridMode;
        ThemeConfig themeConfig = launcherSettings.theme;
        searchRow.setBackground(themeConfig.searchBackground);
        searchEditText.setTextColor(themeConfig.searchTextColor);
        searchEditText.setHintTextColor(themeConfig.searchTextColor);
        searchRow.setVisibility(launcherSettings.searchBarVisibility);
        appsCountView.setBackground(themeConfig.refreshBackground);
        appsCountView.setTextColor(themeConfig.refreshTextColor);
        appsTrigger.setVisibility(launcherSettings.appsTriggerVisibility);
        // The requested orientation is looked up by index in ErrorDialog.orientations.
        setRequestedOrientation(ErrorDialog.orientations[launcherSettings.orientationIndex]);
        if (firstLoad) {
            new AlertDialog.Builder(this).create().setButton(DialogInterface.BUTTON_POSITIVE, "Ok", new CancelListener(7));
            currentOrientation = getRequestedOrientation();
            // The list is emptied before the restore so it holds only the rows loaded below.
            shortcutViews.clear();
            rootLayout.invalidate();
            ShortcutDatabaseHelper databaseHelper = new ShortcutDatabaseHelper(this);
            ArrayList<ShortcutItem> savedItems = new ArrayList<>();
            SQLiteDatabase readableDatabase = databaseHelper.getReadableDatabase();
            Cursor cursor = readableDatabase.query("Shortcuts", null, null, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ShortcutItem shortcutItem = new ShortcutItem();
                    // The column order is fixed: id, widget id, package, name, type, width,
                    // height, x, y; changing the table's columns means changing these indices.
                    shortcutItem.shortcutId = cursor.getString(0);
                    shortcutItem.widgetId = cursor.getInt(1);
                    shortcutItem.packageName = cursor.getString(2);
                    shortcutItem.appName = cursor.getString(3);
                    shortcutItem.type = cursor.getInt(4);
                    shortcutItem.width = cursor.getInt(5);
                    shortcutItem.height = cursor.getInt(6);
                    shortcutItem.posX = cursor.getInt(7);
                    shortcutItem.posY = cursor.getInt(8);
                    savedItems.add(shortcutItem);
                }
                cursor.close();
            }
            readableDatabase.close();
            // A missing package deletes every row for it from the database, and the loop still
            // goes on with this item.
            for (ShortcutItem savedItem : savedItems) {
                try {
                    savedItem.icon = packageManager.getApplicationIcon(savedItem.packageName);
                } catch (Exception e) {
                    if (e instanceof PackageManager.NameNotFoundException) {
                        databaseHelper.removePackage(savedItem.packageName);
                    }
                }
                // Type 0 is an app icon, 2 a shortcut (restored only from API 25, skipped below),
                // any other type a widget; addWidget with a stored id writes nothing to the
                // database.
                int type = savedItem.type;
                if (type == 0) {
                    addItemView(savedItem, false);
                } else if (type == 2) {

                    if (android.os.Build.VERSION.SDK_INT >= 25) {
                        loadShortcut(savedItem.shortcutId, savedItem.packageName, savedItem.appName, savedItem.posX, savedItem.posY);
                    }
                } else {
                    addWidget(savedItem.shortcutId, null, savedItem.widgetId, savedItem.posX, savedItem.posY, savedItem.width, savedItem.height);
                }
            }
            // A theme image fills the drawer background; without one the image is cleared and the
            // theme colour is used.
            Bitmap bitmap = themeConfig.appsBackgroundImage;
            if (bitmap != null) {
                appsBackground.setImageBitmap(bitmap);
            } else {
                appsBackground.setImageBitmap(null);
                appsGridLayout.setBackgroundColor(themeConfig.appsBackgroundColor);
            }
            // Listeners are set only on first load; each is a MainCallback bound to this activity
            // and told apart by its number.
            launcherSettings.themeListener = new MainCallback(this, 5);
            launcherSettings.labelSizeListener = new MainCallback(this, 14);
            // The grid layout manager is created here with the settings' span count; it is not
            // attached to a view in this method.
            gridLayoutManager = new GridLayoutManager(launcherSettings.context, launcherSettings.gridSpanCount);
            launcherSettings.columnsListener = new MainCallback(this, 15);
            launcherSettings.rowsListener = new MainCallback(this, 16);
            launcherSettings.iconSizeListener = new MainCallback(this, 17);
            launcherSettings.searchBarListener = new MainCallback(this, 18);
            launcherSettings.dragGestureListener = new MainCallback(this, 20);
            launcherSettings.orientationListener = new MainCallback(this, 21);
            launcherSettings.triggerListener = new MainCallback(this, 22);
            launcherSettings.labelVisibilityListener = new MainCallback(this, 6);
            launcherSettings.iconShapeListener = new MainCallback(this, 8);
            launcherSettings.itemSizeListener = new MainCallback(this, 10);
            launcherSettings.backgroundListener = new MainCallback(this, 11);
            launcherSettings.alphabetListener = new MainCallback(this, 12);
            // dragGestureListener was already assigned above; this later assignment, with 13, is
            // the one kept.
            launcherSettings.dragGestureListener = new MainCallback(this, 13);
        }
    }

    /**
     * target is a gesture target: "None", one of the named actions, or otherwise a package name to
     * launch.
     */
    public final void openGesture(String target) {
        try {
            // "None" does nothing; named actions are handled before any package lookup.
            if (!target.equals("None")) {
                Intent launchIntent;
                switch (target) {
                    case "Notification Area":
                        try {
                            // expandNotificationsPanel is not part of the public SDK, so it is
                            // found by reflection; failures are printed and the gesture does
                            // nothing.
                            if (expandPanelMethod == null) {
                                statusBarService = getSystemService("statusbar");
                                expandPanelMethod = Class.forName("android.app.StatusBarManager").getMethod("expandNotificationsPanel");
                            }
                            expandPanelMethod.invoke(statusBarService);
                            return;
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            return;
                        }
                    case "Apps Drawer":
                        showSearch();
                        return;
                    case "Dialer":
                        // Built once and reused; the empty tel: URI opens the dialer with no
                        // number.
                        if (dialIntent == null) {
                            dialIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:"));
                        }
                        launchIntent = dialIntent;
                        break;
                    default:
                        // Any other target is a package name; a null launch intent reaches
                        // startActivity, and any exception from it lands in the catch below.
                        launchIntent = packageManager.getLaunchIntentForPackage(target);
                        break;
                }
                startActivity(launchIntent);
            }
        } catch (Exception e) {
            String message = (("Error while opening gesture !\n" + e) + "At:  ") + e.getStackTrace()[0].getLineNumber();

            errorDialog.dialog.setMessage(message);
            errorDialog.dialog.show();
        }
    }


    /**
     * Copies icon and label styling from the settings and theme into the adapter, then marks every
     * item changed so all rows rebind; appsAdapter must already exist.
     */
    public final void applyAdapterStyle() {
        appsAdapter.iconBackground = launcherSettings.theme.iconBackground;
        appsAdapter.iconMask = launcherSettings.theme.iconMask;
        appsAdapter.iconSize = launcherSettings.appIconSize;
        appsAdapter.iconPadding = launcherSettings.appIconPadding;
        appsAdapter.labelTextSize = launcherSettings.labelTextSize;
        appsAdapter.labelColor = launcherSettings.theme.labelColor;
        appsAdapter.notifyItemRangeChanged(0, appsAdapter.apps.size());
    }

    /**
     * A new loader is started with its own callback; the count and the notify below use the apps
     * list as it is at this call.
     */
    public final void reloadApps() {
        appsLoader = new AppsLoader(this);
        appsLoader.onLoaded = new MainCallback(this, 4);
        appsLoader.execute(packageManager);
        appsCountView.setText(String.valueOf(apps.size()));
        appsAdapter.notifyDataSetChanged();
    }

    /**
     * Removes the first drawer app with the package, plays a particle burst over its icon when its
     * row is on screen, refreshes the drawer and removes the package from the home screen.
     */
    public final void uninstallAppAnimated(String packageName) {
        AppViewHolder viewHolder = null;
        Drawable drawable = null;
        int i = 0;
        while (true) {

            // The loop stops at the first match, so only one entry is removed.
            if (i >= this.apps.size()) {
                break;
            } else if (this.apps.get(i).packageName.equals(packageName)) {
                drawable = this.apps.get(i).icon;
                // The icon and view holder are taken before removal; the holder is null when the
                // row is not laid out, and then no burst plays.
                viewHolder = (AppViewHolder) appsRecycler.findViewHolderForAdapterPosition(i);
                apps.remove(i);
                break;
            } else {
                i++;
            }
        }
        this.launcherSettings.update(this.apps);
        if (this.appsAdapter != null) {
            if (viewHolder != null) {
                // Particle burst over the removed app's icon
                ParticleBurst particleBurst = new ParticleBurst(findViewById(android.R.id.content), 30);
                int count = particleBurst.particleCount;
                // Animated icons give every particle an AnimatedParticle; any other icon is turned
                // into one bitmap shared by all particles.
                if (drawable instanceof AnimationDrawable) {
                    for (int j = 0; j < count; j++) {
                        particleBurst.particles.add(new AnimatedParticle((AnimationDrawable) drawable));
                    }
                } else {
                    Bitmap bitmap;
                    if (drawable instanceof BitmapDrawable) {
                        bitmap = ((BitmapDrawable) drawable).getBitmap();
                    } else {
                        // A non-bitmap drawable is drawn at its intrinsic size onto a new ARGB
                        // bitmap.
                        bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        drawable.draw(canvas);
                    }
                    for (int j = 0; j < count; j++) {
                        Particle particle = new Particle();
                        particle.image = bitmap;
                        particleBurst.particles.add(particle);
                    }
                }
                particleBurst.modifiers.add(new ParticleModifier(0.1f, 0.3f, 1));
                int[] location = new int[2];
                View iconView = viewHolder.itemView;
                // Window coordinates minus the burst parent's location give emitter positions
                // inside that parent. Example: icon at (200, 800), width 150, parent at (0, 100):
                // with no horizontal gravity x spans 200 to 350.
                iconView.getLocationInWindow(location);
                int[] parentLocation = particleBurst.parentLocation;
                // Left or right gravity puts a single x at that edge, centre gravity at the
                // middle, and none of them spreads x over the icon width; y below follows the same
                // rule.
                if (ParticleBurst.hasGravity(Gravity.LEFT)) {
                    particleBurst.emitterXMin = location[0] - parentLocation[0];
                    particleBurst.emitterXMax = particleBurst.emitterXMin;
                } else if (ParticleBurst.hasGravity(Gravity.RIGHT)) {
                    particleBurst.emitterXMin = (location[0] + iconView.getWidth()) - parentLocation[0];
                    particleBurst.emitterXMax = particleBurst.emitterXMin;
                } else if (!ParticleBurst.hasGravity(Gravity.CENTER_HORIZONTAL)) {
                    particleBurst.emitterXMin = location[0] - parentLocation[0];
                    particleBurst.emitterXMax = (location[0] + iconView.getWidth()) - parentLocation[0];
                } else {
                    particleBurst.emitterXMin = (location[0] + (iconView.getWidth() / 2)) - parentLocation[0];
                    particleBurst.emitterXMax = particleBurst.emitterXMin;
                }
                if (ParticleBurst.hasGravity(Gravity.TOP)) {
                    particleBurst.emitterYMin = location[1] - parentLocation[1];
                    particleBurst.emitterYMax = particleBurst.emitterYMin;
                } else if (ParticleBurst.hasGravity(Gravity.BOTTOM)) {
                    particleBurst.emitterYMin = (location[1] + iconView.getHeight()) - parentLocation[1];
                    particleBurst.emitterYMax = particleBurst.emitterYMin;
                } else if (!ParticleBurst.hasGravity(Gravity.CENTER_VERTICAL)) {
                    particleBurst.emitterYMin = location[1] - parentLocation[1];
                    particleBurst.emitterYMax = (location[1] + iconView.getHeight()) - parentLocation[1];
                } else {
                    particleBurst.emitterYMin = (location[1] + (iconView.getHeight() / 2)) - parentLocation[1];
                    particleBurst.emitterYMax = particleBurst.emitterYMin;
                }
                // Activation starts from zero, and emission lasts timeToLive.
                particleBurst.activatedParticles = 0;
                particleBurst.emittingTime = particleBurst.timeToLive;
                // Up to 30 particles, never more than count, are activated at time 0 so they start
                // together.
                for (int j = 0; j < 30 && j < count; j++) {
                    particleBurst.activateParticle(0L);
                }
                // The drawing view is added to the burst's parent and shares its active-particle
                // list.
                particleBurst.drawingView = new ParticleView(particleBurst.parentView.getContext());
                particleBurst.parentView.addView(particleBurst.drawingView);
                particleBurst.drawingView.particles = particleBurst.activeParticles;
                // The animator runs from 0 to emittingTime over emittingTime milliseconds with a
                // linear interpolator, so its value equals elapsed milliseconds: 500 halfway
                // through a 1000 ms burst.
                particleBurst.animator = ValueAnimator.ofInt(0, (int) particleBurst.emittingTime);
                particleBurst.animator.setDuration(particleBurst.emittingTime);
                particleBurst.animator.addUpdateListener(new ParticleUpdateListener(particleBurst));
                particleBurst.animator.addListener(new ParticleAnimatorListener(particleBurst));
                particleBurst.animator.setInterpolator(new LinearInterpolator());
                particleBurst.animator.start();
            }
            // The drawer is reloaded only when an adapter exists.
            reloadApps();
        }


        // Runs even without an adapter, so home items and gesture bindings for the package always
        // go.
        removeShortcut(packageName);
    }

    /**
     * Back only closes the drawer; super is not called, so back never finishes the home activity.
     */
    @Override
    public final void onBackPressed() {
        if (appsDrawerOpen) {
            appsDrawerOpen = false;
            appsGridLayout.startAnimation(slideDownAnimation);
        }
    }

    /**
     * Unregistering a receiver that was never registered throws, so the call is wrapped and the
     * error logged.
     */
    @Override
    public final void onDestroy() {
        if (appChangeReceiver != null) {
            try {
                unregisterReceiver(appChangeReceiver);
            } catch (Exception exception) {
                Log.e("Apps Listener", "Error while unregistering apps listener\n" + exception);
            }
        }
        super.onDestroy();
    }

    @Override
    public final void onRestart() {
        // The flag is cleared before the reload, so it runs once per restart.
        if (pendingReload) {
            pendingReload = false;
            reloadSettings(false);
        }
        super.onRestart();
    }

    @Override
    public final void onRestoreInstanceState(Bundle bundle) {
        // Settings are reloaded without rebuilding the home screen before the saved view state is
        // restored.
        reloadSettings(false);
        super.onRestoreInstanceState(bundle);
    }

    /**
     * onResume, onStart and onStop only call through to the superclass.
     */
    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }


}
