/*
 * Runs a home-screen activity: it loads the installed apps into a searchable drawer grid and
 * rebuilds the desktop, whose apps, widgets and pinned shortcuts sit at free x/y positions on
 * rootLayout and are saved as rows of a "Shortcuts" database table. onCreate binds the views,
 * reads the preferences through initSettings and applySettings, and hands the package manager to
 * AppLoadTask; loadShortcuts then takes the full app list, fills the drawer and recreates every
 * saved desktop item through addItemView. Swipes on the desktop run the actions stored in
 * settings, and a long press opens a menu for adding widgets or opening settings. The settings
 * object, the apps and desktopItems lists and the selectedApp and selectedItem fields are shared
 * by the dialogs, the listeners and the removal code. When an app is removed, its drawer entry
 * bursts into particles, and its desktop items, gesture bindings and saved rows are cleared.
 */
package navi.android.my_launcher;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import common.AppShortcutRegistry;

import listeners.AdapterListener;

import config.AppSettings;
import config.SettingsController;

import holders.AppViewHolder;

import widgets.LauncherWidgetHost;
import widgets.LauncherWidgetView;

import particles.AnimatedParticle;
import particles.Particle;
import particles.ParticleAnimatorListener;
import particles.ParticleBurst;
import particles.ParticleUpdateListener;
import particles.ParticleView;

import modifiers.ParticleModifier;

import models.AppItem;
import u1.LauncherSettings;
import app.launcher.ui.AppsAdapter;
import app.launcher.ui.HeightSeekBarListener;
import app.launcher.ui.ItemClickListener;
import app.launcher.ui.ItemLongClickListener;
import app.launcher.ui.AppChangeListener;
import app.launcher.ui.MainClickListener;
import app.launcher.ui.MainDialogClickListener;
import app.launcher.ui.MainTouchListener;
import app.launcher.ui.ParticleImageCallback;
import app.launcher.ui.ParticleImages;
import app.launcher.ui.ShortcutActionListener;
import app.launcher.ui.ShortcutDatabaseHelper;
import app.launcher.ui.ShortcutDragListener;
import app.launcher.ui.ShortcutItem;
import app.launcher.ui.ShortcutListAdapter;
import app.launcher.ui.ShortcutsDialog;
import app.launcher.ui.WidthSeekBarListener;

import navi.android.my_launcher.Activities.CustomizationActivity;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Passes itself to AppChangeReceiver as both context and listener, so changes to installed
 * packages come back into this activity.
 */
public class MainActivity extends AppCompatActivity implements AppChangeListener {
    public static final int DEFAULT_MODE = 0;
    /**
     * Drawer app picked by a long press in the adapter listener; showShortcutMenu reads it when it
     * is not in remove mode.
     */
    public AppItem selectedApp;
    public ImageView menuTrigger;
    public GestureDetector gestureDetector;
    public TableRow searchRow;
    public EditText searchBox;
    public RecyclerView appsGrid;
    public GestureListener gestureListener;
    public AppsAdapter appsAdapter;
    public AppChangeReceiver appChangeReceiver;
    /**
     * Holds AppItem objects. desktopItems holds the ShortcutItem objects added by addItemView.
     */
    public final ArrayList apps = new ArrayList<>();
    public RelativeLayout rootLayout;
    public RelativeLayout appsDrawerLayout;
    public boolean resizing;
    public ParticleImages messages;
    /**
     * Each item's view is a child of rootLayout, so removing an item means removing both its view
     * and its list entry, as removeFromDesktop and applySettings do.
     */
    public final ArrayList desktopItems = new ArrayList<>();
    /**
     * Screen size in pixels, cached by initSettings; the resize dialog uses it for the seek bar
     * maxima when the provider gives none.
     */
    public int screenWidth;
    public int screenHeight;
    public int minWidth; //minimum width possible while resizing
    public int minHeight; //minimum height possible while resizing
    public boolean drawerOpen;
    public PackageManager packageManager;
    public AppSettings settings;
    public Intent settingsIntent;

    public AppWidgetManager appWidgetManager;
    public LauncherWidgetHost widgetHost;

    /**
     * Package the shortcut dialog acts on, taken from selectedItem in remove mode and from
     * selectedApp otherwise.
     */
    public String targetPackage;
    public Intent deleteIntent;
    public Intent appDetailsIntent;
    public Intent dialIntent;
    /**
     * Replaced by the result of each LauncherApps shortcut query and handed to the shortcut dialog
     * as its list.
     */
    public List<ShortcutInfo> shortcutList = new ArrayList<>();

    public Resources resources;

    public AlertDialog menuDialog;
    public AlertDialog resizeDialog;
    public SeekBar widthSeekBar;
    public SeekBar heightSeekBar;
    public TextView widthLabel;
    public TextView heightLabel;
    /**
     * Set together with resizing at every showWidgetResizeDialog call, whatever the item type.
     */
    public long lastResizeTime;
    public SettingsController settingsHolder;
    public ShortcutsDialog shortcutDialog;

    public InputMethodManager inputManager;
    public ShortcutItem selectedItem;
    public SearchWatcher searchWatcher;
    public Animation slideDownAnim;
    public Animation slideUpAnim;
    /**
     * When true, closing the drawer through onNewIntent or onBackPressed reapplies all settings
     * once and clears the flag.
     */
    public boolean pendingRefresh;
    /**
     * Reflection handle for the status bar panel, filled on the first "Notification Area" gesture
     * and reused after that, together with statusBarService.
     */
    public Method expandPanelMethod;
    public Object statusBarService;
    public ShortcutDatabaseHelper dbHelper;
    public ImageView appsBackground;
    public TextView appCountView;
    public ProgressBar loader;
    /**
     * Stays null below API 25, so every shortcut path checks the SDK level before using it.
     */
    public LauncherApps launcherApps;

    @SuppressLint({"NewApi", "ClickableViewAccessibility"})
    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        try{
            setContentView(R.layout.activity_main);
            rootLayout = findViewById(R.id.rl_root);
            loader = findViewById(R.id.pbAppsLoader);
            appsDrawerLayout = findViewById(R.id.rl_apps_grid);
            appsGrid = appsDrawerLayout.findViewById(R.id.appsGridView);
            searchRow = appsDrawerLayout.findViewById(R.id.trSearch);
            searchBox = searchRow.findViewById(R.id.et_apps_search);
            appsBackground = appsDrawerLayout.findViewById(R.id.iv_apps_bg);
            appCountView = searchRow.findViewById(R.id.tv_refresh_apps);
            menuTrigger = rootLayout.findViewById(R.id.iv_apps_trigger);
            slideUpAnim = AnimationUtils.loadAnimation(this, R.anim.slide_up);
            slideDownAnim = AnimationUtils.loadAnimation(this, R.anim.slide_down);
            appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
            widgetHost = new LauncherWidgetHost(this.getApplicationContext());
            messages = new ParticleImages(this);
            resources = getResources();

            inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // LauncherApps shortcut support needs API 25, so on older devices launcherApps is left
            // null.
            if (Build.VERSION.SDK_INT >= 25) {
                launcherApps = (LauncherApps) this.getSystemService(Context.LAUNCHER_APPS_SERVICE);
            }
            // Must follow the view lookups above: applySettings writes to appsGrid, searchRow,
            // menuTrigger and appsBackground, and it uses resources and messages.
            initSettings();
            packageManager = this.getPackageManager();
            AppLoadTask appsLoader = new AppLoadTask(this);
            appsLoader.callback = new ParticleImageCallback(this, 0);
            // The drawer is filled and the desktop rebuilt only when loadShortcuts receives the
            // loaded list; until then the progress bar stays visible.
            appsLoader.execute(packageManager);
            menuTrigger.setOnClickListener(new MainClickListener(this, 0));

            // The drawer is hidden only once the slide-down has finished, so the animation stays
            // visible while it plays.
            slideDownAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    //close the drawer after end of animation
                    drawerOpen = false;
                    appsDrawerLayout.setVisibility(View.GONE);
                    rootLayout.setVisibility(View.VISIBLE);
                    //scroll to top if not saving the scroll position
                    if (!settings.prefs.getBoolean("saveAppsDrawerPosition", true)) {
                        appsGrid.smoothScrollToPosition(0);
                    }
                    //Clear the search text
                    searchBox.removeTextChangedListener(searchWatcher);
                    searchBox.setText("");
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            dbHelper = new ShortcutDatabaseHelper(this);
            /** Intent for settings activity */
            settingsIntent = new Intent(this, CustomizationActivity.class);

            /** Dialog builder to add options while long clicking launcher window */
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Item 0 adds a widget and item 1 opens settings; both are handled by
            // MainDialogClickListener in mode 2.
            builder.setItems(new CharSequence[]{
                    "Add widget",
                    "Settings"
            }, new MainDialogClickListener(this, 2));
            menuDialog = builder.create();

            /** Text watcher to search apps */
            searchWatcher = new SearchWatcher();
            searchBox.addTextChangedListener(searchWatcher);

            /** Intent for Application Details Settings page */
            appDetailsIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            /** Intent for Application Uninstall to be passed to deleteIntent */
            deleteIntent = new Intent(Intent.ACTION_DELETE);
            /**Gestures*/
            gestureListener = new GestureListener();
            // Handles flings and long presses on the desktop; MainTouchListener is set on
            // rootLayout and appsGrid below.
            gestureDetector = new GestureDetector(this, gestureListener);
            /**this activity needs to listen for installed/removed apps*/
            appChangeReceiver = new AppChangeReceiver(this, this);

            rootLayout.setOnTouchListener(new MainTouchListener(this, 0));
            appsGrid.setOnTouchListener(new MainTouchListener(this, 1));
            appCountView.setOnClickListener(new MainClickListener(this, 1));
        }catch (Exception e){
            System.out.println("Errorrr : "+e);
            Toast.makeText(this,"Error : "+e,Toast.LENGTH_LONG).show();
        }
    }

    /** Filters the apps drawer while typing in the search box */
    public class SearchWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            // Nothing is filtered until loadShortcuts sets appsAdapter. A new filter is built for
            // every text change.
            if (appsAdapter != null) appsAdapter.new AppFilter().filter(text);
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }

        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }
    }

    /** Runs the configured action for a swipe on the desktop and shows the menu on long press */
    public class GestureListener implements GestureDetector.OnGestureListener {
        @Override
        public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
            float diffY = end.getY() - start.getY();
            float diffX = end.getX() - start.getX();
            String action;
            if (Math.abs(diffX) > Math.abs(diffY)) {
                if (!(Math.abs(diffX) > 100.0F) || !(Math.abs(velocityX) > 100.0F)) {
                    return false;
                }
                if (diffX > 0.0F) {
                    if (TextUtils.isEmpty(settings.dragRight)) {
                        return true;
                    }
                    action = settings.dragRight;
                } else {
                    if (TextUtils.isEmpty(settings.dragLeft)) {
                        return true;
                    }
                    action = settings.dragLeft;
                }
            } else {
                if (!(Math.abs(diffY) > 100.0F) || !(Math.abs(velocityY) > 100.0F)) {
                    return false;
                }
                if (diffY > 0.0F) {
                    if (TextUtils.isEmpty(settings.dragDown)) {
                        return true;
                    }
                    action = settings.dragDown;
                } else {
                    if (TextUtils.isEmpty(settings.dragUp)) {
                        return true;
                    }
                    action = settings.dragUp;
                }
            }
            handleGesture(action);
            return true;
        }

        @Override
        public boolean onDown(MotionEvent event) {
            // Returning true claims the gesture from its first touch, so the detector keeps
            // receiving the rest of it for flings and long presses.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent event) {
            // A long press anywhere on the desktop opens the "Add widget" / "Settings" menu.
            menuDialog.show();
        }

        @Override
        public boolean onScroll(MotionEvent start, MotionEvent end, float distanceX, float distanceY) {
            return true;
        }

        @Override
        public void onShowPress(MotionEvent event) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return true;
        }
    }

    // item types: 0 = app, 1 = widget, 2 = shortcut
    @SuppressLint({"InflateParams", "ClickableViewAccessibility", "WrongConstant"})
    public final void addItemView(ShortcutItem item) {
        if (item.view == null) {
            item.view = LayoutInflater.from(this).inflate(R.layout.app_item_layout, null);
            // The width is one desktop icon and the height wraps, so the label fits under the
            // icon.
            item.view.setLayoutParams(new RelativeLayout.LayoutParams(settings.deskIconSize, RelativeLayout.LayoutParams.WRAP_CONTENT));

            ImageView iconImage = item.view.findViewById(R.id.iv_main_icon);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(settings.deskIconSize, settings.deskIconSize);
            iconImage.setLayoutParams(iconParams);
            iconImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iconImage.setImageDrawable(item.icon);

            TextView labelText = item.view.findViewById(R.id.tv_main_name);
            labelText.setTextSize(settings.labelSize);
            labelText.setTextColor(settings.labelColor);
            labelText.setText(item.appName);
            labelText.setVisibility(settings.labelVisibility);
            if (item.type == 2) {
                // Shortcut icons are drawn smaller inside the same deskIconSize box.
                iconImage.setPadding(18, 18, 18, 18);
            }
        }
        item.view.setOnClickListener(new ItemClickListener(this, item, 1));
        item.view.setOnLongClickListener(new ItemLongClickListener(this, item, 1));
        item.view.setOnTouchListener(new ShortcutDragListener(this, item));
        item.view.setX(item.posX);
        item.view.setY(item.posY);
        rootLayout.addView(item.view);
        desktopItems.add(item);
    }

    /**
     * Restores one pinned shortcut by asking LauncherApps for the package's pinned, manifest and
     * dynamic shortcuts and taking the first whose short label equals the saved appName. The
     * matching item keeps the saved id and position. If nothing matches, no view is added and the
     * saved row stays. launcherApps must not be null, which loadShortcuts ensures by calling this
     * only on API 25 or later.
     */
    public final void addShortcutItem(String id, String packageName, String appName, int x, int y) {
        if (launcherApps.hasShortcutHostPermission()) {
            try {
                LauncherApps.ShortcutQuery query = new LauncherApps.ShortcutQuery();
                query.setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED | LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST | LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC);
                query.setPackage(packageName);
                shortcutList = launcherApps.getShortcuts(query, android.os.Process.myUserHandle());
                if (shortcutList != null) {
                    for (ShortcutInfo shortcutInfo : shortcutList) {
                        CharSequence shortLabel = shortcutInfo.getShortLabel();
                        // A null label matches only a null appName; otherwise the labels are
                        // compared by value.
                        if (shortLabel == appName || shortLabel != null && shortLabel.equals(appName)) {
                            ShortcutItem item = new ShortcutItem();
                            item.shortcutId = id;
                            item.packageName = shortcutInfo.getPackage();
                            item.appName = shortcutInfo.getShortLabel().toString();
                            item.icon = launcherApps.getShortcutIconDrawable(shortcutInfo, resources.getDisplayMetrics().densityDpi);
                            item.shortcutInfo = shortcutInfo;
                            item.type = 2;
                            item.posX = x;
                            item.posY = y;
                            item.height = item.width = settings.deskIconSize;
                            addItemView(item);
                            return;
                        }
                    }
                    // Reached when the query returned shortcuts but none matched the label.
                    return;
                }
                // Reached only when the query returned null; the shared list is reset to empty.
                shortcutList = new ArrayList<ShortcutInfo>();
            } catch (Exception e) {
                Log.d("Main app menu error", e.toString());
            }
        } else {
            // Without shortcut host permission the shortcut is not restored, and a warning is
            // shown.
            messages.showWarning("Set as default launcher to use shortcuts !");
        }
    }

    /**
     * An appWidgetId of -321 marks a widget just chosen by the user, whose id is read from the
     * result intent's extras and which is saved as a new row. Any other id restores a saved
     * widget. A width of -1 means there is no saved size, so a default size is worked out from the
     * provider info. The host view is sized, attached to the item and placed through addItemView.
     */
    public final void addWidget(String id, Intent widgetData, int appWidgetId, int x, int y, int width, int height) {
        Log.d("Widget ID: ", "" + appWidgetId);
        int widgetId;
        if (appWidgetId == -321) {
            widgetId = widgetData.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        } else {
            widgetId = appWidgetId;
        }

        AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(widgetId);
        // A widget whose provider app is gone has no info; it is not shown and its row stays.
        if (appWidgetInfo == null) {
            return;
        }
        // The cast requires widgetHost to create LauncherWidgetView host views.
        LauncherWidgetView hostView = (LauncherWidgetView) widgetHost.createView(getApplicationContext(), widgetId, appWidgetInfo);
        hostView.setAppWidget(widgetId, appWidgetInfo);

        ShortcutItem item = new ShortcutItem();
        item.packageName = appWidgetInfo.provider.getPackageName();
        item.widgetInfo = appWidgetInfo;
        item.shortcutId = id;
        item.widgetId = widgetId;
        item.appName = "widget";
        item.type = 1;
        item.posX = x;
        item.posY = y;
        if (width != -1) {
            item.width = width;
            item.height = height;
        } else {
            // From API 31 the provider's target size in cells is used, a cell being one desktop
            // icon (this desktop has no grid), never below the minimum size that older versions use.
            if (Build.VERSION.SDK_INT >= 31) {
                // For example, targetCellWidth 2 with deskIconSize 120 gives 240; with a minWidth
                // of 180 the width becomes 240, and a target of 0 cells falls back to minWidth.
                item.width = Math.max(appWidgetInfo.minWidth, appWidgetInfo.targetCellWidth * settings.deskIconSize);
                item.height = Math.max(appWidgetInfo.minHeight, appWidgetInfo.targetCellHeight * settings.deskIconSize);
            } else {
                item.width = appWidgetInfo.minWidth;
                item.height = appWidgetInfo.minHeight;
            }
        }
        item.view = hostView;
        hostView.setLayoutParams(new RelativeLayout.LayoutParams(item.width, item.height));

        // a newly added widget gets saved to the database
        if (appWidgetId == -321) {
            // New widgets get the current time in milliseconds as their row id, which replaces any
            // id passed in; restored widgets keep theirs.
            item.shortcutId = String.valueOf(new Date().getTime());
            dbHelper.insertShortcut(item.toContentValues());
        }
        addItemView(item);
    }

    //Load Shortcuts from the database
    public final void loadShortcuts(List<AppItem> completeAppList) {
        loader.setVisibility(View.GONE);
        apps.clear();
        apps.addAll(completeAppList);
        // The layout manager is first created here, so applySettings finds none on appsGrid before
        // this call and skips the grid update.
        appsGrid.setLayoutManager(new GridLayoutManager(this, settings.columns, settings.scrollOrientation, false));
        appsAdapter = new AppsAdapter(apps, settings);
        appsGrid.setAdapter(appsAdapter);
        appCountView.setText(String.valueOf(apps.size()));

        // The registry is given this same list object, so later changes to apps show up there as
        // well.
        AppShortcutRegistry.apps = apps;
        // A separate helper reads the rows and is closed once they are loaded; dbHelper stays open
        // for writes.
        ShortcutDatabaseHelper helper = new ShortcutDatabaseHelper(messages.context);
        ArrayList<ShortcutItem> savedItems = new ArrayList<>();
        // The columns are read by position 0 to 8, so the table's column order must match the
        // field order used below.
        Cursor cursor = helper.getReadableDatabase().query("Shortcuts", null, null, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                ShortcutItem item = new ShortcutItem();
                item.shortcutId = cursor.getString(0);
                item.widgetId = cursor.getInt(1);
                item.packageName = cursor.getString(2);
                item.appName = cursor.getString(3);
                item.type = cursor.getInt(4);
                item.width = cursor.getInt(5);
                item.height = cursor.getInt(6);
                item.posX = cursor.getInt(7);
                item.posY = cursor.getInt(8);
                savedItems.add(item);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        helper.close();
        System.out.println("Shortcuts Length: " + savedItems.size());
        for (ShortcutItem item : savedItems) {
            if (item.type == 0) {
                // The icon and uninstall visibility are not saved: they come from the list of all
                // installed apps, hidden ones included.
                for (AppItem app : LauncherSettings.installedApps) {
                    if (app.packageName.equals(item.packageName)) {
                        item.icon = app.icon;
                        item.menuVisibility = app.menuVisibility;
                    }
                }
                addItemView(item);
                continue;
            }
            if (item.type == 2) {
                if (Build.VERSION.SDK_INT >= 25) {
                    addShortcutItem(item.shortcutId, item.packageName, item.appName, item.posX, item.posY);
                }
                continue;
            }
            // Widgets are restored with no intent and their saved id and size, so addWidget
            // neither re-saves them nor computes a default size.
            addWidget(item.shortcutId, null, item.widgetId, item.posX, item.posY, item.width, item.height);
        }
        appsAdapter.listener = new AdapterListener() {
            @Override
            public void onAppLongPressed(AppItem app) {
                selectedApp = app;
                // A drawer long press opens the dialog in add mode with shortcuts queried and the
                // uninstall button shown.
                showShortcutMenu(false, false, View.VISIBLE);
            }

            @Override
            public void onAppLaunchFailed(String packageName) {
                // An app that fails to launch from the drawer is treated as uninstalled and
                // removed with the particle effect.
                removeAppWithAnimation(packageName);
            }

            @Override
            public void launchApp(ShortcutItem item) {

            }
        };
    }

    //Dialog to show the available app shortcuts.
    public final void showShortcutMenu(boolean showRemove, boolean skipShortcuts, int uninstallVisibility) {
        // Cleared first, so that when the query is skipped (skipShortcuts, API below 25 or no
        // permission) the dialog shows an empty list.
        shortcutList.clear();
        targetPackage = showRemove ? selectedItem.packageName : selectedApp.packageName;
        if (shortcutDialog == null) {
            shortcutDialog = new ShortcutsDialog(this, launcherApps, resources,
                    new ShortcutActionListener() {
                        @SuppressLint("NewApi")
                        @Override
                        public void onShortcutSelected(ShortcutInfo shortcut) {
                            shortcutDialog.dismiss();
                            launcherApps.startShortcut(shortcut, null, null);
                        }

                        @SuppressLint("NewApi")
                        @Override
                        public void onShortcutPinned(ShortcutInfo shortcut) {
                            // Pinning closes the drawer at once, without the slide-down, and
                            // detaches the search watcher just as the end of the slide-down does.
                            shortcutDialog.dismiss();

                            drawerOpen = false;
                            appsDrawerLayout.setVisibility(View.GONE);
                            rootLayout.setVisibility(View.VISIBLE);

                            searchBox.removeTextChangedListener(MainActivity.this.searchWatcher);
                            ShortcutItem item = new ShortcutItem();
                            // Like new widgets, a pinned shortcut is keyed by the current time in
                            // milliseconds and saved before it is placed.
                            item.shortcutId = String.valueOf(new Date().getTime());
                            item.packageName = shortcut.getPackage();
                            item.appName = shortcut.getShortLabel().toString();
                            item.icon = launcherApps.getShortcutIconDrawable(shortcut, resources.getDisplayMetrics().densityDpi);
                            item.shortcutInfo = shortcut;
                            item.type = 2;
                            item.height = item.width = settings.deskIconSize;
                            dbHelper.insertShortcut(item.toContentValues());
                            addItemView(item);
                        }
                    }
            );
        }
        // The && order means hasShortcutHostPermission is only called on API 25 or later, where
        // launcherApps is set.
        if (!skipShortcuts && android.os.Build.VERSION.SDK_INT >= 25 && launcherApps.hasShortcutHostPermission()) {
            try {
                LauncherApps.ShortcutQuery query = new LauncherApps.ShortcutQuery();
                query.setQueryFlags(LauncherApps.ShortcutQuery.FLAG_GET_DYNAMIC | LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST | LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED);
                query.setPackage(targetPackage);
                shortcutList = launcherApps.getShortcuts(query, android.os.Process.myUserHandle());
                if (null == shortcutList) {
                    shortcutList = new ArrayList<ShortcutInfo>();
                }
            } catch (Exception e) {
                Log.d("Main app menu error", e.toString());
            }
        }
        shortcutDialog.uninstallButton.setVisibility(uninstallVisibility);
        shortcutDialog.addOrRemoveButton.setImageResource(showRemove ? R.drawable.close : R.drawable.desktop);
        shortcutDialog.shortcuts = shortcutList;
        // A new adapter is built on each show, so the dialog always lists the latest query result
        // or the empty list.
        shortcutDialog.adapter = new ShortcutListAdapter(shortcutDialog.context, shortcutList, shortcutDialog.launcherApps, shortcutDialog.resources);
        shortcutDialog.shortcutList.setAdapter(shortcutDialog.adapter);
        shortcutDialog.removeMode = showRemove;
        shortcutDialog.show();
        System.out.println("Dialog Shown");
    }

    @SuppressLint("NewApi")
    public final void removeAppWithAnimation(String packageName) {
        Drawable iconImg = null;
        AppViewHolder holder = null;
        for (int i = 0; i < apps.size(); i++) {
            if (((AppItem) apps.get(i)).packageName.equals(packageName)) {
                iconImg = ((AppItem) apps.get(i)).icon;
                // The view holder is looked up before the removal, at the entry's place among the
                // shown apps. It is null when the row is off screen or filtered out, and then no
                // particles are shown.
                holder = appsAdapter == null ? null : (AppViewHolder) appsGrid.findViewHolderForAdapterPosition(appsAdapter.shown.indexOf(apps.get(i)));
                apps.remove(i);
                break;
            }
        }
        AppShortcutRegistry.apps = apps;
        if (appsAdapter != null) {
            if (holder != null) {
                // The burst is given 30 particles over the activity's content view.
                ParticleBurst burst = new ParticleBurst(findViewById(android.R.id.content), 30);
                // An animated icon keeps its frames in every particle; any other drawable becomes
                // one bitmap shared by all particles.
                if (iconImg instanceof AnimationDrawable) {
                    AnimationDrawable animatedIcon = (AnimationDrawable) iconImg;
                    for (int i = 0; i < burst.particleCount; ++i) {
                        burst.particles.add(new AnimatedParticle(animatedIcon));
                    }
                } else {
                    Bitmap icon;
                    if (iconImg instanceof BitmapDrawable) {
                        icon = ((BitmapDrawable) iconImg).getBitmap();
                    } else {
                        // Drawables that are not bitmaps are drawn onto a new bitmap at their
                        // intrinsic size.
                        icon = Bitmap.createBitmap(iconImg.getIntrinsicWidth(), iconImg.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(icon);
                        iconImg.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        iconImg.draw(canvas);
                    }
                    for (int i = 0; i < burst.particleCount; ++i) {
                        Particle particle = new Particle();
                        particle.image = icon;
                        burst.particles.add(particle);
                    }
                }
                burst.modifiers.add(new ParticleModifier(0.1f, 0.3f, 1));

                // emit the particles from the removed icon's position
                View emitter = holder.itemView;
                int[] location = new int[2];
                emitter.getLocationInWindow(location);
                // The emitter's x range follows the burst's gravity, relative to the parent's
                // position in the window. For example, a cell at window x 300 that is 120 wide, in
                // a parent at x 0, gives a range of 300 to 420 with no horizontal gravity, 360
                // with CENTER_HORIZONTAL, 300 with LEFT and 420 with RIGHT.
                if (burst.hasGravity(Gravity.LEFT)) {
                    burst.emitterXMin = burst.emitterXMax = location[0] - burst.parentLocation[0];
                } else if (burst.hasGravity(Gravity.RIGHT)) {
                    burst.emitterXMin = burst.emitterXMax = location[0] + emitter.getWidth() - burst.parentLocation[0];
                } else if (!burst.hasGravity(Gravity.CENTER_HORIZONTAL)) {
                    burst.emitterXMin = location[0] - burst.parentLocation[0];
                    burst.emitterXMax = location[0] + emitter.getWidth() - burst.parentLocation[0];
                } else {
                    burst.emitterXMin = burst.emitterXMax = location[0] + emitter.getWidth() / 2 - burst.parentLocation[0];
                }
                // The y range follows the same rules, using the top, bottom or middle of the cell.
                if (burst.hasGravity(Gravity.TOP)) {
                    burst.emitterYMin = burst.emitterYMax = location[1] - burst.parentLocation[1];
                } else if (burst.hasGravity(Gravity.BOTTOM)) {
                    burst.emitterYMin = burst.emitterYMax = location[1] + emitter.getHeight() - burst.parentLocation[1];
                } else if (!burst.hasGravity(Gravity.CENTER_VERTICAL)) {
                    burst.emitterYMin = location[1] - burst.parentLocation[1];
                    burst.emitterYMax = location[1] + emitter.getHeight() - burst.parentLocation[1];
                } else {
                    burst.emitterYMin = burst.emitterYMax = location[1] + emitter.getHeight() / 2 - burst.parentLocation[1];
                }
                // The count is reset and up to 30 particles are started at time 0, so the whole
                // burst appears at once.
                burst.activatedParticles = 0;
                burst.emittingTime = burst.timeToLive;
                for (int i = 0; i < 30 && i < burst.particleCount; i++) {
                    burst.activateParticle(0L);
                }
                // The drawing view shares the burst's active list, so each frame draws whichever
                // particles are still alive.
                burst.drawingView = new ParticleView(burst.parentView.getContext());
                burst.parentView.addView(burst.drawingView);
                burst.drawingView.particles = burst.activeParticles;
                long timeToLive = burst.timeToLive;
                // The animator counts from 0 to timeToLive over timeToLive milliseconds with a
                // linear interpolator, so each animated value equals the elapsed time in
                // milliseconds.
                burst.animator = ValueAnimator.ofInt(0, (int) timeToLive);
                burst.animator.setDuration(timeToLive);
                burst.animator.addUpdateListener(new ParticleUpdateListener(burst));
                burst.animator.addListener(new ParticleAnimatorListener(burst));
                burst.animator.setInterpolator(new LinearInterpolator());
                burst.animator.start();

                appsAdapter.notifyDataSetChanged();
            } else {
                appsAdapter.notifyDataSetChanged();
            }
        }
        // Runs even when no adapter exists yet or no entry matched.
        removeFromDesktop(packageName);
    }

    /**
     * Removes every desktop item of the package along with its view. Any swipe direction bound to
     * the package goes back to its default, the same defaults applySettings uses. Every saved row
     * of the package is deleted, and the drawer count is refreshed.
     */
    public final void removeFromDesktop(String packageName) {
        // The iterator removes every desktop item of the package without a
        // ConcurrentModificationException.
        for (Iterator<ShortcutItem> it = ((ArrayList<ShortcutItem>) desktopItems).iterator(); it.hasNext(); ) {
            ShortcutItem item = it.next();
            if (item.packageName.equals(packageName)) {
                rootLayout.removeView(item.view);
                it.remove();
            }
        }
        // clear every gesture that opened the removed app; it falls back to its default at once
        if (packageName.equals(settings.dragLeft)) {
            settings.prefs.edit().remove("dragLeft").apply();
            settings.dragLeft = "None";
        }
        if (packageName.equals(settings.dragUp)) {
            settings.prefs.edit().remove("dragUp").apply();
            settings.dragUp = "Apps Drawer";
        }
        if (packageName.equals(settings.dragRight)) {
            settings.prefs.edit().remove("dragRight").apply();
            settings.dragRight = "None";
        }
        if (packageName.equals(settings.dragDown)) {
            settings.prefs.edit().remove("dragDown").apply();
            settings.dragDown = "None";
        }
        // Deletes every row of the package, including its widgets and shortcuts, and its hidden mark.
        dbHelper.removePackage(packageName);
        // The count comes from apps, which removeAppWithAnimation has already shortened.
        appCountView.setText(String.valueOf(apps.size()));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (inputManager != null) {
            hideKeyboard();
        }
        if (drawerOpen) {
            drawerOpen = false;
            appsDrawerLayout.startAnimation(slideDownAnim);
            if (pendingRefresh) {
                pendingRefresh = false;
                applySettings();
            }
        }
    }

    /**
     * With nothing focused, a new unattached view stands in; such a view has no window token.
     */
    public final void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view == null) {
            view = new View(this);
        }
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Creates the settings object and its controller and caches the screen size in pixels before
     * applying the preferences, so settings and settingsHolder exist for applySettings.
     */
    private void initSettings() {
        settings = new AppSettings(this);
        settingsHolder = new SettingsController(this, settings);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        applySettings();
    }

    //Apply all the settings made by the user
    @SuppressLint({"WrongConstant", "NotifyDataSetChanged"})
    public final void applySettings() {
        settings.dragUp = settings.prefs.getString("dragUp", "Apps Drawer");
        settings.dragDown = settings.prefs.getString("dragDown", "None");
        settings.dragRight = settings.prefs.getString("dragRight", "None");
        settings.dragLeft = settings.prefs.getString("dragLeft", "None");
        // Any value other than "Vertical" gives a horizontal grid.
        settings.scrollOrientation = settings.prefs.getString("scrollDirection", "Vertical").equals("Vertical") ? GridLayoutManager.VERTICAL : GridLayoutManager.HORIZONTAL;
        // Columns are stored as a string and parsed here, so the default "4" gives four columns.
        settings.columns = Integer.parseInt(settings.prefs.getString("columns", "4"));
        if ((settings.appsGridBgFile = settings.prefs.getString("appsGridBgFile", null)) != null) {
            ParticleImages.backgroundFile = new File(settings.context.getFilesDir(), settings.appsGridBgFile);
        } else {
            ParticleImages.backgroundFile = null;
            settings.appsGridBgColor = settings.prefs.getInt("appsGridBgColor", Color.TRANSPARENT);
        }
        settings.enableAnimation = settings.prefs.getBoolean("enableAnimation", true);
        settings.animationCount = Integer.parseInt(settings.prefs.getString("animationCount", "30"));
        // Eighty percent of the count, truncated: 30 gives 24 and 25 gives 20.
        settings.animationLimit = (int) (settings.animationCount * 0.8);
        // Sizes are stored in tenths, so the defaults 1 and 8 become 0.1 and 0.8.
        settings.partMinSize = settings.prefs.getInt("partMinSize", 1) / 10.0F;
        settings.partMaxSize = settings.prefs.getInt("partMaxSize", 8) / 10.0F;
        settings.partImageIndex = settings.prefs.getInt("partImageIndex", 9);
        // A true "iconShape" preference means rectangular icons, and only those get the corner
        // radius below.
        boolean rectangleIcon = settings.prefs.getBoolean("iconShape", false);
        // 0 = rectangle, 1 = oval
        settings.iconShape = rectangleIcon ? GradientDrawable.RECTANGLE : GradientDrawable.OVAL;
        settings.iconBorderColor = settings.prefs.getInt("iconBorderColor", Color.WHITE);
        settings.iconBorderSize = settings.prefs.getInt("iconBorderSize", 4);
        settings.iconFillColor = settings.prefs.getInt("iconFillColor", Color.BLACK);
        settings.iconBackground = new GradientDrawable();
        settings.iconBackground.setColor(settings.iconFillColor);
        settings.iconBackground.setStroke(settings.iconBorderSize, settings.iconBorderColor);
        settings.iconBackground.setShape(settings.iconShape);
        if (rectangleIcon) {
            settings.iconBackground.setCornerRadius(settings.prefs.getInt("rectangleCorners", 0));
        }
        settings.labelColor = settings.prefs.getInt("labelColor", Color.BLACK);
        settings.labelSize = settings.prefs.getInt("labelSize", 15);
        settings.gridIconSpace = settings.prefs.getInt("gridIconSpace", 20);
        settings.gridIconSize = settings.prefs.getInt("gridIconSize", 100);
        settings.deskIconSize = settings.prefs.getInt("deskIconSize", 120);
        settings.rotation = Integer.parseInt(settings.prefs.getString("rotation", "1"));
        settings.labelVisibility = settings.prefs.getBoolean("desktopLabels", false) ? View.VISIBLE : View.GONE;
        settingsHolder.settings = settings;
        // The flag removes every desktop view and clears the list, but not the saved rows; the
        // flag is then cleared so this happens once.
        if (settings.prefs.getBoolean("removedShortcuts", false)) {
            for (Object item : desktopItems) rootLayout.removeView(((ShortcutItem) item).view);
            desktopItems.clear();
            settings.prefs.edit().remove("removedShortcuts").apply();
            rootLayout.invalidate();
        } else {
            // Only app and shortcut items have labels and icons to restyle; widgets are left as
            // they are.
            for (ShortcutItem item : (ArrayList<ShortcutItem>) desktopItems) {
                if (item.type == 0 || item.type == 2) {
                    TextView labelText = (TextView) item.view.findViewById(R.id.tv_main_name);
                    labelText.setTextColor(settings.labelColor);
                    labelText.setTextSize(settings.labelSize);
                    labelText.setVisibility(settings.labelVisibility);
                    ImageView iconImage = (ImageView) item.view.findViewById(R.id.iv_main_icon);
                    iconImage.setLayoutParams(new LinearLayout.LayoutParams(settings.deskIconSize, settings.deskIconSize));
                }
            }
        }
        // The grid's orientation and span are changed on the existing manager, which exists only
        // after loadShortcuts.
        GridLayoutManager layoutManager = (GridLayoutManager) appsGrid.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.setOrientation(settings.scrollOrientation);
            layoutManager.setSpanCount(settings.columns);
            appsGrid.setLayoutManager(layoutManager);
        }
        // a negative index means the user picked a custom particle image
        ParticleImages.particleBitmap = settings.partImageIndex >= 0
                ? BitmapFactory.decodeResource(resources, ParticleImages.particleImageIds[settings.partImageIndex])
                : BitmapFactory.decodeFile(new File(messages.context.getFilesDir(), "particle.jpg").getPath());
        searchRow.setVisibility(settings.prefs.getBoolean("showSearchBar", true) ? View.VISIBLE : View.GONE);
        // The rotation preference is an index into the orientations table, "1" by default.
        setRequestedOrientation(ParticleImages.orientations[settings.rotation]);
        menuTrigger.setVisibility(settings.prefs.getBoolean("menuIcon", true) ? View.VISIBLE : View.INVISIBLE);
        if (appsAdapter != null) {
            appsAdapter.notifyDataSetChanged();
            appCountView.setText(String.valueOf(apps.size()));
        }
        // The flag is cleared before finishing, so the relaunch with the same intent happens only
        // once.
        if (settings.prefs.getBoolean("restart", false)) {
            settings.prefs.edit().remove("restart").apply();
            finish();
            startActivity(getIntent());
        }
        if (settings.partImageIndex != -1) {
            ParticleImages.particleBitmap = BitmapFactory.decodeResource(resources, ParticleImages.particleImageIds[settings.partImageIndex]);
        }
        // Falls back to the heart image when decoding gives no bitmap, for example when no custom
        // particle file exists.
        if (ParticleImages.particleBitmap == null) {
            ParticleImages.particleBitmap = BitmapFactory.decodeResource(resources, R.drawable.heart);
        }
        // A chosen background file wins; the color is read only when no file is set.
        if (settings.appsGridBgFile != null) {
            appsBackground.setImageURI(Uri.fromFile(ParticleImages.backgroundFile));
        } else {
            appsBackground.setImageDrawable(new ColorDrawable(settings.appsGridBgColor));
        }
    }

    /**
     * Records the item as the selection and starts it by type: an app through its launch intent, a
     * shortcut through LauncherApps on API 25 or later. Widgets do nothing here. Any exception
     * while starting an app removes it from the drawer and desktop with the particle effect.
     */
    public static void launchItem(MainActivity activity, ShortcutItem item) {
        activity.selectedItem = item;
        if (item.type == 0) {
            try {
                activity.startActivity(activity.packageManager.getLaunchIntentForPackage(item.packageName));
            } catch (Exception ex) {
                activity.removeAppWithAnimation(item.packageName);
            }
        } else {
            try {
                if (item.type == 2 && Build.VERSION.SDK_INT >= 25) {
                    activity.launcherApps.startShortcut(item.shortcutInfo, null, null);
                }
            } catch (Exception ex) {
                // A shortcut that fails to start takes every desktop item and saved row of its
                // package with it.
                activity.removeFromDesktop(item.packageName);
                activity.messages.showError("Error while launching app! \n" + ex);
            }
        }
    }

    /**
     * Records the item as the selection and opens the editor for its type. Apps open the shortcut
     * dialog in remove mode with their saved uninstall visibility; shortcuts open it in remove
     * mode with the query skipped and uninstall hidden. Widgets open the resize dialog, which is
     * built once, with its bars set to the widget's current size and its minimum set to the
     * provider's minimum size.
     */
    public static void showWidgetResizeDialog(MainActivity activity, ShortcutItem item) {
        activity.selectedItem = item;
        if (item.type == 0) {
            activity.showShortcutMenu(true, false, item.menuVisibility);
        } else if (item.type == 2) {
            activity.showShortcutMenu(true, true, View.GONE);
        } else {
            activity.minWidth = item.widgetInfo.minWidth;
            activity.minHeight = item.widgetInfo.minResizeHeight;
            //build and show the dialog
            if (activity.resizeDialog == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                View layout = activity.getLayoutInflater().inflate(R.layout.wid_size_layout, null);
                activity.widthSeekBar = layout.findViewById(R.id.sb_wid_width);
                activity.heightSeekBar = layout.findViewById(R.id.sb_wid_height);
                activity.widthLabel = layout.findViewById(R.id.tv_wid_width);
                activity.heightLabel = layout.findViewById(R.id.tv_wid_height);

                builder.setTitle("Resize");

                activity.widthSeekBar.setOnSeekBarChangeListener(new WidthSeekBarListener(activity));
                activity.heightSeekBar.setOnSeekBarChangeListener(new HeightSeekBarListener(activity));

                builder.setView(layout);
                // "Remove" is mode 0 and "Ok" is mode 1 of MainDialogClickListener.
                builder.setPositiveButton("Remove", new MainDialogClickListener(activity, 0));
                builder.setNegativeButton("Ok", new MainDialogClickListener(activity, 1));
                activity.resizeDialog = builder.create();
            }
            activity.widthLabel.setText("Width: " + activity.selectedItem.view.getWidth());
            activity.minWidth = activity.selectedItem.widgetInfo.minWidth;
            activity.minHeight = activity.selectedItem.widgetInfo.minHeight;
            // The maximum is the provider's from API 31, where it gives one, else the screen size
            // less 150 px. The bars take the widget's size once their maximum is set.
            AppWidgetProviderInfo info = activity.selectedItem.widgetInfo;
            if (Build.VERSION.SDK_INT >= 31) {
                // For example, a 1080 px wide screen with no provider maximum gives a width
                // maximum of 930.
                activity.widthSeekBar.setMax(info.maxResizeWidth > 0 ? info.maxResizeWidth : activity.screenWidth - 150);
                activity.heightSeekBar.setMax(info.maxResizeHeight > 0 ? info.maxResizeHeight : activity.screenHeight - 150);
            } else {
                activity.widthSeekBar.setMax(activity.screenWidth - 150);
                activity.heightSeekBar.setMax(activity.screenHeight - 150);
            }
            activity.widthSeekBar.setProgress(activity.selectedItem.view.getWidth());
            activity.heightLabel.setText("height: " + activity.selectedItem.view.getHeight());
            activity.heightSeekBar.setProgress(activity.selectedItem.view.getHeight());
            // SeekBar.setMin exists only from API 26, so older devices keep a minimum of 0.
            if (Build.VERSION.SDK_INT >= 26) {
                activity.widthSeekBar.setMin(activity.minWidth);
                activity.heightSeekBar.setMin(activity.minHeight);
            }
            activity.resizeDialog.show();
        }

        // Set for every item type, including the ones that only open the shortcut dialog.
        activity.resizing = true;
        activity.lastResizeTime = System.currentTimeMillis();
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (widgetHost != null) {
            widgetHost.startListening();
        }
    }

    @Override
    public final void onRestart() {
        // Preferences are read again whenever the activity comes back, for example after the
        // settings screen closes.
        applySettings();
        super.onRestart();
    }

    @Override
    public final void onRestoreInstanceState(Bundle state) {
        applySettings();
        super.onRestoreInstanceState(state);
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (widgetHost != null) {
            try {
                // A failure to stop listening is only printed, so onStop always completes.
                widgetHost.stopListening();
            } catch (Exception ex) {
                System.out.println("Error at appWidgetHost.stopListening in onStop\n" +
                        "Error is " + ex);
            }
        }
    }

    //deal with the signals from sub activities
    @Override
    public final void onActivityResult(int code, int result, Intent returnedData) {
        super.onActivityResult(code, result, returnedData);
        if (result == RESULT_OK) {
            if (code == 111) {
                int appWidgetId = returnedData.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);

                AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(appWidgetId);
                if (appWidgetInfo.configure != null) {
                    Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
                    intent.setComponent(appWidgetInfo.configure);
                    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                    startActivityForResult(intent, 222);
                } else {
                    // -321 tells addWidget to read the id from this intent and save the widget as
                    // a new row; -1 asks for the default size.
                    addWidget(null, returnedData, -321, 150, 300, -1, -1);
                }
            } else if (code == 222) {
                addWidget(null, returnedData, -321, 150, 300, -1, -1);
            }
        } else if (result == RESULT_CANCELED) {
            if (returnedData != null) {
                int appWidgetId = returnedData.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
                if (appWidgetId != -1) {
                    // Frees an id that was allocated but never placed, so the host does not keep a
                    // widget nobody sees.
                    widgetHost.deleteAppWidgetId(appWidgetId);
                }
            }
        }
    }

    /** open the search box(App Drawer)*/
    public final void openSearch() {
        drawerOpen = true;
        rootLayout.setVisibility(View.GONE);
        appsDrawerLayout.setVisibility(View.VISIBLE);
        appsDrawerLayout.startAnimation(slideUpAnim);
        // Pairs with the removal in the slide-down listener, so the watcher is attached once for
        // each opening.
        searchBox.addTextChangedListener(searchWatcher);
    }

    @SuppressLint("WrongConstant")
    public final void handleGesture(String action) {
        try {
            if (!action.equals("None")) {
                switch (action) {
                    case "Apps Drawer":
                        openSearch();
                        break;
                    case "Notification Area":
                        try {
                            if (expandPanelMethod == null) {
                                statusBarService = getSystemService("statusbar");
                                // The panel is opened by reflection on
                                // StatusBarManager.expandNotificationsPanel, looked up once and
                                // then reused.
                                expandPanelMethod = Class.forName("android.app.StatusBarManager").getMethod("expandNotificationsPanel");
                            }
                            expandPanelMethod.invoke(statusBarService);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "Dialer":
                        if (dialIntent == null) {
                            dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"));
                        }
                        startActivity(dialIntent);
                        break;
                    default:
                        startActivity(packageManager.getLaunchIntentForPackage(action));
                        break;
                }
            }
        } catch (Exception e) {
            messages.showError("Error while opening gesture !\n" + e + "At:  " + e.getStackTrace()[0].getLineNumber());
        }
    }


    @Override
    public final void onBackPressed() {
        if (drawerOpen) {
            drawerOpen = false;
            appsDrawerLayout.startAnimation(slideDownAnim);
            if (pendingRefresh) {
                pendingRefresh = false;
                applySettings();
            }
        }
    }

    @Override
    public final void onDestroy() {
        if (appChangeReceiver != null) {
            // Unregisters the receiver built in onCreate before the activity is destroyed.
            unregisterReceiver(appChangeReceiver);
        }
        super.onDestroy();
    }
}
