package u1;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;

import common.AppShortcutRegistry;

import androidx.preference.PreferenceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

import helpers.StorageHelper;
import models.AppItem;
import navi.android.my_launcher.R;
import p1.ListUpdater;
import v1.ErrorDialog;

/**
 * The launcher's settings, read from the default SharedPreferences by load, its app lists and
 * the current theme. The screens that change a value tell the home screen through the listener
 * slots it fills.
 */
public final class LauncherSettings {
    public static final LauncherSettings INSTANCE = new LauncherSettings();
    /** Every launchable app, hidden ones included. */
    public static ArrayList<AppItem> installedApps = new ArrayList<>();
    /** The apps the drawer shows (the home screen's list, also AppShortcutRegistry.apps). */
    public static ArrayList<AppItem> drawerApps = new ArrayList<>();

    public Context context;
    public SharedPreferences prefs;
    public SharedPreferences preferences;
    public ThemeConfig theme = new ThemeConfig();

    public ListUpdater listener;
    public ListUpdater themeListener;
    public ListUpdater labelSizeListener;
    public ListUpdater columnsListener;
    public ListUpdater rowsListener;
    public ListUpdater iconSizeListener;
    public ListUpdater searchBarListener;
    public ListUpdater dragGestureListener;
    public ListUpdater orientationListener;
    public ListUpdater triggerListener;
    public ListUpdater labelVisibilityListener;
    public ListUpdater iconShapeListener;
    public ListUpdater itemSizeListener;
    public ListUpdater backgroundListener;
    public ListUpdater alphabetListener;

    /** Gesture targets: a package name, "Apps Drawer", "Dialer", "Notification Area" or "None". */
    public String dragUpApp;
    public String dragDownApp;
    public String dragLeftApp;
    public String dragRightApp;
    public int screenWidth;
    public int screenHeight;
    /** Home screen item size (px), label size and label visibility. */
    public int itemSize;
    public float labelTextSize;
    public int labelVisibility;
    /** Drawer grid: columns (also the span when it scrolls sideways), icon size, spacing. */
    public int appsColumns;
    public int gridSpanCount;
    public int appsRows;
    public int appsIconSize;
    public int appIconSize;
    public int appsSpacing;
    public int appIconPadding;
    /** 1 = vertical scrolling, 0 = horizontal. */
    public int gridMode;
    public int searchBarVisibility;
    public int appsTriggerVisibility;
    public boolean saveDrawerPosition;
    /** Index into ErrorDialog.orientations. */
    public int orientationIndex;
    /** Touch particles: on/off, count, scale range and image (-1 = the custom particle.jpg). */
    public boolean enableAnimation;
    public int particleCount;
    public float partMinSize;
    public float partMaxSize;
    public int partImageIndex;

    /**
     * Reads every value from the default preferences; the theme named by "selectedThemeId" is
     * read on the first load.
     */
    public void load(Context context, boolean first) {
        this.context = context;
        prefs = preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        dragUpApp = prefs.getString(context.getString(R.string.drag_up), "Apps Drawer");
        dragDownApp = prefs.getString(context.getString(R.string.drag_down), "None");
        dragLeftApp = prefs.getString(context.getString(R.string.drag_left), "None");
        dragRightApp = prefs.getString(context.getString(R.string.drag_right), "None");
        itemSize = prefs.getInt("deskIconSize", 120);
        labelTextSize = prefs.getInt(context.getString(R.string.app_name_size), 15);
        labelVisibility = prefs.getBoolean("desktopLabels", false) ? View.VISIBLE : View.GONE;
        appsColumns = gridSpanCount = appsRows = Integer.parseInt(prefs.getString(context.getString(R.string.columns), "4"));
        appsIconSize = appIconSize = prefs.getInt(context.getString(R.string.app_icon_size), 100);
        appsSpacing = appIconPadding = prefs.getInt(context.getString(R.string.app_icon_space), 20);
        gridMode = prefs.getString(context.getString(R.string.scroll_direction), "Vertical").equals("Vertical") ? 1 : 0;
        searchBarVisibility = prefs.getBoolean(context.getString(R.string.show_search_bar), true) ? View.VISIBLE : View.GONE;
        appsTriggerVisibility = prefs.getBoolean(context.getString(R.string.show_menu_trigger), true) ? View.VISIBLE : View.INVISIBLE;
        saveDrawerPosition = prefs.getBoolean(context.getString(R.string.save_drawer_position), true);
        orientationIndex = Integer.parseInt(prefs.getString(context.getString(R.string.rotation), "1"));
        enableAnimation = prefs.getBoolean(context.getString(R.string.enable_anim), true);
        particleCount = Integer.parseInt(prefs.getString(context.getString(R.string.particle_count), "30"));
        partMinSize = prefs.getInt(context.getString(R.string.part_min_size), 1) / 10.0f;
        partMaxSize = prefs.getInt(context.getString(R.string.part_max_size), 8) / 10.0f;
        partImageIndex = prefs.getInt("partImageIndex", 9);
        ErrorDialog.defaultBitmap = partImageIndex >= 0
                ? BitmapFactory.decodeResource(resources, ErrorDialog.particleImages[partImageIndex])
                : BitmapFactory.decodeFile(new File(context.getFilesDir(), "particle.jpg").getPath());
        // A custom particle file that is missing or unreadable falls back to the heart.
        if (ErrorDialog.defaultBitmap == null) {
            ErrorDialog.defaultBitmap = BitmapFactory.decodeResource(resources, R.drawable.heart);
        }
        if (first) {
            ThemeConfig selected = new ThemeConfig();
            selected.load(context, new StorageHelper(context).directory, prefs.getString("selectedThemeId", "Custom Theme"));
            theme = selected;
        }
    }

    /**
     * The drawer list changed: it becomes the shared list (the gesture picker's too), and apps new
     * to the launcher are added to installedApps.
     */
    public void update(ArrayList<AppItem> list) {
        drawerApps = list;
        AppShortcutRegistry.apps = list;
        HashSet<String> known = new HashSet<>();
        for (AppItem app : installedApps) {
            known.add(app.packageName);
        }
        for (AppItem app : list) {
            if (known.add(app.packageName)) {
                installedApps.add(app);
            }
        }
    }

    /**
     * Makes the theme current, remembers it and tells the home screen.
     */
    public void applyTheme(ThemeConfig themeConfig) {
        themeConfig.syncAliases();
        theme = themeConfig;
        if (prefs != null) {
            prefs.edit().putString("selectedThemeId", themeConfig.folderName).apply();
        }
        if (themeListener != null) {
            themeListener.refresh(themeConfig);
        }
    }
}
