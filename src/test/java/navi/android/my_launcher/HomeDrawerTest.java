package navi.android.my_launcher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.preference.PreferenceManager;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The program's home screen: the apps drawer and the shortcut dialog of a drawer app. */
@RunWith(RobolectricTestRunner.class)
public class HomeDrawerTest {
    static void install(String pkg, String label) {
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = pkg;
        app.nonLocalizedLabel = label;
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = app;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = pkg;
        resolve.activityInfo.name = pkg + ".Main";
        resolve.activityInfo.applicationInfo = app;
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, resolve);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(launcher).setPackage(pkg), resolve);
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Starts the home screen with two fake apps and waits for the first load. */
    static ActivityController<MainActivity> start() throws InterruptedException {
        install("com.example.alpha", "Alpha");
        install("com.example.beta", "Beta");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        until(() -> controller.get().appsAdapter != null);
        return controller;
    }

    static void touch(View view, int action, float x, float y, long at) {
        view.dispatchTouchEvent(MotionEvent.obtain(at, at, action, x, y, 0));
    }

    static void swipe(View view, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, 500, 800, t);
        touch(view, MotionEvent.ACTION_MOVE, 500 + dx / 2, 800 + dy / 2, t + 10);
        touch(view, MotionEvent.ACTION_MOVE, 500 + dx, 800 + dy, t + 20);
        touch(view, MotionEvent.ACTION_UP, 500 + dx, 800 + dy, t + 30);
    }

    @Test
    public void startShowsTheLoaderThenTheDrawerGridWithOneCellPerAppAndTheCount() throws Exception {
        install("com.example.beta", "Beta");
        install("com.example.alpha", "Alpha");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.loader.getVisibility());
        controller.start().resume().visible();
        until(() -> activity.appsAdapter != null);
        int apps = activity.apps.size();
        assertEquals(View.GONE, activity.loader.getVisibility());
        assertEquals(String.valueOf(apps), activity.appCountView.getText().toString());
        assertEquals(apps, activity.appsGrid.getChildCount());
        assertEquals("Alpha", ((models.AppItem) activity.apps.get(0)).appName);
    }

    @Test
    public void drawerGridLaysOutTheConfiguredColumnsScrollsAndLaunchesATappedCell() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("columns", "2").commit();
        for (int i = 0; i < 8; i++) install("com.example.app" + i, "App " + i);
        MainActivity activity = start().get();
        activity.menuTrigger.performClick();
        activity.appsGrid.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        activity.appsGrid.layout(0, 0, 400, 300);
        View first = activity.appsGrid.getChildAt(0), second = activity.appsGrid.getChildAt(1), third = activity.appsGrid.getChildAt(2);
        assertEquals(first.getTop(), second.getTop());
        assertEquals(200, second.getLeft());
        assertTrue(third.getTop() > first.getTop());
        swipe(activity.appsGrid, 0, -200);
        assertTrue(activity.appsGrid.getScrollY() > 0);
        activity.appsGrid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent launched = shadowOf(activity).getNextStartedActivity();
        assertEquals(((models.AppItem) activity.apps.get(1)).packageName, launched.getPackage());
    }

    @Test
    public void triggerOpensTheDrawerAndSearchFiltersIt() throws Exception {
        MainActivity activity = start().get();
        activity.menuTrigger.performClick();
        assertTrue(activity.drawerOpen);
        assertEquals(View.VISIBLE, activity.appsDrawerLayout.getVisibility());
        assertEquals(View.GONE, activity.rootLayout.getVisibility());
        activity.searchBox.setText("BET");
        until(() -> activity.appsGrid.getChildCount() == 1);
        assertEquals("Beta", ((android.widget.TextView) activity.appsGrid.getChildAt(0).findViewById(R.id.tv_main_name)).getText().toString());
    }

    @Test
    public void countLabelReloadsTheList() throws Exception {
        MainActivity activity = start().get();
        int before = activity.apps.size();
        install("com.example.gamma", "Gamma");
        activity.appCountView.performClick();
        until(() -> activity.apps.size() == before + 1);
        assertEquals(String.valueOf(before + 1), activity.appCountView.getText().toString());
        assertEquals(before + 1, activity.appsGrid.getChildCount());
    }

    @Test
    public void backAndHomeCloseTheDrawerAndClearTheSearch() throws Exception {
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        activity.menuTrigger.performClick();
        activity.searchBox.setText("alp");
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertFalse(activity.drawerOpen);
        assertEquals(View.GONE, activity.appsDrawerLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.rootLayout.getVisibility());
        until(() -> activity.appsGrid.getChildCount() == activity.apps.size());
        activity.menuTrigger.performClick();
        controller.newIntent(new Intent(Intent.ACTION_MAIN));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, activity.appsDrawerLayout.getVisibility());
    }

    @Test
    public void flingsRunTheirConfiguredActions() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("dragLeft", "Dialer").putString("dragRight", "com.example.beta").putString("dragDown", "Notification Area").commit();
        MainActivity activity = start().get();
        swipe(activity.rootLayout, -400, 0);
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());
        swipe(activity.rootLayout, 400, 0);
        assertEquals("com.example.beta", shadowOf(activity).getNextStartedActivity().getPackage());
        swipe(activity.rootLayout, 0, 400);
        assertFalse(activity.backgroundManager.dialog.isShowing());
        swipe(activity.rootLayout, 0, -400);
        assertTrue(activity.drawerOpen);
    }

    @Test
    public void longPressOnADrawerAppOpensItsDialogWhoseButtonsAddShowInfoAndUninstall() throws Exception {
        MainActivity activity = start().get();
        activity.menuTrigger.performClick();
        View alpha = activity.appsGrid.getChildAt(0);
        alpha.performLongClick();
        assertTrue(activity.shortcutDialog.isShowing());
        activity.shortcutDialog.findViewById(R.id.iv_shortcut_info).performClick();
        assertEquals("package:com.example.alpha", shadowOf(activity).getNextStartedActivity().getDataString());
        alpha.performLongClick();
        activity.shortcutDialog.uninstallButton.performClick();
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.alpha", uninstall.getDataString());
        alpha.performLongClick();
        activity.shortcutDialog.addOrRemoveButton.performClick();
        assertFalse(activity.shortcutDialog.isShowing());
        assertEquals(View.GONE, activity.appsDrawerLayout.getVisibility());
        app.launcher.ui.ShortcutItem item = (app.launcher.ui.ShortcutItem) activity.desktopItems.get(0);
        assertSame(activity.rootLayout, item.view.getParent());
        android.database.Cursor row = activity.dbHelper.getReadableDatabase().rawQuery("SELECT packageName, type FROM Shortcuts", null);
        assertTrue(row.moveToFirst());
        assertEquals("com.example.alpha", row.getString(0));
        assertEquals(0, row.getInt(1));
        row.close();
    }
}
