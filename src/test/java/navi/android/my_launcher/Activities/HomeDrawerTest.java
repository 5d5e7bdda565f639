package navi.android.my_launcher.Activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowPackageManager;

import app.launcher.ui.ShortcutDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class HomeDrawerTest {
    ActivityController<MainActivity> controller;
    MainActivity activity;

    /** A launchable app named label. */
    static void install(String pkg, String label) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(info);
        pm.setApplicationIcon(pkg, new android.graphics.drawable.ColorDrawable(0xFF336699));
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    static MainActivity start(ActivityController<MainActivity> controller) {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        controller.setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    static String names(java.util.List<models.AppItem> apps) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (models.AppItem app : apps) names.add(app.appName);
        return names.toString();
    }

    @Before
    public void setUp() {
        install("com.a.camera", "Camera");
        install("com.b.clock", "Clock");
        install("com.c.secret", "Secret");
        ShortcutDatabaseHelper db = new ShortcutDatabaseHelper(RuntimeEnvironment.getApplication());
        ContentValues hidden = new ContentValues();
        hidden.put("packageName", "com.c.secret");
        db.getWritableDatabase().insert("HiddenApps", null, hidden);
        ContentValues item = new ContentValues();
        item.put("id", "7");
        item.put("packageName", "com.b.clock");
        item.put("appName", "Clock");
        item.put("type", 0);
        item.put("posX", 40);
        item.put("posY", 60);
        db.getWritableDatabase().insert("Shortcuts", null, item);
        controller = Robolectric.buildActivity(MainActivity.class);
        activity = start(controller);
    }

    @Test
    public void startLoadsTheDrawerWithoutHiddenAppsAndRestoresItems() {
        // The launcher itself is launchable too; the hidden app is left out.
        assertEquals("[Camera, Clock, My Launcher]", names(activity.themeItems));
        assertEquals(3, activity.appsRecycler.getChildCount());
        assertEquals("3", activity.appsCountView.getText().toString());
        assertEquals(1, activity.shortcutViews.size());
        View clock = activity.shortcutViews.get(0).view;
        assertSame(activity.rootLayout, clock.getParent());
        assertEquals(60f, clock.getY(), 0f);
    }

    @Test
    public void triggerOpensTheDrawerAndSearchFilters() {
        activity.appsTrigger.performClick();
        assertTrue(activity.appsDrawerOpen);
        assertEquals(View.VISIBLE, activity.appsGridLayout.getVisibility());
        activity.searchEditText.setText("CLO");
        assertEquals(1, activity.appsAdapter.getItemCount());
        assertEquals("Clock", ((TextView) activity.appsRecycler.getChildAt(0).findViewById(navi.android.my_launcher.R.id.tv_main_name)).getText().toString());
    }

    @Test
    public void backAndHomeCloseTheDrawer() {
        activity.appsTrigger.performClick();
        activity.onBackPressed();
        assertFalse(activity.appsDrawerOpen);
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.GONE, activity.appsGridLayout.getVisibility());
    }

    @Test
    public void countTapReloadsAndLongPressRefreshes() {
        install("com.d.maps", "Maps");
        activity.appsCountView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Reloading installed apps...", ShadowToast.getTextOfLatestToast());
        assertEquals("[Camera, Clock, Maps, My Launcher]", names(activity.themeItems));
        assertEquals("4", activity.appsCountView.getText().toString());
        install("com.e.notes", "Notes");
        assertTrue(activity.appsCountView.performLongClick());
        ShadowLooper.idleMainLooper();
        assertEquals(5, activity.appsAdapter.getItemCount());
    }

    @Test
    public void alphabetStripScrollsToTheLetterAndShowsIt() {
        for (int i = 10; i < 30; i++) install("com.alpha" + i, "Alpha " + i);
        activity.appsCountView.performClick();
        activity.appsTrigger.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, activity.appsRecycler.getScrollY());
        View letterM = activity.alphabetsRecycler.getChildAt(13);
        assertEquals("M", ((TextView) letterM).getText().toString());
        letterM.performClick();
        assertTrue(activity.appsRecycler.getScrollY() > 0);
        assertTrue(activity.popupWindow.isShowing());
        assertEquals("M", activity.popupText.getText().toString());
    }

    @Test
    public void homeIntentClosesTheDrawer() {
        activity.appsTrigger.performClick();
        activity.searchEditText.setText("Cam");
        controller.newIntent(new Intent(Intent.ACTION_MAIN));
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.GONE, activity.appsGridLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.rootLayout.getVisibility());
        assertEquals("", activity.searchEditText.getText().toString());
    }

    void fling(float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        activity.rootLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 250, 0));
        activity.rootLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150 + dx / 2, 250 + dy / 2, 0));
        activity.rootLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 150 + dx, 250 + dy, 0));
    }

    @Test
    public void flingsRunTheirActions() {
        fling(0, -200);
        assertTrue(activity.appsDrawerOpen);
        activity.launcherSettings.dragLeftApp = "com.a.camera";
        fling(-200, 0);
        assertEquals("com.a.camera", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void longPressOnHomeOpensTheMenu() {
        long t = SystemClock.uptimeMillis();
        activity.rootLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 250, 0));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(activity.menuDialog.isShowing());
        shadowOf(activity.menuDialog).clickOnItem(0);
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(111, pick.requestCode);
        assertEquals("android.appwidget.action.APPWIDGET_PICK", pick.intent.getAction());
        shadowOf(activity.menuDialog).clickOnItem(1);
        Intent customization = shadowOf(activity).getNextStartedActivity();
        assertEquals("navi.android.my_launcher.Activities.CustomizationActivity", customization.getComponent().getClassName());
        assertTrue(activity.pendingReload);
    }
}
