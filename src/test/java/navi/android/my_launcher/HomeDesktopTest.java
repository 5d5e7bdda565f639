/*
 * Robolectric tests for the home screen's desktop layer: saved shortcuts and widgets, their
 * long-press dialogs, dragging and resizing, and the response to package broadcasts. State is
 * prepared by writing rows straight into the Shortcuts and HiddenApps tables. Widgets are faked by
 * binding the WIDGET provider info on the shadow AppWidgetManager. Start-up, installs, touches and
 * swipes come from HomeDrawerTest, so each activity begins with Alpha and Beta installed and its
 * first load done. Results are read back from desktopItems, the view tree and the Shortcuts table
 * through row.
 */
package navi.android.my_launcher;

import static navi.android.my_launcher.HomeDrawerTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.*;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.*;

import java.util.*;
import java.util.concurrent.TimeUnit;

import app.launcher.ui.ShortcutDatabaseHelper;
import app.launcher.ui.ShortcutItem;
import navi.android.my_launcher.Activities.HiddenAppsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import particles.ParticleView;
import widgets.LauncherWidgetView;

/** The program's home screen: desktop items, widgets and package broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class HomeDesktopTest {
    /**
     * The provider allows 200 to 500 in width and 100 to 200 in height. The resize test depends on
     * these bounds for its clamped numbers.
     */
    static final AppWidgetProviderInfo WIDGET = new AppWidgetProviderInfo();

    static {
        WIDGET.provider = new ComponentName("com.example.alpha", "Clock");
        WIDGET.configure = new ComponentName("com.example.alpha", "Setup");
        // The chained assignment sets both minWidth and maxResizeHeight to 200.
        WIDGET.minWidth = WIDGET.maxResizeHeight = 200;
        WIDGET.minHeight = 100;
        WIDGET.maxResizeWidth = 500;
    }

    static void save(String id, int type, String pkg, int widgetId) {
        // Values are bound by position, so the insert follows the table's column order. In these
        // tests type 0 comes back as an app, type 1 as a widget, and 40 as the item's x. Rows are
        // written before start so that the first load picks them up.
        new ShortcutDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(
                "INSERT INTO Shortcuts VALUES (?, ?, ?, '', ?, 300, 200, 40, 60)", new Object[] {id, widgetId, pkg, type});
    }

    static void hide(String pkg) {
        new ShortcutDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(
                "INSERT INTO HiddenApps (packageName) VALUES (?)", new Object[] {pkg});
    }

    static Cursor row(MainActivity activity, String columns) {
        // The columns text is put into the SQL as given. The cursor is left on the first row, or
        // null is returned when the table is empty; the tests use null to show that every row was
        // deleted.
        Cursor cursor = activity.dbHelper.getReadableDatabase().rawQuery("SELECT " + columns + " FROM Shortcuts", null);
        return cursor.moveToFirst() ? cursor : null;
    }

    static View item(MainActivity activity) {
        // Reads the first desktop item, so when several are saved the result depends on the order
        // desktopItems keeps.
        return ((ShortcutItem) activity.desktopItems.get(0)).view;
    }

    static void broadcast(String action, String pkg, boolean replacing) {
        // The package: URI carries the package name, and EXTRA_REPLACING tells an update apart
        // from an uninstall. The broadcast is delivered on the main looper, so idling it runs the
        // receiver before the caller checks anything.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action, Uri.parse("package:" + pkg)).putExtra(Intent.EXTRA_REPLACING, replacing));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void longPressOnTheEmptyDesktopShowsTheMenu() throws Exception {
        // commit writes synchronously, so animation is already off when the activity reads its
        // settings.
        prefs().edit().putBoolean("enableAnimation", false).commit();
        MainActivity activity = start().get();
        // Only a DOWN is sent, timed at the current uptime. Idling one second then lets the
        // long-press timeout fire.
        touch(activity.rootLayout, MotionEvent.ACTION_DOWN, 300, 300, android.os.SystemClock.uptimeMillis());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(activity.menuDialog.isShowing());
    }

    @Test
    public void aTouchBurstsParticlesThatAreClearedAfterTheFingerLifts() throws Exception {
        MainActivity activity = start().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The child count before the touch is the index where the ParticleView is expected to be
        // appended.
        int views = content.getChildCount();
        touch(activity.rootLayout, MotionEvent.ACTION_DOWN, 300, 300, 0);
        assertTrue(content.getChildAt(views) instanceof ParticleView);
        assertFalse(activity.settingsHolder.burst.activeParticles.isEmpty());
        touch(activity.rootLayout, MotionEvent.ACTION_UP, 300, 300, 20);
        // The cleanup after the UP is posted, so the looper is idled before the child count is
        // compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(views, content.getChildCount());
    }

    @Test
    public void addWidgetPicksConfiguresAddsAndSavesTheWidget() throws Exception {
        MainActivity activity = start().get();
        // The host hands out id 7, and the manager already knows 7 as WIDGET, so the whole
        // pick-and-configure flow uses that one id.
        shadowOf(activity.widgetHost).setAppWidgetIdToAllocate(7);
        shadowOf(AppWidgetManager.getInstance(activity)).addBoundWidget(7, WIDGET);
        activity.menuDialog.show();
        // Item 0 of the desktop menu starts the widget picker for a result.
        shadowOf(activity.menuDialog).clickOnItem(0);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(7, pick.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        Intent result = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, result);
        // WIDGET names a configure component, so a successful pick leads to a second request, for
        // that activity, before the widget is placed.
        Intent configure = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(WIDGET.configure, configure.getComponent());
        shadowOf(activity).receiveResult(configure, Activity.RESULT_OK, result);
        assertTrue(item(activity) instanceof LauncherWidgetView);
        // The new widget is 200 wide, which is WIDGET.minWidth.
        assertEquals(200, item(activity).getLayoutParams().width);
        assertEquals(7, row(activity, "widgetId").getInt(0));
    }

    @Test
    public void savedAppsComeBackWithTheirIconAndATapLaunchesThem() throws Exception {
        save("1", 0, "com.example.beta", 0);
        // The app is also hidden, yet it still comes back on the desktop, so hiding only affects
        // the drawer.
        hide("com.example.beta");
        MainActivity activity = start().get();
        assertEquals(40f, item(activity).getX(), 0f);
        assertNotNull(((ShortcutItem) activity.desktopItems.get(0)).icon);
        item(activity).performClick();
        assertEquals("com.example.beta", shadowOf(activity).getNextStartedActivity().getPackage());
    }

    @Test
    public void longPressOnADesktopAppOffersRemovalAndDraggingSavesThePosition() throws Exception {
        save("1", 0, "com.example.beta", 0);
        save("2", 0, "com.example.alpha", 0);
        MainActivity activity = start().get();
        item(activity).performLongClick();
        // The first item is Beta's shortcut, with id "1". Removing it leaves row "2" first in the
        // table.
        activity.shortcutDialog.addOrRemoveButton.performClick();
        assertEquals("2", row(activity, "id").getString(0));
        View alpha = item(activity);
        alpha.performLongClick();
        activity.lastResizeTime -= 1000;
        // Worked drag: a DOWN at (100, 100) and a MOVE to (150, 180) shift by (50, 80), so the
        // saved position goes from (40, 60) to (90, 140).
        touch(alpha, MotionEvent.ACTION_DOWN, 100, 100, 0);
        touch(alpha, MotionEvent.ACTION_MOVE, 150, 180, 50);
        shadowOf(Looper.getMainLooper()).idle();
        touch(alpha, MotionEvent.ACTION_UP, 150, 180, 100);
        // Once the drag has begun, the shortcut dialog is no longer showing.
        assertFalse(activity.shortcutDialog.isShowing());
        Cursor row = row(activity, "posX, posY");
        assertEquals(90, row.getInt(0));
        assertEquals(140, row.getInt(1));
    }

    @Test
    public void longPressOnAWidgetOpensResizeWhoseOkClampsAndSaves() throws Exception {
        shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).addBoundWidget(7, WIDGET);
        save("1", 1, "com.example.alpha", 7);
        MainActivity activity = start().get();
        item(activity).performLongClick();
        // Width progress 50 is below minWidth 200 and is raised to 200. Height 150 lies within 100
        // to 200 and stays as it is.
        activity.widthSeekBar.setProgress(50);
        activity.heightSeekBar.setProgress(150);
        // The negative button is the one this test treats as OK.
        activity.resizeDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(200, item(activity).getLayoutParams().width);
        Cursor row = row(activity, "width, height");
        assertEquals(200, row.getInt(0));
        assertEquals(150, row.getInt(1));
    }

    @Test
    public void aSavedWidgetWhoseProviderIsGoneIsLeftOut() throws Exception {
        // No widget is bound for id 9, so that row is skipped while the app row still loads.
        save("1", 1, "com.example.gone", 9);
        save("2", 0, "com.example.beta", 0);
        assertEquals(1, start().get().desktopItems.size());
    }

    /**
     * The qualifiers give a screen of 800 by 1200 dp.
     */
    @Test
    @Config(qualifiers = "w800dp-h1200dp")
    public void resizeBarsStartAtTheWidgetSizeAndReachTheScreenWhenTheProviderGivesNoMaximum() throws Exception {
        // noMaximum leaves maxResizeWidth and maxResizeHeight at their default of 0.
        AppWidgetProviderInfo noMaximum = new AppWidgetProviderInfo();
        noMaximum.provider = WIDGET.provider;
        noMaximum.minWidth = noMaximum.minHeight = 50;
        shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).addBoundWidget(7, noMaximum);
        save("1", 1, "com.example.alpha", 7);
        MainActivity activity = start().get();
        // Forcing the bounds from 40 to 340 makes the view 300 wide, the value the width bar is
        // expected to start from.
        item(activity).layout(40, 60, 340, 260);
        item(activity).performLongClick();
        assertEquals(300, activity.widthSeekBar.getProgress());
        // 400 is above the provider's zero maximum yet is kept, so the limit falls back to the
        // screen size.
        activity.widthSeekBar.setProgress(400);
        activity.resizeDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(400, item(activity).getLayoutParams().width);
    }

    @Test
    public void packageBroadcastsUpdateTheListAndRemovalClearsTheDesktopAndGesture() throws Exception {
        save("1", 0, "com.example.beta", 0);
        save("2", 0, "com.example.beta", 0);
        prefs().edit().putString("dragUp", "com.example.beta").putString("dragLeft", "com.example.beta").commit();
        MainActivity activity = start().get();
        // count includes Alpha and Beta. The steps below move it to count + 1 with Gamma, back to
        // count without Beta, and to count - 1 without Alpha's launcher entry.
        int count = activity.apps.size();
        install("com.example.gamma", "Gamma");
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.gamma", false);
        assertEquals(String.valueOf(count + 1), activity.appCountView.getText().toString());
        // Reinstalling under the label Aleph and sending CHANGED renames the existing entry, which
        // stays at index 0.
        install("com.example.alpha", "Aleph");
        broadcast(Intent.ACTION_PACKAGE_CHANGED, "com.example.alpha", false);
        assertEquals("Aleph", ((models.AppItem) activity.apps.get(0)).appName);
        // EXTRA_REPLACING true marks an update, so the app stays in the list.
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.alpha", true);
        assertEquals(count + 1, activity.apps.size());
        // Opening the drawer puts Beta's cell on screen, and the removal burst is expected to come
        // from it.
        activity.menuTrigger.performClick();
        // The listener records both additions and removals among the content view's children.
        List<View> burst = new ArrayList<>();
        ((ViewGroup) activity.findViewById(android.R.id.content)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) { burst.add(child); }
            public void onChildViewRemoved(View parent, View child) { burst.add(child); }
        });
        // A real uninstall of Beta is expected to remove both of its saved shortcuts, both gesture
        // preferences that point to it, and every Shortcuts row.
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.beta", false);
        assertEquals(count, activity.apps.size());
        assertTrue(activity.desktopItems.isEmpty());
        assertFalse(activity.settings.prefs.contains("dragUp") || activity.settings.prefs.contains("dragLeft"));
        assertNull(row(activity, "id"));
        assertTrue(burst.get(0) instanceof ParticleView);
        // The same ParticleView is recorded twice, once added and once removed, and nothing else
        // changes in between.
        assertEquals(List.of(burst.get(0), burst.get(0)), burst);
        // dragLeft is gone, so a left fling starts nothing.
        swipe(activity.rootLayout, -400, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A change that takes away an app's launcher activity takes it out of the list.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.alpha");
        // Alpha stays installed but loses the MAIN/LAUNCHER entry for its own package, so the
        // CHANGED broadcast alone must drop it from the count.
        shadowOf(activity.getPackageManager()).removeResolveInfosForIntent(main, "com.example.alpha");
        broadcast(Intent.ACTION_PACKAGE_CHANGED, "com.example.alpha", false);
        assertEquals(String.valueOf(count - 1), activity.appCountView.getText().toString());
        // Installing again restores the entry, and the count goes back up.
        install("com.example.alpha", "Aleph");
        broadcast(Intent.ACTION_PACKAGE_CHANGED, "com.example.alpha", false);
        assertEquals(String.valueOf(count), activity.appCountView.getText().toString());
    }

    @Test
    public void anAppInstalledLaterCanBeUnhiddenAndItsUninstallDropsItsHiddenMark() throws Exception {
        MainActivity activity = start().get();
        install("com.example.gamma", "Gamma");
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.gamma", false);
        // Gamma is hidden only after the broadcast added it, which is after the first load.
        hide("com.example.gamma");
        // The test expects Gamma as the first entry of the Hidden Apps screen's visibleApps.
        assertEquals("Gamma", Robolectric.buildActivity(HiddenAppsActivity.class).setup().get().visibleApps.get(0).appName);
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.gamma", false);
        // A full uninstall also removes the package from HiddenApps.
        assertTrue(activity.dbHelper.getHiddenPackageNames().isEmpty());
    }
}
