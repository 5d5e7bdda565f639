/*
 * Robolectric tests for the home screen's apps drawer, plus helpers that HomeDesktopTest imports.
 * install registers a launchable app on the shadow package manager. start installs Alpha and Beta,
 * runs the activity's lifecycle and waits for the first load, and touch and swipe send synthetic
 * motion events. until polls with sleeps and main-looper idles for results that arrive later, and
 * it fails the test if its condition never holds. The tests cover the grid's columns and
 * scrolling, search filtering, closing by back and home, the count label, hidden apps, fling
 * actions and the shortcut dialog of a drawer app.
 */
package navi.android.my_launcher;

import static org.junit.Assert.*;
import static android.view.View.MeasureSpec.EXACTLY;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.*;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.launcher.ui.ShortcutDatabaseHelper;
import models.AppItem;
import particles.ParticleView;
import u1.LauncherSettings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

/** The program's home screen: its apps drawer and the shortcut dialog of a drawer app. */
@RunWith(RobolectricTestRunner.class)
public class HomeDrawerTest {
    static SharedPreferences prefs() {
        // These are the default preferences the activity reads. Tests write them with commit
        // before start, so the values are in place for the first load.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** A launchable app: MAIN/LAUNCHER resolves to it, also for its own package. */
    static void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // nonLocalizedLabel supplies the label directly, with no string resource to look up.
        info.applicationInfo.nonLocalizedLabel = label;
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = pkg;
        // The activity name is the package plus ".Main".
        resolve.activityInfo.name = pkg + ".Main";
        resolve.activityInfo.applicationInfo = info.applicationInfo;
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        pm.addResolveInfoForIntent(launcher, resolve);
        // The package-scoped copy lets a query that sets the package find the app as well.
        pm.addResolveInfoForIntent(new Intent(launcher).setPackage(pkg), resolve);
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of a 10 ms sleep and a main-looper idle, about 3 seconds. Unlike
        // ThemesActivityTest.start, the final assertTrue fails the test when the condition never
        // turns true.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Starts the home screen with Alpha and Beta installed and waits for the first load. */
    static ActivityController<MainActivity> start() throws InterruptedException {
        // Beta is installed before Alpha, yet the tests expect Alpha at index 0, so drawer order
        // does not follow install order.
        install("com.example.beta", "Beta");
        install("com.example.alpha", "Alpha");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        // The loader is still visible right after create, so the first load has not finished
        // during create.
        assertEquals(View.VISIBLE, controller.get().loader.getVisibility());
        controller.start().resume().visible();
        // appsAdapter stays null until the first load has delivered its list.
        until(() -> controller.get().appsAdapter != null);
        return controller;
    }

    static void touch(View view, int action, float x, float y, long at) {
        // The event time and the down time are both set to at, and metaState is 0.
        view.dispatchTouchEvent(MotionEvent.obtain(at, at, action, x, y, 0));
    }

    static void swipe(View view, float dx, float dy) {
        // Worked swipe(-400, 0): x goes 500, 300, 100 over 30 ms, about 13,000 px/s. A negative dy
        // swipes up and a positive one swipes down.
        long t = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, 500, 800, t);
        touch(view, MotionEvent.ACTION_MOVE, 500 + dx / 2, 800 + dy / 2, t + 10);
        touch(view, MotionEvent.ACTION_MOVE, 500 + dx, 800 + dy, t + 20);
        touch(view, MotionEvent.ACTION_UP, 500 + dx, 800 + dy, t + 30);
    }

    @Test
    public void drawerGridShowsTheConfiguredColumnsScrollsAndLaunchesATappedCell() throws Exception {
        // Set before start. With Alpha and Beta there are 10 apps, which makes 5 rows of 2.
        prefs().edit().putString("columns", "2").commit();
        for (int i = 0; i < 8; i++) install("com.example.app" + i, "App " + i);
        MainActivity activity = start().get();
        activity.menuTrigger.performClick();
        // OR-ing a size with EXACTLY builds a MeasureSpec by hand. The mode sits in the top bits,
        // and 400 and 300 fit in the size bits.
        activity.appsGrid.measure(400 | EXACTLY, 300 | EXACTLY);
        activity.appsGrid.layout(0, 0, 400, 300);
        View first = activity.appsGrid.getChildAt(0), second = activity.appsGrid.getChildAt(1);
        assertEquals(first.getTop(), second.getTop());
        // Two columns across 400 px put the second cell at x 200, with no spacing between them.
        assertEquals(200, second.getLeft());
        assertTrue(activity.appsGrid.getChildAt(2).getTop() > first.getTop());
        // Five rows are taller than 300 px, so an upward swipe of 200 scrolls the grid.
        swipe(activity.appsGrid, 0, -200);
        assertTrue(activity.appsGrid.getScrollY() > 0);
        second.performClick();
        assertEquals(((AppItem) activity.apps.get(1)).packageName, shadowOf(activity).getNextStartedActivity().getPackage());
    }

    @Test
    public void triggerOpensTheDrawerSearchFiltersItBackAndHomeCloseIt() throws Exception {
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        activity.menuTrigger.performClick();
        assertEquals(View.VISIBLE, activity.appsDrawerLayout.getVisibility());
        // "BET" finds Beta, so matching ignores case. The filtered grid appears later, which is
        // why the test polls.
        activity.searchBox.setText("BET");
        until(() -> activity.appsGrid.getChildCount() == 1);
        assertEquals("Beta", ((TextView) activity.appsGrid.getChildAt(0).findViewById(R.id.tv_main_name)).getText().toString());
        activity.onBackPressed();
        // Closing is animated, so the looper is advanced by a second before visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, activity.appsDrawerLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.rootLayout.getVisibility());
        // Closing also clears the filter, and every app comes back into the grid.
        until(() -> activity.appsGrid.getChildCount() == activity.apps.size());
        activity.menuTrigger.performClick();
        // A new MAIN intent, the kind a home press delivers, closes the reopened drawer.
        controller.newIntent(new Intent(Intent.ACTION_MAIN));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, activity.appsDrawerLayout.getVisibility());
    }

    @Test
    public void typingBeforeTheAppsHaveLoadedIsSurvived() throws Exception {
        install("com.example.alpha", "Alpha");
        // Only create runs, so the load has not delivered and the adapter is still null. setText
        // must not fail without it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        activity.searchBox.setText("al");
        assertNull(activity.appsAdapter);
    }

    @Test
    public void listChangesShowUnderTheSearchTextAndARemovalBurstsFromTheShownCell() throws Exception {
        MainActivity activity = start().get();
        activity.menuTrigger.performClick();
        activity.searchBox.setText("bet");
        until(() -> activity.appsGrid.getChildCount() == 1);
        // Only additions are recorded, which is enough to catch the ParticleView.
        List<View> added = new ArrayList<>();
        ((ViewGroup) activity.findViewById(android.R.id.content)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) { added.add(child); }
            public void onChildViewRemoved(View parent, View child) { }
        });
        HomeDesktopTest.broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.beta", false);
        // Beta was the only shown cell. Its removal empties the filtered grid, and the burst comes
        // from that cell.
        assertEquals(0, activity.appsGrid.getChildCount());
        assertTrue(added.get(0) instanceof ParticleView);
        install("com.example.betty", "Betty");
        HomeDesktopTest.broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.betty", false);
        // A new app that matches "bet" appears at once, so list changes are filtered by the
        // current search text.
        assertEquals("Betty", ((TextView) activity.appsGrid.getChildAt(0).findViewById(R.id.tv_main_name)).getText().toString());
    }

    @Test
    public void startFillsTheDrawerAndCountAndTheCountLabelReloadsTheList() throws Exception {
        MainActivity activity = start().get();
        int before = activity.apps.size();
        // After the first load the loader is hidden, and the count label, the grid and apps all
        // agree.
        assertEquals(View.GONE, activity.loader.getVisibility());
        assertEquals(String.valueOf(before), activity.appCountView.getText().toString());
        assertEquals(before, activity.appsGrid.getChildCount());
        assertEquals("Alpha", ((AppItem) activity.apps.get(0)).appName);
        // No broadcast is sent for Gamma. Clicking the count label is expected to reload the list
        // and pick it up.
        install("com.example.gamma", "Gamma");
        activity.appCountView.performClick();
        until(() -> activity.appsGrid.getChildCount() == before + 1);
        assertEquals(String.valueOf(before + 1), activity.appCountView.getText().toString());
    }

    @Test
    public void hiddenAppsCountAsInstalledButStayOutOfTheDrawer() throws Exception {
        install("com.example.hidden", "Hidden");
        ContentValues row = new ContentValues();
        row.put("packageName", "com.example.hidden");
        // The hidden row is stored before start, so the first load already sees it.
        new ShortcutDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("HiddenApps", null, row);
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        for (Object app : activity.apps) assertNotEquals("com.example.hidden", ((AppItem) app).packageName);
        // installedApps also includes the hidden app, so it is one longer than the drawer list.
        assertEquals(activity.apps.size() + 1, LauncherSettings.installedApps.size());
        // The drawer list is the same object as LauncherSettings.drawerApps, so the removal below
        // changes activity.apps too.
        assertSame(activity.apps, LauncherSettings.drawerApps);
        // Hiding one more in the settings' Hidden Apps screen, then coming back home.
        LauncherSettings.drawerApps.remove(0);
        // Going through restart refreshes the count label to match the shortened list.
        controller.pause().stop().restart();
        assertEquals(String.valueOf(activity.apps.size()), activity.appCountView.getText().toString());
    }

    @Test
    public void flingsRunTheirConfiguredActions() throws Exception {
        // dragUp is left unset, and the test expects an upward fling to open the drawer.
        prefs().edit().putString("dragLeft", "Dialer").putString("dragRight", "com.example.beta").putString("dragDown", "Notification Area").commit();
        MainActivity activity = start().get();
        // A negative dx swipes left and a positive one swipes right.
        swipe(activity.rootLayout, -400, 0);
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());
        swipe(activity.rootLayout, 400, 0);
        assertEquals("com.example.beta", shadowOf(activity).getNextStartedActivity().getPackage());
        swipe(activity.rootLayout, 0, 400);
        // After the downward fling for "Notification Area", the messages dialog is expected not to
        // be showing.
        assertFalse(activity.messages.dialog.isShowing());
        swipe(activity.rootLayout, 0, -400);
        assertTrue(activity.drawerOpen);
    }

    @Test
    public void longPressOnADrawerAppOpensItsDialogToShowInfoUninstallOrAddToTheDesktop() throws Exception {
        MainActivity activity = start().get();
        activity.menuTrigger.performClick();
        View alpha = activity.appsGrid.getChildAt(0);
        alpha.performLongClick();
        // The info icon starts an intent whose data is package:com.example.alpha.
        activity.shortcutDialog.findViewById(R.id.iv_shortcut_info).performClick();
        assertEquals("package:com.example.alpha", shadowOf(activity).getNextStartedActivity().getDataString());
        alpha.performLongClick();
        // The uninstall button starts an ACTION_DELETE intent.
        activity.shortcutDialog.uninstallButton.performClick();
        assertEquals(Intent.ACTION_DELETE, shadowOf(activity).getNextStartedActivity().getAction());
        alpha.performLongClick();
        assertTrue(activity.shortcutDialog.isShowing());
        // Adding closes the drawer, attaches the shortcut's view to rootLayout and saves a
        // Shortcuts row for the package.
        activity.shortcutDialog.addOrRemoveButton.performClick();
        assertEquals(View.GONE, activity.appsDrawerLayout.getVisibility());
        assertSame(activity.rootLayout, ((app.launcher.ui.ShortcutItem) activity.desktopItems.get(0)).view.getParent());
        assertEquals("com.example.alpha", HomeDesktopTest.row(activity, "packageName").getString(0));
    }
}
