/*
 * Robolectric tests for MainActivity's app drawer and home screen. start installs fake launcher
 * apps through the shadow package manager and seeds one home item in the Shortcuts table. It then
 * builds the activity with AsyncTask work run inline and idles the main looper, so the app list is
 * loaded before any assertion. setUp also marks one package hidden before start. Tests then drive
 * clicks, search text, raw touch events, package broadcasts and permission results, and read the
 * activity's fields directly. The static helpers are shared with OtherHomeItemsTest.
 */
package navi.android.my_launcher.Activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.content.pm.*;
import android.graphics.drawable.*;
import android.net.*;
import android.os.*;
import android.view.*;
import android.widget.*;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import app.launcher.ui.ShortcutDatabaseHelper;
import common.AppShortcutRegistry;
import models.AppItem;

@RunWith(RobolectricTestRunner.class)
public class OtherHomeDrawerTest {
    ActivityController<MainActivity> controller;
    MainActivity activity;

    /**
     * Registers an installed package whose only activity, pkg + ".Main", has a MAIN/LAUNCHER
     * filter, so a launcher query finds it. Calling it again for the same package with a new label
     * is how later tests rename an app.
     */
    static void install(String pkg, String label) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(info);
        pm.setApplicationIcon(pkg, new ColorDrawable(0xFF336699));
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    /** Installs the apps, saves a home item of the first one and starts the screen. */
    static ActivityController<MainActivity> start(String... apps) {
        // Arguments are package/label pairs taken two at a time; an odd count makes apps[i + 1]
        // throw. Only apps[0] gets the home item.
        for (int i = 0; i < apps.length; i += 2) install(apps[i], apps[i + 1]);
        ContentValues item = new ContentValues();
        // The tests look for this row as id '7' at (150, 300). For example, the drag test expects
        // it at (200, 400) after a move of (50, 100).
        item.put("id", "7");
        item.put("packageName", apps[0]);
        item.put("posX", 150);
        item.put("posY", 300);
        new ShortcutDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("Shortcuts", null, item);
        // Running AsyncTask bodies on the calling thread lets the app list load during setup();
        // idleMainLooper then runs the results that were posted back to the main thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /**
     * Joins the labels in List.toString form, for example "[Camera, Clock]", so that order and
     * contents can be compared with one string.
     */
    static String names(List<AppItem> apps) {
        List<String> names = new ArrayList<>();
        for (AppItem app : apps) names.add(app.appName);
        return names.toString();
    }

    @Before
    public void setUp() {
        // The hidden row must exist before start so that the first load already leaves "Secret"
        // out.
        ContentValues hidden = new ContentValues();
        hidden.put("packageName", "com.c.secret");
        new ShortcutDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("HiddenApps", null, hidden);
        controller = start("com.b.clock", "Clock", "com.a.camera", "Camera", "com.c.secret", "Secret");
        activity = controller.get();
    }

    @Test
    public void startLoadsTheDrawerWithoutHiddenAppsAndRestoresItems() {
        // Clock was installed before Camera but is expected after it, so the list is sorted by
        // label. The app under test shows as "My Launcher", and the hidden Secret is absent.
        assertEquals("[Camera, Clock, My Launcher]", names(activity.apps));
        assertSame(activity.apps, AppShortcutRegistry.apps);
        assertEquals(3, activity.appsRecycler.getChildCount());
        // The first shortcut view is the one restored from the seeded row, placed on rootLayout at
        // the saved posY of 300.
        View clock = activity.shortcutViews.get(0).view;
        assertSame(activity.rootLayout, clock.getParent());
        assertEquals(300f, clock.getY(), 0f);
    }

    @Test
    public void triggerOpensTheDrawerAndSearchFilters() {
        activity.appsTrigger.performClick();
        assertEquals(View.VISIBLE, activity.appsGridLayout.getVisibility());
        // "CLO" matches Clock, so the filter ignores case. The adapter holds the same AppItem
        // object as apps.get(1), not a copy.
        activity.searchEditText.setText("CLO");
        assertEquals(1, activity.appsRecycler.getChildCount());
        assertSame(activity.apps.get(1), activity.appsAdapter.apps.get(0));
    }

    @Test
    public void countTapReloadsAndLongPressRefreshes() {
        // Tapping the count reloads the list: Camera, Clock, Maps and My Launcher give "4". The
        // long press must return true, and after it Notes brings the drawer to 5 cells.
        install("com.d.maps", "Maps");
        activity.appsCountView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("4", activity.appsCountView.getText().toString());
        install("com.e.notes", "Notes");
        assertTrue(activity.appsCountView.performLongClick());
        ShadowLooper.idleMainLooper();
        assertEquals(5, activity.appsRecycler.getChildCount());
    }

    @Test
    public void alphabetStripScrollsToTheLetterAndShowsIt() {
        // Twenty "Alpha" labels sort ahead of "My Launcher", so reaching M needs a real scroll of
        // the recycler.
        for (int i = 10; i < 30; i++) install("com.alpha" + i, "Alpha " + i);
        activity.appsCountView.performClick();
        activity.appsTrigger.performClick();
        ShadowLooper.idleMainLooper();
        // The strip's child at index 13 is expected to read "M"; tapping it both scrolls the apps
        // list and shows the letter in the popup.
        TextView letterM = (TextView) activity.alphabetsRecycler.getChildAt(13);
        assertEquals("M", letterM.getText().toString());
        letterM.performClick();
        assertTrue(activity.appsRecycler.getScrollY() > 0);
        assertTrue(activity.popupWindow.isShowing() && activity.popupText.getText().equals("M"));
    }

    @Test
    public void backAndHomeCloseTheDrawer() {
        // Each close is followed by two seconds of idling so that delayed work finishes before
        // visibility is read. An ACTION_MAIN intent, as a home press sends, must also show
        // rootLayout and clear the search text.
        activity.appsTrigger.performClick();
        activity.onBackPressed();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.GONE, activity.appsGridLayout.getVisibility());
        activity.appsTrigger.performClick();
        activity.searchEditText.setText("Cam");
        controller.newIntent(new Intent(Intent.ACTION_MAIN));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.GONE, activity.appsGridLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.rootLayout.getVisibility());
        assertEquals("", activity.searchEditText.getText().toString());
    }

    /** A fling up (dx 0) or left (dx -200). */
    void fling(float dx) {
        // All three events share one down time and come 10 ms apart. With dx 0, y goes 250 → 50
        // (up 200 px); with dx -200, x goes 150 → -50 at a fixed y.
        long t = SystemClock.uptimeMillis();
        activity.rootLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 250, 0));
        activity.rootLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150 + dx / 2, dx == 0 ? 150 : 250, 0));
        activity.rootLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 150 + dx, dx == 0 ? 50 : 250, 0));
    }

    @Test
    public void flingsRunTheirActions() {
        // Setting dragLeftApp means the left fling launches Camera, while the upward fling opens
        // the drawer.
        activity.launcherSettings.dragLeftApp = "com.a.camera";
        fling(0);
        fling(-200);
        assertTrue(activity.appsDrawerOpen);
        assertEquals("com.a.camera", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void longPressOnHomeOpensTheMenu() {
        // A DOWN with no UP, plus a second of idling, lets the long-press timeout fire and open
        // menuDialog. Item 0 starts the widget picker for a result; item 1 starts
        // CustomizationActivity and sets pendingReload.
        long t = SystemClock.uptimeMillis();
        activity.rootLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 250, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        shadowOf(activity.menuDialog).clickOnItem(0);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.appwidget.action.APPWIDGET_PICK", pick.getAction());
        shadowOf(activity.menuDialog).clickOnItem(1);
        assertEquals("navi.android.my_launcher.Activities.CustomizationActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.pendingReload);
    }

    static void theme(String id, int searchTextColor) throws Exception {
        // Writes <external storage>/.Themes/<id>/content.json holding only searchTextColor, which
        // the tests read back as the search field's text colour.
        File folder = new File(Environment.getExternalStorageDirectory(), ".Themes/" + id);
        folder.mkdirs();
        Files.write(new File(folder, "content.json").toPath(), ("{\"searchTextColor\":" + searchTextColor + "}").getBytes());
    }

    void broadcast(String action, String pkg, boolean replacing) {
        // The package name travels in a "package:" data URI, and the looper is idled so that the
        // receiver's work has finished before the caller asserts.
        activity.sendBroadcast(new Intent(action, Uri.parse("package:" + pkg)).putExtra(Intent.EXTRA_REPLACING, replacing));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void packageBroadcastsKeepTheListInStep() {
        install("com.d.maps", "Maps");
        // ADDED inserts Maps in label order. CHANGED then picks up its new label, Atlas, which
        // sorts first, while CHANGED for the hidden package must not bring it back.
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.d.maps", false);
        assertEquals("[Camera, Clock, Maps, My Launcher]", names(activity.apps));
        install("com.d.maps", "Atlas");
        broadcast(Intent.ACTION_PACKAGE_CHANGED, "com.d.maps", false);
        broadcast(Intent.ACTION_PACKAGE_CHANGED, "com.c.secret", false);
        assertEquals("[Atlas, Camera, Clock, My Launcher]", names(activity.apps));
        // An update sends REMOVED with EXTRA_REPLACING, then REPLACED: the app and its home item stay.
        install("com.b.clock", "Clock X");
        // REMOVED with EXTRA_REPLACING set must not drop the app or its home item; REPLACED then
        // refreshes the label to "Clock X".
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.b.clock", true);
        broadcast(Intent.ACTION_PACKAGE_REPLACED, "com.b.clock", true);
        assertEquals("[Atlas, Camera, Clock X, My Launcher]", names(activity.apps));
        assertEquals(1, activity.shortcutViews.size());
        // A second home item and two swipes of the app all go with it.
        app.launcher.ui.ShortcutItem second = new app.launcher.ui.ShortcutItem();
        second.packageName = "com.b.clock";
        second.appName = "Clock";
        activity.addItemView(second, true);
        activity.launcherSettings.preferences.edit().putString("dragUp", "com.b.clock").putString("dragLeft", "com.b.clock").commit();
        activity.launcherSettings.dragUpApp = activity.launcherSettings.dragLeftApp = "com.b.clock";
        activity.shortcutDatabase.getWritableDatabase().execSQL("INSERT INTO HiddenApps (packageName) VALUES ('com.b.clock')");
        // The package is deleted before the real REMOVED broadcast. One broadcast must clear its
        // hidden row, drawer entry, both home views and rows, and both drag preferences. The later
        // upward fling opening the drawer shows that dragUp no longer launches the removed app.
        shadowOf(activity.getPackageManager()).deletePackage("com.b.clock");
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.b.clock", false);
        assertEquals(List.of("com.c.secret"), activity.shortcutDatabase.getHiddenPackageNames());
        assertEquals("[Atlas, Camera, My Launcher]", names(activity.apps));
        assertTrue(activity.shortcutViews.isEmpty());
        assertNull(second.view.getParent());
        assertFalse(activity.launcherSettings.preferences.contains("dragUp") || activity.launcherSettings.preferences.contains("dragLeft"));
        fling(0);
        assertTrue(activity.appsDrawerOpen);
        assertEquals(0, activity.shortcutDatabase.getReadableDatabase().rawQuery("SELECT * FROM Shortcuts", null).getCount());
    }

    @Test
    public void storagePermissionAndCustomActionApplyStoredThemes() throws Exception {
        // The storage permission is requested at startup. Granting it applies the theme stored
        // under "Custom Theme".
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals("android.permission.READ_MEDIA_IMAGES", request.requestedPermissions[0]);
        theme("Custom Theme", 0xFF00FF00);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(0xFF00FF00, activity.searchEditText.getCurrentTextColor());
        theme("Red", 0xFFFF0000);
        // customAction 0 with a themeId but no permission asks again with request code 2. A denial
        // keeps the green colour, and only a grant applies Red.
        controller.newIntent(new Intent().putExtra("customAction", 0).putExtra("themeId", "Red"));
        request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(0xFF00FF00, activity.searchEditText.getCurrentTextColor());
        activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(0xFFFF0000, activity.searchEditText.getCurrentTextColor());
        theme("Blue", 0xFF0000FF);
        // Once the permission is already granted, the custom action applies Blue at once and saves
        // it as selectedThemeId.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        controller.newIntent(new Intent().putExtra("customAction", 0).putExtra("themeId", "Blue"));
        assertEquals(0xFF0000FF, activity.searchEditText.getCurrentTextColor());
        assertEquals("Blue", activity.launcherSettings.prefs.getString("selectedThemeId", null));
    }
}
