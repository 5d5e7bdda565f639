package navi.android.my_launcher.Activities;

import static navi.android.my_launcher.Activities.HomeDrawerTest.install;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLauncherApps;
import org.robolectric.shadows.ShadowLooper;

import app.launcher.ui.ShortcutDatabaseHelper;
import app.launcher.ui.ShortcutItem;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeItemsTest.Launches.class)
public class HomeItemsTest {
    /** Robolectric cannot start shortcuts or draw their icons: record the start, give a plain icon. */
    @Implements(LauncherApps.class)
    public static class Launches extends ShadowLauncherApps {
        static ShortcutInfo started;

        @Implementation
        protected void startShortcut(ShortcutInfo shortcut, Rect bounds, Bundle options) {
            started = shortcut;
        }

        @Implementation
        protected Drawable getShortcutIconDrawable(ShortcutInfo shortcut, int density) {
            return new ColorDrawable(0xFF00FF00);
        }
    }

    MainActivity activity;
    ShortcutItem clock;

    @Before
    public void setUp() {
        install("com.b.clock", "Clock");
        ContentValues item = new ContentValues();
        item.put("id", "7");
        item.put("packageName", "com.b.clock");
        item.put("appName", "Clock");
        item.put("posX", 150);
        item.put("posY", 300);
        new ShortcutDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("Shortcuts", null, item);
        activity = HomeDrawerTest.start(Robolectric.buildActivity(MainActivity.class));
        clock = activity.shortcutViews.get(0);
    }

    int rows(String where) {
        Cursor c = activity.shortcutDatabase.getReadableDatabase().rawQuery("SELECT * FROM Shortcuts WHERE " + where, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void tapStartsTheHomeApp() {
        clock.view.performClick();
        assertEquals("com.b.clock", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void longPressGivesTheMenuAndADragSavesThePlace() {
        assertTrue(clock.view.performLongClick());
        assertTrue(activity.shortcutMenu.isShowing());
        assertEquals("Remove", activity.shortcutMenu.actionText.getText().toString());
        SystemClock.sleep(400);
        long t = SystemClock.uptimeMillis();
        clock.view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 310, 0));
        clock.view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 210, 410, 0));
        clock.view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 210, 410, 0));
        assertFalse(activity.shortcutMenu.isShowing());
        assertEquals(1, rows("id='7' AND posX=200 AND posY=400"));
    }

    @Test
    public void menuRemovesTheHomeItemAndOpensInfoAndUninstall() {
        clock.view.performLongClick();
        activity.shortcutMenu.findViewById(navi.android.my_launcher.R.id.iv_shortcut_info).performClick();
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", info.getAction());
        assertEquals("package:com.b.clock", info.getDataString());
        clock.view.performLongClick();
        activity.shortcutMenu.findViewById(navi.android.my_launcher.R.id.iv_shortcut_uninstall).performClick();
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.b.clock", uninstall.getDataString());
        clock.view.performLongClick();
        activity.shortcutMenu.actionButton.performClick();
        assertNull(clock.view.getParent());
        assertEquals(0, rows("id='7'"));
    }

    @Test
    public void drawerMenuAddsToHomeLaunchesAndPinsShortcuts() {
        ShadowLauncherApps launcher = shadowOf(activity.launcherApps);
        launcher.setHasShortcutHostPermission(true);
        Intent photo = new Intent(Intent.ACTION_VIEW).setPackage(activity.getPackageName());
        launcher.addDynamicShortcut(new ShortcutInfo.Builder(activity, "photo").setShortLabel("New photo").setIntent(photo).build());
        activity.appsTrigger.performClick();
        View launcherCell = activity.appsRecycler.getChildAt(1);
        assertTrue(launcherCell.performLongClick());
        assertEquals("Add to Home Screen", activity.shortcutMenu.actionText.getText().toString());
        assertEquals(1, activity.shortcutMenu.adapter.getCount());
        activity.shortcutMenu.shortcutsList.performItemClick(null, 0, 0);
        assertEquals("photo", Launches.started.getId());
        launcherCell.performLongClick();
        activity.shortcutMenu.shortcutsList.getOnItemLongClickListener().onItemLongClick(activity.shortcutMenu.shortcutsList, null, 0, 0);
        assertEquals(1, rows("type=2 AND appName='New photo'"));
        launcherCell.performLongClick();
        activity.shortcutMenu.actionButton.performClick();
        assertFalse(activity.appsDrawerOpen);
        assertEquals(1, rows("type=0 AND packageName='" + activity.getPackageName() + "'"));
        assertEquals(3, activity.rootLayout.getChildCount() - 1);
    }

    @Test
    public void addedWidgetIsSavedAndResized() {
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName("com.b.clock", "com.b.clock.Widget");
        provider.minWidth = 80;
        provider.minHeight = 90;
        shadowOf(AppWidgetManager.getInstance(activity)).addBoundWidget(5, provider);
        activity.gestureListener.onLongPress(null);
        shadowOf(activity.menuDialog).clickOnItem(0);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("appWidgetId", 5));
        assertEquals(1, rows("type=1 AND widgetId=5"));
        ShortcutItem widget = activity.shortcutViews.get(1);
        assertTrue(widget.view.performLongClick());
        activity.spacingSeekBar.setProgress(40);
        activity.sizeSeekBar.setProgress(300);
        activity.widgetDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, rows("type=1 AND width=80 AND height=300"));
        assertEquals(300, widget.view.getLayoutParams().height);
    }
}
